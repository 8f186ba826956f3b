/*
 * Drives the profile-area screens the way a user and the Android host would. open builds each
 * activity through Robolectric and records its controller in the static opened list, which
 * closeAll tears down after every test. Helpers such as home, profileTab, top and dialog poll the
 * main looper through TestApp.waitUntil until the wanted fragment or state appears, and taps and
 * menu picks find views by their exact visible text. startedForResult, started and returnResult
 * play the host's part for activities a screen launches, while installBrowser and ssoSignIn
 * prepare the device and a stored session before an SSO flow is opened.
 */
package app.profile2;

import static com.garnorio.safeme_serverless_android.TestApp.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.auth.TokenFetcher;
import app.home.HomeFragment;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.models.Token;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reaching the profile-area screens as a user does, and the host's part (pickers, browser, results). */
final class Screens {
    /** The activities a test started, closed after it (AppCompat keeps live ones in a static list). */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    /**
     * The controller is recorded before setup() so closeAll can see it; setup() takes the activity
     * through create, start, resume and visible, so the returned activity is already on screen.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Activities a test already destroyed are skipped, so each one goes through pause, stop and
     * destroy at most once here; clearing the static list keeps one test's controllers out of the
     * next.
     */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Signs in a password user whose company is on the general plan, as the server reports it, and
     * returns the address (the seed's general-plan company has changed between branches).
     */
    static String signInOnGeneralPlan() throws Exception {
        for (String[] user : new String[][]{{"alice@northwind.test", "Alice#2024"}, {"gina@fabrikam.test", "Gina#2024"}}) {
            if (!TestApp.backend.userExists(user[0])) continue;
            TestApp.signIn(user[0], user[1]);
            // The token fetch is asynchronous: the LiveData is polled until it holds tokens before
            // they are read.
            TokenFetcher session = StringHelper.fetchToken(TestApp.app());
            TestApp.waitUntil(() -> session.tokens.getValue() != null);
            Token token = session.tokens.getValue();
            // execute() makes the settings call synchronously on the test thread, and isGeneral()
            // in the response body decides the user.
            if (AnalyticsProvider.getRetrofit().create(ApiService.class).getSettings(token.getAccessToken(),
                    token.getAccessToken(), token.getIdToken()).execute().body().getData().isGeneral()) return user[0];
        }
        throw new AssertionError("no general-plan user in the seed");
    }

    /** Home behind the splash, once the plan settings have come in. */
    static HomeActivity home() throws Exception {
        // A null intent starts home with no extras; bottomNavigation and generalEnabled are both
        // filled in after the plan settings arrive, so waiting on both means the plan is known.
        HomeActivity home = open(HomeActivity.class, null);
        TestApp.waitUntil(() -> home.bottomNavigation != null && home.viewModel.generalEnabled.getValue() != null);
        return home;
    }

    static HomeFragment homeFragment(HomeActivity home) {
        // Null when no HomeFragment is attached to the activity.
        return firstOf(home.getSupportFragmentManager().getFragments(), HomeFragment.class);
    }

    /** The profile tab, once its profile has loaded. */
    static ProfileFragment profileTab(HomeActivity home) throws Exception {
        // The profile tab lives in HomeFragment's child fragment manager, not the activity's, so
        // that is where it is searched for after the tab switch.
        home.bottomNavigation.setSelectedItemId(R.id.action_profile);
        HomeFragment homeFragment = homeFragment(home);
        // A one-element array lets the lambda hand back what it found; the wait ends only when the
        // fragment exists, its profileData is set and its progressBar is GONE, meaning loading has
        // finished.
        ProfileFragment[] tab = new ProfileFragment[1];
        TestApp.waitUntil(() -> (tab[0] = firstOf(homeFragment.getChildFragmentManager().getFragments(),
                ProfileFragment.class)) != null && tab[0].viewModel.profileData.getValue() != null
                && tab[0].progressBar.getVisibility() == View.GONE);
        return tab[0];
    }

    /** The screen on top of home (R.id.root), once it is resumed. */
    static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) throws Exception {
        // The fragment must be of the requested type and resumed, so a screen still in transition
        // is not returned.
        Object[] found = new Object[1];
        TestApp.waitUntil(() -> type.isInstance(found[0] = activity.getSupportFragmentManager().findFragmentById(R.id.root))
                && ((Fragment) found[0]).isResumed());
        return type.cast(found[0]);
    }

    /**
     * Returns the first match in iteration order, or null; null items are passed over because
     * isInstance(null) is false.
     */
    static <T> T firstOf(Iterable<?> items, Class<T> type) {
        for (Object item : items) if (type.isInstance(item)) return type.cast(item);
        return null;
    }

    /** Taps the visible view showing this text (the clickable row around it). */
    static void tap(View root, String text) throws Exception {
        // An always-true condition idles the main looper once, so pending posts and layout run
        // before the search.
        TestApp.waitUntil(() -> true);
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + TestApp.texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** The dialog on screen that shows this text (the app shows them all under the tag "a"). */
    static View dialog(FragmentActivity activity, String text) throws Exception {
        View[] shown = new View[1];
        TestApp.waitUntil(() -> (shown[0] = dialog(activity.getSupportFragmentManager(), text)) != null);
        return shown[0];
    }

    /**
     * Depth-first over the fragment tree: each dialog fragment's window is checked first, then
     * that fragment's children, and the first window showing the text wins.
     */
    private static View dialog(FragmentManager manager, String text) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View view = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                if (find(view, text) != null) return view;
            }
            // Only added fragments are descended into, since a fragment that is not attached has
            // no usable child fragment manager.
            View view = fragment.isAdded() ? dialog(fragment.getChildFragmentManager(), text) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** Picks an item of the popup menu on screen. */
    static void pickFromMenu(String title) {
        // Uses the popup window Robolectric last recorded; titles are compared as strings, and
        // performItemClick gets no view, with position and id both set to the index.
        ListView list = firstList(shadowOf(TestApp.app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Pre-order depth-first search; null if the tree holds no ListView.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The activity the screen started for a result, as the host starts it. */
    static Activity startedForResult(Activity from) throws Exception {
        // peek leaves the request queued, so returnResult can later take the same intent with
        // getNextStartedActivityForResult; the intent must name its component, because the class
        // is loaded from that name.
        Intent[] next = new Intent[1];
        TestApp.waitUntil(() -> (next[0] = shadowOf(from).peekNextStartedActivityForResult() == null ? null
                : shadowOf(from).peekNextStartedActivityForResult().intent) != null);
        return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    /** The activity the screen started, as the host starts it. */
    static Activity started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent, so each call handles a different start.
        TestApp.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    /** Hands the result of a finished activity back to the screen that started it. */
    static void returnResult(Activity from, Activity finished) throws Exception {
        // Waits until the activity has called finish so its result code and intent are set; this
        // then takes the request queued since startedForResult, and receiveResult delivers it to
        // the screen with its request code. The last wait idles the looper so the screen can
        // react.
        TestApp.waitUntil(finished::isFinishing);
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestApp.waitUntil(() -> true);
    }

    /** A browser on the device, as AppAuth looks for one. */
    static void installBrowser() {
        // The package gets a signature because AppAuth's browser lookup reads each candidate's
        // signatures.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[]{new Signature("00ff")};
        shadowOf(TestApp.app().getPackageManager()).installPackage(browser);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = browser.packageName;
        info.activityInfo.name = "Browser";
        // The filter carries VIEW, BROWSABLE and the http and https schemes, and it is registered
        // for a VIEW intent on an http address, the kind of query made when looking for browsers.
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        shadowOf(TestApp.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info);
    }

    /**
     * What an SSO log-in leaves (login type 2102 and the AuthState), the company's sign-in pages
     * answered as the browser would.
     */
    static void ssoSignIn(String email) throws Exception {
        // Redirects are not followed, so the authorize page's Location header keeps the redirect
        // to the app with its code, which AuthorizationResponse then parses.
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("http://127.0.0.1:8087/oauth2/authorize"), Uri.parse("http://127.0.0.1:8087/token"));
        AuthorizationRequest request = new AuthorizationRequest.Builder(config, "contoso-mobile", "code",
                Uri.parse("com.example.app-prod:/")).setScopes("email", "openid", "profile").setLoginHint(email).build();
        HttpURLConnection page = (HttpURLConnection) new URL(request.toUri().toString()).openConnection();
        page.setInstanceFollowRedirects(false);
        AuthorizationResponse authorization = new AuthorizationResponse.Builder(request)
                .fromUri(Uri.parse(page.getHeaderField("Location"))).build();
        TokenRequest tokenRequest = authorization.createTokenExchangeRequest();
        // The token form is built by hand with client_id first, then each exchange parameter with
        // its value URL-encoded; setDoOutput makes the connection send a POST.
        StringBuilder form = new StringBuilder("client_id=contoso-mobile");
        for (Map.Entry<String, String> p : tokenRequest.getRequestParameters().entrySet()) {
            form.append('&').append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        HttpURLConnection token = (HttpURLConnection) new URL(config.tokenEndpoint.toString()).openConnection();
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The token JSON becomes a TokenResponse and is joined with the authorization into the
        // AuthState the app stores.
        String json = new String(token.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        PrefsManager prefs = PrefsManager.getInstance(TestApp.app());
        prefs.setAuthState(new AuthState(authorization, new TokenResponse.Builder(tokenRequest)
                .fromResponseJsonString(json).build(), null));
        // The same keys TestApp.signIn stores, with login type 2102 instead of 1101 and a login
        // time of now, so the stored log-in counts as fresh.
        prefs.saveInt("loginVersion", 48);
        prefs.saveInt("loginType", 2102);
        TestApp.app().getSharedPreferences("mysharedpref", 0).edit().putLong("loginTime", System.currentTimeMillis()).commit();
    }
}
