package app.quiz;

import com.garnorio.safeme_serverless_android.models.PostAnswerResponse;
import com.garnorio.safeme_serverless_android.models.Token;
import app.analytics.AnalyticsProvider;
import app.network.ApiService;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * When a token arrives, posts the course's answers. A null token is ignored; an empty access token
 * reports 401 without a request.
 */
public class PostAnswersObserver implements b.o.p<Token> {

	public final QuizResultsViewModel viewModel;
	public final String courseId;
	public final JSONArray answers;

	public PostAnswersObserver(QuizResultsViewModel viewModel, String courseId, JSONArray answers) {
		this.viewModel = viewModel;
		this.courseId = courseId;
		this.answers = answers;
	}

	@Override
	public void a(Token token) {

		if (token != null) {
			if (!token.getAccessToken().isEmpty()) {

				HashMap<String, String> map = new HashMap<>();
				map.put("crsId", courseId);
				map.put("quiz", answers.toString());

				c.g.c.t jsonBody = (c.g.c.t) new c.g.c.v().b(map.toString());

				final ApiService apiService = AnalyticsProvider.get().b(ApiService.class);
				// The access token is passed as both of the first two arguments, then the id
				// token.
				final k.d_2<PostAnswerResponse> call = apiService.postAnswers(token.getAccessToken(), token.getAccessToken(), token.getIdToken(), jsonBody);

				call.M(new PostAnswerCallback(viewModel));
			} else {
				viewModel.errorCode.k(401);
			}
		}
	}
}
