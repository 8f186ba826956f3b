package app.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;

public class AboutFragment extends BaseFragment {

    /**
     * These package-private addresses are read by the share, FAQ and help listeners.
     */
    static final String PLAY_STORE_URL =
            "https://play.google.com/store/apps/details?id=com.garnorio.safeme_serverless_android";

    static final String URL_FAQ =
            "https://wiki.vendor.example/wiki/spaces/SMED/pages/1184694300/SAFE+Me+-Frequently+Asked+Questions+FAQs";

    static final String URL_HELP =
            "https://wiki.vendor.example/wiki/spaces/SMED/pages/1128202241/SAFE+Me+Introduction+and+Overview";

    public View rootView;

    public View termsButton;

    public View faqButton;

    public View helpButton;

    public View shareButton;

    public View rateButton;

    public View aboutCompanyButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        ViewGroup content = rootView.findViewById(R.id.content);
        // This cast requires the content view's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        layoutParams.topMargin = getTopMargin();
        content.setLayoutParams(layoutParams);

        termsButton = rootView.findViewById(R.id.termsandprivacy);
        faqButton = rootView.findViewById(R.id.faq);
        helpButton = rootView.findViewById(R.id.help);
        shareButton = rootView.findViewById(R.id.share);
        rateButton = rootView.findViewById(R.id.rate);
        aboutCompanyButton = rootView.findViewById(R.id.about_garnorio);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(new AboutBackClickListener(this));

        TextView appInfo = rootView.findViewById(R.id.app_info);
        appInfo.setText(new StringBuilder("Version: 2.7.1\n")
                .append(getContext().getString(R.string.copyright_info))
                .toString()
        );

        // One Bundle is made per created view and given to the terms listener. Each click writes
        // the page key into this same object and passes it on as the new fragment's arguments.
        Bundle bundle = new Bundle();

        termsButton.setOnClickListener(new AboutTermsClickListener(this, bundle));

        faqButton.setOnClickListener(new AboutFaqClickListener(this));

        helpButton.setOnClickListener(new AboutHelpClickListener(this));

        aboutCompanyButton.setOnClickListener(new AboutCompanyClickListener(this));

        shareButton.setOnClickListener(new AboutShareClickListener(this));

        rateButton.setOnClickListener(new AboutRateClickListener(this));

        return rootView;
    }
}
