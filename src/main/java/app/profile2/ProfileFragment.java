/*
 * Shows the signed-in user's profile screen and routes its actions. onCreateView binds the views
 * and sets button visibility from feature flags in shared preferences. It then attaches click
 * listeners, starts ProfileViewModel.load and observes the view model's LiveData, which drives the
 * progress bars, empty state, snackbars and photo. The host HomeActivity's shouldReload and
 * isEnterprise LiveData trigger reloads and toggle the manage-emails and delete-account buttons.
 * Results of started activities come back through onActivityResult, which confirms picture
 * uploads, shows success snackbars, reloads or logs out.
 */
package app.profile2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.prefs.PrefsManager;
import app.ui.ChoiceDialog;
import app.scoreinfo.ScoreInfoFragment;
import app.ui.widgets.DoneDialog;
import app.ui.widgets.ProfileExtraView;
import app.ui.widgets.RetrySnackbar;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import androidx.appcompat.widget.PopupMenu;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.garnorio.safeme_serverless_android.models.UserProfile;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.ProfileMenuItem;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Objects;

public class ProfileFragment extends BaseFragment {
    /**
     * Request code for the image chooser; onActivityResult answers it with an upload confirmation
     * dialog.
     */
    private static final int PICTURE_CODE = 101;
    /**
     * Request code whose OK result with data makes onActivityResult reload the whole profile.
     */
    public static final int UPDATE_PROFILE_FROM_EDITIONS = 504;
    /**
     * Request code that makes onActivityResult call logout, whatever the result code.
     */
    private static final int LOGOUT = 505;
    public ProfileViewModel viewModel;
    /**
     * Survives recreation: onSaveInstanceState stores it under "COUNT" and onCreateView restores
     * it, defaulting to 0.
     */
    public int count = 0;
    public TextView nameText;
    public TextView emailText;
    public TextView contactText;
    public GridLayout detailsGrid;

    public View businessLeadButton;
    public View editProfileButton;
    public View feedbackButton;
    public View aboutSafeButton;
    public View changePasswordButton;
    public View deleteAccountButton;
    public View manageEmailsButton;
    public View aboutScoreButton;
    public View signOutButton;
    public ProfileMenuItem editionsItem;

    public NestedScrollView contentScroll;
    public ImageView photoView;
    public ImageButton editImageButton;
    public ProgressBar progressBar;
    public ProgressBar imageProgressBar;
    public SwitchCompat themeSwitch;
    public TextView emptyStateView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Set by the profile data and picture observers, and read when the picture menu decides
     * whether to offer removal.
     */
    public boolean hasProfileImage = false;
    public String profileImageUrl = "";
    /**
     * False until the first shouldReload value arrives after observing or after onPause, so that
     * value only re-arms reloading instead of triggering one.
     */
    public boolean isReady = false;
    public boolean lastState = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_profile, container, false);

        if (savedInstanceState != null) {
            count = savedInstanceState.getInt("COUNT", 0);
        }

        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes of the fragment.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        progressBar = layout.findViewById(R.id.progressBar);
        imageProgressBar = layout.findViewById(R.id.imageProgressBar);
        photoView = layout.findViewById(R.id.photo);
        nameText = layout.findViewById(R.id.name);
        emailText = layout.findViewById(R.id.email);
        businessLeadButton = layout.findViewById(R.id.business_lead);
        editImageButton = layout.findViewById(R.id.edit_image);
        feedbackButton = layout.findViewById(R.id.feedback);
        editProfileButton = layout.findViewById(R.id.edit_profile);
        contactText = layout.findViewById(R.id.contact_number);
        editionsItem = layout.findViewById(R.id.editions);
        deleteAccountButton = layout.findViewById(R.id.delete_account);
        manageEmailsButton = layout.findViewById(R.id.manage_emails);
        aboutScoreButton = layout.findViewById(R.id.about_score);
        changePasswordButton = layout.findViewById(R.id.change_password);
        aboutSafeButton = layout.findViewById(R.id.about_safe);
        signOutButton = layout.findViewById(R.id.sign_out);

        ((HomeActivity) getActivity()).profileMenuItem = editionsItem;

        // Only this login type shows the change-password entry; every other type hides it.
        if (PrefsManager.getInstance(getContext()).getLoginType() == 1101) {
            changePasswordButton.setVisibility(View.VISIBLE);
        } else {
            changePasswordButton.setVisibility(View.GONE);
        }

        // Each feature flag is read with a default of true, so a missing key leaves its button
        // visible.
        if (PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)
                .getBoolean("feedback_feature_enabled_android", true)) {
            feedbackButton.setVisibility(View.VISIBLE);
        } else {
            feedbackButton.setVisibility(View.GONE);
        }

        if (PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)
                .getBoolean("is_lead_generation_form_enabled_android", true)) {
            businessLeadButton.setVisibility(View.VISIBLE);
        } else {
            businessLeadButton.setVisibility(View.GONE);
        }

        // The editions item is put in enterprise mode whenever general mode is off.
        editionsItem.setEnterprise(!PrefsManager.getInstance(getContext()).isGeneralEnabled());
        detailsGrid = layout.findViewById(R.id.grid_layout);
        emptyStateView = layout.findViewById(R.id.empty_state);
        contentScroll = layout.findViewById(R.id.content);

        businessLeadButton.setOnClickListener(new SalesLeadClickListener(this));
        editProfileButton.setOnClickListener(new EditProfileClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        editionsItem.setOnClickListener(new EditionsClickListener(this));
        aboutScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsProvider.getAnalytics(getActivity()).logEvent("open_about_score", new Bundle());
                Fragment fragment = new ScoreInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("page", "scoreinfo");
                fragment.setArguments(bundle);
                FragmentActivity activity = getActivity();
                // Fails fast with NullPointerException if the fragment is no longer attached,
                // before casting to HomeActivity.
                Objects.requireNonNull(activity);
                ((HomeActivity) activity).addFragment(fragment);
            }
        });
        aboutSafeButton.setOnClickListener(new AboutClickListener(this));
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
        manageEmailsButton.setOnClickListener(new ManageEmailClickListener(this));
        signOutButton.setOnClickListener(new SignOutPromptClickListener(this));
        // This anonymous AccountHolder carries the fragment field, and the holder itself is handed
        // to the dialog's listener.
        deleteAccountButton.setOnClickListener(new AccountHolder() {
            @Override
            public void onClick(View v) {
                // The holder is passed to DeleteAccountClickListener, which can reach this
                // fragment through the holder's public fragment field.
                ChoiceDialog deleteChoiceDialog = new ChoiceDialog(new DeleteAccountClickListener(this), "Are you sure you want to delete your SAFE Me account?", "Cancel", "Yes, Delete", true);
                deleteChoiceDialog.show(getActivity().getSupportFragmentManager(), "a");
            }
        });

        // Any posted accountDeleted value opens the done dialog. The dialog is made non-cancelable
        // so back or an outside touch cannot dismiss it, leaving its SignOutClickListener as the
        // action.
        viewModel.accountDeleted.observe(this, new SessionHolder() {
            @Override
            public void onChanged(Boolean done) {
                SignOutClickListener signOutClickListener = new SignOutClickListener(this);
                SpannableString spannableString = new SpannableString("Your account will be deleted within a week.");
                DoneDialog doneDialog = new DoneDialog(signOutClickListener, "Done!", spannableString, 2);
                doneDialog.setCancelable(false);
                doneDialog.show(getActivity().getSupportFragmentManager(), "a");
            }
        });

        themeSwitch = layout.findViewById(R.id.theme_switch);
        HomeActivity hostActivity = (HomeActivity) getActivity();
        Objects.requireNonNull(hostActivity);
        // Setting the initial state before the listener is attached keeps this setChecked call
        // from logging a theme change.
        themeSwitch.setChecked(PrefsManager.getInstance(hostActivity).isNightMode());

        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bundle themeBundle = new Bundle();
                // The analytics event records "dark" when checked and "light" otherwise.
                themeBundle.putString("theme", isChecked ? "dark" : "light");
                AnalyticsProvider.getAnalytics(getActivity()).logEvent("change_theme", themeBundle);

                final HomeActivity homeActivity = (HomeActivity) getActivity();
                Objects.requireNonNull(homeActivity);
                // Each branch sets the default night mode and then saves night_mode to match the
                // switch position.
                if (!isChecked) {
                    AppCompatDelegate.setDefaultNightMode(2);
                    PrefsManager.getInstance(homeActivity).saveBoolean("night_mode", false);
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                    PrefsManager.getInstance(homeActivity).saveBoolean("night_mode", true);
                }
            }
        });

        //SWIPE REFRESH
        swipeRefresh = layout.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);
        // SwipeRefreshListener handles pulls, and the profileData and errorCode observers below
        // stop the spinner once data or an error arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));

        // Starts the first fetch; the loading, errorCode and data observers registered below
        // report its outcome.
        viewModel.load(getContext());

        ((HomeActivity) getActivity()).viewModel.shouldReload.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean swipe) {
                if (swipe != null) {
                    // A true value reloads only when isReady is set. For example, the first value
                    // after observing just sets isReady, and a later true shows the progress bar,
                    // hides the empty state and calls load.
                    if (swipe && isReady) {
                        progressBar.setVisibility(View.VISIBLE);
                        emptyStateView.setVisibility(View.GONE);
                        viewModel.load(getContext());
                    }
                    lastState = swipe;
                    isReady = true;
                }
            }
        });

        ((HomeActivity) getActivity()).viewModel.isEnterprise.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean isEnterprise) {
                // When the value is false, manage-emails follows its flag. When it is true or
                // null, delete-account follows its own flag, and the other button keeps the
                // visibility the layout gave it.
                if (isEnterprise != null && !isEnterprise) {
                    if (PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)
                            .getBoolean("manage_email_feature_enabled_android", true)) {
                        manageEmailsButton.setVisibility(View.VISIBLE);
                    } else {
                        manageEmailsButton.setVisibility(View.GONE);
                    }
                } else if (PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)
                        .getBoolean("delete_user_feature_enabled_android", true)) {
                    deleteAccountButton.setVisibility(View.VISIBLE);
                } else {
                    deleteAccountButton.setVisibility(View.GONE);
                }
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean loading) {
                // A null value leaves the progress bar unchanged.
                if (loading != null) {
                    if (loading) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        viewModel.errorCode.observe(this, new Observer<Integer>() {
            public void onChanged(Integer errorCode) {
                // Zero means no error, and load sets it before each fetch.
                if (errorCode != 0) {
                    // A 401 shows a custom toast, then restarts MainActivity in a cleared task and
                    // finishes this activity.
                    if (errorCode == 401) {
                        FragmentActivity activity = getActivity();
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) activity.findViewById(R.id.safe_toast_container));
                        // set a message
                        TextView text = layout.findViewById(R.id.text);
                        Toast toast = StringHelper.setTextAndToast(text, "You need to log in again.", activity);
                        toast.setGravity(Gravity.FILL_HORIZONTAL
                                | Gravity.BOTTOM, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();

                        Intent intent = new Intent(getContext(), MainActivity.class);
                        // These flags clear the task's back stack, so Back cannot return to the
                        // profile after the redirect.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        // Any other error hides progress, stops the refresh spinner and shows the
                        // empty state, while keeping swipe-to-refresh visible for a retry.
                        progressBar.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        emptyStateView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        viewModel.profileResult.observe(this, new Observer<ProfileResult>() {
            public void onChanged(ProfileResult profileResult) {
                if (profileResult != null) {
                    try {
                        // Failures show their message as given. Successes show a snackbar only for
                        // the two picture messages, so "Profile Picture Removed" becomes "Profile
                        // Picture Removed Successfully." and any other success message shows
                        // nothing.
                        if (profileResult.success == false) {
                            new RetrySnackbar(swipeRefresh, profileResult.message, -1, null, getActivity());
                        }
                        if (profileResult.success) {
                            if (profileResult.message.equals("Profile Picture Updated")) {
                                new RetrySnackbar(swipeRefresh, "Profile Picture Updated Successfully.", -1, null, getActivity());
                            } else if (profileResult.message.equals("Profile Picture Removed")) {
                                new RetrySnackbar(swipeRefresh, "Profile Picture Removed Successfully.", -1, null, getActivity());
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        //do nothing
                    }
                    // Both progress bars hide after any non-null result, including when building
                    // the snackbar threw IllegalArgumentException.
                    imageProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        viewModel.profileData.observe(this, new Observer<ProfileData>() {
            public void onChanged(ProfileData data) {
                contentScroll.setVisibility(View.VISIBLE);
                emptyStateView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                editImageButton.setVisibility(View.VISIBLE);

                // A missing image clears only hasProfileImage and keeps the previous
                // profileImageUrl.
                if (data.getProfileImage() == null) {
                    hasProfileImage = false;
                } else {
                    hasProfileImage = true;
                    profileImageUrl = data.getProfileImage();
                }

                // Caches the name and email under username and useremail; setDetails also rewrites
                // username.
                PrefsManager.getInstance(getContext()).saveString("username", data.getName());

                PrefsManager.getInstance(getContext()).saveString("useremail", data.getEmail());

                emailText.setText(data.getEmail());

                setDetails(data.getName(), data.getPhone());

                // The grid is rebuilt on each update so repeated loads do not stack duplicate
                // rows.
                detailsGrid.removeAllViews();

                // An empty string and the literal "null" both count as absent, matching
                // saveProfile's convention, so no row is added for either.
                if (!data.getCmpLocation().equals("") && !data.getCmpLocation().equals("null")) {
                    ProfileExtraView locationView = new ProfileExtraView(getContext());
                    String cmpLocation = data.getCmpLocation();
                    locationView.labelView.setText("Location");
                    locationView.valueView.setText(cmpLocation);
                    detailsGrid.addView(locationView);
                }
                if (!data.getDepartment().equals("") && !data.getDepartment().equals("null")) {
                    ProfileExtraView departmentView = new ProfileExtraView(getContext());
                    String department = data.getDepartment();
                    departmentView.labelView.setText("Department");
                    departmentView.valueView.setText(department);
                    detailsGrid.addView(departmentView);
                }
                if (!data.getDesignation().equals("") && !data.getDesignation().equals("null")) {
                    ProfileExtraView designationView = new ProfileExtraView(getContext());
                    String designation = data.getDesignation();
                    designationView.labelView.setText("Designation");
                    designationView.valueView.setText(designation);
                    detailsGrid.addView(designationView);
                }

                // Only the email and the count of secondary emails are passed to the host's
                // userProfile.
                UserProfile userProfile = new UserProfile(data.getEmail(), data.getSecondaryEmail().size());
                ((HomeActivity) getActivity()).viewModel.userProfile.postValue(userProfile);
            }
        });

        viewModel.profileImagePath.observe(this, new Observer<String>() {
            public void onChanged(String path) {
                imageProgressBar.setVisibility(View.GONE);
                hasProfileImage = false;
                // ProfileCallback posts null here whenever a picture request fails. When decoding
                // yields no bitmap, the placeholder is shown and hasProfileImage stays false.
                Bitmap profile = BitmapFactoryInstrumentation.decodeFile(path);
                if (profile != null) {
                    photoView.setImageBitmap(profile);
                    hasProfileImage = true;
                } else {
                    photoView.setImageDrawable(getResources().getDrawable(R.drawable.photo_placeholder));
                }
            }
        });
        viewModel.profileBitmap.observe(this, new Observer<Bitmap>() {
            public void onChanged(Bitmap profile) {
                // Same outcome as the path observer, but for a bitmap that ProfileCallback has
                // already decoded.
                imageProgressBar.setVisibility(View.GONE);
                hasProfileImage = false;
                if (profile != null) {
                    photoView.setImageBitmap(profile);
                    hasProfileImage = true;
                } else {
                    photoView.setImageDrawable(getResources().getDrawable(R.drawable.photo_placeholder));
                }
            }
        });

        editImageButton.setOnClickListener(new AccountHolder() {
            @Override
            public void onClick(View view) {
                final PopupMenu pmenu = new PopupMenu(getActivity(), editImageButton);
                pmenu.getMenuInflater().inflate(R.menu.picture_menu, pmenu.getMenu());

                // The remove option is made visible only while a picture is shown.
                if (hasProfileImage) {
                    pmenu.getMenu().findItem(R.id.remove_btn).setVisible(true);
                }
                pmenu.setOnMenuItemClickListener(new ProfileHolder(this) {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {

                        if (item.getItemId() == R.id.choose_btn) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // The chosen image comes back through onActivityResult with
                            // PICTURE_CODE.
                            startActivityForResult(Intent.createChooser(intent,
                                    "Choose application"), PICTURE_CODE);

                        } else if (item.getItemId() == R.id.remove_btn) {
                            // The dialog's listener receives this ProfileHolder, whose outer
                            // holder leads back to the fragment.
                            ChoiceDialog imageChumma = new ChoiceDialog(new ProfileImageSyncListener(this), "Are you sure you want to remove your picture?", "Remove", "Cancel");
                            imageChumma.show(getFragmentManager(), "a");
                        }
                        return true;
                    }
                });
                // Show the popup; it cannot be shown without an anchor view
                pmenu.show();
            }
        });

        return layout;
    }

    public final void logout() {
        // Signs out and clears the stored auth state before clearing the FCM token, which still
        // sends the tokens held by the view model.
        AWSMobileClient.getInstance().signOut();
        PrefsManager.getInstance(getContext()).setAuthState(null);
        viewModel.clearFcmToken();

        // Starts MainActivity in a new, cleared task and then finishes this activity, so the
        // profile cannot be reached with Back.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
        AnalyticsProvider.getAnalytics(getContext()).logEvent("logout", new Bundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every branch needs an OK result and non-null data, except LOGOUT, which logs out on any
        // result.
        if (requestCode == PICTURE_CODE && resultCode == Activity.RESULT_OK && null != intent) {
            // The upload waits for the user to confirm; ProfilePhotoPickedListener receives the
            // chooser's result intent.
            ChoiceDialog imageChumma = new ChoiceDialog(new ProfilePhotoPickedListener(this, intent), "Do you want to upload the selected picture as your profile picture?", "Upload", "Cancel");
            imageChumma.show(getFragmentManager(), "a");
        } else if (requestCode == 501 && resultCode == Activity.RESULT_OK && null != intent) {
            AnalyticsProvider.getAnalytics(getActivity()).logEvent("score_update_profile", new Bundle());
            new RetrySnackbar(swipeRefresh, "Details Updated Successfully", -1, null, getContext());
            // The edit screen returns the new name and contact as extras, and these update the
            // labels without a reload.
            setDetails(intent.getStringExtra("name"), intent.getStringExtra("contact"));
        } else if (requestCode == 502 && resultCode == Activity.RESULT_OK && null != intent) {

            AnalyticsProvider.getAnalytics(getActivity()).logEvent("change_password", new Bundle());
            new RetrySnackbar(swipeRefresh, "Password Changed Successfully", -1, null, getContext());
        } else if (requestCode == 503 && resultCode == Activity.RESULT_OK && null != intent) {
            AnalyticsProvider.getAnalytics(getActivity()).logEvent("submit_feedback", new Bundle());
            new RetrySnackbar(swipeRefresh, "Feedback Submitted Successfully", -1, null, getContext());
        } else if (requestCode == UPDATE_PROFILE_FROM_EDITIONS && resultCode == Activity.RESULT_OK && null != intent) {
            Context context = getContext();
            // Changes made from the editions screen reload the whole profile from the server.
            viewModel.load(context);
        } else if (requestCode == LOGOUT) {
            logout();
        }
    }

    /**
     * Updates the view model's profile copy, the on-screen labels and the cached username
     * together, so the next updateProfile sends what is shown.
     */
    public final void setDetails(String name, String phone) {
        viewModel.profile.setName(name);
        viewModel.profile.setPhone(phone);
        nameText.setText(name);
        PrefsManager.getInstance(getContext()).saveString("username", name);
        // Both an empty string and the literal "null" display as "-".
        if (phone.equals("") || phone.equals("null")) {
            contactText.setText("-");
        } else {
            contactText.setText(phone);
        }
    }

    /** A click listener of one of this fragment's buttons (delete account, edit picture). */
    public abstract class AccountHolder implements View.OnClickListener {
        /**
         * Captures the enclosing fragment so that objects receiving this holder can reach it.
         */
        public final ProfileFragment fragment = ProfileFragment.this;
    }

    /** The accountDeleted observer; its done dialog signs out through SignOutClickListener. */
    public abstract class SessionHolder implements Observer<Boolean> {
        public final ProfileFragment fragment = ProfileFragment.this;
    }

    /** The picture menu's listener; outer is the edit-picture click listener that opened it. */
    public abstract class ProfileHolder implements PopupMenu.OnMenuItemClickListener {
        public final AccountHolder outer;

        public ProfileHolder(AccountHolder outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onPause() {
        // Clearing isReady here means the next shouldReload value after pausing only re-arms
        // reloading.
        isReady = false;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores count for onCreateView to restore when the fragment is recreated.
        outState.putInt("COUNT", count);

    }
}
