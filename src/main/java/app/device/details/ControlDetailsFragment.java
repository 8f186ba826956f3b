/*
 * Shows one security control in detail: name, title, description, a severity label from its CCSS
 * score, numbered remediation steps and a button that opens a system settings screen. onCreateView
 * inflates the layout and stores every view in fields. onResume and swipe-to-refresh then re-run
 * the device assessment, swap in the matching control and call populateView, so the views must
 * exist before either runs. The assessment field is shared state: set by the constructor, replaced
 * on each refresh, and read again by the settings click handler.
 */
package app.device.details;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.assessment.DeviceAssessmentState;
import app.assessment.DeviceAssessor;
import app.base.BaseFragment;
import app.prefs.PrefsManager;
import app.ui.widgets.RetrySnackbar;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.garnorio.safeme_serverless_android.models.RemedySteps;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ControlDetailsFragment extends BaseFragment {

	public TextView severityView;
	public TextView severityText;
	public TextView titleView;
	public TextView subtitleView;
	public TextView descriptionLabelView;
	public TextView descriptionText;
	public TextView remediationView;
	public RecyclerView remedyList;

	public View buttonContainer;
	public Button settingsButton;

	public ControlAssessmentModel assessment;
	public View contentView;
	public SwipeRefreshLayout swipeRefresh;
	public View scrollingContent;

	public RemedyStepsAdapter remedyAdapter;

	public ControlDetailsFragment(ControlAssessmentModel assessment) {
		super();
		this.assessment = assessment;
	}

	/**
	 * Runs the device assessment, then scans the main controls and then the extra controls for the
	 * first entry whose identifier matches the current assessment's. Returns null if neither list
	 * has it; populateView then throws on its first access and takes its pop-and-reload path.
	 */
	public final ControlAssessmentModel findCachedAssessment() {
		DeviceAssessor.INSTANCE.assessDevice(getContext());

		DeviceAssessmentState state = DeviceAssessmentState.INSTANCE;
		ArrayList<ControlAssessmentModel> temp = state.controls;
		ArrayList<ControlAssessmentModel> tempExtra = state.extraControls;

		for (int i = 0; i < temp.size(); i++) {
			ControlAssessmentModel c = temp.get(i);
			if (c.getIdentifier() == assessment.getIdentifier()) {
				return c;
			}
		}

		for (int i = 0; i < tempExtra.size(); i++) {
			ControlAssessmentModel c = tempExtra.get(i);
			if (c.getIdentifier() == assessment.getIdentifier()) {
				return c;
			}
		}

		return null;
	}

	// populate UI screen with data from assessment
	public final void populateView() {
		try {
			// Steps are numbered from one: a remedy array of three strings becomes positions 1, 2
			// and 3.
			List<RemedySteps> steps = new ArrayList<>();
			for (int i = 0; i < assessment.getRemedy().length; i++) {
				RemedySteps s = new RemedySteps(i + 1, assessment.getRemedy()[i]);
				steps.add(s);
			}
			// The whole list is replaced, so every row is redrawn rather than updated item by
			// item.
			remedyAdapter.steps = steps;
			remedyAdapter.notifyDataSetChanged();

			applySeverityLevel(assessment.getCcss());
			titleView.setText(assessment.getName());
			subtitleView.setText(assessment.getTitle());

			// A null description hides both its heading and its text instead of showing an empty
			// section.
			if (assessment.getDescription() != null) {
				descriptionText.setText(assessment.getDescription());


			} else {
				descriptionLabelView.setVisibility(View.GONE);
				descriptionText.setVisibility(View.GONE);
			}

			// Any status other than "Passed" shows the severity, remediation steps and button
			// area; a null status throws here and goes to the catch below.
			if (!assessment.getStatus().equals("Passed")) {
				buttonContainer.setVisibility(View.VISIBLE);
				remedyList.setVisibility(View.VISIBLE);
				remediationView.setVisibility(View.VISIBLE);
				severityView.setVisibility(View.VISIBLE);
				severityText.setVisibility(View.VISIBLE);
			} else {
				buttonContainer.setVisibility(View.GONE);
				remediationView.setVisibility(View.GONE);
				remedyList.setVisibility(View.GONE);
				severityView.setVisibility(View.GONE);
				severityText.setVisibility(View.GONE);
			}

		} catch (Exception ex) {
			// Any failure while filling the views leaves this screen and asks the home activity to
			// reload; the early return skips the settings button setup.
			getFragmentManager().popBackStack();
			((HomeActivity) getActivity()).viewModel.reloadRequested.postValue(true);
			return;
		}

		// disable settings button for device models listed in shared preferences
		final Intent intent = assessment.getIntent();
		// With no activity able to handle the intent, the button stays hidden whatever the model
		// list says.
		if (intent.resolveActivity(
				getActivity().getPackageManager())
				!= null) {
			String modelArray =
					PrefsManager.getInstance(getContext()).context
							.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)
							.getString("disable_settings_button_android", "");
			String currentModel = Build.MODEL;
			// Names are compared exactly after splitting on commas, so "A, B" yields "A" and " B",
			// and a device model "B" would not match.
			String[] modelList = modelArray.split(",");
			boolean disableButton = false;

			for (String model : modelList) {
				if (model.equals(currentModel)) {
					disableButton = true;
					break;
				}
			}

			if (!disableButton) {
				settingsButton.setVisibility(View.VISIBLE);
			} else {
				settingsButton.setVisibility(View.GONE);
			}
		} else {
			settingsButton.setVisibility(View.GONE);
		}

		// Each call replaces the previous listener, so repeated refreshes leave only one handler.
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Bundle b = new Bundle();
				b.putString("control_id", assessment.getIdentifier() + "");
				AnalyticsProvider.getAnalytics(getContext()).logEvent("open_system_settings", b);

				try {
					startActivity(intent);
				} catch (Exception ex) {
					// A settings screen that fails to start shows a snackbar instead of crashing.
					new RetrySnackbar(contentView, getResources().getString(R.string.settings_intent_error), -1, null, getActivity()).snackbar.show();
				}
			}
		});
	}

	// change severity text and its color depending on CCSS value of the control
	public final void applySeverityLevel(final double ccss) {
		// Bounds are strict: a score of exactly 8.0 is labelled high, 6.5 high, and exactly 2.0
		// very low.
		if (ccss > 8.0) {
			severityText.setTextColor(
					getResources().getColor(R.color.score_very_high));
			severityText.setText(getContext().getString(R.string.very_high));
		} else if (ccss > 6.0) {
			severityText.setTextColor(
					getResources().getColor(R.color.score_high));
			severityText.setText(getContext().getString(R.string.high));
		} else if (ccss > 4.0) {
			severityText.setTextColor(
					getResources().getColor(R.color.score_medium));
			severityText.setText(getContext().getString(R.string.medium));
		} else if (ccss > 2.0) {
			severityText.setTextColor(
					getResources().getColor(R.color.score_low));
			severityText.setText(getContext().getString(R.string.low));
		} else {
			severityText.setTextColor(
					getResources().getColor(R.color.score_very_low));
			severityText.setText(getContext().getString(R.string.very_low));
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {

		// The view is not attached here; the fragment manager adds it to the container itself.
		View v = inflater.inflate(R.layout.fragment_device_item_details, container, false);

		contentView = v.findViewById(R.id.content);
		// The cast requires the content view's parent to be a ConstraintLayout; its top margin
		// comes from the base fragment.
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
		layoutParams.topMargin = getTopMargin();
		contentView.setLayoutParams(layoutParams);

		Toolbar toolbar = v.findViewById(R.id.toolbar);
		toolbar.setBackPressedListener(new BackClickListener(this));

		scrollingContent = v.findViewById(R.id.scrolling_content);
		swipeRefresh = v.findViewById(R.id.swipe_refresh);

		swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);
		scrollingContent.setVisibility(View.VISIBLE);
		swipeRefresh.setEnabled(true);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));

		severityView = v.findViewById(R.id.severity);
		severityText = v.findViewById(R.id.severity_text);
		titleView = v.findViewById(R.id.control_title);
		subtitleView = v.findViewById(R.id.subtitle);
		descriptionLabelView = v.findViewById(R.id.description);
		descriptionText = v.findViewById(R.id.description_text);
		remediationView = v.findViewById(R.id.renediation);
		remedyList = v.findViewById(R.id.rvRemedy);

		buttonContainer = v.findViewById(R.id.button_container);
		settingsButton = v.findViewById(R.id.btn);

		// The adapter starts with no steps and shows zero rows until populateView fills it.
		remedyAdapter = new RemedyStepsAdapter();
		remedyList.setAdapter(remedyAdapter);

		return v;
	}

	@Override
	public void onResume() {
		// The control is reloaded on every resume, so returning from system settings shows its
		// updated status.
		assessment = findCachedAssessment();
		populateView();
		super.onResume();
	}
}
