/*
 * Lets the user edit a display name and contact number, validates both, and sends the change
 * through the shared ProfileViewModel. The update button's handler checks both inputs and either
 * marks the bad fields, or shows the spinner, copies the values into viewModel.profile and
 * registers a TokenObserver on the token stream with a new ApiService. Two view-model LiveData
 * streams finish the flow: on success, updateResult hands the new name and phone back to the
 * caller, and on HTTP 401, errorCode sends the user to MainActivity. The starting values come from
 * the launching intent's extras.
 */
package com.garnorio.safeme_serverless_android.ui.EditProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.net.HttpURLConnection;

import app.base.BaseActivity;
import app.network.ApiService;
import app.profile.ContactInputListener;
import app.profile.EditProfileClickListener;
import app.profile.NameInputListener;
import app.profile.ProfileViewModel;
import app.profile.TokenObserver;
import app.profile.UpdateStatus;
import app.profile.ProfileFields;
import app.ui.widgets.RetrySnackbar;
import app.prefs.Validator;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;

public class EditProfileActivity extends BaseActivity {

    public InputView contactInput;
    public InputView nameInput;
    public Validator validator;
    public ProfileViewModel profileViewModel;
    public Button updateButton;
    /**
     * Read from the "profilepicture" extra in onCreate and sent as is; null or empty becomes the
     * string "null" in the view model.
     */
    public String profilePictureUrl;
    public ProgressBar loadingBar;

    public ConstraintLayout rootView;
    /**
     * Runs the framework back handling and then BaseActivity's setTransition(false); the path
     * after a successful save skips this override by calling invokeSuperBackPressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setTransition(false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Scoped to this activity, so the observers below and the TokenObserver, which is handed
        // this same object, share one ProfileViewModel.
        profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        validator = new Validator();

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(new EditProfileClickListener(this));

        rootView = findViewById(R.id.rootView);
        nameInput = findViewById(R.id.name);
        contactInput = findViewById(R.id.contact_number);
        loadingBar  = findViewById(R.id.loading);
        updateButton = findViewById(R.id.update_btn);
        nameInput.setInputListener(new NameInputListener(this));
        contactInput.setInputListener(new ContactInputListener(this));

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = nameInput.getText();
                String contact = contactInput.getText();
                String contactError = null;
                String nameError = null;
                boolean fieldsValid = true;
                // Both checks always run, so each invalid field gets its own message rather than
                // only the first.
                if (!validator.isValidName(name)) {
                    fieldsValid = false;
                    nameError = getResources().getString(R.string.error_name);
                }
                if (!validator.isValidPhone(contact)) {
                    fieldsValid = false;
                    contactError = getResources().getString(R.string.error_contact);
                }
                ProfileFields fields;

                if (!fieldsValid) {
                    fields = new ProfileFields(nameError, contactError);
                }
                else {
                    fields = new ProfileFields(true);
                }
                // Branches on isPrimary rather than fieldsValid; in the error branch, name carries
                // the name message and value carries the contact message, each null when that
                // field passed.
                if (!fields.isPrimary) {
                    // When both fields fail, focus goes to the name field; the contact field takes
                    // focus only when it is the sole failure.
                    boolean focused = false;
                    if (fields.name != null) {
                        nameInput.setError(true);
                        nameInput.setErrorMessage(fields.name);
                        nameInput.getFocus();
                        focused = true;
                    }
                    if (fields.value != null) {
                        contactInput.setError(true);
                        contactInput.setErrorMessage(fields.value);
                        if (!focused) contactInput.getFocus();
                    }
                } else {
                    // The button is hidden while the request is pending, so it cannot be tapped
                    // again until an observer below restores it.
                    loadingBar.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);

                    // The keyboard is dismissed through rootView's window token so that the
                    // spinner and any snackbar are not covered.
                    InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = rootView;
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    ProfileData profile = new ProfileData();
                    profile.setName(nameInput.getText());
                    profile.setProfileImage(profilePictureUrl);

                    // Adds a leading "+" when one is missing: "5551234" becomes "+5551234",
                    // "+5551234" stays the same, and an empty field stays empty.
                    if (contactInput.getText().length() == 0 || contactInput.getText().charAt(0) == '+')
                        profile.setPhone(contactInput.getText());
                    else
                        profile.setPhone(StringHelper.newBuilder("+")
                                .append(contactInput.getText()).toString());

                    ProfileViewModel viewModel = profileViewModel;
                    Context context = getApplicationContext();
                    // Values are written onto viewModel.profile, and every empty or absent value
                    // is replaced by the literal string "null". The birth date is always "null",
                    // and an empty phone also becomes "null".
                    viewModel.profile.setName(profile.getName());
                    if (profile.getGender() != null && !profile.getGender().equals("")) {
                        viewModel.profile.setGender(profile.getGender());
                    } else {
                        viewModel.profile.setGender("null");
                    }
                    viewModel.profile.setBirthDate("null");
                    if (profile.getPhone().equals("")) {
                        viewModel.profile.setPhone("null");
                    } else {
                        viewModel.profile.setPhone(profile.getPhone());
                    }
                    if (profile.getProfileImage() == null || profile.getProfileImage().equals("")) {
                        viewModel.profile.setProfileImage("null");
                    } else {
                        viewModel.profile.setProfileImage(profile.getProfileImage());
                    }
                    // A new Retrofit-backed ApiService is built on each tap. observeForever ties
                    // the TokenObserver to no lifecycle, so it stays registered after this
                    // activity ends.
                    ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
                    StringHelper.fetchToken(context).tokens.observeForever(new TokenObserver(viewModel, apiService, context));
                }
            }
        });

        // Prefills both inputs from the "name" and "contact" extras. An exception here is
        // swallowed, and any field not yet filled keeps its current text.
        try {
            nameInput.updateText(getIntent().getStringExtra("name"), true);
            contactInput.updateText(getIntent().getStringExtra("contact"), true);
            profilePictureUrl = getIntent().getStringExtra("profilepicture");
        } catch (Exception e) {
        }
        // Lifecycle-bound, and a null result is ignored. On success, the name comes from the input
        // but the contact comes from viewModel.profile, so the caller receives the "+"-prefixed
        // phone or "null" exactly as it was sent.
        profileViewModel.updateResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object res) {
                UpdateStatus result = (UpdateStatus)res;
                if (result != null) {
                    if (!result.success) new RetrySnackbar(rootView, result.message, -1, null, getApplicationContext());
                    if (result.success) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("name", nameInput.getText());
                        returnIntent.putExtra("contact", profileViewModel.profile.getPhone());
                        setResult(Activity.RESULT_OK, returnIntent);
                        // Calls the framework back handling directly, which skips this class's
                        // onBackPressed and its setTransition(false).
                        invokeSuperBackPressed();
                    }
                    // Restores the button after either outcome, so a failed save can be retried.
                    loadingBar.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);
                }
            }
        });
        profileViewModel.errorCode.observe(this, new Observer() {
            @Override
            public void onChanged(Object res) {
                Integer errorCode = (Integer)res;
                // The spinner is cleared before the code is inspected, so it is also cleared for
                // code 0.
                loadingBar.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                // A code of 0 counts as no error and shows nothing.
                if (errorCode != 0) {
                    if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Inflates the custom toast layout so the re-login message uses the app's
                        // own toast style.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) findViewById(R.id.safe_toast_container));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("You need to log in again.");

                        Toast toast = new Toast(EditProfileActivity.this);
                        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();

                        Intent intent = new Intent(EditProfileActivity.this, MainActivity.class);
                        // Starts MainActivity as the root of a fresh task, which drops this screen
                        // and everything below it from the back stack; return ends the handler
                        // once finish is called.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        try {
                            // If RetrySnackbar throws IllegalArgumentException, it is caught and
                            // no message is shown.
                            new RetrySnackbar(rootView,"Network Error. Please Try Again.", -1, null, EditProfileActivity.this);
                        }  catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        });
    }
    /** Shows the spinner in place of the update button, or the button again. */
    public void setLoading(boolean loading) {
        loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        updateButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives the success path a way to leave the screen with the framework's plain back behaviour,
     * without this class's own override.
     */
    private void invokeSuperBackPressed() {
        super.onBackPressed();
    }

}
