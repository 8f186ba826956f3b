package com.garnorio.safeme_serverless_android.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import app.client.android.ui.quiz.QuestionnaireFragment;
import app.quiz.QuizFragment;

import b.l.a.r;
import b.o.p;

import c.g.a.c.i.f0;
import c.g.b.g_2;
import c.g.b.s.u;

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
    public b.y.a.b_2 viewPager;
    public ProfileMenuItem profileMenuItem;
    public Boolean backPressedOnce = false;
    public int selectedTab = -1;
    public List<Courses> courses = new ArrayList<>();
    public String campaignId = "";
    public BrightcoveVideoView videoView;
    public HomeViewModel viewModel;
    public boolean observed = false;
    public AwarenessFragment dialogFragment;
    public b.y.a.b_2 secondaryViewPager;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a new touch is checked, and the event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are compared because the global visible rect is in screen
                // coordinates.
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
        // Token and messaging setup run before super.onCreate.
        c.g.a.c.i.i_2<u> tokenTask = FirebaseInstanceId.f().g();
        ((f0<u>) tokenTask).c(c.g.a.c.i.k_2.a, new FcmTokenCallback(HomeActivity.this));
        // enable FCM auto-init
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(g_2.b());
        }
        FirebaseInstanceId.a_2 autoInit = messaging.b.h;
        synchronized (autoInit) {
            autoInit.a();
            c.g.b.q.b_2 listener = autoInit.d;
            if (listener != null) {
                autoInit.b.c(c.g.b.f_2.class, listener);
                autoInit.d = null;
            }
            g_2 app = autoInit.this$0.b;
            app.a();
            // Writing auto_init to Firebase's own preferences keeps auto-init on across restarts,
            // not just for this process.
            SharedPreferences.Editor editor = app.a.getSharedPreferences("com.google.firebase.messaging", 0).edit();
            editor.putBoolean("auto_init", true);
            editor.apply();
            autoInit.this$0.q();
            autoInit.e = Boolean.TRUE;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores HomeFragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            Fragment mFragment = new HomeFragment();
            r mFragmentTransaction = getSupportFragmentManager().b();
            mFragmentTransaction.b(R.id.root, mFragment);
            mFragmentTransaction.d();

        }
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        viewModel = b.i.b.f_2.k0(this).a(HomeViewModel.class);
        viewModel.refresh(getApplicationContext());
        viewModel.repository.e(this, new p<Boolean>() {
            @Override
            public void a(Boolean success) {
                if (success != null) {
                    // The first non-null value only sets observed, because refresh was already
                    // called above; later true values refresh again.
                    if (success && observed) {
                        viewModel.refresh(getApplicationContext());
                    }
                    observed = true;
                }
            }
        });
        viewModel.leaderboardEnabled.e(this, new p<Boolean>() {
            @Override
            public void a(Boolean leaderboardsEnabled) {
                PrefsManager.getInstance(getApplicationContext()).setLeaderboardSetting(leaderboardsEnabled);
            }
        });
        viewModel.generalEnabled.e(this, new p<Boolean>() {
            @Override
            public void a(Boolean isGeneralEnabled) {
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("general", isGeneralEnabled);
                if (profileMenuItem != null) {
                    profileMenuItem.setEnterprise(!isGeneralEnabled);
                }
            }
        });
        viewModel.exposureEnabled.e(this, new p<Boolean>() {
            @Override
            public void a(Boolean exposureSettings) {
                // Defaults to false, so a first false from the model changes nothing and the menu
                // stays as inflated.
                boolean exposure = PrefsManager.getInstance(getApplicationContext()).context
                        .getSharedPreferences("mysharedpref", 0).getBoolean("exposure_settings", false);
                // The bottom bar is rebuilt only when the stored value actually changes.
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
            // Every true refresh posts another selection one second later, not just the first.
            viewModel.refreshing.e(this, new p<Boolean>() {
                @Override
                public void a(Boolean isRefreshed) {
                    if (isRefreshed) {
                        new Handler().postDelayed(new SelectAwarenessRunnable(this), 1000);
                    }
                }
            });
        }
        if (getIntent().getStringExtra("documentId") != null) {
            viewModel.refreshing.e(this, new p<Boolean>() {
                @Override
                public void a(Boolean isRefreshed) {
                    if (isRefreshed) {
                        new Handler().postDelayed(new SelectExternalRunnable(this), 1000);
                    }
                }
            });
        }
    }

    /**
     * Leaves without the quiz, video or double-press checks in onBackPressed.
     */
    public void exitActivity() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        Fragment topFragment = getSupportFragmentManager().c(R.id.root);

        if (topFragment instanceof CourseDetailsBrightcoveFragment && videoView != null) {

            // Back first leaves full screen; only a second press navigates away.
            if (videoView.isFullScreen()) {
                videoView.getEventEmitter().emit("exitFullScreen");
            } else {
                getSupportFragmentManager().h("course", 1);
            }
        } else if (topFragment instanceof QuizFragment) {

            // A true result means the fragment wants a confirmation; either way nothing else runs
            // for this press.
            if (((IOnBackPressed) topFragment).onBackPressed()) {
                new ChoiceDialog(view -> {
                    super.onBackPressed();
                }, "Are you sure you want to Exit the Quiz?", "Yes", "No").i(getSupportFragmentManager(), "a");
            }
            return;

        } else if (topFragment instanceof QuestionnaireFragment) {
            if (((IOnBackPressed) topFragment).onBackPressed()) {
                new ChoiceDialog(view -> {
                    super.onBackPressed();
                }, getResources().getString(R.string.questionnaire_exit), "Yes", "No").i(getSupportFragmentManager(), "a");
            }
            return;

        } else if (topFragment instanceof CourseResultFragment) {
            getSupportFragmentManager().h("course", 0);
        } else if (topFragment instanceof HomeFragment && viewPager != null) {

            // Any page other than the first returns to the dashboard instead of exiting.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                bottomNavigation.setSelectedItemId(R.id.action_dashboard);
            } else if (!backPressedOnce) {
                Toast.makeText(this, "Press 'back' again to Exit", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                // A second back press within 2000 ms exits; after that the flag resets and the
                // toast shows again.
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
