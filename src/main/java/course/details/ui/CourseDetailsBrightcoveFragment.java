/*
 * Shows one course. It loads the module once a token is available, fills in the title and
 * description, and enables the quiz button only when the module has quiz entries. Then it asks the
 * Brightcove catalog for the video with the account id and policy key stored in shared
 * preferences, and starts it. Any failure goes to showError: a 401, or an empty access token, ends
 * the session and restarts at MainActivity, while other codes show an error text. The player is
 * published on HomeActivity's videoView and withdrawn in onDestroyView.
 */
package course.details.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import app.network.ApiService;
import app.quiz.QuizFragment;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveVideoView;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.CourseDetails;
import com.garnorio.safeme_serverless_android.models.CourseDetailsResponse;
import com.garnorio.safeme_serverless_android.models.Token;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One course: its module (GET /v1/course/module), its video in the Brightcove player with the
 * account and policy key that the settings stored, and the button that opens its quiz. The player
 * view is handed to HomeActivity, whose back press leaves full screen before leaving the course.
 */
public class CourseDetailsBrightcoveFragment extends BaseFragment {

    public final String courseId;
    public final String level;
    public CourseDetails courseDetails;

    public BrightcoveVideoView videoView;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView levelView;
    public TextView descriptionView;
    public TextView emptyState;
    public Button quizButton;

    /**
     * The course id is sent with the module request, and the level only decides whether the level
     * label is shown.
     */
    public CourseDetailsBrightcoveFragment(String courseId, String level) {
        this.courseId = courseId;
        this.level = level;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_details, container, false);
        View content = view.findViewById(R.id.content);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        // The top margin comes from the BaseFragment's getTopMargin and is applied to the content
        // view, not to the toolbar.
        params.topMargin = getTopMargin();
        content.setLayoutParams(params);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(v -> getActivity().onBackPressed());

        // HomeActivity gets this player through its videoView field, and onDestroyView clears it
        // again.
        videoView = view.findViewById(R.id.video_view);
        ((HomeActivity) getActivity()).videoView = videoView;
        progressBar = view.findViewById(R.id.progress);
        titleView = view.findViewById(R.id.title);
        levelView = view.findViewById(R.id.level);
        descriptionView = view.findViewById(R.id.description);
        emptyState = view.findViewById(R.id.empty_state);
        quizButton = view.findViewById(R.id.start_quiz);

        // The constant is compared first, so a null level simply hides the label. The match is
        // exact, so "required" would not show it.
        levelView.setVisibility("Required".equals(level) ? View.VISIBLE : View.GONE);
        // The button stays disabled until showCourse has stored courseDetails, so a click never
        // passes an unloaded module to QuizFragment.
        quizButton.setEnabled(false);
        quizButton.setOnClickListener(v -> ((HomeActivity) getActivity()).addFragment(new QuizFragment(courseDetails)));

        loadCourse();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeActivity activity = (HomeActivity) getActivity();
        // The field is cleared only if it still points at this fragment's player, so a player
        // published later by another view is left in place.
        if (activity != null && activity.videoView == videoView) {
            activity.videoView = null;
        }
    }

    public void loadCourse() {
        progressBar.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
        ApiService api = AnalyticsProvider.getRetrofit().create(ApiService.class);
        StringHelper.fetchToken(getContext()).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                // A null token is skipped, and the observer waits for the next value.
                if (token == null) {
                    return;
                }
                // An empty access token is handled like an HTTP 401.
                if (token.getAccessToken().isEmpty()) {
                    showError(401);
                    return;
                }
                // The request sends the access token twice, then the id token, then the course id.
                api.getCourseModule(token.getAccessToken(), token.getAccessToken(), token.getIdToken(), courseId)
                        .enqueue(new Callback<CourseDetailsResponse>() {
                            @Override
                            public void onResponse(Call<CourseDetailsResponse> call, Response<CourseDetailsResponse> response) {
                                // Only a 2xx reply with a body and non-null data counts as
                                // success. Anything else, such as a 404 or a 2xx without data,
                                // falls through with its HTTP code.
                                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                    showCourse(response.body().getData());
                                } else {
                                    showError(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<CourseDetailsResponse> call, Throwable t) {
                                // A network failure has no HTTP code, so 503 is passed in its
                                // place. Because it is not 401, the error text is shown.
                                showError(503);
                            }
                        });
            }
        });
    }

    public void showCourse(CourseDetails details) {
        // Replies arrive asynchronously, so the view may already be gone; the method then does
        // nothing.
        if (getView() == null) {
            return;
        }
        courseDetails = details;
        progressBar.setVisibility(View.GONE);
        titleView.setText(details.getTitle());
        descriptionView.setText(details.getDescription());
        // The quiz button is enabled only when the quiz list is non-null and non-empty.
        quizButton.setEnabled(details.getQuiz() != null && !details.getQuiz().isEmpty());

        // Mode 0 is Context.MODE_PRIVATE. If either key is missing, the catalog receives an empty
        // string for it.
        SharedPreferences prefs = getContext().getSharedPreferences("mysharedpref", 0);
        Catalog catalog = new Catalog(videoView.getEventEmitter(), prefs.getString("brightcoveAccountId", ""),
                prefs.getString("brightcovePolicyKey", ""));
        catalog.findVideoByID(details.getVideoId(), new VideoListener() {
            @Override
            public void onVideo(Video video) {
                // Playback starts as soon as the catalog returns the video, with no user action.
                videoView.add(video);
                videoView.start();
            }
        });
    }

    /**
     * 401 sends the user back to log in; any other code leaves the network-error text.
     */
    public void showError(int code) {
        if (getView() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (code == 401) {
            // The toast layout is inflated into the activity's toast container and shows a fixed
            // message.
            View toastView = getLayoutInflater().inflate(R.layout.safe_toast, (ViewGroup) getActivity().findViewById(R.id.safe_toast_container));
            Toast toast = StringHelper.setTextAndToast((TextView) toastView.findViewById(R.id.text), "You need to log in again.", getActivity());
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.show();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // These flags clear the task, so MainActivity becomes the only screen and back cannot
            // return to the course. finish() also ends the current activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            // Any code other than 401 ends here, with the spinner already hidden and the quiz
            // button still disabled.
            emptyState.setText(getString(R.string.ln_course_details_error));
            emptyState.setVisibility(View.VISIBLE);
        }
    }
}
