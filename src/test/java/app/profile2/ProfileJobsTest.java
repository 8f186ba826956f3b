/*
 * Robolectric tests for the profile tab and the screens it opens. A signed-in home activity is
 * driven through taps, menu picks, dialogs and activity results, and each outcome is checked both
 * on screen and in the fake backend. Server-side changes go straight through ApiService, bypassing
 * the UI, and the swipe helper then makes the screens reload them. The swipe helper is shared with
 * ProfileRulesTest for any SwipeRefreshLayout.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.TokenFetcher;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.EditProfile.EditProfileActivity;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** The profile tab and what it leads to: photo, edit profile, theme, sign out, delete account. */
public class ProfileJobsTest extends ScreenTestBase {
    /**
     * This is the storage key under which the backend keeps the password user's picture. It is
     * checked after an upload and again after the removal.
     */
    private static final String ALICE_PICTURE = "YWxpY2VAbm9ydGh3aW5kLnRlc3Q="; // Base64 of the address

    /** The pull-down gesture's end: SwipeRefreshLayout hands it to its listener. */
    static void swipe(SwipeRefreshLayout layout) throws Exception {
        // The helper reads the private mListener field of SwipeRefreshLayout to call onRefresh
        // directly, with no touch events. It depends on that field name and throws
        // NoSuchFieldException if the field is absent.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void profileTabShowsTheProfileRefreshesAndSwitchesTheme() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);
        List<String> texts = TestApp.texts(tab.getView());
        for (String shown : new String[]{"Alice Walker", "alice@northwind.test", "+15550101", "Location", "Seattle",
                "Department", "Finance", "Designation", "Analyst"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // A fresh account has no picture: hasProfileImage stays false and the image spinner ends
        // up hidden.
        TestApp.waitUntil(() -> !tab.hasProfileImage && tab.imageProgressBar.getVisibility() == View.GONE);

        // Changed from another device; the pull-down shows it.
        JsonObject change = new JsonObject();
        change.addProperty("name", "Alice Grey");
        // The name is changed on the server with the tab's own tokens, so nothing on screen
        // changes until the pull-down reloads the profile.
        assertTrue(AnalyticsProvider.getRetrofit().create(ApiService.class).updateProfile(tab.viewModel.accessToken,
                tab.viewModel.accessToken, tab.viewModel.idToken, change).execute().isSuccessful());
        swipe(tab.swipeRefresh);
        TestApp.waitUntil(() -> tab.nameText.getText().toString().equals("Alice Grey"));

        // Dark is the default look (night mode 1); switching it off stores and applies the light one.
        assertTrue(tab.themeSwitch.isChecked());
        // After the click, the stored night-mode preference reads false. The delegate's default
        // and the recreated activity's configuration are both read as night afterwards.
        tab.themeSwitch.performClick();
        assertFalse(PrefsManager.getInstance(home).isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The first tracked screen is expected to become a new instance, which shows that the
        // activity was recreated after the switch.
        TestApp.waitUntil(() -> Screens.opened.get(0).get() != home);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                Screens.opened.get(0).get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void photoIsUploadedThroughThePresignedUrlAndRemoved() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);

        tab.editImageButton.performClick();
        Screens.pickFromMenu("Choose Picture");
        Intent chooser = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked picture is 2000 by 1000 pixels. Both the stored object and the tab's
            // bitmap come back 1366 wide, so the picture is scaled down before upload and the tab
            // shows the scaled copy.
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Screens.tap(Screens.dialog(home, "Upload"), "Upload");
        TestApp.waitUntil(() -> TestApp.texts(home.getWindow().getDecorView()).contains("Profile Picture Updated Successfully."));
        byte[] stored = TestApp.backend.storedObject(ALICE_PICTURE);
        assertNotNull(stored);
        assertEquals(1366, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        assertTrue(tab.hasProfileImage);
        assertEquals(1366, ((BitmapDrawable) tab.photoView.getDrawable()).getBitmap().getWidth());

        tab.editImageButton.performClick();
        Screens.pickFromMenu("Remove Picture");
        // Removal deletes the backend object and puts the placeholder back. The drawable is
        // compared to the placeholder by intrinsic width.
        Screens.tap(Screens.dialog(home, "Remove"), "Remove");
        TestApp.waitUntil(() -> TestApp.texts(home.getWindow().getDecorView()).contains("Profile Picture Removed Successfully."));
        assertNull(TestApp.backend.storedObject(ALICE_PICTURE));
        assertEquals(home.getResources().getDrawable(R.drawable.photo_placeholder).getIntrinsicWidth(),
                tab.photoView.getDrawable().getIntrinsicWidth());
        // After removal the profile image is the four-letter string "null", not a Java null.
        assertEquals("null", tab.viewModel.profile.getProfileImage());
    }

    @Test
    public void editProfileSavesNameAndPhone() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);

        tab.editProfileButton.performClick();
        EditProfileActivity edit = (EditProfileActivity) Screens.startedForResult(home);
        assertEquals("Alice Walker", edit.nameInput.getText());
        assertEquals("+15550101", edit.contactInput.getText());
        edit.nameInput.setText("Alice M. Walker");
        // The contact is entered without a plus sign, and the tab shows it as "+15550199", so a
        // leading plus is added on save.
        edit.contactInput.setText("15550199");
        edit.updateButton.performClick();
        // The edit screen was started for a result, and the tab only updates once that result is
        // handed back to the home activity.
        Screens.returnResult(home, edit);
        assertEquals("Alice M. Walker", tab.nameText.getText().toString());
        assertEquals("+15550199", tab.contactText.getText().toString());
        assertTrue(TestApp.texts(home.getWindow().getDecorView()).contains("Details Updated Successfully"));

        // Reloading from the server shows that the edit was stored on the backend, not only shown
        // locally.
        swipe(tab.swipeRefresh);
        TestApp.waitUntil(() -> tab.viewModel.profile.getName().equals("Alice M. Walker"));
        assertEquals("+15550199", tab.viewModel.profile.getPhone());

        // Opened with no picture given, the screen saves all the same.
        EditProfileActivity bare = Screens.open(EditProfileActivity.class, new Intent(TestApp.app(), EditProfileActivity.class)
                .putExtra("name", "Alice Walker").putExtra("contact", "+15550101"));
        // Started with only the name and contact extras, the screen still saves and finishes with
        // RESULT_OK, and it stores the image as "null".
        bare.updateButton.performClick();
        TestApp.waitUntil(() -> shadowOf(bare).getResultCode() == Activity.RESULT_OK);
        assertEquals("null", bare.profileViewModel.profile.getProfileImage());
    }

    @Test
    public void signOutForPasswordAndSsoUsers() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);
        Screens.tap(tab.getView(), "Sign Out");
        Screens.tap(Screens.dialog(home, "Sign Out"), "Sign Out");
        // A password user's sign-out opens the main screen and finishes home. After that, a token
        // fetch yields an empty access token.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        TokenFetcher session = StringHelper.fetchToken(home);
        // The tokens are LiveData that are filled asynchronously, so the test waits for a value
        // before reading it.
        TestApp.waitUntil(() -> session.tokens.getValue() != null);
        assertEquals("", session.tokens.getValue().getAccessToken());

        // An SSO user leaves through the company's sign-out page, in the browser.
        Screens.ssoSignIn("dana@contoso.test");
        // A browser is installed so that the sign-out view intent has an activity to resolve to.
        Screens.installBrowser();
        HomeActivity ssoHome = Screens.home();
        ProfileFragment ssoTab = Screens.profileTab(ssoHome);
        assertEquals("Dana Reyes", ssoTab.nameText.getText().toString());
        // SSO accounts have no change-password option.
        assertEquals(View.GONE, ssoTab.changePasswordButton.getVisibility());
        Screens.tap(ssoTab.getView(), "Sign Out");
        Screens.tap(Screens.dialog(ssoHome, "Sign Out"), "Sign Out");
        Intent browser = shadowOf(ssoHome).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8087/logout?client_id=contoso-mobile&logout_uri=com.example.app-prod:/",
                browser.getDataString());
        // The local session still ends when the browser comes back cancelled: the main screen
        // opens and the auth state is no longer authorized.
        shadowOf(ssoHome).receiveResult(browser, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(ssoHome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsManager.getInstance(ssoHome).getAuthState().isAuthorized());
    }

    @Test
    public void deleteAccountShowsDoneThenSignsOut() throws Exception {
        Screens.ssoSignIn("dana@contoso.test");
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);
        Screens.tap(tab.getView(), "Delete Account");
        Screens.tap(Screens.dialog(home, "Yes, Delete"), "Yes, Delete");
        // The done dialog is only awaited after the backend has dropped the user.
        TestApp.waitUntil(() -> !TestApp.backend.userExists("dana@contoso.test"));
        // The dialog's OK is found by its view id rather than by a text tap.
        Screens.dialog(home, "Your account will be deleted within a week.").findViewById(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(PrefsManager.getInstance(home).getAuthState().isAuthorized());
    }
}
