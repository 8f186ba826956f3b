/*
 * Applies the settings response requested by HomeViewModel.refresh. On success it posts the
 * leaderboard, general and exposure flags, with isEnterprise as the opposite of general. When a
 * global section is present, it also stores the video setting, Brightcove account id and policy
 * key as strings, and the latest OS version as an int. Failures and unsuccessful responses change
 * nothing.
 */
package app.home;

import android.content.Context;

import com.garnorio.safeme_serverless_android.models.SettingsGlobal;
import com.garnorio.safeme_serverless_android.models.SettingsResponse;

import app.prefs.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsCallback implements Callback<SettingsResponse> {
    public final Context context;
    public final HomeViewModel viewModel;

    public SettingsCallback(HomeViewModel homeViewModel, Context context) {
        this.viewModel = homeViewModel;
        this.context = context;
    }

    @Override
    public void onFailure(Call<SettingsResponse> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
        if (response.isSuccessful()) {
            this.viewModel.leaderboardEnabled.postValue(response.body().getData().isLeaderboard());
            // noCampaigns refers to the same LiveData, so this post also switches the awareness
            // tab between Campaigns and Required.
            this.viewModel.generalEnabled.postValue(response.body().getData().isGeneral());
            this.viewModel.isEnterprise.postValue(!response.body().getData().isGeneral());
            this.viewModel.exposureEnabled.postValue(response.body().getData().isExposure());
            SettingsGlobal global = response.body().getData().getGlobal();
            // Without global, only the flags change, and the stored preferences keep their
            // previous values.
            if (global != null) {
                // Requires the channel and its android section to be present whenever global is.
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
                    // This parse only validates. A null value also throws NumberFormatException,
                    // so both null and text like "abc" end at 9, while "12" is stored as 12.
                    Integer.parseInt(latestOs);
                } catch (NumberFormatException unused) {
                    latestOs = null;
                }
                if (latestOs != null) {
                    latestOsVersion = Integer.parseInt(latestOs);
                }
                instance.saveInt("latestOS", latestOsVersion);
            }
        }
    }
}
