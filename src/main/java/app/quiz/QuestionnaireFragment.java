/*
 * Steps through a fixed list of questions read from the app's assets, reusing the quiz layout's
 * number strip, indicator strip and option list. currentIndex is the single cursor: showQuestion
 * redraws every part from it, and next and onBackPressed move it. The option adapter reports picks
 * back through onOptionsSelected, so the Next button follows the selection. Choices are stored on
 * the Option objects themselves, so moving between questions keeps them. answersJson reads them
 * all at the end, before the form activity is started for a result.
 */
package app.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.prefs.AppBarStateListener;

import com.dd.ShadowLayout;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.SpeedyLinearLayoutManager;
import com.garnorio.safeme_serverless_android.models.IOnBackPressed;
import com.garnorio.safeme_serverless_android.models.Option;
import com.garnorio.safeme_serverless_android.models.Quiz;
import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sales questionnaire: the questions of assets/questionnaire.json one at a time, in the quiz
 * screen's layout, with tick-mark options (several where a question allows it). After the last
 * question the answers go to the call-back form (QueryActivity, edition "Enterprise") as its
 * "response"; once the form is sent, the questionnaire closes. Opened from the editions screen's
 * upgrade, its title says so.
 */
public class QuestionnaireFragment extends BaseFragment implements AnswerAdapter.OptionListener, IOnBackPressed {
    /**
     * Index of the first question; a back press there asks before leaving.
     */
    public static final int FIRST_INDEX = 0;
    /**
     * Request code for the form activity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_FORM = 7001;

    public interface Host {
        Fragment getFragment();
    }

    /**
     * Chooses the toolbar title only; the question flow is the same either way.
     */
    public final boolean upgrade;
    public List<Quiz> questions;
    /**
     * Stays within 0 to questions.size() - 1, because next stops at the last index and
     * onBackPressed stops at FIRST_INDEX.
     */
    public int currentIndex = FIRST_INDEX;

    /**
     * The question-number strip.
     */
    public RecyclerView questionList;
    /**
     * The indicator strip; it takes no touches.
     */
    public RecyclerView horizontalList;
    public QuestionNumberAdapter numberAdapter;
    public QuizIndicatorAdapter indicatorAdapter;
    public AnswerAdapter answersAdapter;
    public TextView questionTitle;
    public Button nextButton;
    public ShadowLayout buttonShadow;
    public NestedScrollView scrollView;

    /**
     * The framework recreates fragments through the public no-argument constructor; such an
     * instance shows the plain title.
     */
    public QuestionnaireFragment() {
        this(false);
    }

    public QuestionnaireFragment(boolean upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        View content = view.findViewById(R.id.content);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        // The content sits below a margin supplied by the base fragment. The progress bar is
        // hidden because the questions come from local assets and there is nothing to wait for.
        params.topMargin = getTopMargin();
        content.setLayoutParams(params);
        view.findViewById(R.id.progressbar).setVisibility(View.GONE);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(upgrade ? R.string.ln_questionnaire_upgrade_title : R.string.ln_questionnaire_title));
        toolbar.setBackPressedListener(new BackClickListener(this));
        ((TextView) view.findViewById(R.id.question)).setText(R.string.ln_questionnaire_heading);
        questionTitle = view.findViewById(R.id.question_title);
        scrollView = view.findViewById(R.id.scroll);
        buttonShadow = view.findViewById(R.id.button_shadow);
        nextButton = view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(v -> next());

        // Questions must be loaded before the strips receive them and before showQuestion reads
        // them.
        questions = loadQuestions();

        questionList = view.findViewById(R.id.number_recycler);
        questionList.setLayoutManager(new SpeedyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        numberAdapter = new QuestionNumberAdapter(false);
        questionList.setAdapter(numberAdapter);
        numberAdapter.setQuizzes(questions);

        horizontalList = view.findViewById(R.id.indicator_recycler);
        horizontalList.setLayoutManager(new SpeedyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        indicatorAdapter = new QuizIndicatorAdapter(false);
        horizontalList.setAdapter(indicatorAdapter);
        indicatorAdapter.setQuizzes(questions);
        horizontalList.setOnTouchListener(ConsumeTouchListener.INSTANCE);
        // As on the quiz screen, the indicator strip shows while the app bar is collapsed.
        ViewGroup topContainer = view.findViewById(R.id.top_container);
        ((AppBarLayout) view.findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // IDLE is ignored, so the strip changes only when the bar settles. Fully collapsed
                // shows it; any other settled state hides it; a partly scrolled bar leaves it as
                // it is.
                if (state != State.IDLE) {
                    TransitionManager.beginDelayedTransition(topContainer);
                    horizontalList.setVisibility(state == State.COLLAPSED ? View.VISIBLE : View.GONE);
                }
            }
        });

        RecyclerView answersList = view.findViewById(R.id.answers);
        answersAdapter = new AnswerAdapter(false, this);
        // Set before the adapter is attached, because onCreateViewHolder copies isQuestion into
        // each new holder.
        answersAdapter.isQuestion = true;
        answersList.setAdapter(answersAdapter);

        // Runs last, once every view field it touches has been assigned.
        showQuestion();
        return view;
    }

    public List<Quiz> loadQuestions() {
        try (Reader reader = new InputStreamReader(getResources().getAssets().open("questionnaire.json"), StandardCharsets.UTF_8)) {
            // Arrays.asList gives a fixed-size list over the parsed array. Items can be changed in
            // place, but the list cannot grow or shrink.
            return Arrays.asList(new Gson().fromJson(reader, Quiz[].class));
        } catch (IOException e) {
            // A missing or unreadable asset makes view creation fail outright instead of showing
            // an empty questionnaire.
            throw new IllegalStateException("assets/questionnaire.json is missing", e);
        }
    }

    /**
     * Shows the current question with the choices already made for it.
     */
    public void showQuestion() {
        Quiz quiz = questions.get(currentIndex);
        questionTitle.setText(quiz.getText());
        answersAdapter.multiSelect = quiz.getMultiple();
        // Passing false keeps the selections already stored on the options, so a revisited
        // question shows its earlier picks and Next starts enabled.
        answersAdapter.setOptions(quiz.getOptions(), false);
        setNextEnabled(!answersAdapter.selectedPositions.isEmpty());
        // With five questions, index 4 equals size - 1 and shows the continue label, while indexes
        // 0 to 3 show Next.
        nextButton.setText(currentIndex == questions.size() - 1 ? R.string.ln_questionnaire_continue : R.string.next);
        numberAdapter.setSelectedPosition(currentIndex);
        indicatorAdapter.setSelectedPosition(currentIndex);
        scrollView.scrollTo(0, 0);
    }

    public void setNextEnabled(boolean enabled) {
        buttonShadow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        nextButton.setEnabled(enabled);
        nextButton.setTextColor(getResources().getColor(enabled ? R.color.button_text_color : R.color.disabled_button_text_color));
    }

    @Override
    public void onOptionsSelected(List<Option> options) {
        // Next follows the adapter's selected positions, so deselecting the only pick disables it
        // again. Both strips are redrawn in full after every change.
        setNextEnabled(!answersAdapter.selectedPositions.isEmpty());
        numberAdapter.notifyDataSetChanged();
        indicatorAdapter.notifyDataSetChanged();
    }

    public void next() {
        // Before the last question this only advances. The strip updates are posted so they run
        // after the current rebinding for the new index.
        if (currentIndex < questions.size() - 1) {
            currentIndex++;
            showQuestion();
            questionList.post(new NotifyListRunnable(this));
            horizontalList.post(new ScrollIntoViewRunnable(this));
            return;
        }
        // On the last question the answers leave with the intent. The host must be a HomeActivity,
        // or the cast below throws.
        Intent intent = new Intent(getContext(), QueryActivity.class);
        intent.putExtra("edition", "Enterprise");
        intent.putExtra("response", answersJson());
        startActivityForResult(intent, REQUEST_FORM);
        ((HomeActivity) getActivity()).setExternalActivityOpened(true);
    }

    /**
     * One {"question", "answer"} pair a question, the chosen options' texts joined by commas.
     */
    public String answersJson() {
        JSONArray answers = new JSONArray();
        try {
            for (Quiz quiz : questions) {
                StringBuilder answer = new StringBuilder();
                for (Option option : quiz.getOptions()) {
                    if (option.isUserSelected()) {
                        // The separator goes before every text but the first, so picks "A" and "C"
                        // give "A, C". A question with no pick gives an empty answer.
                        answer.append(answer.length() == 0 ? "" : ", ").append(option.getText());
                    }
                }
                answers.put(new JSONObject().put("question", quiz.getText()).put("answer", answer.toString()));
            }
        } catch (JSONException e) {
            // The checked JSONException from the org.json puts is rethrown unchecked, so callers
            // need no handler.
            throw new IllegalStateException(e);
        }
        return answers.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves the user on the last question with every choice kept, and
        // pressing continue again reopens the form with them.
        if (requestCode == REQUEST_FORM && resultCode == Activity.RESULT_OK) {
            // Pops the parent manager's back stack to close the questionnaire.
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * True at the first question, where the host asks before leaving; otherwise goes back one
     * question.
     */
    @Override
    public boolean onBackPressed() {
        // At the first question nothing moves, and returning true hands the decision to the host.
        if (currentIndex == FIRST_INDEX) {
            return true;
        }
        currentIndex--;
        showQuestion();
        // The false return below tells the host the press was used here. As in next, the strip
        // updates are posted to run after rebinding.
        questionList.post(new RefreshListRunnable(this));
        horizontalList.post(new ScrollToPositionRunnable(this));
        return false;
    }
}
