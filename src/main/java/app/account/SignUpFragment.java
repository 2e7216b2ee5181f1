/*
 * Creates an account from a full name, an email and a password entered twice. submitSignUp reads
 * all four fields and runs them through validateSignUp. Only when that passes does it hide the
 * keyboard and call signUp on the account service with a failure callback. Validation stops at the
 * first problem, so at most one message is shown, and it clears the password fields it rejects. An
 * email already in use gets its own message, and every other error code gets a general error with
 * a connection hint.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import auth.AuthCallback;

import app.main.ViewIds;
import app.main.LayoutIds;

import app.util.StringUtils;

public class SignUpFragment extends BaseAccountFragment {
    /**
     * All four fields are assigned in onCreateView. validateSignUp clears the two password fields
     * directly, so it needs the view to exist.
     */
    private TextInputEditText fullNameField;
    private TextInputEditText emailField;
    private TextInputEditText passwordField;
    private TextInputEditText confirmPasswordField;

    /**
     * Checks run in the order name, email, password length, password match. Each later check is
     * guarded by valid, so only the first failure shows a message. Example: name Ann, a valid
     * email, password abcdef and confirmation abcdeg pass the first three checks and stop at the
     * mismatch, which clears only the confirmation field.
     */
    private boolean validateSignUp(String fullName, String email, String password, String confirmPassword) {
        boolean valid = true;

        if (StringUtils.isEmpty(fullName)) {
            showMessage(getLocalizedString("Account_Sign_Up_Title"), getLocalizedString("Account_Message_Enter_Name"));
            valid = false;
        }

        if (valid) {
            if (!isValidEmail(email)) {
                showMessage(getLocalizedString("Account_Sign_Up_Title"), getLocalizedString("Account_Message_Enter_Valid_Email"));
                valid = false;
            }
        }

        if (valid) {
            // The || stops before length() when isEmpty is true. A five-character password such as
            // abc12 fails here, and both password fields are cleared.
            if (StringUtils.isEmpty(password) || password.length() < 6) {
                showMessage(getLocalizedString("Account_Sign_Up_Title"), getLocalizedString("Account_Message_Enter_Valid_Password"));
                passwordField.setText("");
                confirmPasswordField.setText("");
                valid = false;
            } else if (!password.equals(confirmPassword)) {
                showMessage(getLocalizedString("Account_Sign_Up_Title"), getLocalizedString("Account_Message_Passwords_Not_Matching"));
                confirmPasswordField.setText("");
                valid = false;
            }
        }

        return valid;
    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    private void submitSignUp() {
        String email = getInputText(emailField);
        String password = getInputText(passwordField);
        String confirmPassword = getInputText(confirmPasswordField);
        String fullName = getInputText(fullNameField);

        if (!validateSignUp(fullName, email, password, confirmPassword))
            return;

        // Reached only after validation has passed, so a rejected form never reaches the account
        // service.
        hideKeyboard(emailField);
        getAccountService().signUp(fullName, email, password, new AuthCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                logAuthError("Sign Up failed: ", errorCode, errorMessage);

                // The constant is on the left of equals, so a null error code falls through to the
                // general message instead of throwing.
                if ("ERROR_EMAIL_ALREADY_IN_USE".equals(errorCode)) {
                    showMessage(getLocalizedString("Account_Sign_Up_Title"), getLocalizedString("Account_Message_Email_Already_In_Use"));
                } else {
                    String message = getLocalizedString("Account_Message_Sign_Up_Error") + " " + getLocalizedString("Account_Message_Check_Internet");
                    showMessage(getLocalizedString("Account_Sign_Up_Title"), message);
                }
            }
        });
    }

    // Lifecycle

    @Override
    public int getPageId() {
        return 31;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account_sign_up, container, false);

        fullNameField = (TextInputEditText)view.findViewById(ViewIds.edtFullName);
        TextInputLayout fullNameLayout = (TextInputLayout) view.findViewById(ViewIds.tilFullName);
        fullNameLayout.setHint(getLocalizedString("Account_Full_Name"));
        styleInputField(fullNameField, fullNameLayout);

        emailField = (TextInputEditText)view.findViewById(ViewIds.edtEmailAddress);
        TextInputLayout emailLayout = (TextInputLayout) view.findViewById(ViewIds.tilEmailAddress);
        emailLayout.setHint(getLocalizedString("Account_Email_Address"));
        styleInputField(emailField, emailLayout);

        passwordField = (TextInputEditText)view.findViewById(ViewIds.edtPassword);
        TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(ViewIds.tilPassword);
        passwordLayout.setHint(getLocalizedString("Account_Password"));
        styleInputField(passwordField, passwordLayout);

        confirmPasswordField = (TextInputEditText)view.findViewById(ViewIds.edtConfirmPassword);
        TextInputLayout confirmPasswordLayout = (TextInputLayout) view.findViewById(ViewIds.tilConfirmPassword);
        confirmPasswordLayout.setHint(getLocalizedString("Account_Confirm_Password"));
        styleInputField(confirmPasswordField, confirmPasswordLayout);

        Button signUpButton = (Button) view.findViewById(ViewIds.btnSignUp);
        signUpButton.setText(getLocalizedString("Account_Sign_Up_Button"));
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignUp();
            }
        });
        stylePrimaryButton(signUpButton);

        return view;
    }
}
