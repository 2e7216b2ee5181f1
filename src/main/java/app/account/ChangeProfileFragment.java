/*
 * Shows the account's current name and email in editable fields. Save checks the name, then the
 * email, and then whether the email differs from the signed-in one. A new email is handed with the
 * name to the navigator's enter-password page; otherwise the profile is changed directly. Failures
 * are logged and shown as a generic message.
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
import app.util.StringUtils;

/**
 * Changes the signed-in account's name and email. A new email is confirmed with the password on
 * the enter-password page.
 */
public class ChangeProfileFragment extends BaseAccountFragment {
    private TextInputEditText fullNameField;
    private TextInputEditText emailField;

    private void save() {
        String fullName = getInputText(fullNameField);
        String email = getInputText(emailField);
        String title = getLocalizedString("Account_Change_Profile");

        // Because the input is trimmed, a name made only of spaces is rejected here.
        if (StringUtils.isEmpty(fullName)) {
            showMessage(title, getLocalizedString("Account_Message_Enter_Name"));
        } else if (!isValidEmail(email)) {
            showMessage(title, getLocalizedString("Account_Message_Enter_Valid_Email"));
        } else if (!email.equals(getUserEmail())) {
            getNavigator().showEnterPassword(email, fullName);
        } else {
            hideKeyboard(fullNameField);
            // Only name changes reach this call, with the email unchanged and null as the third
            // argument.
            getAccountService().changeProfile(fullName, email, null, new AuthCallback() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    logAuthError("Change profile failed: ", errorCode, errorMessage);
                    showMessage(getLocalizedString("Account_Change_Profile"), getLocalizedString("Account_Message_Change_Profile_Error"));
                }
            });
        }
    }

    @Override
    public int getPageId() {
        return 33;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account_change_profile, container, false);

        fullNameField = (TextInputEditText) view.findViewById(ViewIds.edtFullName);
        TextInputLayout fullNameLayout = (TextInputLayout) view.findViewById(ViewIds.tilFullName);
        fullNameLayout.setHint(getLocalizedString("Account_Full_Name"));
        // The fields start with the stored values, so an untouched email takes the direct path.
        fullNameField.setText(getAccountService().getUserName());
        styleInputField(fullNameField, fullNameLayout);

        emailField = (TextInputEditText) view.findViewById(ViewIds.edtEmailAddress);
        TextInputLayout emailLayout = (TextInputLayout) view.findViewById(ViewIds.tilEmailAddress);
        emailLayout.setHint(getLocalizedString("Account_Email_Address"));
        emailField.setText(getUserEmail());
        styleInputField(emailField, emailLayout);

        Button saveButton = (Button) view.findViewById(ViewIds.btnSave);
        saveButton.setText(getLocalizedString("Button_Save"));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        stylePrimaryButton(saveButton);

        return view;
    }
}
