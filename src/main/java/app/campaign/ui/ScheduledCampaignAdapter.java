/*
 * Adapter listing scheduled campaigns with name, course count and formatted start and end dates.
 * One Calendar, created in the constructor with an English locale, is reused on every bind to turn
 * millisecond timestamps into text. onCreateViewHolder inflates the campaign row into a
 * CampaignHolder that caches its four text views.
 */
package app.campaign.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaign;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ScheduledCampaignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ScheduledCampaign> campaigns;
    public Calendar calendar;

    public ScheduledCampaignAdapter(Context context, ArrayList<ScheduledCampaign> campaigns, View emptyView) {
        this.context = context;
        this.campaigns = campaigns;
        calendar = Calendar.getInstance(Locale.ENGLISH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_campaign_scheduled, parent, false);
        return new CampaignHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final CampaignHolder campaignHolder = (CampaignHolder) holder;
        // The shared calendar is set and formatted for the start date before the end date
        // overwrites it, and swapping these steps would show the end date twice. The pattern gives
        // a two-digit day, an abbreviated month name and a four-digit year.
        calendar.setTimeInMillis(campaigns.get(position).getStartDate());
        String startDate = DateFormat.format("dd MMM, yyyy", calendar).toString();
        calendar.setTimeInMillis(campaigns.get(position).getEndDate());
        String endDate = DateFormat.format("dd MMM, yyyy", calendar).toString();

        campaignHolder.name.setText(campaigns.get(position).getName());
        // Appending "" turns the count into a String, because passing the int straight to setText
        // would be read as a string resource id.
        campaignHolder.courseCount.setText(campaigns.get(position).getTotalCourse() + "");
        campaignHolder.startDate.setText(startDate);
        campaignHolder.endDate.setText(endDate);
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    public class CampaignHolder extends RecyclerView.ViewHolder {

        public TextView name, courseCount, startDate, endDate;

        public CampaignHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.campaign_name);
            courseCount = itemView.findViewById(R.id.course_count);
            startDate = itemView.findViewById(R.id.start_date);
            endDate = itemView.findViewById(R.id.end_date);
        }
    }
}
