/*
 * Shows completed campaigns as rows inflated from item_result, each with a name and passed, failed
 * and remaining values. Tapping a row logs an analytics event for that campaign.
 * completedCampaigns is a public field set from outside; while it is null, the adapter reports no
 * items.
 */
package app.campaign.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.CompletedCampaign;

import java.util.List;

public class CompletedCampaignAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CompletedCampaign> completedCampaigns;

    public CompletedCampaignAdapter(Context context) {
        super();
        this.context = context;
    }
    
    @Override
    public int getItemCount() {
        return completedCampaigns == null ? 0 : completedCampaigns.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a CompletedCampaignViewHolder, so the cast matches
        // onCreateViewHolder.
        CompletedCampaignViewHolder viewHolder = (CompletedCampaignViewHolder) holder;
        viewHolder.campaignName.setText(completedCampaigns.get(position).getCampaignName());
        viewHolder.passedText.setText(completedCampaigns.get(position).getPassedCourses());
        viewHolder.failedText.setText(completedCampaigns.get(position).getFailedCourses());
        viewHolder.remainingText.setText(completedCampaigns.get(position).getRemainingCourses());
        // Each bind attaches a new listener that captures the bound position. The listener reads
        // the list at click time, so it logs whichever item sits at that index when tapped.
        viewHolder.itemRoot.setOnClickListener(new CompletedCampaignClickListener(CompletedCampaignAdapter.this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int _type) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
        return new CompletedCampaignViewHolder(view);
    }

    /**
     * As an inner, non-static class, each holder keeps a reference to its enclosing adapter.
     */
    public class CompletedCampaignViewHolder extends RecyclerView.ViewHolder {

        public TextView campaignName;
        public TextView passedText;
        public TextView failedText;
        public TextView remainingText;
        public ConstraintLayout itemRoot;

        public CompletedCampaignViewHolder(View view) {
            super(view);
            campaignName = (TextView) view.findViewById(R.id.campaign_name);
            passedText = (TextView) view.findViewById(R.id.passed);
            failedText = (TextView) view.findViewById(R.id.failed);
            remainingText = (TextView) view.findViewById(R.id.remaining);
            itemRoot = (ConstraintLayout) view.findViewById(R.id.item_root);
        }
    }

}
