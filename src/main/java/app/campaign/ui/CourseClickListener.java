/*
 * Opens a course's detail screen when its cell is tapped. It casts the holder's host to
 * CampaignsFragment, then logs an open_course event carrying the course id, the id of the
 * fragment's selected campaign and the campaigns tab. It stores that campaign's course list on a
 * HomeActivity and adds a detail fragment, built from the course id and level, under the tag
 * course.
 */
package app.campaign.ui;

import android.os.Bundle;
import android.view.View;

import app.awareness.campaigns.CampaignsFragment;
import course.details.ui.CourseDetailsBrightcoveFragment;

import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import app.util.AnalyticsProvider;

public final class CourseClickListener implements View.OnClickListener {
    public final CampaignViewHolder holder;

    public final Courses course;

    public CourseClickListener(CampaignViewHolder holder, Courses courses) {
        this.holder = holder;
        course = courses;
    }

    @Override
    public final void onClick(View v) {
        ItemMarker host = holder.host;
        CampaignsFragment campaignsFragment = (CampaignsFragment) host;
        final Bundle bundle = new Bundle();
        bundle.putString("course_id", course.getId());
        // The campaign id comes from the fragment's selected index, not from the campaign bound to
        // this holder.
        bundle.putString("campaign_id", campaignsFragment.campaigns.get(campaignsFragment.selectedCampaign).getId() + "");
        bundle.putString("top_tab", "campaigns");
        if (campaignsFragment.getActivity() instanceof HomeActivity) {
            ((HomeActivity) campaignsFragment.getActivity()).courses = campaignsFragment.campaigns.get(campaignsFragment.selectedCampaign).getCourses();
        }
        AnalyticsProvider.getAnalytics(campaignsFragment.getContext()).logEvent("open_course", bundle);
        CourseDetailsBrightcoveFragment courseDetailsBrightcoveFragment = new CourseDetailsBrightcoveFragment(course.getId(), course.getLevel());
        ((HomeActivity) campaignsFragment.getActivity()).addFragmentWithTag(courseDetailsBrightcoveFragment, "course");
    }
}
