/*
 * Tells DiffUtil how two lists of ControlAssessmentModel relate, so the list updates only the rows
 * that changed. Rows match by identifier, and a matched row counts as unchanged only when its
 * status and current setting both match.
 */
package app.campaign.dashboard;

import androidx.recyclerview.widget.DiffUtil;

import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;

import java.util.List;

/**
 * Compares two control lists: the same control has the same identifier, and its row is unchanged
 * while its status and current setting are.
 */
public class ControlDiffCallback extends DiffUtil.Callback {
    public List<ControlAssessmentModel> oldItems;
    public List<ControlAssessmentModel> newItems;

    public ControlDiffCallback(List<ControlAssessmentModel> oldItems, List<ControlAssessmentModel> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A matching identifier marks the same control, so DiffUtil can move its row instead of
        // removing and reinserting it.
        return oldItems.get(oldItemPosition).getIdentifier() == newItems.get(newItemPosition).getIdentifier();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ControlAssessmentModel oldItem = oldItems.get(oldItemPosition);
        ControlAssessmentModel newItem = newItems.get(newItemPosition);
        // String.valueOf turns a null old value into "null", which never equals a null new value.
        // So two null statuses count as changed and the row is rebound. Name, icon and severity
        // are not compared, so a change in those alone leaves the row as it was.
        return String.valueOf(oldItem.getStatus()).equals(newItem.getStatus())
                && String.valueOf(oldItem.getCurrentSetting()).equals(newItem.getCurrentSetting());
    }
}
