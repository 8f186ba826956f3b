/*
 * Ends the session from the profile screen. When the stored login type equals 1101, it calls
 * fragment.logout() directly. Otherwise, if fragment.lastState is true, it builds a hosted logout
 * URL from the saved auth state and opens it for a result, falling back to fragment.logout() when
 * the URL cannot be built. When lastState is false, it shows a RetrySnackbar with a network error
 * instead.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.prefs.PrefsManager;
import app.ui.widgets.RetrySnackbar;

import com.garnorio.safeme_serverless_android.R;

import java.util.Arrays;

import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogoutClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public LogoutClickListener(ProfileFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(fragment, view);
        }

        private void invoke(ProfileFragment fragment, View view)
        {
            if (PrefsManager.getInstance(fragment.getContext()).getLoginType() == 1101)
            {
                fragment.logout();
            }
            else
            {
                final AnyBrowserMatcher serviceConfig = AnyBrowserMatcher.INSTANCE;
                if (fragment.lastState)
                {
                    Context context = fragment.getContext();
                    BrowserDescriptor customTabsInfo = BrowserSelector.select(context, serviceConfig);
                    String logoutUrl;
                    try
                    {
                        // Build the hosted logout URL from the stored authorization request
                        JSONObject lastAuthorizationResponse = PrefsManager.getInstance(fragment.getContext()).getAuthState().jsonSerialize()
                                .getJSONObject("lastAuthorizationResponse")
                                .getJSONObject("request");
                        // Every occurrence of "token" in the token endpoint becomes "logout", so
                        // an endpoint ending in /oauth2/token yields /oauth2/logout. The client id
                        // and, as logout_uri, the redirect URI are then appended as query
                        // parameters.
                        logoutUrl = lastAuthorizationResponse.getJSONObject("configuration").getString("tokenEndpoint")
                                .replace("token", "logout") + "?client_id=" + lastAuthorizationResponse.getString("clientId") + "&logout_uri=" + lastAuthorizationResponse.getString("redirectUri");
                    }
                    catch (JSONException e)
                    {
                        Arrays.toString(e.getStackTrace());
                        // A missing key in the serialized auth state lands here. The null URL then
                        // routes to the local logout below.
                        logoutUrl = null;
                    }

                    if (logoutUrl != null)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Bundle extras = new Bundle();
                        // A session extra, even a null binder, is what marks a VIEW intent as a
                        // Custom Tabs launch to the browser.
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(extras);
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        intent.setPackage(BrowserSelector.select(fragment.getContext(), serviceConfig).packageName);
                        // Fall back to a plain browser intent when custom tabs are not used
                        if (!customTabsInfo.useCustomTab)
                        {
                            // The replacement intent has no package and no extras, so the system
                            // picks any app that can view the URL.
                            intent = new Intent(Intent.ACTION_VIEW);
                        }

                        intent.setData(Uri.parse(logoutUrl));
                        // The result comes back to the fragment with request code 505.
                        fragment.startActivityForResult(intent, 505);
                    }
                    else
                    {
                        fragment.logout();
                    }
                }
                else
                {
                    new RetrySnackbar(fragment.swipeRefresh, fragment.getResources().getString(R.string.network_error_back), -1, null, fragment.getContext());
                }
            }
        }
    }
