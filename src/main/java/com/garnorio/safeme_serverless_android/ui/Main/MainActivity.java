/*
 * Starts the sign-in flow in one container: on first creation it places a LoginFragment in
 * R.id.root. On back it asks for confirmation before leaving the sign-up confirmation or password
 * reset screens.
 */
package com.garnorio.safeme_serverless_android.ui.Main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.ui.ChoiceDialog;
import app.auth.login.LoginFragment;
import app.resetpassword.ResetPasswordFragment;
import app.auth.verify.ConfirmSignUpFragment;

import com.garnorio.safeme_serverless_android.R;

public class MainActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root);
        // Only these two screens are guarded. Choosing Yes runs the default back handling, so the
        // screen is popped or the activity closes as usual.
        if (fragment instanceof ConfirmSignUpFragment || fragment instanceof ResetPasswordFragment) {
            ChoiceDialog choiceDialog = new ChoiceDialog(view -> super.onBackPressed(),
                    "Are you sure you want to go back?", "Yes", "No");
            choiceDialog.show(getSupportFragmentManager(), "a");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second LoginFragment in the container.
        if (savedInstanceState == null) {
            LoginFragment loginFragment = new LoginFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root, loginFragment);
            transaction.commit();
        }
    }
}
