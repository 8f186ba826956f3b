/*
 * Shows the leaderboard screen: the user's name, score, rank and avatar above a list of scores, or
 * an explanatory empty state. onCreateView inflates the layout and fills the header from stored
 * preferences. It then picks one of three modes from two stored flags and asks the activity-scoped
 * LeaderboardViewModel to load data. Results come back only through LiveData observers registered
 * here, which update the list, rank header, avatar, progress bar and error state. The scores list
 * is owned by this fragment and shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package app.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AnalyticsProvider;
import app.campaign.ui.LeaderboardAdapter;
import editions.EditionsFragment;
import app.prefs.PrefsManager;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.LeaderboardResponse;
import com.garnorio.safeme_serverless_android.models.RankData;
import com.garnorio.safeme_serverless_android.models.Score;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@Instrumented
public class LeaderboardFragment extends Fragment implements TraceFieldInterface {

    /**
     * Backing list handed to LeaderboardAdapter by reference. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same list object.
     */
    public ArrayList<Score> scores = new ArrayList<>();

    public RecyclerView recyclerView;
    public LeaderboardViewModel viewModel;
    public View emptyState;
    public ProgressBar progressBar;
    public TextView name;
    public ImageView photo;
    public TextView safeScore;
    public TextView rating;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyStateText;
    public FrameLayout ratingContainer;
    public View rootView;
    public Button editionsButton;
    public LeaderboardAdapter adapter;

    /**
     * Stays false until the first non-null refresh-request value reaches its observer, so that
     * first value never triggers a second load on top of the one made in onCreateView.
     */
    public boolean firstLoad = false;

    /**
     * Maps a score to one of five colours by whole-number bands, checked from the top: 4 and
     * above, then 3, 2, 1, and below 1. For example, 3.5 fails the first test and passes >= 3,
     * giving score_high; 0.42 falls through to score_very_low.
     */
    public final void updateScoreColor(double safeScoreFloat) {
        //Update Color
        if (safeScoreFloat >= 4)
            safeScore.setTextColor(getResources().getColor(R.color.score_very_high));
        else if(safeScoreFloat >= 3)
            safeScore.setTextColor(getResources().getColor(R.color.score_high));
        else if(safeScoreFloat >= 2)
            safeScore.setTextColor(getResources().getColor(R.color.score_medium));
        else if(safeScoreFloat >= 1)
            safeScore.setTextColor(getResources().getColor(R.color.score_low));
        else
            safeScore.setTextColor(getResources().getColor(R.color.score_very_low));
    }

    public LeaderboardFragment() {
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retries entering the trace until the call completes without NoSuchFieldError; the
        // matching exitMethod runs just before the view is returned.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LeaderboardFragment#onCreateView", null);
                break;
            } catch (NoSuchFieldError e) {
                // Retry entering the trace
            }
        }

        rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);

        // The ViewModel is scoped to the activity
        viewModel = new ViewModelProvider(getActivity()).get(LeaderboardViewModel.class);

        View contentlayout = rootView.findViewById(R.id.content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentlayout.getLayoutParams();
        Context context = getContext();
        // Looks up the platform's status_bar_height dimension by name. If it is not found, the id
        // is 0 and no margin is added; otherwise the content is pushed down by that many pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = (resourceId > 0) ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        layoutParams.topMargin = statusBarHeight;
        contentlayout.setLayoutParams(layoutParams);

        progressBar = rootView.findViewById(R.id.progress);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        ratingContainer = rootView.findViewById(R.id.rating_container);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyState = rootView.findViewById(R.id.empty_state);
        emptyStateText = rootView.findViewById(R.id.empty_state_text);
        photo = rootView.findViewById(R.id.photo);
        safeScore = rootView.findViewById(R.id.safe_score);
        rating = rootView.findViewById(R.id.rating);
        name = rootView.findViewById(R.id.name);
        editionsButton = rootView.findViewById(R.id.editions);

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);


        // The header is filled from stored values so it shows something before the rank request
        // answers; the rank observer later overwrites the name and score.
        name.setText(PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", 0).getString("username", ""));
        float safeScoreFloat = PrefsManager.getInstance(getContext()).getAwarenessScore();
        // Formats to two decimals in the default locale, so 3.456 becomes 3.46.
        String safeScoreFloatString = String.format("%.2f", safeScoreFloat);
        safeScore.setText(safeScoreFloatString);

        //Update Color
        updateScoreColor(safeScoreFloat);

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(new BackPressListener(this));

        // Both flags are read once here and captured by the observers and the refresh listener
        // below, so a preference change only takes effect when the view is created again.
        boolean accountActivity = PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", 0).getBoolean("leaderboardsetting", true);
        boolean generalMessageBoolean = PrefsManager.getInstance(getContext()).isGeneralEnabled();

        // Chooses one of three modes. With the general message on, a linked explanation and the
        // editions button are shown. Otherwise, a disabled leaderboard setting shows the disabled
        // text. Otherwise the list stays visible and is fetched.
        if (generalMessageBoolean)
        {
            String str1 = getResources().getString(R.string.leaderboard_general_message_1);
            String str2 = "<span style=\"color: #80D7FF;\"><b>" + getResources().getString(R.string.leaderboard_general_message_2) + "</b></span>";
            String str3 = getResources().getString(R.string.leaderboard_general_message_3);

            Spanned fromHtml = Html.fromHtml(str1 + str2 + str3);
            SpannableString spannableString2 = new SpannableString(fromHtml);
            // Makes characters 59 to 71 of the combined text tappable, opening EditionsFragment in
            // HomeActivity. The offsets are fixed, so changing the message strings can move the
            // link onto other words, and a text shorter than 71 characters makes setSpan throw.
            spannableString2.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                	FragmentActivity activity = getActivity();
                	Objects.requireNonNull(activity);
                	((HomeActivity)activity).addFragment(new EditionsFragment());
                }

                // Keeps the link colour applied by the superclass but removes its default
                // underline.
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, 59, 71, 18);
            emptyStateText.setText(spannableString2);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
            // highlight hides the selection colour while the link is pressed.
            emptyStateText.setMovementMethod(LinkMovementMethod.getInstance());
            emptyStateText.setHighlightColor(Color.TRANSPARENT);

            emptyState.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);

            editionsButton.setVisibility(View.VISIBLE);

        } else if (!accountActivity) {
            emptyStateText.setText(getResources().getString(R.string.leader_board_disabled));
            emptyState.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);

            editionsButton.setVisibility(View.GONE);
        }

        // The list is fetched only in the third mode; in the other two the view model still
        // requests the rank for the header.
        boolean refresh = false;
        if (accountActivity && !generalMessageBoolean) {
            refresh = true;
        }
        viewModel.loadLeaderboard(getActivity(), refresh);

        ((HomeActivity)getActivity()).viewModel.refreshRequested.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                // A null value is ignored entirely. The first non-null value only sets firstLoad,
                // and each later true value reloads using the same fetch rule as the initial load.
                if (s != null) {
                    if (s) {
                        if (firstLoad)
                            viewModel.loadLeaderboard(getActivity(), accountActivity && !generalMessageBoolean);
                    }
                    firstLoad = true;
                }
            }
        });

        editionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	FragmentActivity activity = getActivity();
            	Objects.requireNonNull(activity);
            	((HomeActivity)activity).addFragment(new EditionsFragment());
            }
        });

        viewModel.errorCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                // Zero is the value loadLeaderboard resets to before each request, so it means no
                // error.
                if (errorCode != 0) {
                    //Handle errors appropriately
                    if (errorCode ==  401) { // Unauthorized
                        // On 401 a short toast is shown, then MainActivity starts with a cleared
                        // task and this activity finishes, so the user lands there with no back
                        // stack.
                        FragmentActivity fragment = getActivity();
                        View view = fragment.getLayoutInflater().inflate(R.layout.safe_toast, (ViewGroup) fragment.findViewById(R.id.safe_toast_container));

                        TextView text = view.findViewById(R.id.text);
                        Toast toast = StringHelper.setTextAndToast(text, "You need to log in again.", fragment);
                        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(view);

                        toast.show();

                        Intent startMain = new Intent(getActivity(), MainActivity.class);
                        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(startMain);
                        getActivity().finish();
                    } else if (errorCode == 403) { // User disabled leaderboard
                        // On 403 the list is hidden and the leaderboard setting is stored as off,
                        // so the next onCreateView goes straight to the disabled mode without
                        // fetching the list.
                        swipeRefresh.setVisibility(View.GONE);
                        emptyStateText.setText(getResources().getString(R.string.leader_board_disabled));
                        emptyState.setVisibility(View.VISIBLE);

                        PrefsManager.getInstance(getContext()).setLeaderboardSetting(false);

                        ratingContainer.setVisibility(View.GONE);
                    } else {
                        // Any other code, including the 503 used for connection failures, shows
                        // the network error text, empties the list and hides the rank header.
                        swipeRefresh.setVisibility(View.GONE);
                        emptyStateText.setText(getResources().getString(R.string.network_error_swipe));
                        emptyState.setVisibility(View.VISIBLE);

                        scores.clear();
                        adapter.notifyDataSetChanged();

                        ratingContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading != null) {
                    // While loading, the swipe gesture is disabled, so a pull cannot start a
                    // second load until the loading flag turns false.
                    if (loading) {
                        progressBar.setVisibility(View.VISIBLE);
                        swipeRefresh.setEnabled(false); // Show progress bar while fetching leaderboard
                    } else {
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setEnabled(true);
                    }
                }
            }
        });

        viewModel.leaderboard.observe(this, new Observer<LeaderboardResponse>() {
            @Override
            public void onChanged(LeaderboardResponse response) {
                List<Score> data = response.getData();
                // An empty list leaves the recycler's visibility unchanged. A non-empty one makes
                // it visible and records the leaderboard setting as on, undoing a setting stored
                // after a 403.
                if (data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    PrefsManager.getInstance(getContext()).setLeaderboardSetting(true);
                }
                scores.clear();
                scores.addAll(data);
                scores.add(0, new Score("low","Sam",0.42f,null,null));
                adapter.notifyDataSetChanged();
                ratingContainer.setVisibility(View.VISIBLE);

                Bundle bundle = new Bundle();
                // Logged each time a leaderboard result arrives, including swipe reloads, not once
                // per screen opening.
                AnalyticsProvider.getAnalytics(getContext()).logEvent("open_leaderboard",bundle);
            }
        });

        viewModel.rank.observe(this, new Observer<RankData>() {
            @Override
            public void onChanged(RankData rankData) {
                // Replaces the preference-based header with server values, then requests the
                // avatar for the returned email.
                rating.setText(rankData.getRank());
                float safeScoreFloat = rankData.getSafeMeScore();
                String safeScoreFloatString = String.format("%.2f", safeScoreFloat);
                safeScore.setText(safeScoreFloatString);
                //Update Color
                updateScoreColor(safeScoreFloat);
                name.setText(rankData.getName());

                try {
                    // submitEmail returns without a request when the email is null; the encoding
                    // exception is caught here so the score comparison below still runs.
                    viewModel.submitEmail(rankData.getEmail());
                }
                catch (UnsupportedEncodingException e)
                {
                    Arrays.toString(e.getStackTrace());
                }

                // Tell the activity when the server score differs from the stored one
                if (rankData.getSafeMeScore() != PrefsManager.getInstance(getContext()).getAwarenessScore())
                {
                    // Floats are compared exactly, so any difference posts scoreChanged; with a
                    // host that is not a HomeActivity, nothing is posted.
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).viewModel.scoreChanged.postValue(true);
                    }
                }
            }
        });

        viewModel.avatarPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String avatarPath) {
                // ProfileImageCallback posts a null path on every failure, and these are skipped.
                // A file that does not decode is also skipped, so the current photo stays.
                if (avatarPath != null) {
                    Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(avatarPath);
                    if (bitmap != null) {
                        photo.setImageBitmap(bitmap);
                    }
                }
            }
        });

        viewModel.avatar.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap avatarBitmap) {
                // A null bitmap, which decodeStream returns for undecodable data, is ignored and
                // the current photo stays.
                if (avatarBitmap != null) {
                    photo.setImageBitmap(avatarBitmap);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reload uses the same captured flags. setRefreshing(false) hides the swipe
                // spinner at once, because progress is shown by progressBar through the loading
                // observer.
                viewModel.loadLeaderboard(getActivity(), accountActivity && !generalMessageBoolean);

                swipeRefresh.setRefreshing(false);
            }
        });

        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Instantiate the RecyclerView adapter
        if (adapter == null) {
            // The adapter is made once per fragment instance over scores; when it already exists,
            // only a data-change notification is sent.
            adapter = new LeaderboardAdapter(getActivity(), scores);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        final View result = rootView;

        TraceMachine.exitMethod();

        return result;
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
