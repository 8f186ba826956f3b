/*
 * Fills one campaign card. It shows a progress ring and a counter for remaining days, coloured by
 * the share of days left, plus the campaign name and its passed, failed and not-attempted course
 * counts. Views are looked up once in the constructor and reused on each bind.
 */
package app.campaign.dashboard;

import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseViewHolder;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.ui.custom.CircularProgressBar;

public class CampaignViewHolder extends BaseViewHolder {

    public CircularProgressBar progressBar;
    public TextView daysRemainingView;
    public TextView campaignNameView;
    public TextView passedValueView;
    public TextView failedValueView;
    public TextView notAttemptedValueView;

    public CampaignViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        progressBar = itemView.findViewById(R.id.progress);
        daysRemainingView = itemView.findViewById(R.id.days_tv);
        campaignNameView = itemView.findViewById(R.id.campaign_name);
        passedValueView = itemView.findViewById(R.id.passed_value);
        failedValueView = itemView.findViewById(R.id.failed_value);
        notAttemptedValueView = itemView.findViewById(R.id.not_attempted_value);
    }

    @Override
    public void bind(Object item) {
        Campaign campaign = (Campaign) item;
        // Gives the percentage of the campaign's duration still remaining. For example, 45 days
        // left of 60 gives 75.
        float daysRemainPercent = ((float) campaign.getDaysRemaining() / campaign.getTotalDays()) * 100;
        progressBar.setProgress(daysRemainPercent);
        // Counts above 30 are shown as "30+". With 45 days left the counter reads "30+", while the
        // ring still shows 75%.
        daysRemainingView.setText(campaign.getDaysRemaining() <= 30 ? campaign.getDaysRemaining() + "" : "30+");
        // Thresholds are strict. 20 of 60 days is 33.3%, which is above 33 and gets the medium
        // colour. Exactly 33% or less gets the low colour.
        if (daysRemainPercent > 66) {
            daysRemainingView.setTextColor(getColor2(R.color.days_remaining_high));
        } else if (daysRemainPercent > 33) {
            daysRemainingView.setTextColor(getColor2(R.color.days_remaining_medium));
        } else {
            daysRemainingView.setTextColor(getColor2(R.color.days_remaining_low));
        }
        campaignNameView.setText(campaign.getName());
        passedValueView.setText(String.valueOf(campaign.getPassedCourses()));
        failedValueView.setText(String.valueOf(campaign.getFailedCourses()));
        // Not-attempted is derived, not stored. For 10 courses with 5 passed and 3 failed, it
        // shows 2.
        notAttemptedValueView.setText(campaign.getTotalCourse() - campaign.getFailedCourses() - campaign.getPassedCourses() + "");
    }
}
