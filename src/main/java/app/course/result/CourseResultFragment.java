/*
 * Shows the result of a finished course quiz: the score, a pass or fail image and message, and
 * buttons for detailed results or for going back. When HomeActivity lists another course with
 * status "Not Attempted", a wave slider is shown as well. Finishing a slide on it opens that
 * course through onFinished. The busy flag, ResetBusyRunnable and ProgressFadeRunnable time that
 * opening. WaveResetRunnable rearms the slider on resume, and BackStackChangeListener locks it
 * while another fragment covers R.id.root.
 */
package app.course.result;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.util.AnalyticsProvider;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import course.details.ui.CourseDetailsBrightcoveFragment;
import ui.swipe.wave.ArrowWaveHandle;
import ui.swipe.wave.WaveCallback;
import ui.swipe.wave.WaveProgressCallback;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.CourseDetails;
import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

public class CourseResultFragment extends  BaseFragment implements WaveProgressCallback, WaveCallback {
    /**
     * Set in onCreateView. It is true when at least 80% of answers are correct.
     */
    public boolean passed;
    public TextView scoreView;
    public View backToCampaignsShadow;
    public View resultsShadow;
    public ImageView resultImage;
    public TextView mainMessageView;
    public TextView infoMessageView;

    public TextView nextCourseTitle;
    public WaveView waveView;
    public BackStackChangeListener backStackListener;
    /**
     * Guards onFinished. It stays true for 500ms after a slide finishes, so a repeated finish in
     * that window does nothing.
     */
    public boolean busy = false;
    /**
     * These stay empty until onCreateView finds a next course. onFinished passes them to the
     * course details screen.
     */
    public String nextCourseId = "";
    public String nextCourseLevel = "";
    public LinearLayout bottomTextsContainer;

    public CourseDetails courseDetails;
    public LocalCourseResult result;

    /**
     * Both arguments are read in onCreateView, including the result's totals and the course id, so
     * neither can be null there.
     */
    public CourseResultFragment(CourseDetails courseDetails, LocalCourseResult result) {
        this.courseDetails = courseDetails;
        this.result = result;
    }

    /**
     * Fade in/out all child items of bottom container
     */
    public void setChildrenAlpha(float alpha) {
        // Only direct children are faded. The container's own background is left as it is.
        for (int i = 0; i < bottomTextsContainer.getChildCount(); i++) {
            bottomTextsContainer.getChildAt(i).setAlpha(alpha);
        }
    }

    /**
     * Handles wave slider switch finish
     */
    @Override
    public void onFinished() {
        // Bails out when the fragment is detached, before setting busy, so a later finish can
        // still run.
        if (!busy) {
            if (getContext() == null) {
                return;
            }
            busy = true;
            // ResetBusyRunnable clears busy after 500ms. A finish that arrives sooner is dropped.
            new Handler().postDelayed(new ResetBusyRunnable(this), 500);
            // The slider is locked before the next course fragment is committed.
            // BackStackChangeListener unlocks it once this fragment is back in R.id.root.
            waveView.slideLocked = true;
            ((BaseActivity) getActivity()).commitFragment(new CourseDetailsBrightcoveFragment(nextCourseId, nextCourseLevel), null,
                    R.anim.enter_from_bottom_with_alpha, R.anim.exit_to_bottom, R.anim.enter_from_left, R.anim.exit_to_right);
            // 700ms later, ProgressFadeRunnable resets the wave and hides the bottom texts behind
            // the incoming screen.
            new Handler().postDelayed(new ProgressFadeRunnable(this), 700);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_result, container, false);
        waveView = view.findViewById(R.id.wave_scene);
        waveView.setSlideSwitchListener(this::onFinished);
        bottomTextsContainer = (LinearLayout) view.findViewById(R.id.bottom_texts_containers);
        waveView.setProgressWaveCallback(this);
        resultsShadow = view.findViewById(R.id.results_shadow);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setBackPressedListener(new BackClickListener(this));

        nextCourseTitle = view.findViewById(R.id.next_course_title);
        ConstraintLayout content = view.findViewById(R.id.content);
        // Passing needs a ratio of at least 0.8. For example, 8 of 10 passes (0.8), while 7 of 10
        // fails (0.7).
        passed = ((double) result.getCorrect() / (double) result.getTotal()) >= 0.8;
        View contentView = view.findViewById(R.id.content);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        // Pushes the content down by the status bar height, so it is not drawn under the bar.
        params.topMargin = getStatusBarHeight();
        contentView.setLayoutParams(params);
        scoreView = view.findViewById(R.id.score);
        SpannableStringBuilder spannable = new SpannableStringBuilder(String.format("%s/%s", result.getCorrect(), result.getTotal()));
        // Shrinks "/total" to 40%. For "10/12" that is "/12", leaving the correct count at
        // full size.
        spannable.setSpan(new RelativeSizeSpan(.4f), spannable.toString().indexOf('/'), spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        scoreView.setText(spannable);
        resultImage = view.findViewById(R.id.image);
        resultImage.setImageDrawable(getResources().getDrawable(passed ? R.drawable.img_test_passed : R.drawable.img_test_failed));
        mainMessageView = view.findViewById(R.id.main_message);
        mainMessageView.setText(getString(passed ? R.string.congratulations : R.string.ooops));
        infoMessageView = view.findViewById(R.id.info_message);
        infoMessageView.setText(String.format("%s %s", getString(passed ? R.string.success_message : R.string.failed_message), courseDetails.getTitle()));
        resultsShadow.setOnClickListener(new CourseResultClickListener(this));
        backToCampaignsShadow = view.findViewById(R.id.back_to_campaigns_shadow);
        // When the secondary pager is on page 1 or 2, the back button is relabelled to point back
        // to courses. Otherwise it keeps the label from the layout.
        if (((HomeActivity) getActivity()).secondaryViewPager.getCurrentItem() == 1 || ((HomeActivity) getActivity()).secondaryViewPager.getCurrentItem() == 2) {
            TextView backToCampaigns = view.findViewById(R.id.back_to_campaigns);
            backToCampaigns.setText(getContext().getString(R.string.back_to_courses));
        }
        backToCampaignsShadow.setOnClickListener(new BackStackClickListener(this));
        // The listener is kept in a field so that onDestroyView can remove the same instance.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener = new BackStackChangeListener(this));
        waveView.setSlideSwitchListener(this::onFinished);
        Courses nextCourse = null;
        // Picks the first course in the activity's list that is not attempted and is not the
        // course just finished. List order decides which one is chosen.
        for (Courses orgCourse : ((HomeActivity) getActivity()).courses) {
            if (orgCourse.getStatus().equals("Not Attempted")) {
                if (!orgCourse.getId().equals(courseDetails.getId())) {
                    nextCourse = orgCourse;
                    break;
                }
            }
        }
        // Without a next course, both the slider and its texts are hidden, so onFinished cannot be
        // reached by sliding.
        if (nextCourse != null) {
            waveView.setVisibility(View.VISIBLE);
            bottomTextsContainer.setVisibility(View.VISIBLE);
            nextCourseTitle.setText(nextCourse.getTitle());
            nextCourseId = nextCourse.getId();
            nextCourseLevel = nextCourse.getLevel();
            // Loads the next course's image, circle-cropped, for the slider handle. If loading
            // fails, the play_video drawable is used instead.
            AnalyticsProvider.imageLoader(getContext())
                    .load("https://www.courses.example/" + nextCourse.getId() + ".png")
                    .error(R.drawable.play_video)
                    .circleCrop()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Drawable drawable = (Drawable) resource;
                            waveView.handleDrawable = drawable;
                            // WaveView gives the handle when it takes this fragment as progress
                            // callback; one is built here only if it has none.
                            if (waveView.waveHandle == null) {
                                waveView.waveHandle = new ArrowWaveHandle(waveView.getMeasuredWidth(), waveView.getMeasuredHeight(), 0, waveView.getResources().getDisplayMetrics().density, waveView);
                            }
                            waveView.waveHandle.setHandleDrawable(waveView.getContext(), waveView.handleDrawable);
                            // Jumps the handle at once to its rest state with zero duration, and
                            // resets progress to match.
                            waveView.waveHandle.animateTo(1.0F, 0.0F, 0L);
                            waveView.progress = 0.0F;
                        }
                    });
        } else {
            waveView.setVisibility(View.GONE);
            bottomTextsContainer.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the wave reset to a later message on the UI thread, so it runs after the
        // pending layout of the resumed view.
        backToCampaignsShadow.post(new WaveResetRunnable(this));
    }

    /** The back-stack listener serves this view's wave only. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }


}
