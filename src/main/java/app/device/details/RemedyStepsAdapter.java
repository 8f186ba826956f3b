/*
 * Supplies remediation steps to a RecyclerView, using one row type for every step.
 */
package app.device.details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.RemedySteps;

import java.util.List;

public class RemedyStepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Assigned directly by the fragment, which then calls notifyDataSetChanged; null counts as an
	 * empty list.
	 */
	public List<RemedySteps> steps;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RemedyStepViewHolder(parent, R.layout.item_remedy_step);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates this holder type.
		RemedyStepViewHolder stepViewHolder = (RemedyStepViewHolder) holder;
		stepViewHolder.bind(steps.get(position));
	}

	@Override
	public int getItemCount() {
		return steps == null ? 0 : steps.size();
	}
}
