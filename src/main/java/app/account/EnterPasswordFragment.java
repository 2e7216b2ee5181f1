/*
 * Collects the account password and sends a profile change to the account service, together with
 * the email and name the page was created with. newInstance stores a task code in the arguments,
 * and adds the email and name only when the code is 1. submit reads the code back, and only code 1
 * leads to changeProfile. Failures come back through an AuthCallback whose error code picks the
 * message shown. The forgot-password button starts a reset for the signed-in user's email, not for
 * anything typed on this page.
 */
package app.account;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import auth.AuthCallback;

import app.main.ViewIds;
import app.main.LayoutIds;

/**
 * Asks for the account password to confirm a profile change.
 */
public class EnterPasswordFragment extends BaseAccountFragment {
    /**
     * Assigned in onCreateView. changeProfile and the keyboard hiding read it, so they only work
     * once the view exists.
     */
    private TextInputEditText passwordField;

    private void changeProfile() {
        // Both extras default to null when absent. That is the case for any task other than 1,
        // because newInstance stores them only then.
        String email = getArguments().getString("email", null);
        String fullName = getArguments().getString("name", null);
        final String password = getInputText(passwordField);

        hideKeyboard(passwordField);

        AuthCallback callback = new AuthCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.i("Account", "Change profile email address failed: " + errorMessage);

                // Each constant is on the left of equals, so a null error code falls through to
                // the general message instead of throwing.
                if ("ERROR_EMAIL_ALREADY_IN_USE".equals(errorCode)) {
                    showMessage(getLocalizedString("Account_Change_Profile"), getLocalizedString("Account_Message_Email_Already_In_Use"));
                } else if ("ERROR_INVALID_EMAIL".equals(errorCode)) {
                    showMessage(getLocalizedString("Account_Change_Profile"), getLocalizedString("Account_Message_Enter_Valid_Email"));
                } else {
                    String message = getLocalizedString("Account_Message_Change_Profile_Error") + " " + getLocalizedString("Account_Message_Check_Internet");
                    showMessage(getLocalizedString("Account_Change_Profile"), message);
                }
            }
        };

        // When the arguments hold no email, nothing is sent and no message appears, even though
        // the keyboard has already been hidden above.
        if (email != null) {
            getAccountService().changeProfile(fullName, email, password, callback);
        }
    }

    public static EnterPasswordFragment newInstance(int task, String email, String name) {
        EnterPasswordFragment fragment = new EnterPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("task", task);
        // The email and name go into the arguments only for this task, so changeProfile can read
        // them later from getArguments.
        if (task == 1) { // change profile
            args.putString("email", email);
            args.putString("name", name);
        }
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle

    @Override
    public int getPageId() {
        return 35;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account_enter_password, container, false);

        passwordField = (TextInputEditText)view.findViewById(ViewIds.edtPassword);
        TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(ViewIds.tilPassword);
        passwordLayout.setHint(getLocalizedString("Account_Password"));
        styleInputField(passwordField, passwordLayout);

        Button submitButton = (Button) view.findViewById(ViewIds.btnSubmit);
        submitButton.setText(getLocalizedString("Button_Submit"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        stylePrimaryButton(submitButton);

        Button forgotPasswordButton = (Button) view.findViewById(ViewIds.btnForgotPassword);
        forgotPasswordButton.setText(getLocalizedString("Account_Forgot_Password"));
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPasswordReset();
            }
        });
        styleSecondaryButton(forgotPasswordButton);

        return view;
    }

    private void sendPasswordReset() {
        // Uses the email of the signed-in account rather than an input field, since this page only
        // asks for a password.
        String email = getUserEmail();

        openPasswordReset(email);
    }

    private void submit() {
        // Bundle.getInt returns 0 when the key is missing, so a fragment built without newInstance
        // does nothing on submit.
        int task = getArguments().getInt("task");
        if (task == 1) { // change profile
            changeProfile();
        }
    }
}
