/*
 * Shows a web page in a WebView under a titled toolbar. The "page" argument picks the title, and
 * the night-mode setting appends a light or dark suffix to the address. loadPage resets the
 * visibility states and loads that one address. It runs at creation, on swipe-to-refresh and on
 * later ready signals from the home activity's view model. The WebView client hides the spinner
 * when a load ends and shows the no-connection text on errors. It sends web and mailto links to
 * other apps instead of loading them inline.
 */
package app.ui.terms;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.MyApplication;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public class TermsAndPrivacyFragment extends BaseFragment {

    public WebView webView;

    public Toolbar toolbar;

    public String url, title, page;

    public TextView noInternetText;

    public ProgressBar progressBar;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * The first non-null ready signal sets this flag, so that signal does not reload the page that
     * creation already loaded.
     */
    public boolean ready = false;

    /**
     * This needs noInternetText, webView and progressBar to be assigned first. Each call clears an
     * earlier error state and reloads the same url.
     */
    public final void loadPage() {
        noInternetText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {

        View rootView = inflater.inflate(R.layout.fragment_terms_and_privacy, container, false);

        View content = rootView.findViewById(R.id.content);

        toolbar = rootView.findViewById(R.id.toolbar);

        // getArguments must not be null. A missing "page" key falls back to "terms", and any value
        // other than "terms" or "faq" takes the help branch.
        page = getArguments().getString("page", "terms");

        if (page.equals("terms")) {

            url = MyApplication.appContext.getString(R.string.WEB_URL);

            title = getContext()
                    .getResources()
                    .getString(R.string.terms_and_privacy);

            // For example, the terms address becomes the base string resource plus
            // "mobile/termsandprivacy/", then "light" or "dark".
            url += ("mobile/termsandprivacy/");

        } else if (page.equals("faq")) {
            title = getContext()
                    .getResources()
                    .getString(R.string.faq);

            url = MyApplication.appContext.getString(R.string.WEB_URL) + "mobile/termsandprivacy/";

        } else {
            title = getContext()
                    .getResources()
                    .getString(R.string.help);

            url = MyApplication.appContext.getString(R.string.WEB_URL) + "mobile/termsandprivacy/";
        }

        // theme suffix picks the light or dark variant of the page
        if (AppCompatDelegate.getDefaultNightMode() != 1) {

            url += "light";

        } else {

            url += "dark";
        }

        toolbar.setTitle(title);

        // The margin and the ready observer apply only inside a HomeActivity; in any other host
        // the page reloads only on swipe.
        if (getActivity() instanceof HomeActivity) {

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();

            layoutParams.topMargin = getTopMargin();

            content.setLayoutParams(layoutParams);

            // reloads on later "ready" signals; the first non-null one only arms the flag
            ((HomeActivity) getActivity()).viewModel.updateViewsReady.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean bool) {
                    // Example sequence true, false, true: the first true only sets ready, false
                    // changes nothing, and the second true calls loadPage. A null value leaves
                    // everything as it is.
                    if (bool != null) {
                        if (bool) {
                            if (ready) {
                                loadPage();
                            }
                        }
                        ready = true;
                    }
                }
            });
        }

        toolbar.setBackPressedListener(new TermsBackClickListener(this));

        webView = rootView.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Colour 0 is fully transparent, so the layout behind shows through the page.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReceivedError(WebView view,
                                                WebResourceRequest request,
                                                WebResourceError error) {
                        // The WebView is swapped for the no-connection text, and the next loadPage
                        // call reverses this.
                        super.onReceivedError(view, request, error);
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        noInternetText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view,
                            String uriC) {
                        // Returning true keeps the WebView from loading the link itself, so a
                        // tapped https link opens elsewhere and the current page stays put.
                        if (uriC != null
                                && (uriC.startsWith("http://")
                                || uriC.startsWith("https://"))) {
                            view.getContext()
                                    .startActivity(
                                            new Intent(
                                                    "android.intent.action.VIEW",
                                                    Uri.parse(uriC)));
                            return true;
                        } else if (uriC != null && uriC.startsWith("mailto:")) {
                            // The mailto link is split into recipient, subject, body and cc for an
                            // email app, and the current page is then reloaded.
                            MailTo mailTo = MailTo.parse(uriC);
                            composeEmail(
                                    mailTo.getTo(),
                                    mailTo.getSubject(),
                                    mailTo.getBody(),
                                    mailTo.getCc());
                            view.reload();
                            return true;
                        }
                        // A null link or any other scheme returns false, so the WebView loads it
                        // inline.
                        return false;
                    }
                });

        // progressBar and noInternetText must be found before the loadPage call below, since it
        // changes both.
        progressBar = rootView.findViewById(R.id.progress);

        noInternetText = rootView.findViewById(R.id.no_internet);

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage();
                // The refresh spinner stops right away, so only progressBar shows the load.
                swipeRefresh.setRefreshing(false);
            }
        });

        loadPage();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The address string is sent as a one-element array. A null cc puts a null CC extra instead of
     * an array.
     */
    private void composeEmail(String addresses, String subject, String text, String cc) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{addresses});
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.CC", cc == null ? null : new String[]{cc});
        intent.setType("message/rfc822");
        // If no installed app handles this intent, startActivity throws ActivityNotFoundException.
        getContext().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the destroyed view's WebView, and the next onCreateView looks up a new one.
        webView = null;
    }
}
