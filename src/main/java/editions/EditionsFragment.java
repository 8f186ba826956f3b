/*
 * Shows the subscription editions as rows in a RecyclerView, marks the user's current plan, and
 * offers an upgrade action. Rows come either from the server, through TokenObserver and
 * EditionsViewModel, or from a bundled editions.json asset, depending on a stored preference flag.
 * On the server path, EditionsCallback's results reach the screen through observers on the view
 * model's loading, errorCode and editions LiveData. The asset path skips those observers and calls
 * showEditions directly, which flattens the first EditionsData into adapter rows.
 */
package editions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import app.campaign.ui.EditionAdapter;
import app.campaign.ui.EditionRow;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.prefs.ScoreUtils;
import app.quiz.QuestionnaireFragment;
import app.ui.widgets.RetrySnackbar;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.EditionsData;
import com.garnorio.safeme_serverless_android.models.EditionsSubTitles;
import com.garnorio.safeme_serverless_android.models.EditionsSubscriptionDetails;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;
import java.util.Objects;

@Instrumented
public class EditionsFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public EditionAdapter adapter;
    public ProgressBar progressBar;
    public EditionsViewModel viewModel;
    public View rootView;
    public Button upgradeButton;
    public TextView basicTitle, enterpriseTitle;
    public LinearLayout basicLayout, enterpriseLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_editions, container, false);

        // The cast needs the layout params built from the parent container to be ConstraintLayout
        // params. The top margin comes from BaseFragment's getTopMargin.
        ConstraintLayout.LayoutParams pars = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        pars.topMargin = getTopMargin();
        rootView.setLayoutParams(pars);
        // The view model is scoped to this fragment, so its LiveData values outlive view
        // recreation but not the fragment itself.
        viewModel = new ViewModelProvider(this).get(EditionsViewModel.class);
        progressBar = rootView.findViewById(R.id.progress);
        basicTitle = rootView.findViewById(R.id.basic_title);
        enterpriseTitle = rootView.findViewById(R.id.enterprise_title);
        basicLayout = rootView.findViewById(R.id.basic_layout);
        enterpriseLayout = rootView.findViewById(R.id.enterprise_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        upgradeButton = rootView.findViewById(R.id.upgrade);
        // The adapter field lives as long as the fragment object. When only the view is rebuilt,
        // the existing adapter and its rows are attached to the new RecyclerView.
        if(adapter == null) {
            adapter = new EditionAdapter(getContext());
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
        }

        // The current plan decides which card gets the border and the bold title: true highlights
        // the basic card, false the enterprise card.
        boolean isGeneralPlan = PrefsManager.getInstance(getContext()).isGeneralEnabled();

        if(isGeneralPlan) {
            basicLayout.setBackgroundResource(R.drawable.edition_border);
        }
        else {
            enterpriseLayout.setBackgroundResource(R.drawable.edition_border);
        }

        basicTitle.setTypeface(isGeneralPlan ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        enterpriseTitle.setTypeface(isGeneralPlan ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

        // This feature flag is read from the private shared preferences file. When the key is
        // missing it defaults to true, so the server path is used.
        boolean is_RealTime_enabled = PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref",
                Context.MODE_PRIVATE).getBoolean("edition_feature_enabled_android", true);

        if (is_RealTime_enabled) {
            // Load the editions from the server once a token is available
            Context context = getContext();
            // errorCode is reset to 0 and loading set to true before the token request, so the
            // observers below start with no error and a visible progress bar. Loading stays true
            // until a usable token leads to a response.
            viewModel.errorCode.setValue(0);
            viewModel.loading.setValue(true);
            ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
            // observeForever ties the observer to no lifecycle. TokenObserver sends the request on
            // each emission that carries a non-empty access token.
            StringHelper.fetchToken(context).tokens.observeForever(new TokenObserver(viewModel, apiService, context));
        }
        else
        {
            // On this path the asset is parsed with a TypeToken because a generic List's element
            // type cannot be passed as a plain class. The rows are shown at once, without touching
            // loading or errorCode.
            String editionsJson = ScoreUtils.readAssetFile(Objects.requireNonNull(getContext()),"editions.json");
            List<EditionsData> editionsData = (List<EditionsData>) GsonInstrumentation.fromJson(new Gson(),
                    editionsJson, new TypeToken<List<EditionsData>>() {
                    }.getType());
            showEditions(editionsData);
        }

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // A null value is ignored, leaving the progress bar as it was.
                if (loading != null) {
                    progressBar.setVisibility(loading? View.VISIBLE : View.GONE);
                }
            }
        });

        viewModel.errorCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                // 0 means no error; it is the value set before each server load.
                if (errorCode != 0) {
                    // For 401, a short custom toast is shown, then MainActivity starts with the
                    // task cleared and this activity is finished, so the user cannot navigate back
                    // to it.
                    if (errorCode == 401) {
                        FragmentActivity activity = getActivity();
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) activity.findViewById(R.id.safe_toast_container));

                        TextView text = layout.findViewById(R.id.text);

                        Toast toast = StringHelper.setTextAndToast(text,"You need to log in again.",activity);
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();

                    } else {

                        // Any other nonzero code shows a retry snackbar. If its constructor throws
                        // IllegalArgumentException, the error is not shown on screen.
                        try {
                            new RetrySnackbar(rootView, "Network Error. Please Try Again.",
                                    -1, null, getContext());
                        } catch (IllegalArgumentException snackbarException) {
                            // Do Nothing
                        }

                    }

                }
            }
        });
        // Server results arrive here from EditionsCallback. showEditions needs at least one
        // EditionsData in the list.
        viewModel.editions.observe(this, new Observer<List<EditionsData>>() {
            @Override
            public void onChanged(List<EditionsData> editionsData) {
                showEditions(editionsData);
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The plan flag is read again at click time rather than reusing isGeneralPlan.
                // General-plan users get a QuestionnaireFragment added through HomeActivity, so
                // the host activity must be a HomeActivity.
                if (PrefsManager.getInstance(getContext()).isGeneralEnabled()) {

                    QuestionnaireFragment fragment = new QuestionnaireFragment(true);
                    ((HomeActivity) getActivity()).addFragment(fragment);

                }
                else {
                    // Other users open QueryActivity with an empty response extra and the edition
                    // set to Platinum, and HomeActivity is told that an external activity was
                    // opened.
                    Intent intent = new Intent(getContext(), QueryActivity.class);
                    intent.putExtra("response", "");
                    intent.putExtra("edition","Platinum");
                    startActivity(intent);
                    ((HomeActivity) getActivity()).setExternalActivityOpened(true);

                }

            }
        });

        return  rootView;
    }

    /**
     * Only the first EditionsData is read, so an empty list throws. The rows replace whatever
     * adapter.items already holds.
     */
    public final void showEditions(List<EditionsData> editionsData) {
        adapter.items.clear();
        // One row per subtitle; only the first row of each subscription shows its title
        for (EditionsSubscriptionDetails details : editionsData.get(0).getSubscriptionDetails()) {
            // index restarts for each subscription. Example: a subscription titled Basic with
            // three subtitles yields three rows titled Basic, empty and empty. A subscription with
            // no subtitles adds no row, so its title is never shown.
            int index = 0;
            for (EditionsSubTitles subTitles : details.getSubTitles()) {
                String title = index == 0 ? details.getTitle() : "";
                adapter.items.add(new EditionRow(subTitles.getOption(), title, subTitles.getSubTitle()));
                index++;
            }
        }
        // A full refresh is signalled because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }
}
