/*
 * Hosts the home screen: HomeFragment goes into the root container on first creation, and other
 * screens are pushed over it under back stack names such as "course". onCreate sets up the
 * activity's HomeViewModel, starts its refresh and turns its connectivity and settings LiveData
 * into refreshes, stored preferences and bottom bar changes. Launch extras naming a campaign or a
 * document wait for homeShown before a tab is selected. onBackPressed decides what back does from
 * the fragment on top of the root container, and dispatchTouchEvent hides the keyboard when a
 * touch lands outside a focused text field.
 */
package com.garnorio.safeme_serverless_android.ui.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.prefs.PrefsManager;
import app.ui.ChoiceDialog;
import app.awareness.AwarenessFragment;
import course.details.ui.CourseDetailsBrightcoveFragment;
import app.course.result.CourseResultFragment;
import app.home.FcmTokenCallback;
import app.home.HomeFragment;
import app.home.HomeViewModel;
import app.home.SelectAwarenessRunnable;
import app.home.SelectExternalRunnable;
import app.quiz.QuizFragment;
import app.quiz.QuestionnaireFragment;

import com.brightcove.player.view.BrightcoveVideoView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.IOnBackPressed;
import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;
import com.garnorio.safeme_serverless_android.ui.custom.ProfileMenuItem;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    public GlowBottomNavigationView bottomNavigation;
    public ViewPager viewPager;
    public ProfileMenuItem profileMenuItem;
    /**
     * Set by the first back press on the home dashboard page and cleared 2000 ms later; a second
     * press within that time leaves the activity.
     */
    public Boolean backPressedOnce = false;
    public int selectedTab = -1;
    public List<Courses> courses = new ArrayList<>();
    /**
     * The campaign named by the launch intent, or empty when the intent named none.
     */
    public String campaignId = "";
    /**
     * The course video player; onBackPressed uses it only when it is set and a
     * CourseDetailsBrightcoveFragment is on top.
     */
    public BrightcoveVideoView videoView;
    public HomeViewModel viewModel;
    /** The same view model, under the name the results page reads. */
    public HomeViewModel homeViewModel;
    /** Set by the profile rows that open a screen of their own (feedback, password, profile, emails). */
    public boolean childActivityOpen = false;
    /** Set when a screen outside home was opened (the platinum request form). */
    public boolean externalActivityOpened = false;
    /**
     * False until the connectivity observer has received its first non-null value.
     */
    public boolean observed = false;
    public AwarenessFragment dialogFragment;
    public ViewPager secondaryViewPager;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Compares the raw touch position with the focused EditText's global visible rectangle;
        // only a down outside it drops focus and closes the soft keyboard. The event is dispatched
        // as usual either way, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The token request starts before super.onCreate, and its result goes to FcmTokenCallback
        // together with this activity.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FcmTokenCallback(HomeActivity.this));
        // enable FCM auto-init
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After a restore the fragment manager brings HomeFragment back by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment mFragment = new HomeFragment();
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(R.id.root, mFragment);
            mFragmentTransaction.commit();

        }
        // Keeps the existing flags and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Both fields hold one view model scoped to this activity, so fragments that ask the
        // activity's provider get the same instance.
        viewModel = homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.refresh(getApplicationContext());
        viewModel.connectivity.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // LiveData gives a new observer its current value at once. That first non-null
                // value only sets observed, so the refresh started just above is not repeated;
                // each later true value refreshes again.
                if (success != null) {
                    if (success && observed) {
                        viewModel.refresh(getApplicationContext());
                    }
                    observed = true;
                }
            }
        });
        viewModel.leaderboardEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean leaderboardsEnabled) {
                PrefsManager.getInstance(getApplicationContext()).setLeaderboardSetting(leaderboardsEnabled);
            }
        });
        viewModel.generalEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isGeneralEnabled) {
                // When general mode is enabled the profile menu leaves enterprise mode, and the
                // reverse.
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("general", isGeneralEnabled);
                if (profileMenuItem != null) {
                    profileMenuItem.setEnterprise(!isGeneralEnabled);
                }
            }
        });
        viewModel.exposureEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean exposureSettings) {
                // Compared with the stored value, so the external tab is shown or hidden and the
                // bar rebuilt only when the setting really changes, not on every delivery of the
                // same value.
                boolean exposure = PrefsManager.getInstance(getApplicationContext()).context
                        .getSharedPreferences("mysharedpref", 0).getBoolean("exposure_settings", false);
                if (exposureSettings != exposure) {
                    PrefsManager.getInstance(getApplicationContext()).saveBoolean("exposure_settings", exposureSettings);
                    bottomNavigation.getMenu().findItem(R.id.action_external).setVisible(exposureSettings);
                    bottomNavigation.setupNavItems();
                }
            }
        });
        String campaign_Id = getIntent().getStringExtra("campaignId");
        if (campaign_Id != null) {
            campaignId = campaign_Id;
            // The observer removes itself on the first true value, so the tab is selected only
            // once. The runnable receives the callback, which gives it the activity through its
            // activity field, and runs 1000 ms later.
            viewModel.homeShown.observe(this, new AwarenessTabCallback(this) {
                @Override
                public void onChanged(Boolean isRefreshed) {
                    if (isRefreshed) {
                        viewModel.homeShown.removeObserver(this);
                        new Handler().postDelayed(new SelectAwarenessRunnable(this), 1000);
                    }
                }
            });
        }
        // Only the presence of the extra is checked here; the same one-shot observer pattern
        // follows, using SelectExternalRunnable.
        if (getIntent().getStringExtra("documentId") != null) {
            viewModel.homeShown.observe(this, new ExternalTabCallback(this) {
                @Override
                public void onChanged(Boolean isRefreshed) {
                    if (isRefreshed) {
                        viewModel.homeShown.removeObserver(this);
                        new Handler().postDelayed(new SelectExternalRunnable(this), 1000);
                    }
                }
            });
        }
    }

    /**
     * The homeShown observer that selects the awareness tab for the campaign the launch asked for,
     * once home shows (HomeFragment has handed over its pager and tab bar). Only the first showing
     * does.
     */
    public abstract static class AwarenessTabCallback implements Observer<Boolean> {
        public final HomeActivity activity;

        public AwarenessTabCallback(HomeActivity activity) {
            this.activity = activity;
        }
    }

    /** The same for the external tab, for the breach (documentId) the launch asked for. */
    public abstract static class ExternalTabCallback implements Observer<Boolean> {
        public final HomeActivity activity;

        public ExternalTabCallback(HomeActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Set before one of the app's own screens starts, so onRestart does not treat the return as a
     * return from the background.
     */
    public void setChildActivityOpen(boolean open) {
        childActivityOpen = open;
    }

    public void setExternalActivityOpened(boolean opened) {
        externalActivityOpened = opened;
    }

    /**
     * Back from the background, not from a screen the app opened itself: the pages that watch
     * appForeground reload.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!childActivityOpen && !externalActivityOpened) {
            viewModel.appForeground.setValue(true);
        }
        // Both flags are cleared on every restart, so each setting excuses exactly one return.
        childActivityOpen = false;
        externalActivityOpened = false;
    }

    /**
     * Shows home again over the screens pushed on it, at the tab of the given page (bottom bar
     * order). Posted after the restored HomeFragment selects its own first tab.
     */
    public void selectTab(final int page) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once, leaving only
        // fragments added without a back stack entry, such as HomeFragment.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        bottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                // page is a position in the bottom bar menu, converted to that item's id for
                // selection.
                bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(page).getItemId());
            }
        });
    }

    /**
     * Goes straight to the platform back handling, skipping the checks in onBackPressed.
     */
    public void exitActivity() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.root);

        // On course details with a player set, back first leaves full screen through the player's
        // event emitter. Otherwise it pops the "course" entry and everything above it, since flag
        // 1 equals POP_BACK_STACK_INCLUSIVE.
        if (topFragment instanceof CourseDetailsBrightcoveFragment && videoView != null) {

            if (videoView.isFullScreen()) {
                videoView.getEventEmitter().emit("exitFullScreen");
            } else {
                getSupportFragmentManager().popBackStack("course", 1);
            }
        } else if (topFragment instanceof QuizFragment) {

            // The quiz reports through IOnBackPressed whether leaving needs confirming, and only
            // then is the dialog shown; its Yes runs the platform back handling. The return stops
            // the final else from also going back.
            if (((IOnBackPressed) topFragment).onBackPressed()) {
                new ChoiceDialog(view -> {
                    super.onBackPressed();
                }, "Are you sure you want to Exit the Quiz?", "Yes", "No").show(getSupportFragmentManager(), "a");
            }
            return;

        } else if (topFragment instanceof QuestionnaireFragment) {
            if (((IOnBackPressed) topFragment).onBackPressed()) {
                new ChoiceDialog(view -> {
                    super.onBackPressed();
                }, getResources().getString(R.string.questionnaire_exit), "Yes", "No").show(getSupportFragmentManager(), "a");
            }
            return;

        } else if (topFragment instanceof CourseResultFragment) {
            // Flag 0 pops only the entries above "course", so the course screen itself comes back
            // on top.
            getSupportFragmentManager().popBackStack("course", 0);
        } else if (topFragment instanceof HomeFragment && viewPager != null) {

            // Any page other than the first returns to page 0 and marks the dashboard item in the
            // bottom bar.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                bottomNavigation.setSelectedItemId(R.id.action_dashboard);
            } else if (!backPressedOnce) {
                Toast.makeText(this, "Press 'back' again to Exit", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            } else
                super.onBackPressed();

        } else
            super.onBackPressed();

    }
}
