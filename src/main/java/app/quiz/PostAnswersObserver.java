/*
 * Sends a course's answers when a Token value is delivered. A token with a non-empty access token
 * yields a body holding the course id and the answers' JSON text, and a post is enqueued whose
 * reply PostAnswerCallback scores. An empty access token reports 401 through the view model, and a
 * null token is ignored.
 */
package app.quiz;

import com.garnorio.safeme_serverless_android.models.PostAnswerResponse;
import com.garnorio.safeme_serverless_android.models.Token;
import app.network.ApiService;
import app.util.AnalyticsProvider;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import org.json.JSONArray;

import retrofit2.Call;

public class PostAnswersObserver implements Observer<Token> {

	public final QuizResultsViewModel viewModel;
	public final String courseId;
	public final JSONArray answers;

	public PostAnswersObserver(QuizResultsViewModel viewModel, String courseId, JSONArray answers) {
		this.viewModel = viewModel;
		this.courseId = courseId;
		this.answers = answers;
	}

	@Override
	public void onChanged(Token token) {

		if (token != null) {
			if (!token.getAccessToken().isEmpty()) {

				HashMap<String, String> map = new HashMap<>();
				map.put("crsId", courseId);
				map.put("quiz", answers.toString());

				// The map's text form is handed to Gson's parser to produce the JsonObject body.
				JsonObject jsonBody = (JsonObject) new JsonParser().parse(map.toString());

				final ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
				// The access token fills two arguments, alongside the id token.
				final Call<PostAnswerResponse> call = apiService.postCourseAnswer(token.getAccessToken(), token.getAccessToken(), token.getIdToken(), jsonBody);

				call.enqueue(new PostAnswerCallback(viewModel));
			} else {
				viewModel.errorCode.postValue(401);
			}
		}
	}
}
