/*
 * Binds one Breach record into an expandable list row and switches that row between a compact and
 * an expanded look. bind shows each detail row only when its value is present, or positive for the
 * found date. It also fills the severity and remediation sections, and records whether a plaintext
 * password and a remediation question exist. setExpanded reads those two flags to decide which
 * compact header rows appear while collapsed, and toggles the detail list, border, margins, edge
 * and arrow. bind ends by reapplying the holder's current expansion without animation. Clicks on
 * the row, the response area and the two answer buttons go to listener objects built in the
 * constructor.
 */
package app.campaign.ui;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.base.BaseViewHolder;
import app.prefs.ScoreUtils;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Breach;

import java.util.Calendar;
import java.util.Locale;

/**
 * The Breach type argument makes bind take a Breach; views are looked up once and reused for every
 * record this recycled row shows.
 */
public class BreachViewHolder extends BaseViewHolder<Breach> {

    public TextView sourceTitle;

    public LinearLayout passwordHeaderLayout;
    public TextView passwordHeader;

    public LinearLayout remediationHeaderLayout;
    public ImageView remediationHeaderImage;

    public TextView severitySubheader;

    public LinearLayout sourceDescriptionLayout;
    public TextView sourceDescription;

    public LinearLayout passwordPlaintextLayout;
    public TextView passwordPlaintext;

    public LinearLayout passwordLayout;
    public TextView password;

    public LinearLayout emailLayout;
    public TextView email;

    public LinearLayout nameLayout;
    public TextView name;

    public LinearLayout phoneLayout;
    public TextView phone;

    public LinearLayout addressLayout;
    public TextView address;

    public LinearLayout cityLayout;
    public TextView city;

    public LinearLayout stateLayout;
    public TextView state;

    public LinearLayout postalCodeLayout;
    public TextView postalCode;

    public LinearLayout countryLayout;
    public TextView country;

    public LinearLayout severityLayout;
    public TextView severity;

    public LinearLayout siteLayout;
    public TextView site;

    public LinearLayout dateLayout;
    public TextView date;

    public RelativeLayout remediationLayout;

    public TextView remediationQuestion;

    public TextView remediationLabel;

    public LinearLayout buttonLayout;
    public Button negativeButton;
    public Button positiveButton;
    public ProgressBar progressBar;
    public TextView tryAgain;

    public LinearLayout responseLayout;
    public TextView responseText;

    public LinearLayout listView;
    public ConstraintLayout itemRoot;

    public ImageView arrow;

    public View background;

    public View edge;

    public boolean isLastItem = false;

    /**
     * Written by bind from whether a plaintext password is present; setExpanded reads it so the
     * password header can appear only while collapsed.
     */
    public boolean hasPlainTextPassword = false;

    /**
     * Written by bind from whether a remediation question is present; setExpanded reads it for the
     * remediation header in the same way.
     */
    public boolean hasRemediation = false;

    /**
     * Expansion belongs to this holder, not to the Breach: bind never reads it from the data, so
     * the state lasts across binds until setExpanded is called.
     */
    public boolean isExpanded = false;

    /**
     * One calendar per holder, reset with each record's timestamp in bind, so date formatting
     * needs no new Calendar per bind.
     */
    public Calendar calendar;

    /**
     * Every view is found on itemView, so the given layout must contain each id with the cast
     * type, or construction fails with a ClassCastException.
     */
    public BreachViewHolder(ViewGroup parent, int layout, final ClickCallbacks callback) {
        super(parent, layout);
        calendar = Calendar.getInstance(Locale.ENGLISH);
        background = itemView.findViewById(R.id.background);
        sourceTitle = (TextView) itemView.findViewById(R.id.source_title);
        passwordHeaderLayout = (LinearLayout) itemView.findViewById(R.id.password_header_layout);
        passwordHeader = (TextView) itemView.findViewById(R.id.password_header);
        remediationHeaderLayout = (LinearLayout) itemView.findViewById(R.id.remediation_header_layout);
        remediationHeaderImage = (ImageView) itemView.findViewById(R.id.remediation_header_image);
        severitySubheader = (TextView) itemView.findViewById(R.id.severity_subheader);
        sourceDescriptionLayout = (LinearLayout) itemView.findViewById(R.id.source_description_layout);
        sourceDescription = (TextView) itemView.findViewById(R.id.source_description);
        passwordPlaintextLayout = (LinearLayout) itemView.findViewById(R.id.password_plaintext_layout);
        passwordPlaintext = (TextView) itemView.findViewById(R.id.password_plaintext);
        passwordLayout = (LinearLayout) itemView.findViewById(R.id.password_layout);
        password = (TextView) itemView.findViewById(R.id.password);
        emailLayout = (LinearLayout) itemView.findViewById(R.id.email_layout);
        email = (TextView) itemView.findViewById(R.id.email);
        nameLayout = (LinearLayout) itemView.findViewById(R.id.name_layout);
        name = (TextView) itemView.findViewById(R.id.name);
        phoneLayout = (LinearLayout) itemView.findViewById(R.id.phone_layout);
        phone = (TextView) itemView.findViewById(R.id.phone);
        addressLayout = (LinearLayout) itemView.findViewById(R.id.address_layout);
        address = (TextView) itemView.findViewById(R.id.address);
        cityLayout = (LinearLayout) itemView.findViewById(R.id.city_layout);
        city = (TextView) itemView.findViewById(R.id.city);
        stateLayout = (LinearLayout) itemView.findViewById(R.id.state_layout);
        state = (TextView) itemView.findViewById(R.id.state);
        postalCodeLayout = (LinearLayout) itemView.findViewById(R.id.postal_code_layout);
        postalCode = (TextView) itemView.findViewById(R.id.postal_code);
        countryLayout = (LinearLayout) itemView.findViewById(R.id.country_layout);
        country = (TextView) itemView.findViewById(R.id.country);
        severityLayout = (LinearLayout) itemView.findViewById(R.id.severity_layout);
        severity = (TextView) itemView.findViewById(R.id.severity);
        siteLayout = (LinearLayout) itemView.findViewById(R.id.site_layout);
        site = (TextView) itemView.findViewById(R.id.site);
        dateLayout = (LinearLayout) itemView.findViewById(R.id.date_layout);
        date = (TextView) itemView.findViewById(R.id.date);
        remediationLayout = (RelativeLayout) itemView.findViewById(R.id.remediation_layout);
        remediationQuestion = (TextView) itemView.findViewById(R.id.remediation_question);
        remediationLabel = (TextView) itemView.findViewById(R.id.remediation_label);
        buttonLayout = (LinearLayout) itemView.findViewById(R.id.button_layout);
        responseLayout = (LinearLayout) itemView.findViewById(R.id.response_layout);
        responseText = (TextView) itemView.findViewById(R.id.response_text);
        positiveButton= (Button) itemView.findViewById(R.id.positive_btn);
        negativeButton = (Button) itemView.findViewById(R.id.negative_btn);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        tryAgain = (TextView) itemView.findViewById(R.id.try_again);
        listView = (LinearLayout) itemView.findViewById(R.id.list_view);
        arrow = (ImageView) itemView.findViewById(R.id.arrow);
        itemRoot = (ConstraintLayout) itemView.findViewById(R.id.item_root);
        edge = itemView.findViewById(R.id.edge);
        // All four listeners receive this holder, so they can reach its public views and flags;
        // the toggle, open and close listeners also receive the callback.
        itemRoot.setOnClickListener(new SectionToggleClickListener(BreachViewHolder.this, callback));
        responseLayout.setOnClickListener(new SwapVisibilityListener(BreachViewHolder.this));
        positiveButton.setOnClickListener(new SectionOpenClickListener(BreachViewHolder.this, callback));
        negativeButton.setOnClickListener(new SectionCloseClickListener(BreachViewHolder.this, callback));
    }

    @Override
    public void bind(Breach data) {
        sourceTitle.setText(data.getSourceTitle());
        // Each optional field follows one rule: a non-null value makes its row visible and sets
        // the text, while null hides the row with GONE so it takes no space.
        if(data.getDescription() != null) {
            sourceDescriptionLayout.setVisibility(View.VISIBLE);
            sourceDescription.setText(data.getDescription());
        } else {
            sourceDescriptionLayout.setVisibility(View.GONE);
        }
        // A plaintext password fills both the detail row and the compact header; the header
        // visibility set here is corrected by the setExpanded call at the end of bind.
        if(data.getPasswordPlainText() != null) {
            passwordPlaintextLayout.setVisibility(View.VISIBLE);
            passwordPlaintext.setText(data.getPasswordPlainText());
            passwordHeader.setText(data.getPasswordPlainText());
            passwordHeaderLayout.setVisibility(View.VISIBLE);
            hasPlainTextPassword = true;
        } else {
            passwordPlaintextLayout.setVisibility(View.GONE);
            passwordHeaderLayout.setVisibility(View.GONE);
            hasPlainTextPassword = false;
        }
        if(data.getPassword() != null) {
            passwordLayout.setVisibility(View.VISIBLE);
            password.setText(data.getPassword());
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
        if(data.getEmail() != null) {
            emailLayout.setVisibility(View.VISIBLE);
            email.setText(data.getEmail());
        } else {
            emailLayout.setVisibility(View.GONE);
        }
        if(data.getFullName() != null) {
            nameLayout.setVisibility(View.VISIBLE);
            name.setText(data.getFullName());
        } else {
            nameLayout.setVisibility(View.GONE);
        }
        if(data.getPhone() != null) {
            phoneLayout.setVisibility(View.VISIBLE);
            phone.setText(data.getPhone());
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
        if(data.getAddress() != null) {
            addressLayout.setVisibility(View.VISIBLE);
            address.setText(data.getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        if(data.getCity() != null) {
            cityLayout.setVisibility(View.VISIBLE);
            city.setText(data.getCity());
        } else {
            cityLayout.setVisibility(View.GONE);
        }
        if(data.getState() != null) {
            stateLayout.setVisibility(View.VISIBLE);
            state.setText(data.getState());
        } else {
            stateLayout.setVisibility(View.GONE);
        }
        if(data.getPostalCode() != null) {
            postalCodeLayout.setVisibility(View.VISIBLE);
            postalCode.setText(data.getPostalCode());
        } else {
            postalCodeLayout.setVisibility(View.GONE);
        }
        if(data.getCountry() != null) {
            countryLayout.setVisibility(View.VISIBLE);
            country.setText(data.getCountry());
        } else {
            countryLayout.setVisibility(View.GONE);
        }
        // The colour is the resource id from ScoreUtils.severityColor, and the text gets a capital
        // first letter, e.g. "medium" becomes "Medium". This assumes a non-empty value, since
        // substring(0, 1) needs one character.
        if(data.getSeverity() != null) {
            severityLayout.setVisibility(View.VISIBLE);
            severity.setTextColor(getContext().getResources().getColor(ScoreUtils.severityColor(data.getSeverity())));
            severity.setText(data.getSeverity().substring(0, 1).toUpperCase() + data.getSeverity().substring(1));
            severitySubheader.setTextColor(getContext().getResources().getColor(ScoreUtils.severityColor(data.getSeverity())));
            severitySubheader.setText(data.getSeverity().substring(0, 1).toUpperCase() + data.getSeverity().substring(1));
        } else {
            severityLayout.setVisibility(View.GONE);
            // The subheader text is cleared rather than hidden, because setExpanded alone decides
            // its visibility.
            severitySubheader.setText("");
        }
        if(data.getSite() != null) {
            siteLayout.setVisibility(View.VISIBLE);
            site.setText(data.getSite());
        } else {
            siteLayout.setVisibility(View.GONE);
        }
        // Zero or negative means no date. A positive millisecond time is loaded into the shared
        // calendar and formatted as two-digit day, short month name and four-digit year.
        if(data.getDateFound() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(data.getDateFound());
            String displayTimeStamp = DateFormat.format("dd MMM, yyyy", calendar).toString();
            date.setText(displayTimeStamp);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        if(data.getUserRecommendation() != null) {
            remediationLayout.setVisibility(View.VISIBLE);
            remediationQuestion.setText(data.getUserRecommendation());
            hasRemediation = true;
            // The answered state needs a known answer with no pending request and no retry notice.
            // For example, qualified false while loading still shows the buttons, which are then
            // disabled below.
            if(data.getQualified() != null && !data.isLoading() && !data.isTryAgain()) {
                buttonLayout.setVisibility(View.GONE);
                responseLayout.setVisibility(View.VISIBLE);
                // Boolean true shows Yes with the check image; false shows No with the pending
                // image.
                if(data.getQualified()) {
                    responseText.setText("Yes");
                    remediationHeaderImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_input_check));
                } else {
                    responseText.setText("No");
                    remediationHeaderImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_pending));
                }
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                responseLayout.setVisibility(View.GONE);
                // While the buttons are shown, the compact remediation header carries no image.
                remediationHeaderImage.setImageDrawable(null);
            }
            // Only Boolean true gives the done label; both false and null give the pending label.
            remediationLabel.setText(data.getQualified() != null && data.getQualified() ? getContext().getResources().getString(R.string.remediation_label_done) : getContext().getResources().getString(R.string.remediation_label_pending));
            // While loading, the progress bar shows and both answer buttons are disabled;
            // otherwise the bar is hidden and both buttons are enabled again.
            if(data.isLoading()) {
                progressBar.setVisibility(View.VISIBLE);
                positiveButton.setEnabled(false);
                negativeButton.setEnabled(false);
            } else {
                progressBar.setVisibility(View.GONE);
                positiveButton.setEnabled(true);
                negativeButton.setEnabled(true);
            }
            // Each bind with the flag set makes a new Handler and posts a HideRunnable for this
            // holder to run 2000 ms later. When the flag is false, tryAgain's visibility is left
            // as it was.
            if(data.isTryAgain()) {
                tryAgain.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new HideRunnable(BreachViewHolder.this), 2000);
            }
        } else {
            hasRemediation = false;
            remediationLayout.setVisibility(View.GONE);
        }
        // This reapplies the stored expansion without animation, so that header rows made visible
        // above are hidden again when the row is expanded.
        setExpanded(isExpanded, false);
    }

    /**
     * animate affects only the arrow rotation; the border, margins and visibilities switch at
     * once.
     */
    public void setExpanded(boolean expand, boolean animate) {
        // An expanded row gets the highlight colour as its background; a collapsed row gets the
        // stroke border drawable.
        background.setBackground(getDrawableById(expand ? R.color.highlighted_campaign_border : R.drawable.stroke_border));
        // The constraints are cloned from itemRoot, changed, then applied back, so only the two
        // background margins change. They are 0 when expanded and 10 dp, converted by
        // AnalyticsProvider.dpToPx, when collapsed.
        ConstraintSet itemConstraintSet = new ConstraintSet();
        itemConstraintSet.clone(itemRoot);
        itemConstraintSet.setMargin(R.id.background, 6, expand ? 0 : (int) AnalyticsProvider.dpToPx(10, getContext()));
        itemConstraintSet.setMargin(R.id.background, 7, expand ? 0 : (int) AnalyticsProvider.dpToPx(10, getContext()));
        itemConstraintSet.applyTo(itemRoot);
        listView.setVisibility(expand ? View.VISIBLE : View.GONE);
        // Compact headers show only when collapsed and their flag is set. For example, a collapsed
        // row with a plaintext password but no remediation shows only the password header.
        passwordHeaderLayout.setVisibility(expand || !hasPlainTextPassword ? View.GONE : View.VISIBLE);
        remediationHeaderLayout.setVisibility(expand || !hasRemediation ? View.GONE : View.VISIBLE);
        edge.setVisibility(expand ? View.GONE : View.VISIBLE);
        if(animate) {
            // The arrow rotates over 200 ms: expanding goes from 0 to 180 degrees and collapsing
            // from 180 to 0, ending at the same angles the unanimated branch sets.
            ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrow, View.ROTATION, expand ? 0f : 180f, !expand ? 0f : 180f);
            arrowAnimator.setDuration(200L);
            arrowAnimator.start();
        } else {
            arrow.setRotation(!expand ? 0f : 180f);
        }
        severitySubheader.setVisibility(expand ? View.GONE : View.VISIBLE);
        // The arrow is visible only while expanded; the severity subheader takes the opposite
        // state.
        arrow.setVisibility(!expand ? View.GONE : View.VISIBLE);
        // The flag is stored last, so bind's next call reapplies exactly this state.
        isExpanded = expand;
    }

    /**
     * Implemented outside this holder; it receives an adapter position, the yes or no answer and a
     * context.
     */
    public interface ClickCallbacks {
        void remediate(int position, boolean qualified, android.content.Context context);
    }

}
