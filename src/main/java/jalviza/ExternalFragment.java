/*
 * Screen summarising exposure data from the host HomeActivity's view model. It shows a subtitle
 * built from the user's email and secondary-email count, a colored count badge, and a pager with
 * one child page. It observes the userProfile and breachCount LiveData to update the subtitle and
 * badge. After setting up the pager it posts a SelectTabRunnable with the saved bundle.
 */
package jalviza;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.ui.widgets.CustomTypefaceSpan;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.UserProfile;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class ExternalFragment extends Fragment implements TraceFieldInterface {

    public View rootView;
    public TextView exposureCount;
    public TextView exposureSubtitle;
    /**
     * Static, so every instance shares it and it stays set after this view is destroyed;
     * onSaveInstanceState reads the most recently created pager.
     */
    public static ViewPager viewPager;
    public ExternalPagerAdapter pagerAdapter;

    public ExternalFragment() {
        // Required empty public constructor
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    /**
     * Applies the semibold font from start to end, excluding text inserted at either edge. Both
     * indices must lie within the text, so callers passing 9 need a string of at least 9
     * characters.
     */
    public final void setSpannedText(TextView v, String text, int start, int end) {
        SpannableString st = new SpannableString(text);
        st.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.poppins_semibold)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(st);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TraceMachine.enterMethod(null, "ExternalFragment#onCreateView", null);       // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_external, container, false);
        exposureCount = rootView.findViewById(R.id.leaked_credentials_value);
        exposureSubtitle = rootView.findViewById(R.id.exposure_subtitle);
        viewPager = rootView.findViewById(R.id.external_view_pager);
        // The child fragment manager makes this fragment, not the activity, the owner of the page
        // fragments.
        pagerAdapter = new ExternalPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Initial subtitle, shown until the first profile value arrives.
        String baseAndEmail = getResources().getString(R.string.external_subtitle) + " -";
        setSpannedText(exposureSubtitle, baseAndEmail, 9, baseAndEmail.length());

        ((HomeActivity) getActivity()).viewModel.userProfile.observe(this, new Observer<UserProfile>() {
            @Override
            public void onChanged(UserProfile profile) {
                String baseAndEmail = getResources().getString(R.string.external_subtitle) + " " + profile.getEmail();
                // With 2 secondary emails the text becomes subtitle, space, email, then " + 2";
                // with 0 nothing is appended.
                if (profile.getSecondaryEmailCount() > 0) {
                    baseAndEmail = StringHelper.newBuilderPair(baseAndEmail, " + ").append(profile.getSecondaryEmailCount()).toString();
                }
                setSpannedText(exposureSubtitle, baseAndEmail, 9, baseAndEmail.length());
            }
        });

        // Posted so it runs after the current pass, once the pager has its adapter, and receives
        // the bundle that may hold SELECTED_TAB.
        viewPager.post(new SelectTabRunnable(savedInstanceState));
        ((HomeActivity) getActivity()).viewModel.breachCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // Zero picks the green border and color, any other count the red ones. The count
                // is shown as text (3 becomes "3"), and the badge and subtitle become visible only
                // once a count arrives.
                exposureCount.setBackground(getResources().getDrawable(count == 0 ? R.drawable.exposure_count_border_green : R.drawable.exposure_count_border_red));
                exposureCount.setTextColor(getResources().getColor(count == 0 ? R.color.green : R.color.red));
                exposureCount.setText(count + "");
                exposureCount.setVisibility(View.VISIBLE);
                exposureSubtitle.setVisibility(View.VISIBLE);
            }
        });

        TraceMachine.exitMethod();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under SELECTED_TAB in the bundle that onCreateView later hands to
        // SelectTabRunnable, once some instance has created the pager.
        if (viewPager != null) savedInstanceState.putInt("SELECTED_TAB", viewPager.getCurrentItem());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
