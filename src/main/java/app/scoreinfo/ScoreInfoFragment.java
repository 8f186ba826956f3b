/*
 * Builds a static help page from string resources in one of two variants chosen by the "page"
 * argument. "exposureplan" gives the exposure plan, and any other value, including a missing key,
 * gives the score information. Questions, plain answers and bulleted answers are inflated from
 * their own item layouts and appended to a LinearLayout, so the call order in onCreateView is the
 * on-screen order. Each answer goes through createFontSpan, which sets a chosen range of its text
 * in a semibold font.
 */
package app.scoreinfo;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.base.BaseFragment;
import app.ui.widgets.CustomTypefaceSpan;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.custom.TopDrawableTextView;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public class ScoreInfoFragment extends BaseFragment {

    public Toolbar toolbar;
    public LinearLayout answersContainer;
    /**
     * Set in onCreateView from the page argument and shown as the toolbar title.
     */
    public String title;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_score_info, container, false);

        // content is the view that gets the top margin below when hosted in HomeActivity.
        View content = rootView.findViewById(R.id.content);

        toolbar = rootView.findViewById(R.id.toolbar);
        answersContainer = rootView.findViewById(R.id.layout);
        // getArguments must be non-null here. Only a missing key falls back to "scoreinfo".
        String page = getArguments().getString("page","scoreinfo");
        if("exposureplan".equals(page)){
            title = getContext().getResources().getString(R.string.exposure_plan);
        }else{
            title = getContext().getResources().getString(R.string.score_info);
        }
        toolbar.setTitle(title);


        // Only inside HomeActivity does content get a top margin from getTopMargin. Its parent
        // must be a ConstraintLayout for this cast to hold.
        if (getActivity() instanceof HomeActivity) {
            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) content.getLayoutParams());
            layoutParams.topMargin = getTopMargin();
            content.setLayoutParams(layoutParams);
        }

        // BackClickListener forwards toolbar back clicks to the activity's onBackPressed.
        toolbar.setBackPressedListener(new BackClickListener(this));

        // start and end select the characters that createFontSpan sets in semibold. When start and
        // end are both 0 the range covers no characters, so the whole text stays in the regular
        // font.
        String answer;
        int start, end;

        if("exposureplan".equals(page)){
            // The exposure plan has one description paragraph, then an action heading with five
            // bullets, none of which has a bold part.
            addQuestion(getResources().getString(R.string.exposure_description_title));

            answer = getResources().getString(R.string.exposure_description);
            start = 0;
            end = 0;

            addAnswer(createFontSpan(answer, start, end));

            addQuestion(getResources().getString(R.string.exposure_action_title));

            answer = getResources().getString(R.string.exposure_action1);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.exposure_action2);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.exposure_action3);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.exposure_action4);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.exposure_action5);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));
        }else{
            // The score information has four questions, each followed by answer paragraphs and
            // bullets.
            addQuestion(getResources().getString(R.string.question1));

            answer = getResources().getString(R.string.answer1);
            start = 0;
            end = 0;

            addAnswer(createFontSpan(answer, start, end));

            addQuestion(getResources().getString(R.string.question2));

            answer = getResources().getString(R.string.answer2);
            start = 0;
            end = 0;

            addAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer2a);
            start = 0;
            // Bolds the label before the first ':', so "Low: little risk" gets "Low" in semibold.
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer2b);
            start = 0;
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer2c);
            start = 0;
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            addQuestion(getResources().getString(R.string.question3));

            answer = getResources().getString(R.string.answer3);
            start = 0;
            end = 0;

            addAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer3a);
            start = 0;
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer3b);
            start = 0;
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer3c);
            start = 0;
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer3d);
            start = 0;
            end = answer.indexOf(':');

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer3x);
            // Bolds from index 55 up to, but not including, the last character, so a 70-character
            // string gets indices 55 to 68 in semibold. The string needs at least 56 characters
            // for the range to be valid.
            start = 55;
            end = answer.length() -1;

            // answer3x is added as a plain paragraph rather than a bullet, and it closes the third
            // question.
            addAnswer(createFontSpan(answer, start, end));

            addQuestion(getResources().getString(R.string.question4));

            answer = getResources().getString(R.string.answer4);
            start = 0;
            end = 0;

            addAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer4a);
            start = 0;
            end = 0;

            // The bullets for question 4 carry no bold part.
            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer4b);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));

            answer = getResources().getString(R.string.answer4c);
            start = 0;
            end = 0;

            addBulletAnswer(createFontSpan(answer, start, end));
        }
        return rootView;
    }

    /**
     * Inflating with a null parent drops the layout_ attributes of the item's root, so addView
     * gives each item the container's default layout parameters.
     */
    public final void addQuestion(String question) {
        TextView questionText = (TextView) getLayoutInflater().inflate(R.layout.item_score_question, null);
        questionText.setText(question);
        answersContainer.addView(questionText);
    }

    public final void addAnswer(SpannableString answer) {
        TextView answerText = (TextView) getLayoutInflater().inflate(R.layout.item_score_answer, null);
        answerText.setText(answer);
        answersContainer.addView(answerText);
    }

    /**
     * The bullet layout's root must be a TopDrawableTextView for this cast to hold.
     */
    public final void addBulletAnswer(SpannableString answer) {
        TopDrawableTextView answerText = (TopDrawableTextView) getLayoutInflater().inflate(R.layout.item_score_answer_bullet, null);
        answerText.setText(answer);
        answersContainer.addView(answerText);
    }

    /**
     * Applies the poppins_semibold font, loaded through ResourcesCompat.getFont, over [start, end). Callers must
     * keep 0 <= start <= end <= text length.
     */
    public final SpannableString createFontSpan(String text, int start, int end) {
        SpannableString boldText = new SpannableString(text);
        // Each call creates a new span, so no span object is shared between the text views.
        boldText.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.poppins_semibold)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return boldText;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
