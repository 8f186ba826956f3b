/*
 * Shows a course's quiz with the user's answers marked. It loads the course through an
 * activity-scoped CoursesViewModel, refills one questions list that feeds both the number list and
 * the indicator strip, and opens on the first question. Tapping a number calls showQuestion, which
 * updates the texts, the answer options and the selection in both lists, and scrolls them to keep
 * it in view. LiveData observers drive the spinner, the empty state, reloads on the home screen's
 * reload event and the return to the main screen on a 401.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import app.prefs.AppBarStateListener;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.SpeedyLinearLayoutManager;
import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.Quiz;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class QuizResultsFragment extends Fragment implements QuestionNumberViewHolder.QuestionClickListener, TraceFieldInterface {

	public static final int DEFAULT_VALUE = 0;

	public TextView questionText;
	public TextView questionTitle;
	public QuestionNumberAdapter numberAdapter;
	public AnswerAdapter answersAdapter;
	public RecyclerView numberRecycler;
	public RecyclerView answersRecycler;
	/**
	 * Filled only in place by the courses observer; the number holder reads it by adapter position
	 * when a number is tapped.
	 */
	public List<Quiz> questions = new ArrayList<>();
	public QuizIndicatorAdapter indicatorAdapter;
	public View quizContent;
	public CoursesViewModel viewModel;
	public String courseId;
	public RecyclerView indicatorRecycler;
	public AppBarLayout appBar;
	public ViewGroup topContainer;
	public String courseTitle;
	public TextView emptyState;
	public ProgressBar progressBar;

	/**
	 * Lets the first non-null reload value pass without reloading, since onCreateView has just
	 * started a load; only later true values reload.
	 */
	public boolean initialized = false;

	/**
	 * The course id is kept here and in the arguments, and is reused for every load, including
	 * reloads and a fragment that the framework re-creates.
	 */
	public QuizResultsFragment(String courseId) {
		this.courseId = courseId;
		Bundle args = new Bundle();
		args.putString("courseId", courseId);
		setArguments(args);
	}

	/**
	 * Used when the framework re-creates the fragment; courseId then comes back from the arguments
	 * in onCreateView.
	 */
	public QuizResultsFragment() {
	}

	/**
	 * Makes one question current: the top text gets the course title, the title text gets the
	 * question, the answers list gets its options, and both lists mark the same position before
	 * being rebound.
	 */
	public final void showQuestion(Quiz selectedQuestion, int position) {
		questionText.setText(courseTitle);
		questionTitle.setText(selectedQuestion.getText());
		answersAdapter.setOptions(selectedQuestion.getOptions(), false);
		numberAdapter.selectedPosition = position;
		numberAdapter.notifyDataSetChanged();
		indicatorAdapter.selectedPosition = position;
		indicatorAdapter.notifyDataSetChanged();

		// Scrolls only when the target is outside the number list's visible range. Before any
		// child is laid out both finds return -1, so position 0 takes the forward branch; with
		// items 3 to 7 visible, position 9 goes forward and position 0 goes back.
		if (position > ((LinearLayoutManager) numberRecycler.getLayoutManager()).findLastVisibleItemPosition()) {
			numberRecycler.post(new NumberForwardScrollRunnable(this, position));

			indicatorRecycler.post(new IndicatorForwardScrollRunnable(this, position));
		}

		if (position < ((LinearLayoutManager) numberRecycler.getLayoutManager()).findFirstVisibleItemPosition()) {
			numberRecycler.post(new ResultNumberListScroller(this, position));

			indicatorRecycler.post(new IndicatorBackScrollRunnable(this, position));
		}

		// The indicator strip also jumps straight to the position on every call, whether or not
		// the number was visible.
		indicatorRecycler.scrollToPosition(position);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try {
			// Opens a New Relic trace for this method, closed by exitMethod just before the view
			// is returned.
			TraceMachine.enterMethod(null, "QuizResultsFragment#onCreateView", null);
		} catch (NoSuchFieldError e) {
			TraceMachine.enterMethod(null, "QuizResultsFragment#onCreateView", null);
		}
		View view = inflater.inflate(R.layout.fragment_quiz_results, container, false);


		viewModel = new ViewModelProvider(getActivity()).get(CoursesViewModel.class);
		courseId = getArguments().getString("courseId");
		// Started before the observers below are attached; LiveData hands them its latest value
		// when they become active, so a load that has already finished is not missed.
		viewModel.loadCourses(getContext(), courseId);

		Toolbar toolbar = view.findViewById(R.id.toolbar);

		toolbar.setBackPressedListener(new ResultsBackClickListener(this));

		// Offset the content below the status bar.
		View content = view.findViewById(R.id.content);
		// The content's parent must be a ConstraintLayout, since its layout params are cast to
		// that type.
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();

		Context context = getContext();
		int height = 0;
		// Reads the platform's status bar height dimen; if no such resource exists the id is 0 and
		// the margin stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			height = context.getResources().getDimensionPixelSize(resourceId);
		}

		layoutParams.topMargin = height;
		content.setLayoutParams(layoutParams);


		appBar = view.findViewById(R.id.app_bar_layout);
		topContainer = view.findViewById(R.id.top_container);

		// Shows the indicator strip only while the app bar is collapsed and hides it when
		// expanded, leaving it as it is in other states; the delayed transition animates the
		// change inside topContainer.
		appBar.addOnOffsetChangedListener(new AppBarStateListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				TransitionManager.beginDelayedTransition(topContainer);
				switch (state) {
					case EXPANDED:
						indicatorRecycler.setVisibility(View.GONE);
						break;
					case COLLAPSED:
						indicatorRecycler.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		});

		emptyState = view.findViewById(R.id.empty_state);

		questionTitle = view.findViewById(R.id.question_title);
		this.progressBar = view.findViewById(R.id.progress);
		questionText = view.findViewById(R.id.question);
		quizContent = view.findViewById(R.id.quiz_content);
		numberRecycler = view.findViewById(R.id.number_recycler);
		LinearLayoutManager numberLayoutManager = new SpeedyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		numberRecycler.setLayoutManager(numberLayoutManager);

		numberAdapter = new QuestionNumberAdapter(true, this);
		numberRecycler.setAdapter(numberAdapter);
		numberAdapter.setQuizzes(questions);
		answersRecycler = view.findViewById(R.id.answers);
		answersAdapter = new AnswerAdapter(true);
		answersRecycler.setAdapter(answersAdapter);

		indicatorRecycler = view.findViewById(R.id.indicator_recycler);
		SpeedyLinearLayoutManager indicatorLayoutManager = new SpeedyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		indicatorRecycler.setLayoutManager(indicatorLayoutManager);
		indicatorAdapter = new QuizIndicatorAdapter(true);
		indicatorRecycler.setAdapter(indicatorAdapter);
		indicatorAdapter.setQuizzes(questions);
		// Every touch is swallowed, so only showQuestion's scroll calls move the indicator strip.
		indicatorRecycler.setOnTouchListener(TouchConsumer.INSTANCE);

		// The host must be a HomeActivity, since the activity is cast to it.
		HomeActivity homeActivity = (HomeActivity) getActivity();
		homeActivity.viewModel.reloadEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean s) {

				if (s != null) {
					// After the first value, each true value reloads and hides the empty state
					// until the new result arrives; false values only set the flag.
					if (s && initialized) {
						emptyState.setVisibility(View.GONE);
						viewModel.loadCourses(getContext(), courseId);
					}
					initialized = true;
				}
			}
		});


		viewModel.courses.observe(getViewLifecycleOwner(), new Observer<Courses>() {
			@Override
			public void onChanged(Courses s) {
				courseTitle = s.getTitle();
				// Refills in place so both adapters see the new questions. A course with no
				// questions shows the empty state.
				questions.clear();
				questions.addAll(s.getQuiz());
				numberAdapter.notifyDataSetChanged();
				indicatorAdapter.notifyDataSetChanged();
				if (questions.isEmpty()) {
					emptyState.setVisibility(View.VISIBLE);
					return;
				}
				// Each load resets the selection to the first question.
				showQuestion(questions.get(0), 0);
			}
		});

		viewModel.loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean s) {
				// While loading, the content and empty state are hidden; when loading ends the
				// content returns, but the empty state keeps whatever the courses or error
				// observer set.
				if (s) {
					progressBar.setVisibility(View.VISIBLE);
					quizContent.setVisibility(View.GONE);
					emptyState.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.GONE);
					quizContent.setVisibility(View.VISIBLE);
				}
			}
		});

		viewModel.errorCode.observe(getViewLifecycleOwner(), new Observer<Integer>() {
			@Override
			public void onChanged(Integer errorCode) {
				// 0 means no error; 401 shows a toast and restarts at the main screen, and any
				// other code shows the empty state.
				if (errorCode != 0) {
					if (errorCode == 401) {
						Activity context = getActivity();
						LayoutInflater inflater = context.getLayoutInflater();
						View toastContainer = inflater.inflate(R.layout.safe_toast, (ViewGroup) context.findViewById(R.id.safe_toast_container));

						TextView text = (TextView) toastContainer.findViewById(R.id.text);
						text.setText("You need to log in again.");
						Toast toast = new Toast(context);
						toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(toastContainer);

						toast.show();

						final Intent intentMain = new Intent(QuizResultsFragment.this.getActivity(), MainActivity.class);
						// NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity
						// starts as its only activity and back cannot return here.
						intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_CLEAR_TOP |
								Intent.FLAG_ACTIVITY_CLEAR_TASK);

						startActivity(intentMain);
						getActivity().finish();
					} else {
						emptyState.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		TraceMachine.exitMethod();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Tracing always starts without a stored trace.
	@Override
	public void _nr_setTrace(Trace trace) {
	}

}
