/*
 * Sends a GET or a PUT to a full URL chosen at call time; the @Url argument replaces the empty
 * path given in each annotation.
 */
package app.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface DynamicUrlService {
    /*Dynamic Url Provide*/
    @PUT("")
    Call<Void> postUrl(@Url String url, @Body RequestBody body);
    /*Dynamic Url Provide (Get)*/
    @GET("")
    Call<ResponseBody> getUrl(@Url String url);
}
