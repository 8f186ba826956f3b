/*
 * Shows one campaign as a card with its name, passed, failed and remaining course counts, and a
 * two-column grid of course cells that is visible only while the card is expanded. bind fills the
 * text and rebuilds the grid from the campaign's courses, then calls setExpanded with the holder's
 * current flag and no animation, so a rebind keeps the card open or closed as it was. setExpanded
 * is the one place that changes the border, margins, grid and edge visibility, arrow rotation and
 * the expanded field. Taps on the card go to CampaignExpandListener, and taps on a cell go to
 * CourseClickListener.
 */
package app.campaign.ui;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.models.Courses;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseViewHolder;
import app.util.AnalyticsProvider;

public class CampaignViewHolder extends BaseViewHolder<Campaign> {
    public View                   background;
    public ItemMarker host;
    /**
     * CampaignExpandListener reads this to decide whether to animate; this class never changes it,
     * so it stays false unless it is set from outside.
     */
    public boolean     transitionsEnabled = false;
    public TextView    nameView;
    public TextView    passedView;
    public TextView    failedView;
    public TextView    remainingView;
    public GridLayout  courseGrid;
    public ImageView   arrowView;
    public ConstraintLayout    rootLayout;
    public View                edgeView;
    public boolean             expanded       = false;

    /**
     * Holds the course cells inflated by the last bind; every bind clears it and refills it
     * together with the grid.
     */
    public List<View>          itemViews      = new ArrayList<>();

    public CampaignViewHolder(ViewGroup parent, @LayoutRes int layoutId, CampaignViewHolder.Callback callback, ItemMarker host) {
        super(parent, layoutId);
        this.host = host;
        this.background = itemView.findViewById(R.id.background);
        nameView = itemView.findViewById(R.id.campaign_name);
        passedView = itemView.findViewById(R.id.passed);
        failedView = itemView.findViewById(R.id.failed);
        remainingView = itemView.findViewById(R.id.remaining);
        courseGrid = itemView.findViewById(R.id.grid_view);
        arrowView = itemView.findViewById(R.id.arrow);
        rootLayout = itemView.findViewById(R.id.item_root);

        edgeView = itemView.findViewById(R.id.edge);

        rootLayout.setOnClickListener(new CampaignExpandListener(this, callback));
        // Loads the bold font; the result is not kept.
        ResourcesCompat.getFont(this.getContext(), R.font.poppins_bold);
    }

    public interface Callback {
    }

    @Override
    public void bind(Campaign item) {
        nameView.setText(item.getName());
        passedView.setText(String.valueOf(item.getPassedCourses()));
        failedView.setText(String.valueOf(item.getFailedCourses()));
        // Remaining is derived rather than stored: a total of 10 with 4 passed and 1 failed shows
        // 6.
        remainingView.setText(String.valueOf(item.getTotalCourse() - item.getPassedCourses() - item.getFailedCourses()));

        courseGrid.removeAllViews();
        itemViews.clear();
        if (courseGrid != null && item.getCourses() != null) {
            for (int i = 0; i < item.getCourses().size(); i++) {
                final Courses course = item.getCourses().get(i);
                // The cell is inflated without a parent, so any layout params on the cell's XML
                // root are dropped; the GridLayout params built below take their place.
                ViewGroup courseCell = (ViewGroup) View.inflate(getContext(), R.layout.item_course, null);
                View cellRoot = courseCell.findViewById(R.id.cell_root);
                cellRoot.setOnClickListener(new CourseClickListener(this, course));

                ImageView courseThumb = courseCell.findViewById(R.id.icon);
                ImageView requiredIndicator = courseCell.findViewById(R.id.required_indicator);
                // The thumbnail URL is built from the course id. The same drawable serves as both
                // placeholder and error image, and corners are rounded by 15 after the center
                // crop.
                AnalyticsProvider.imageLoader(this.getContext()).load("https://www.course-media.example/" + course.getId() + ".png").placeholder(R.drawable.play_video).error(R.drawable.play_video).transform(new CenterCrop(), new RoundedCorners(15)).into(courseThumb);
                ImageView passedFailedIndicator = courseCell.findViewById(R.id.passed_failed_indicator);

                if (course.getStatus().equals("Passed")) {
                    passedFailedIndicator.setImageDrawable(getContext().getDrawable(R.drawable.ic_indicator_passed));
                } else if (course.getStatus().equals("Failed")) {
                    passedFailedIndicator.setImageDrawable(getContext().getDrawable(R.drawable.ic_indicator_failed));
                } else {
                    // Any status other than exactly Passed or Failed clears the indicator, so a
                    // recycled cell never keeps an old mark.
                    passedFailedIndicator.setImageResource(0);
                }

                if (course.getLevel() != null && course.getLevel().equals("Required")) {
                    requiredIndicator.setVisibility(View.VISIBLE);
                } else {
                    requiredIndicator.setVisibility(View.GONE);
                }

                TextView courseCellTitle = cellRoot.findViewById(R.id.course_cell_title);
                // The bold span covers the first SAFE in the title.
                if (course.getTitle().contains("SAFE")) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(course.getTitle());
                    StyleSpan b = new StyleSpan(Typeface.BOLD);
                    // The span starts where SAFE is found and covers its four characters: for the
                    // title Be SAFE online it runs from 3 to 7.
                    sb.setSpan(b, course.getTitle().indexOf("SAFE"), course.getTitle().indexOf("SAFE") + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    courseCellTitle.setText(sb);
                } else {
                    courseCellTitle.setText(course.getTitle());
                }
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                // Cells alternate between column 0 and column 1 with equal weight. Index 2 goes to
                // the left column with a 20 dp bottom margin and no start margin; index 3 goes to
                // the right column with a 20 dp start margin and no bottom margin.
                layoutParams.columnSpec = GridLayout.spec(i % 2, 1f);
                layoutParams.setMarginStart(i % 2 == 0 ? 0 : (int) AnalyticsProvider.dpToPx(20, getContext()));
                layoutParams.bottomMargin = i % 2 == 0 ? (int) AnalyticsProvider.dpToPx(20, getContext()) : 0;
                layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
                itemViews.add(courseCell);
                courseGrid.addView(courseCell, layoutParams);
            }
        }

        // This reuses the stored flag, so the grid and arrow match the last setExpanded call
        // rather than anything in the campaign.
        setExpanded(expanded, false);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        background.setBackground(getDrawableById(expanded ? R.color.highlighted_campaign_border : R.drawable.stroke_border));

        ConstraintSet set = new ConstraintSet();
        // Cloning the current constraints first means that applying the set back changes only the
        // two margins below.
        set.clone(rootLayout);
        // Both margin sides set here are 10 dp while collapsed and 0 while expanded.
        set.setMargin(R.id.background, 6, expanded ? 0 : (int) AnalyticsProvider.dpToPx(10, getContext()));
        set.setMargin(R.id.background, 7, expanded ? 0 : (int) AnalyticsProvider.dpToPx(10, getContext()));
        set.applyTo(rootLayout);
        courseGrid.setVisibility(expanded ? View.VISIBLE : View.GONE);
        edgeView.setVisibility(expanded ? View.GONE : View.VISIBLE);

        if (animate) {
            // Turns the arrow between 0 and 180 degrees over 200 ms, in the direction of the
            // change; the setRotation path lets bind restore the arrow without replaying the
            // animation.
            ObjectAnimator.ofFloat(arrowView, View.ROTATION, expanded ? 0 : 180, expanded ? 180 : 0).setDuration(200).start();
        } else {
            arrowView.setRotation(expanded ? 180 : 0);
        }
        // The flag is stored only after the views are updated; bind and the click listener both
        // read it back.
        this.expanded = expanded;
    }
}
