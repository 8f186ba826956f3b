/*
 * Scores a quiz submission from the server's per-answer reply and publishes it to
 * QuizResultsViewModel. A successful response counts the entries marked correct, sets the total to
 * the entry count and marks the result passed at 80% or more. A non-success status goes to
 * errorCode, and a failed call reports 503. Each callback ends by clearing loading.
 */
package app.quiz;

import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.garnorio.safeme_serverless_android.models.PostAnswerData;
import com.garnorio.safeme_serverless_android.models.PostAnswerResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostAnswerCallback implements Callback<PostAnswerResponse> {
	public final QuizResultsViewModel viewModel;

	public PostAnswerCallback(QuizResultsViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onFailure(Call<PostAnswerResponse> call, Throwable t) {
		viewModel.errorCode.setValue(503);
		viewModel.loading.setValue(false);
	}

	@Override
	public void onResponse(Call<PostAnswerResponse> call, Response<PostAnswerResponse> response) {
		if (response.isSuccessful()) {
			LocalCourseResult result = new LocalCourseResult();

			for (PostAnswerData postAnswerData : response.body().getData()) {
				if (postAnswerData.isCorrect()) {
					result.setCorrect(result.getCorrect() + 1);
				}
			}

			result.setTotal(response.body().getData().size());

			// For 4 of 5 correct, 4/5f = 0.8 passes, and 3 of 4 gives 0.75 and fails; an empty
			// list gives 0/0f = NaN, which fails the check, so the result stays not passed.
			float percent = result.getCorrect() / (float) result.getTotal();

			// At least 80% correct answers passes the quiz.
			if (percent >= 0.8) {
				result.setPassed(true);
			}

			viewModel.result.setValue(result);

		} else {

			viewModel.errorCode.setValue((response.code()));
		}
		viewModel.loading.setValue(false);
	}

}
