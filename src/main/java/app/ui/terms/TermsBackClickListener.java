/*
 * Handles clicks on the terms screen's toolbar back button by calling the host activity's
 * onBackPressed, just as a system back press would.
 */
package app.ui.terms;

import android.view.View;

public final class TermsBackClickListener implements View.OnClickListener {

        public final TermsAndPrivacyFragment fragment;

        @Override
    public final void onClick(final View view) {
        fragment.getActivity()
                .onBackPressed();
    }

    public TermsBackClickListener(TermsAndPrivacyFragment termsAndPrivacyFragment) {
        fragment = termsAndPrivacyFragment;
    }
}
