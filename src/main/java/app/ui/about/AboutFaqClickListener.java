package app.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public final class AboutFaqClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    @Override
    public final void onClick(final View view) {
        c.g.a.d.a_2
                .x(this.fragment.getActivity())
                .a("open_faq", new Bundle());
        // Opens the fixed FAQ address through a generic VIEW intent, not the in-app WebView used
        // for terms.
        fragment.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(AboutFragment.URL_FAQ)));
    }

    public AboutFaqClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }
}
