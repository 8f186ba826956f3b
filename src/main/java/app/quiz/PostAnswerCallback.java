package app.quiz;

import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.garnorio.safeme_serverless_android.models.PostAnswerData;
import com.garnorio.safeme_serverless_android.models.PostAnswerResponse;

/**
 * Turns the posted-answer response into a LocalCourseResult on the view model.
 */
public class PostAnswerCallback implements k.f_2<PostAnswerResponse> {
	public final QuizResultsViewModel viewModel;

	public PostAnswerCallback(QuizResultsViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void a(k.d_2<PostAnswerResponse> call, Throwable t) {
		// A request that fails outright reports 503 and ends loading.
		viewModel.errorCode.j(503);
		viewModel.loading.j(false);
	}

	@Override
	public void b(k.d_2<PostAnswerResponse> call, k.a0<PostAnswerResponse> response) {
		if (response.a()) {
			LocalCourseResult result = new LocalCourseResult();

			for (PostAnswerData postAnswerData : response.b.getData()) {
				if (postAnswerData.isCorrect()) {
					result.setCorrect(result.getCorrect() + 1);
				}
			}

			result.setTotal(response.b.getData().size());

			// Score is correct over total, e.g. 4 of 5 gives 0.8 and passes. An empty list gives
			// 0/0 = NaN, which never passes.
			float percent = result.getCorrect() / (float) result.getTotal();

			// At least 80% correct answers passes the quiz.
			if (percent >= 0.8) {
				result.setPassed(true);
			}

			viewModel.result.j(result);

			String scoreString = result.getCorrect() + "";
		} else {

			viewModel.errorCode.j((response.a.e));
		}
		// Loading ends on both success and error responses.
		viewModel.loading.j(false);
	}

}
