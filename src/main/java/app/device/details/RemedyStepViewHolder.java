/*
 * Binds one numbered remediation step into a list row, showing its text and its position.
 */
package app.device.details;

import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseViewHolder;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.RemedySteps;

public class RemedyStepViewHolder extends BaseViewHolder<RemedySteps> {

	/**
	 * Field initializers run after the superclass constructor, so itemView is already set when
	 * these lookups run.
	 */
	public TextView stepText = itemView.findViewById(R.id.tvStep);
	public TextView positionText = itemView.findViewById(R.id.tvPosition);

	public RemedyStepViewHolder(ViewGroup parent, int itemViewLayoutId) {
		super(parent, itemViewLayoutId);
	}

	@Override
	public void bind(final RemedySteps step) {
		stepText.setText(step.getStep());
		// Concatenation makes the position a string, so setText shows the number rather than
		// treating it as a resource id.
		positionText.setText("" + step.getPosition());
	}
}
