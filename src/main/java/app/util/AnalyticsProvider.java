package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.ColorUtils;

import app.prefs.GlideRequests;

import com.bumptech.glide.Glide;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.MyApplication;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's shared statics: analytics, the API client, the image loader and a few view helpers.
 */
public class AnalyticsProvider {

    /** The shared API client; built once by getRetrofit, or by LoginFragment when it is still null. */
    public static Retrofit retrofit;

    private final FirebaseAnalytics analytics;

    private AnalyticsProvider(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsProvider getAnalytics(Context context) {
        return new AnalyticsProvider(context);
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = buildRetrofit(MyApplication.appContext.getString(R.string.API_URL));
        }
        return retrofit;
    }

    /** Base URL, Gson, a 30 s call timeout, callbacks on the main thread. */
    public static Retrofit buildRetrofit(String apiUrl) {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(30L, TimeUnit.SECONDS).build();
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(main::post)
                .build();
    }

    public static GlideRequests imageLoader(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The colour with its alpha set to alpha (0..1). */
    public static int withAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    /** Highest quality (the riskiest control) first. */
    public static void sortControls(ArrayList<ControlAssessmentModel> controls) {
        Collections.sort(controls, Comparator.comparingDouble(ControlAssessmentModel::getQuality).reversed());
    }

    /** A CCSS score rounded up to one decimal, as CVSS-style base scores are. */
    public static double roundUp(double ccss) {
        return Math.ceil(ccss * 10) / 10;
    }
}
