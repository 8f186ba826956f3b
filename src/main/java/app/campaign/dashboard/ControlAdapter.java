/*
 * Binds ControlAssessmentModel rows into item_control views for RecyclerView. The adapter does not
 * fetch data: callers assign the controls list and then notify it, as DeviceFragment does with a
 * DiffUtil result. Each bound row gets a click listener that asks HomeActivity to add a
 * ControlDetailsFragment for that row's control. ControlHolder decides pass or fail from the
 * status text alone.
 */
package app.campaign.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.device.details.ControlDetailsFragment;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.garnorio.safeme_serverless_android.ui.custom.ScoreBadge;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of assessed device controls (the dashboard's two and the device tab's full list): icon,
 * name, current setting and status, and the severity of a failed control. A tap opens the
 * control's details.
 */
public class ControlAdapter extends RecyclerView.Adapter<ControlAdapter.ControlHolder> {
    public HomeActivity homeActivity;
    /**
     * Replaced wholesale by callers, who must then notify the adapter, for example by dispatching
     * a DiffUtil result.
     */
    public List<ControlAssessmentModel> controls = new ArrayList<>();

    public ControlAdapter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public ControlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlHolder(parent, R.layout.item_control);
    }

    @Override
    public void onBindViewHolder(ControlHolder holder, int position) {
        // Held in a final local so the click listener opens this row's control, not whatever later
        // occupies the position.
        final ControlAssessmentModel control = controls.get(position);
        holder.bind(control);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.addFragment(new ControlDetailsFragment(control));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return controls != null ? controls.size() : 0;
    }

    public static class ControlHolder extends BaseViewHolder<ControlAssessmentModel> {
        public ImageView icon;
        public TextView name;
        public TextView setting;
        public TextView status;
        public ScoreBadge severity;

        public ControlHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.control_name);
            setting = itemView.findViewById(R.id.control_setting);
            status = itemView.findViewById(R.id.control_status);
            severity = itemView.findViewById(R.id.control_severity);
        }

        @Override
        public void bind(ControlAssessmentModel control) {
            icon.setImageResource(control.getIcon());
            name.setText(control.getName());
            setting.setText(control.getCurrentSetting());
            // Only the exact text "Passed" counts as passing. Any other status, including null,
            // shows in red with the severity badge. Calling equals on the literal keeps a null
            // status from throwing.
            boolean passed = "Passed".equals(control.getStatus());
            status.setText(control.getStatus());
            status.setTextColor(getColor2(passed ? R.color.green : R.color.red));
            // The badge is hidden for passed controls, so setSeverity is called only when the
            // badge is visible.
            severity.setVisibility(passed ? View.GONE : View.VISIBLE);
            if (!passed) {
                severity.setSeverity(control.getCcss());
            }
        }
    }
}
