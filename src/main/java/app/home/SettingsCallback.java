package app.home;

import android.content.Context;

import com.garnorio.safeme_serverless_android.models.SettingsGlobal;
import com.garnorio.safeme_serverless_android.models.SettingsResponse;

import app.prefs.PrefsManager;

import k.a0;

/**
 * Copies the server settings into the view model's flags and into preferences; a failed call
 * changes nothing.
 */
public class SettingsCallback implements k.f_2<SettingsResponse> {
    public final Context context;
    public final HomeViewModel viewModel;

    public SettingsCallback(HomeViewModel homeViewModel, Context context) {
        this.viewModel = homeViewModel;
        this.context = context;
    }

    @Override
    public void a(k.d_2<SettingsResponse> call, Throwable th) {
    }

    @Override
    public void b(k.d_2<SettingsResponse> call, a0<SettingsResponse> response) {
        // Only a successful response is read, and getData() must not be null there.
        if (response.a()) {
            this.viewModel.leaderboardEnabled.k(response.b.getData().isLeaderboard());
            this.viewModel.generalEnabled.k(response.b.getData().isGeneral());
            this.viewModel.exposureEnabled.k(response.b.getData().isExposure());
            SettingsGlobal global = response.b.getData().getGlobal();
            // Without global, only the three flags change, and the stored preferences keep their
            // previous values.
            if (global != null) {
                // getChannel() and getAndroid() must not be null here.
                String videoExperience = global.getChannel().getAndroid().getVideoExperience();
                String brightcoveAccountId = global.getBrightcoveAccountId();
                String policyKey = global.getChannel().getAndroid().getPolicyKey();
                String latestOs = global.getChannel().getAndroid().getLatestOs();
                PrefsManager.getInstance(this.context).saveString("videoSetting", videoExperience);
                PrefsManager.getInstance(this.context).saveString("brightcoveAccountId", brightcoveAccountId);
                PrefsManager.getInstance(this.context).saveString("brightcovePolicyKey", policyKey);
                PrefsManager instance = PrefsManager.getInstance(this.context);
                // Falls back to 9 when the latest OS value is not a number
                int latestOsVersion = 9;
                try {
                    Integer.parseInt(latestOs);
                } catch (NumberFormatException unused) {
                    latestOs = null;
                }
                // For example, "12" stores 12, while "12.1", "" or null store 9.
                if (latestOs != null) {
                    latestOsVersion = Integer.parseInt(latestOs);
                }
                instance.saveInt("latestOS", latestOsVersion);
            }
        }
    }
}
