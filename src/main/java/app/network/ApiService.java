/*
 * Declares the Retrofit endpoints the app calls on its backend. Each method builds one HTTP
 * request and returns an unsent Call that the caller runs with execute or enqueue. Almost every
 * request carries the same three headers, AccessToken, Authorization and X-Safe-Id-Token, so
 * callers need all three values first. getSsoConfig, signUp and verifySignUp send none of them.
 * Request bodies are untyped Gson JsonObjects, while each response is parsed into its own model
 * class.
 */
package app.network;

import com.garnorio.safeme_serverless_android.models.BreachRemediateResponse;
import com.garnorio.safeme_serverless_android.models.BreachResponse;
import com.garnorio.safeme_serverless_android.models.CampaignResponse;
import com.garnorio.safeme_serverless_android.models.CompletedCampaignsResponse;
import com.garnorio.safeme_serverless_android.models.CourseDetailsResponse;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.EditionsResponse;
import com.garnorio.safeme_serverless_android.models.FeedbackResponse;
import com.garnorio.safeme_serverless_android.models.HomeResponse;
import com.garnorio.safeme_serverless_android.models.LeaderboardResponse;
import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;
import com.garnorio.safeme_serverless_android.models.PostAnswerResponse;
import com.garnorio.safeme_serverless_android.models.PostDeviceResponse;
import com.garnorio.safeme_serverless_android.models.ProfilePostResponse;
import com.garnorio.safeme_serverless_android.models.ProfileResponse;
import com.garnorio.safeme_serverless_android.models.RankResponse;
import com.garnorio.safeme_serverless_android.models.ResultResponse;
import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;
import com.garnorio.safeme_serverless_android.models.SSOResponse;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;
import com.garnorio.safeme_serverless_android.models.ScoreHistoryResponse;
import com.garnorio.safeme_serverless_android.models.SecondaryEmailResponse;
import com.garnorio.safeme_serverless_android.models.SettingsResponse;
import com.garnorio.safeme_serverless_android.models.SignUpResponse;
import com.garnorio.safeme_serverless_android.models.VerifyResponse;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and
 * ignores any path the base URL carries. Several paths are shared, and only the verb or query
 * tells the calls apart. /v1/user/s3object takes GET, PUT and DELETE with a filename query.
 * /v1/user/secondaryemail takes POST, PATCH and DELETE, and DELETE is keyed by an email query
 * instead of a body. /v1/user/signup takes POST and PATCH. /v1/campaign serves getCampaign with no
 * query and getCampaignCourses with an id query, parsed into different models.
 */
public interface ApiService {

    /* Subscription */
    @GET("/v1/company/subscription")
    Call<EditionsResponse> getCompanySubscription(@Header("AccessToken") String token,
                                                  @Header("Authorization") String clientId,
                                                  @Header("X-Safe-Id-Token") String token2);

    /* Breach */
    @GET("/v1/user/breach")
    Call<BreachResponse> getUserBreach(@Header("AccessToken") String token,
                                       @Header("Authorization") String clientId,
                                       @Header("X-Safe-Id-Token") String token2);

    /* Sso */
    @GET("/v1/company/sso")
    Call<SSOResponse> getSsoConfig(@Query("email") String email);

    /* Delete S3Object */
    @DELETE("/v1/user/s3object")
    Call<S3OperationsResponse> deleteS3Object(@Header("AccessToken") String token, @Header("Authorization") String clientId,
                                              @Header("X-Safe-Id-Token") String token2,
                                              @Query("filename") String filename);

    /* DeleteUser */
    @POST("/v1/user/delete")
    Call<NotificationTokenResponse> deleteUser(@Header("AccessToken") String token, @Header("Authorization") String clientId,
                                               @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /* SignUp */
    @POST("/v1/user/signup")
    Call<SignUpResponse> signUp(@Body JsonObject body);

    /* Leader board */
    @GET("/v1/user/leaderboard")
    Call<LeaderboardResponse> getLeaderboard(@Header("AccessToken") String token,
                                             @Header("Authorization") String clientId,
                                             @Header("X-Safe-Id-Token") String token2);

    /* Add Secondary*/
    @POST("/v1/user/secondaryemail")
    Call<SecondaryEmailResponse> addSecondaryEmail(@Header("AccessToken") String token,
                                                   @Header("Authorization") String clientId,
                                                   @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /* Update Secondary */
    @PATCH("/v1/user/secondaryemail")
    Call<SecondaryEmailResponse> updateSecondaryEmail(@Header("AccessToken") String token,
                                                      @Header("Authorization") String clientId,
                                                      @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /* UserDashboard*/
    @GET("/v1/user/userdashboard")
    Call<HomeResponse> getUserDashboard(@Header("AccessToken") String token, @Header("Authorization") String clientId,
                                        @Header("X-Safe-Id-Token") String token2);

    /* Put S3Object */
    @PUT("/v1/user/s3object")
    Call<S3OperationsResponse> putS3Object(@Header("AccessToken") String token, @Header("Authorization") String clientId,
                                           @Header("X-Safe-Id-Token") String token2,
                                           @Query("filename") String filename);

    /* Device */
    @PUT("/v1/user/device")
    Call<PostDeviceResponse> postDevice(@Header("AccessToken") String token, @Header("Authorization") String clientId,
                                        @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /* Delete Secondary*/
    @DELETE("/v1/user/secondaryemail")
    Call<SecondaryEmailResponse> deleteSecondaryEmail(@Header("AccessToken") String token,
                                                      @Header("Authorization") String clientId,
                                                      @Header("X-Safe-Id-Token") String token2, @Query("email") String email);

    /*Completed Campaigns*/
    @GET("/v1/campaign/completed")
    Call<CompletedCampaignsResponse> getCompletedCampaigns(@Header("AccessToken") String token,
                                                           @Header("Authorization") String clientId,
                                                           @Header("X-Safe-Id-Token") String token2);

    /*Remediate Breach*/
    @PATCH("/v1/user/breach")
    Call<BreachRemediateResponse> remediateBreach(@Header("AccessToken") String token,
                                                  @Header("Authorization") String clientId,
                                                  @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /*Notification Token*/
    @POST("/v1/user/notification")
    Call<NotificationTokenResponse> postNotificationToken(@Header("AccessToken") String token,
                                                          @Header("Authorization") String clientId,
                                                          @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /* Course Answer*/
    @POST("/v1/course/answer")
    Call<PostAnswerResponse> postCourseAnswer(@Header("AccessToken") String token,
                                              @Header("Authorization") String clientId,
                                              @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /*Campaign*/
    @GET("/v1/campaign")
    Call<CampaignResponse> getCampaign(@Header("AccessToken") String token,
                                       @Header("Authorization") String clientId,
                                       @Header("X-Safe-Id-Token") String token2);

    /*Course Module*/
    @GET("/v1/course/module")
    Call<CourseDetailsResponse> getCourseModule(@Header("AccessToken") String token,
                                                @Header("Authorization") String clientId,
                                                @Header("X-Safe-Id-Token") String token2,
                                                @Query("id") String courseId);
    /*Settings*/
    @GET("/v1/settings")
    Call<SettingsResponse> getSettings(@Header("AccessToken") String token,
                                       @Header("Authorization") String clientId,
                                       @Header("X-Safe-Id-Token") String token2);

    /*Update Profile*/
    @PATCH("/v1/user/profile")
    Call<ProfilePostResponse> updateProfile(@Header("AccessToken") String token,
                                            @Header("Authorization") String clientId,
                                            @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /* Scheduled Campaigns */
    @GET("/v1/campaign/scheduled")
    Call<ScheduledCampaignResponse> getScheduledCampaigns(@Header("AccessToken") String token,
                                                          @Header("Authorization") String clientId,
                                                          @Header("X-Safe-Id-Token") String token2);

    /*Campaign Course List*/
    @GET("/v1/campaign")
    Call<CoursesResponse> getCampaignCourses(@Header("AccessToken") String token,
                                             @Header("Authorization") String clientId,
                                             @Header("X-Safe-Id-Token") String token2,
                                             @Query("id") String campaignId);
    /*Course List*/
    @GET("/v1/course")
    Call<CoursesResponse> getCourses(@Header("AccessToken") String token,
                                     @Header("Authorization") String clientId,
                                     @Header("X-Safe-Id-Token") String token2);

    /*Profile*/
    @GET("/v1/user/profile")
    Call<ProfileResponse> getProfile(@Header("AccessToken") String token,
                                     @Header("Authorization") String clientId,
                                     @Header("X-Safe-Id-Token") String token2);

    /*Score History*/
    @GET("/v1/score/userhistory")
    Call<ScoreHistoryResponse> getScoreHistory(@Header("AccessToken") String token,
                                               @Header("Authorization") String clientId,
                                               @Header("X-Safe-Id-Token") String token2,
                                               @Query("startDate") long startDate,
                                               @Query("endDate") long endDate);

    /*Get S3Object*/
    @GET("/v1/user/s3object")
    Call<S3OperationsResponse> getS3Object(@Header("AccessToken") String token,
                                           @Header("Authorization") String clientId,
                                           @Header("X-Safe-Id-Token") String token2,
                                           @Query("filename") String filename);
    /* Verify User */
    @PATCH("/v1/user/signup")
    Call<VerifyResponse> verifySignUp(@Body JsonObject body);

    /*Feedback*/
    @POST("/v1/user/feedback")
    Call<FeedbackResponse> postFeedback(@Header("AccessToken") String token,
                                        @Header("Authorization") String clientId,
                                        @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /*Business*/
    @POST("/v1/user/business")
    Call<FeedbackResponse> postBusiness(@Header("AccessToken") String token,
                                        @Header("Authorization") String clientId,
                                        @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /*Course Result*/
    @GET("/v1/course/answer")
    Call<ResultResponse> getCourseResult(@Header("AccessToken") String token,
                                         @Header("Authorization") String clientId,
                                         @Header("X-Safe-Id-Token") String token2, @Query("id") String id);

    /*Platinum*/
    @POST("/v1/user/platinum")
    Call<FeedbackResponse> postPlatinum(@Header("AccessToken") String token,
                                        @Header("Authorization") String clientId,
                                        @Header("X-Safe-Id-Token") String token2, @Body JsonObject body);

    /*Rank*/
    @GET("/v1/user/rank")
    Call<RankResponse> getRank(@Header("AccessToken") String token,
                               @Header("Authorization") String clientId,
                               @Header("X-Safe-Id-Token") String token2);

}
