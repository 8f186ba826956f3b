package app.client.main.ui.quiz;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;

/**
 * Call-back form, role field: an edit clears the error that a failed submit left on it.
 */
public class RoleInputListener implements TextWatcher {
    public final QueryActivity activity;

    public RoleInputListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.roleInput.setError(false);
    }
}
