/*
 * Lets the signed-in user change their password with three fields and Change and Cancel buttons.
 * Change checks the new password locally, by length and against its confirmation, before it sends
 * the current and new passwords to the account service. Failures are logged and turned into
 * localized messages. Cancel pops the back stack; MainActivity opens this page with addToBackStack
 * set to true, so this returns to the page below.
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

import app.main.LayoutIds;
import app.main.ViewIds;

/**
 * Changes the signed-in account's password: the current one, the new one and its confirmation.
 */
public class ChangePasswordFragment extends BaseAccountFragment {
    private TextInputEditText currentPasswordField;
    private TextInputEditText newPasswordField;
    private TextInputEditText confirmPasswordField;

    /**
     * The fields are read through getInputText, so every comparison below uses trimmed text.
     */
    private void change() {
        String currentPassword = getInputText(currentPasswordField);
        String newPassword = getInputText(newPasswordField);
        final String title = getLocalizedString("Account_Change_Password");

        // At least 6 characters after trimming; "abc12" (5) is rejected before any service call.
        // This check comes first, so a password that is too short gets this message even when the
        // confirmation differs.
        if (newPassword.length() < 6) {
            showMessage(title, getLocalizedString("Account_Message_Enter_Valid_Password"));
        } else if (!newPassword.equals(getInputText(confirmPasswordField))) {
            showMessage(title, getLocalizedString("Account_Message_Passwords_Not_Matching"));
            // Only the confirmation is cleared, so the user retypes that field and keeps the new
            // password.
            confirmPasswordField.setText("");
        } else {
            // The keyboard is hidden only when the request is actually sent.
            hideKeyboard(newPasswordField);
            getAccountService().changePassword(currentPassword, newPassword, new AuthCallback() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    logAuthError("Change password failed: ", errorCode, errorMessage);
                    // The constant comes first, so a null errorCode falls through to the generic
                    // message instead of throwing.
                    if ("ERROR_WRONG_PASSWORD".equals(errorCode)) {
                        showMessage(title, getLocalizedString("Account_Message_Incorrect_Password"));
                    } else {
                        showMessage(title, getLocalizedString("Account_Message_Change_Password_Error"));
                    }
                }
            });
        }
    }

    /**
     * Finds the edit field and the TextInputLayout that wraps it, puts the localized hint on the
     * layout, applies the shared styling and returns the field for later reads.
     */
    private TextInputEditText setupField(View view, int fieldId, int layoutId, String hintKey) {
        TextInputEditText field = (TextInputEditText) view.findViewById(fieldId);
        TextInputLayout layout = (TextInputLayout) view.findViewById(layoutId);
        layout.setHint(getLocalizedString(hintKey));
        styleInputField(field, layout);
        return field;
    }

    @Override
    public int getPageId() {
        return 34;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account_change_password, container, false);

        currentPasswordField = setupField(view, ViewIds.edtCurrentPassword, ViewIds.tilCurrentPassword, "Account_Current_Password");
        newPasswordField = setupField(view, ViewIds.edtNewPassword, ViewIds.tilNewPassword, "Account_New_Password");
        confirmPasswordField = setupField(view, ViewIds.edtConfirmNewPassword, ViewIds.tilConfirmNewPassword, "Account_Confirm_Password");

        Button changeButton = (Button) view.findViewById(ViewIds.btnChange);
        changeButton.setText(getLocalizedString("Account_Change_Password"));
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
        stylePrimaryButton(changeButton);

        Button cancelButton = (Button) view.findViewById(ViewIds.btnCancel);
        cancelButton.setText(getLocalizedString("Button_Cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });
        styleSecondaryButton(cancelButton);

        return view;
    }
}
