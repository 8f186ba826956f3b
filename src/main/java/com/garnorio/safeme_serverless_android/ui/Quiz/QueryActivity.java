/*
 * Collects contact details for a sales or callback request and submits them through a view model.
 * onCreate reads the "edition" and "response" extras, fills name and email from shared
 * preferences, and shows either the organization and role fields or the name field depending on
 * the edition. Tapping the meeting-time row opens a date picker; onDateSet then opens a time
 * picker, and onTimeSet writes the chosen moment into the read-only meeting-time input. Submit
 * validates the fields and either marks errors or builds a JSON array of question and answer
 * objects for the view model. The view model's loading, error and response LiveData are observed
 * to lock the screen, return to the main screen on 401, or show a done dialog.
 */
package com.garnorio.safeme_serverless_android.ui.Quiz;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.FeedbackResponse;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import app.base.BaseActivity;
import app.prefs.PrefsManager;
import app.prefs.Validator;
import app.quiz.BackPressClickListener;
import app.client.main.ui.quiz.EmailInputListener;
import app.client.main.ui.quiz.NameInputListener;
import app.client.main.ui.quiz.OrganizationInputListener;
import app.client.main.ui.quiz.PhoneInputListener;
import app.quiz.QuizOptionData;
import app.quiz.QueryViewModel;
import app.quiz.ReturnResultClickListener;
import app.client.main.ui.quiz.RoleInputListener;
import app.ui.widgets.DoneDialog;
import app.ui.widgets.RetrySnackbar;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own date and time listener, so the selected date fields set in onDateSet must still
 * be in place when onTimeSet runs.
 */
@Instrumented
public class QueryActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener  {

    public QueryViewModel viewModel;
    public Validator validator;
    /**
     * edition picks the form layout and is sent with the answers; responseJson holds earlier
     * answers as a JSON array string, which the business path extends.
     */
    public String edition, responseJson;
    public Button submitButton;
    public InputView organizationNameInput, roleInput, nameInput, phoneNumberInput, emailInput, meetingTimeInput;
    public Toolbar toolbar;
    public ProgressBar loadingBar;
    public TextView platinumDescription;
    /**
     * Becomes true only when edition equals "Platinum" exactly; a missing or unknown edition keeps
     * false, so the business validation and JSON shape apply to it.
     */
    public boolean isPlatinum = false;

    /**
     * picked values seed the date dialog with today, current values seed the time dialog with now,
     * and selected values carry the user's choice from the date dialog to the time dialog. Months
     * are zero-based, as Calendar uses them.
     */
    public int pickedYear, pickedMonth, pickedDay, currentHour, currentMinute, selectedDay, selectedYear, selectedMonth, selectedHour, selectedMinute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query);


        Intent intent = getIntent();

        if (intent != null) {
            edition = intent.getStringExtra("edition");
            responseJson = intent.getStringExtra("response");

        }

        // Scoped to this activity, so the same view model instance and its LiveData survive
        // configuration changes.
        viewModel = new ViewModelProvider(QueryActivity.this).get(QueryViewModel.class);

        organizationNameInput = findViewById(R.id.organization_name);
        roleInput = findViewById(R.id.role);
        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        phoneNumberInput = findViewById(R.id.phone_number);
        meetingTimeInput = findViewById(R.id.meeting_time);
        submitButton = findViewById(R.id.submit);
        loadingBar = findViewById(R.id.loading);
        platinumDescription = findViewById(R.id.platinum_description);
        toolbar = findViewById(R.id.toolbar);
        validator = new Validator();

        // Name and email come from the "mysharedpref" file and fall back to an empty string when
        // the key is absent, which the later validation then rejects.
        nameInput.updateText(PrefsManager.getInstance(QueryActivity.this).context.getSharedPreferences("mysharedpref", 0).getString("username", ""), true);
        emailInput.updateText(PrefsManager.getInstance(QueryActivity.this).context.getSharedPreferences("mysharedpref", 0).getString("useremail", ""), true);

        toolbar.setBackPressedListener(new BackPressClickListener(this));

        // Comparisons are case-sensitive; a null edition leaves every field at its layout default.
        if (edition != null) {
            //We got the edition from the intent. Its a good sign!
            //If its enterprise, add the role and organization_name fields and change the heading
            if (edition.equals("Enterprise")) {
                //This is the company version
                platinumDescription.setVisibility(View.GONE);
                toolbar.setTitle("");
                nameInput.setVisibility(View.GONE);
                roleInput.setVisibility(View.VISIBLE);
                organizationNameInput.setVisibility(View.VISIBLE);
                submitButton.setText(getResources().getString(R.string.submit));

            } else if (edition.equals("Platinum")) {
                //This is consumer version
                isPlatinum = true;
                platinumDescription.setVisibility(View.VISIBLE);
                toolbar.setTitle(getResources().getString(R.string.platinum_title));
                nameInput.setVisibility(View.VISIBLE);
                roleInput.setVisibility(View.GONE);
                organizationNameInput.setVisibility(View.GONE);
                submitButton.setText(getResources().getString(R.string.request_a_callback));
            }
        }

        // Typing is blocked here, so the meeting time can only come from the date and time
        // pickers.
        meetingTimeInput.setEditable(false);

        findViewById(R.id.type_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar= Calendar.getInstance();
                pickedYear = calendar.get(Calendar.YEAR);
                pickedMonth = calendar.get(Calendar.MONTH);
                pickedDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(QueryActivity.this, QueryActivity.this, pickedYear, pickedMonth, pickedDay);
                // The minimum date is the current instant, so only today or later days can be
                // chosen.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // SubmitHandler receives the submit result; the loading and error observers below run
        // alongside it.
        viewModel.feedbackResponse.observe(QueryActivity.this, new SubmitHandler());

        viewModel.isLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                Boolean isLoading = (Boolean) data;

                // A null value changes nothing, leaving the bar, button and touch state as they
                // are.
                if (isLoading != null){
                    if(isLoading){
                        //The view model is loading data now. Show the loading bar. freeze screen
                        loadingBar.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        // FLAG_NOT_TOUCHABLE makes the window ignore all touches, so nothing can
                        // be edited or resubmitted until a false value clears the flag.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else{
                        //The view model has finished loading. Hide the loading bar.
                        loadingBar.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }
        });

        viewModel.errorCode.observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                Integer code = (Integer) data;
                // A 401 shows a custom toast asking the user to log in again and leaves the
                // screen; any other code only offers a retry snackbar.
                if(code == 401){
                    View toastView = getLayoutInflater().inflate(R.layout.safe_toast, (ViewGroup) findViewById(R.id.safe_toast_container));
                    ((TextView) toastView.findViewById(R.id.text)).setText("You need to log in again.");
                    Toast toast = new Toast(QueryActivity.this);
                    toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastView);
                    toast.show();


                    Intent intent = new Intent(QueryActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot
                    // return to this form after the redirect.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                }else{
                    new RetrySnackbar(toolbar, "Network Error! Try again.", -1, null, getApplicationContext());
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String organizationName = organizationNameInput.getText();
                String role = roleInput.getText();
                String name = nameInput.getText();
                String email = emailInput.getText();
                String phoneNumber = phoneNumberInput.getText();
                String preferredMeetingTime = meetingTimeInput.getText();

                String organizationNameError = null, roleError = null, nameError = null, emailError = null, phoneError = null, meetingTimeError = null;

                // Each branch sets isValid to true first, and any failing check below turns it
                // false; no later check turns it back to true.
                boolean isValid = false;

                if(!isPlatinum){
                    //Business
                    isValid = true;
                    if (!validator.isValidName(organizationName)){
                        organizationNameError = StringHelper.appendResourceStrings(QueryActivity.this, R.string.invalid, new StringBuilder(), R.string.organization_name);
                        isValid = false;
                    }
                    // Length of one or less fails, so an empty or single-character role such as
                    // "A" is rejected while "Al" passes.
                    if(role.length() <= 1){
                        roleError = StringHelper.appendResourceStrings(QueryActivity.this, R.string.invalid, new StringBuilder(), R.string.role);
                        isValid = false;
                    }
                }else{
                    //Consumer
                    isValid = true;
                    if(name.length() <= 1){
                        nameError = StringHelper.appendResourceStrings(QueryActivity.this, R.string.invalid, new StringBuilder(), R.string.name);
                        isValid = false;
                    }
                }


                if(!validator.isValidEmail(email, getApplicationContext(), false)){
                    emailError = StringHelper.appendResourceStrings(QueryActivity.this, R.string.invalid, new StringBuilder(), R.string.email_id);
                    isValid = false;
                }

                // The phone must pass the validator and also be longer than one character; either
                // failure marks it invalid.
                if(!(validator.isValidPhone(phoneNumber))  || phoneNumber.length() <= 1){
                    phoneError = StringHelper.appendResourceStrings(QueryActivity.this, R.string.invalid, new StringBuilder(), R.string.phone_number);
                    isValid = false;
                }

                // The input stays empty until onTimeSet fills it, so this check catches a meeting
                // time that was never picked.
                if(preferredMeetingTime.length() <= 1){
                    meetingTimeError = StringHelper.appendResourceStrings(QueryActivity.this, R.string.invalid, new StringBuilder(), R.string.preferred_meeting_time);
                    isValid = false;
                }


                QuizOptionData quizOptionData;

                // The error strings are carried in QuizOptionData in constructor order. As read
                // below, title is organization, subtitle is role, note is name, hint is email,
                // explanation is phone and paraphrase is meeting time.
                if(isValid){
                    // Only checked and the error strings are read afterwards; this path must leave
                    // checked true so the submit branch runs.
                    quizOptionData = new QuizOptionData(true);
                }else{
                    quizOptionData = new QuizOptionData(organizationNameError, roleError, nameError, emailError, phoneError, meetingTimeError);
                }

                // Fields are visited top to bottom and only the first one in error takes focus;
                // for example, with role and phone both invalid, role gets focus and phone only
                // shows its message.
                if(!quizOptionData.checked){
                    //We have errors!
                    boolean requestFocus = false;

                    // Business and consumer forms check different leading fields, matching the
                    // visibility set in onCreate.
                    if(!isPlatinum){
                        //Set org name
                        if(quizOptionData.title != null){
                            organizationNameInput.setError(true);
                            organizationNameInput.setErrorMessage(quizOptionData.title);
                            // Organization is the first field checked, so it takes focus without
                            // testing the flag.
                            organizationNameInput.getFocus();
                            requestFocus = true;
                        }

                        //Set role
                        if(quizOptionData.subtitle != null){
                            roleInput.setError(true);
                            roleInput.setErrorMessage(quizOptionData.subtitle);
                            if(!requestFocus){
                                roleInput.getFocus();
                                requestFocus = true;
                            }
                        }
                    }else{
                        //Set name
                        if(quizOptionData.note != null){
                            nameInput.setError(true);
                            nameInput.setErrorMessage(quizOptionData.note);
                            nameInput.getFocus();
                            requestFocus = true;
                        }
                    }

                    //Set email
                    if(quizOptionData.hint != null){
                        emailInput.setError(true);
                        emailInput.setErrorMessage(quizOptionData.hint);
                        if(!requestFocus){
                            emailInput.getFocus();
                            requestFocus = true;
                        }
                    }

                    //Set Phone
                    if(quizOptionData.explanation != null){
                        phoneNumberInput.setError(true);
                        phoneNumberInput.setErrorMessage(quizOptionData.explanation);
                        if(!requestFocus){
                            phoneNumberInput.getFocus();
                            requestFocus = true;
                        }
                    }

                    //Set Meeting Time
                    if(quizOptionData.paraphrase != null){
                        meetingTimeInput.setError(true);
                        meetingTimeInput.setErrorMessage(quizOptionData.paraphrase);
                        if(!requestFocus){
                            // Meeting time is the last field, so the flag is not updated after it.
                            meetingTimeInput.getFocus();
                        }
                    }
                }else {
                    //We're good to go!
                    loadingBar.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);

                    InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The focused view's window token is used to close the keyboard; a null token
                    // is passed when nothing has focus.
                    inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);

                    try {
                        JSONArray jsonArray;
                        if (!isPlatinum) {
                            // Business answers extend the array passed in through the "response"
                            // extra, or a new one when it is absent, with one summary object
                            // appended at the end.
                            jsonArray = responseJson == null ? new JSONArray() : new JSONArray(responseJson);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("question", getResources().getString(R.string.query_title));
                            // All business fields are joined as "label: value" pairs separated by
                            // commas, ending with the time zone's short name, so the server gets
                            // the meeting time with its zone. getDisplayName(false, SHORT) gives
                            // the standard-time abbreviation even during daylight saving.
                            String answer = getResources().getString(R.string.organization_name)
                                    + ": " + organizationNameInput.getText() + ", "
                                    + getResources().getString(R.string.role) + ": " + roleInput.getText() + ", "
                                    + getResources().getString(R.string.email_id) + ": " + emailInput.getText() + ", "
                                    + getResources().getString(R.string.phone_number) + ": " + phoneNumberInput.getText() + ", "
                                    + getResources().getString(R.string.preferred_meeting_time) + ": " + meetingTimeInput.getText() + ", "
                                    + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
                            //The version of Json is different from the platinum json.
                            //We need to create an answer that has all the responses.
                            jsonObject.put("answer", answer);
                            jsonArray.put(jsonObject);
                        } else {
                            //This is the platinum version
                            //We need an answer for all the questions
                            jsonArray= new JSONArray();

                            JSONObject nameObject = new JSONObject();
                            nameObject.put("question", getResources().getString(R.string.name));
                            nameObject.put("answer", nameInput.getText());
                            jsonArray.put(nameObject);

                            JSONObject emailObject = new JSONObject();
                            emailObject.put("question", getResources().getString(R.string.email_id));
                            emailObject.put("answer", emailInput.getText());
                            jsonArray.put(emailObject);

                            JSONObject phoneObject = new JSONObject();
                            phoneObject.put("question", getResources().getString(R.string.phone_number));
                            phoneObject.put("answer", phoneNumberInput.getText());
                            jsonArray.put(phoneObject);

                            JSONObject timeObject = new JSONObject();
                            timeObject.put("question", getResources().getString(R.string.preferred_meeting_time));
                            // The zone's short name is appended because the picked time is in
                            // device-local time.
                            timeObject.put("answer", meetingTimeInput.getText() + ", "
                                    + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
                            jsonArray.put(timeObject);
                        }

                        // The array is serialized to a string and sent with the edition; the
                        // outcome arrives later through the feedbackResponse, isLoading and
                        // errorCode observers.
                        viewModel.submitAnswers(getApplicationContext(), JSONArrayInstrumentation.toString(jsonArray), edition);
                    } catch (JSONException e) {
                        Arrays.toString(e.getStackTrace());
                    }
                }
            }
        });

        // Meeting time gets no input listener here; its error state is cleared in onTimeSet
        // instead.
        organizationNameInput.setInputListener(new OrganizationInputListener(QueryActivity.this));
        roleInput.setInputListener(new RoleInputListener(QueryActivity.this));
        nameInput.setInputListener(new NameInputListener(QueryActivity.this));
        emailInput.setInputListener(new EmailInputListener(QueryActivity.this));
        phoneNumberInput.setInputListener(new PhoneInputListener(QueryActivity.this));
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        selectedYear = year;
        this.selectedDay = day;
        this.selectedMonth = month;

        Calendar calendar= Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog= new TimePickerDialog(this, QueryActivity.this, currentHour, currentMinute, DateFormat.is24HourFormat(this));
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;

        Calendar c = Calendar.getInstance();
        // The month goes back unchanged because the date picker and Calendar both count months
        // from zero; seconds keep the current value, which the format below does not show.
        c.set(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);

        // Day, short month name and year, then a 12-hour clock with an AM or PM marker in the
        // default locale; for example, hour 14 and minute 5 render the time part as "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm aaa");

        this.meetingTimeInput.setText(sdf.format(c.getTime()));
        // The error is cleared here because this input has no input listener to do it while
        // typing.
        this.meetingTimeInput.setError(false);
    }

    /**
     * Observes the submit result: on success the lead event is logged with an empty bundle and the
     * done dialog is shown. Otherwise the server message goes to a retry snackbar.
     */
    public class SubmitHandler implements Observer<FeedbackResponse> {
        /**
         * Gives objects that receive this handler, such as the ReturnResultClickListener below, a
         * reference to the enclosing activity.
         */
        public final QueryActivity activity = QueryActivity.this;

        @Override
        public void onChanged(FeedbackResponse feedbackResponse) {
            if(feedbackResponse.getSuccess()){

                //Tracking the submit sales lead event
                Bundle bundle = new Bundle();
                // The lead event is logged with an empty bundle, so no form values go to
                // analytics.
                AnalyticsProvider.getAnalytics(QueryActivity.this.getApplicationContext()).logEvent("submit_sales_lead", bundle);

                DialogFragment dialogFragment  = new DoneDialog(new ReturnResultClickListener(this), getResources().getString(R.string.questionnaire_success_title), getResources().getString(R.string.questionnaire_success_description));
                // Not cancelable, so Back or an outside touch cannot dismiss it; the user must use
                // its button, handled by ReturnResultClickListener.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getSupportFragmentManager(), "a");
            }else{
                // The message shown comes from the response itself, unlike the fixed network-error
                // text used in the errorCode observer.
                new RetrySnackbar(toolbar, feedbackResponse.getMessage(), -1, null, QueryActivity.this);
            }
        }
    }
}
