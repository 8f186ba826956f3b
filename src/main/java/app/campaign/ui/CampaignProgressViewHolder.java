/*
 * Extends the campaign row with course counts, a circular progress ring and days-remaining text.
 * While that campaign's course progress is loading, a spinner replaces the arrow. The constructor
 * measures the row after its first layout and stores the height in the fragment's rowHeight if
 * that is still 0. Each bind fills the counts and derives a percentage from days remaining over
 * total days, which drives both the ring and the colour of the days text. It then replaces its
 * observer on the fragment's courseProgress LiveData, so the holder watches only the campaign it
 * currently shows.
 */
package app.campaign.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.models.CourseProgress;
import com.garnorio.safeme_serverless_android.ui.custom.CircularProgressBar;

import app.awareness.campaigns.CampaignsFragment;

public class CampaignProgressViewHolder extends CampaignViewHolder {

    public CircularProgressBar progressView;
    public TextView daysText;
    public TextView campaignNameText;
    public TextView passedText;
    public TextView failedText;
    public TextView remainingText;
    public ImageView arrowView2;
    public ProgressBar courseProgressBar;

    public CampaignsFragment viewmodel;
    private Observer progressObserver;

    public CampaignProgressViewHolder(ViewGroup parent, int layout, CampaignViewHolder.Callback callback, ItemMarker eventHandler, CampaignsFragment viewModel) {
        super(parent, layout, callback, eventHandler);
        final CampaignsFragment viewmodel2 = viewModel;
        this.viewmodel = viewmodel2;
        // Only holders created while rowHeight is 0 register. The listener removes itself on its
        // first callback, so each such holder writes the height at most once.
        if(viewmodel.rowHeight == 0)
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewmodel2.rowHeight = itemView.getHeight();
                }
            });

        progressView  = (CircularProgressBar) itemView.findViewById(R.id.progress);
        daysText = (TextView) itemView.findViewById(R.id.days_tv);
        campaignNameText = (TextView) itemView.findViewById(R.id.campaign_name);
        passedText = (TextView) itemView.findViewById(R.id.passed);
        failedText = (TextView) itemView.findViewById(R.id.failed);
        remainingText = (TextView) itemView.findViewById(R.id.remaining);
        courseProgressBar = (ProgressBar) itemView.findViewById(R.id.courseProgress);
        arrowView2 = (ImageView) itemView.findViewById(R.id.arrow);
    }

    @Override
    public void bind(final Campaign metaData) {
        super.bind(metaData);
        campaignNameText.setText(metaData.getName());
        passedText.setText(metaData.getPassedCourses() + "");
        failedText.setText(metaData.getFailedCourses() + "");
        // The subtraction runs before the string append, because the operators are evaluated left
        // to right; e.g. 10 total, 2 failed and 5 passed shows "3".
        remainingText.setText(metaData.getTotalCourse() - metaData.getFailedCourses() - metaData.getPassedCourses() + "");
        // The float cast avoids integer division; e.g. 15 of 60 days gives 25.0. A totalDays of 0
        // gives Infinity or NaN instead of throwing.
        float completion = (float) metaData.getDaysRemaining() / metaData.getTotalDays() * 100f;
        progressView.setProgress(completion);
        // Values up to 30 are shown as numbers; for example, 31 is shown as "30+".
        daysText.setText(metaData.getDaysRemaining() <= 30 ? metaData.getDaysRemaining() + "" : "30+");
        // Above 66 uses the high colour, above 33 up to 66 uses medium, and 33 or less uses low;
        // e.g. 25.0 takes the low colour.
        if(completion > 66) {
            daysText.setTextColor(getColor2(R.color.days_remaining_high));
        } else if(completion > 33) {
            daysText.setTextColor(getColor2(R.color.days_remaining_medium));
        } else {
            daysText.setTextColor(getColor2(R.color.days_remaining_low));
        }
        // Registers a callback with this fragment on every bind. It ignores null progress and
        // other campaigns' ids, and swaps the arrow for a spinner while this campaign's progress
        // is loading. The previous bind's callback is removed first.
        if (progressObserver != null) viewmodel.viewModel.courseProgress.removeObserver(progressObserver);
        // The field keeps the new observer so the next bind can remove it. With the fragment as
        // lifecycle owner, LiveData drops the observer when that fragment is destroyed.
        viewmodel.viewModel.courseProgress.observe(viewmodel, progressObserver = new Observer() {
            @Override
            public void onChanged(Object data) {
                CourseProgress progress = (CourseProgress) data;
                // The comparison calls equals on the progress id, so a non-null progress must
                // carry a non-null id.
                if(progress != null && progress.getId().equals(metaData.getId())) {
                    if(progress.getIsLoading()) {
                        arrowView2.setVisibility(View.GONE);
                        courseProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        arrowView2.setVisibility(View.VISIBLE);
                        courseProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
