/*
 * Runs a course quiz one question at a time. onCreateView wires the question text, the number,
 * indicator and answer lists, and the next button, then shows question 0. onOptionsSelected
 * records each choice in the answers array at the question's index and enables the button. The
 * button advances, or on the last question submits through a token fetch and PostAnswersObserver.
 * Back steps to the previous question. The CoursesViewModel's loading, errorCode and result values
 * drive the spinner, touch blocking, error messages and the move to the result screen.
 */
package app.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.ShadowLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.SpeedyLinearLayoutManager;
import com.garnorio.safeme_serverless_android.models.CourseDetails;
import com.garnorio.safeme_serverless_android.models.IOnBackPressed;
import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.garnorio.safeme_serverless_android.models.Option;
import com.garnorio.safeme_serverless_android.models.Quiz;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import app.base.BaseFragment;
import app.util.StringHelper;
import app.prefs.AppBarStateListener;
import app.auth.TokenFetcher;
import app.ui.widgets.RetrySnackbar;
import app.course.result.CourseResultFragment;
import app.util.AnalyticsProvider;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizFragment extends BaseFragment implements
        AnswerAdapter.OptionListener, IOnBackPressed {
    /**
     * Index of the first question; onBackPressed returns true only here.
     */
    public final static int DEFAULT_INDEX = 0;

    /**
     * Position of the question on screen within course.getQuiz(). The scroller runnables read it
     * when they run, not when they are posted.
     */
    public int currentIndex = 0;
    public CourseDetails course;

    public RecyclerView indicatorRecycler;
    public RecyclerView numberRecycler;
    public QuestionNumberAdapter numberAdapter;
    public RecyclerView answersRecycler;
    public AnswerAdapter answersAdapter;
    public QuizIndicatorAdapter indicatorAdapter;

    public TextView questionTitle;
    public TextView questionText;

    public ProgressBar progressBar;
    public Button nextButton;
    public AppBarLayout appBar;
    public NestedScrollView scrollView;
    public ShadowLayout buttonShadow;
    public ViewGroup topContainer;

    /**
     * Holds one object per answered question at that question's index, so answering a question
     * again replaces its entry. org.json pads any gap below the index with nulls.
     */
    public JSONArray answers = new JSONArray();
    public CoursesViewModel quizViewModel;

    /**
     * Clears every option's userSelected flag in place on the passed course's objects, so a quiz
     * opened again starts unanswered.
     */
    public QuizFragment(CourseDetails course) {
        for (Quiz quiz : course.getQuiz()) {
            for (Option option : quiz.getOptions()) {
                option.setUserSelected(false);
            }
        }
        this.course = course;
    }

    @Override
    public void onOptionsSelected(List<Option> selectedOptions) {

        JSONObject questionObject = new JSONObject();
        try {
            questionObject.put("question", course.getQuiz().get(currentIndex).getId());
            // Takes the first element of the adapter's selectedPositions as an index into
            // selectedOptions. For example, selectedPositions {2} stores the id of
            // selectedOptions.get(2).
            questionObject.put("answer", selectedOptions.get((int) answersAdapter.selectedPositions.toArray()[0]).getId());
            answers.put(currentIndex, questionObject);
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        // Any recorded choice enables the next or submit button.
        setNextEnabled(true);
    }

    /**
     * Shadow visibility, enabled state and text color always change together.
     */
    public void setNextEnabled(boolean enabled) {
        buttonShadow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        nextButton.setEnabled(enabled);
        nextButton.setTextColor(getResources().getColor(enabled ? R.color.button_text_color : R.color.disabled_button_text_color));
    }

    /**
     * With showOptions true (a new question) the button starts disabled until onOptionsSelected
     * runs. With false, as after going back to an already answered question, it starts enabled.
     */
    public final void showQuestion(Quiz quiz, boolean showOptions) {
        questionText.setText(course.getTitle());
        questionTitle.setText(quiz.getText());
        // The last question's button submits, every other one (also after going back) moves on.
        nextButton.setText(currentIndex == course.getQuiz().size() - 1 ? "Submit" : getString(R.string.next));
        answersAdapter.setOptions(quiz.getOptions(), showOptions);

        setNextEnabled(!showOptions);

        numberAdapter.setSelectedPosition(currentIndex);
        indicatorAdapter.setSelectedPosition(currentIndex);

        // Keep the current question visible in the number and indicator lists.
        if (currentIndex > ((LinearLayoutManager) numberRecycler.getLayoutManager()).findLastVisibleItemPosition()) {
            numberRecycler.post(new NumberListScroller(this));
            // The indicator list is scrolled on the number list's test, since both adapters are
            // given the same quiz list.
            indicatorRecycler.post(new IndicatorListScroller(this));
        }

        if (currentIndex < ((LinearLayoutManager) numberRecycler.getLayoutManager()).findFirstVisibleItemPosition()) {
            numberRecycler.post(new NumberListScroller(this));
            indicatorRecycler.post(new IndicatorListScroller(this));
        }
    }

    @Override
    public boolean onBackPressed() {
        // On the first question nothing changes and true is returned. Elsewhere it steps back one
        // question and returns false.
        if (currentIndex == DEFAULT_INDEX) {
            return true;
        } else {

            // Clears the selections of the question being left and reloads the number adapter so
            // its chip no longer shows as answered. Its entry in answers stays until that question
            // is answered again.
            for (Option option : course.getQuiz().get(currentIndex).getOptions()) {
                option.setUserSelected(false);
            }
            numberAdapter.setQuizzes(course.getQuiz());

            currentIndex--;

            // Jumps to the top and expands the app bar without animation, so the previous question
            // starts at its title.
            scrollView.scrollTo(0, 0);
            appBar.setExpanded(true, false);

            showQuestion(course.getQuiz().get(currentIndex), false);
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        ViewGroup content = view.findViewById(R.id.content);
        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        contentParams.topMargin = getTopMargin();
        content.setLayoutParams(contentParams);
        progressBar = view.findViewById(R.id.progressbar);
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        quizViewModel = new ViewModelProvider(QuizFragment.this).get(CoursesViewModel.class);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(new ToolbarBackListener(QuizFragment.this));
        // A result means the submission finished. The host is cast to HomeActivity, so this
        // fragment must run there. The home state is flagged, the result screen is added, and two
        // analytics events are logged with the course id.
        quizViewModel.result.observe(this, new Observer<LocalCourseResult>() {
            @Override
            public void onChanged(LocalCourseResult localCourseResult) {
                ((HomeActivity) getActivity()).viewModel.stateChanged.postValue(true);
                ((HomeActivity) getActivity()).addFragment(new CourseResultFragment(course, localCourseResult));
                Bundle b = new Bundle();
                b.putString("course_id", course.getId());
                AnalyticsProvider.getAnalytics(getActivity()).logEvent("submit_quiz", b);
                AnalyticsProvider.getAnalytics(getActivity()).logEvent("score_update_quiz", b);
            }
        });

        quizViewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading != null) {
                    if (loading) {
                        progressBar.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        // While loading, the whole window ignores touches, so no second submit or
                        // back step can start until loading turns false.
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }
        });

        quizViewModel.errorCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                // 401 sends the user back to MainActivity with a re-login message. 400 asks for
                // all questions to be answered. Any other code shows the network error snackbar.
                if (errorCode == 401) {
                    FragmentActivity activity = getActivity();
                    View toastView = activity.getLayoutInflater()
                            .inflate(R.layout.safe_toast, (ViewGroup) activity.findViewById(R.id.safe_toast_container));
                    Toast toast = StringHelper.setTextAndToast((TextView) toastView.findViewById(R.id.text), "You need to log in again.", activity);
                    toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastView);
                    toast.show();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, and
                    // finish() also ends the current activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                } else if (errorCode == 400) {
                    new RetrySnackbar(view, "Please answer all questions.", -1, null, getContext());
                } else {
                    new RetrySnackbar(view, "Network Error! Try again.", -1, null, getContext());
                }
            }
        });

        appBar = view.findViewById(R.id.app_bar_layout);
        topContainer = view.findViewById(R.id.top_container);

        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // A 150 ms transition animates the indicator list, which appears when the app bar
                // collapses and hides when it expands. Other states leave it as it is.
                Transition transition = new AutoTransition();
                transition.setDuration(150);
                TransitionManager.beginDelayedTransition(topContainer, transition);

                switch (state) {
                    case EXPANDED: {
                        indicatorRecycler.setVisibility(View.GONE);
                    } break;
                    case COLLAPSED: {
                        indicatorRecycler.setVisibility(View.VISIBLE);
                    } break;
                }
            }
        });

        questionTitle = view.findViewById(R.id.question_title);
        questionText = view.findViewById(R.id.question);
        nextButton = view.findViewById(R.id.next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the last question the same button submits instead of advancing.
                if (currentIndex == course.getQuiz().size() - 1) {
                    // Submit the answers once a token is available.
                    quizViewModel.loading.setValue(true);
                    TokenFetcher tokenFetcher = new TokenFetcher();
                    tokenFetcher.fetchToken(getActivity());
                    tokenFetcher.tokens.observeForever(new PostAnswersObserver(quizViewModel, course.getId(), answers));
                } else {
                    // Moves to the next question with its options shown fresh, so the button stays
                    // disabled until an option is chosen.
                    currentIndex++;
                    scrollView.scrollTo(0, 0);
                    appBar.setExpanded(true, false);

                    showQuestion(course.getQuiz().get(currentIndex), true);
                }
            }
        });

        buttonShadow = view.findViewById(R.id.button_shadow);

        numberRecycler = view.findViewById(R.id.number_recycler);
        numberRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        numberAdapter = new QuestionNumberAdapter(false);
        numberRecycler.setAdapter(numberAdapter);
        numberAdapter.setQuizzes(course.getQuiz());

        answersRecycler = view.findViewById(R.id.answers);
        // This fragment is the OptionListener, so choices come back through onOptionsSelected.
        answersAdapter = new AnswerAdapter(false, this);
        answersRecycler.setAdapter(answersAdapter);

        indicatorRecycler = view.findViewById(R.id.indicator_recycler);
        indicatorRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        indicatorAdapter = new QuizIndicatorAdapter(false);
        indicatorRecycler.setAdapter(indicatorAdapter);
        indicatorAdapter.setQuizzes(course.getQuiz());
        // The indicator list moves only through IndicatorListScroller, because every user touch on
        // it is consumed.
        indicatorRecycler.setOnTouchListener(NoTouchListener.INSTANCE);

        scrollView = view.findViewById(R.id.scroll);

        // Must run after every view and adapter above is set, since showQuestion uses them all.
        showQuestion(course.getQuiz().get(DEFAULT_INDEX), true);

        return view;
    }
}
