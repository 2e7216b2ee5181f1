package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.message.ButtonType;

import auth.AccountService;

import app.main.ViewIds;
import app.main.LayoutIds;

import app.ui.MessageDialogFragment;
import app.ui.DialogConfig;
import app.ui.MessageActionListener;

/**
 * This page displays the user's account profile, or the sign in options.
 */
public class AccountFragment extends BaseAccountFragment implements MessageActionListener {
    /**
     * The switcher is expected to hold exactly two children, loginView and accountView.
     * showCurrentPage relies on that to reach loginView with a single step.
     */
    private ViewSwitcher viewSwitcher;
    private View loginView;
    private View accountView;

    private TextView displayNameView;
    private TextView emailView;

    // Actions

    /**
     * Opens the sign in page.
     */
    private void openSignIn() {
        getNavigator().showSignIn();
    }

    /**
     * Opens the sign up page.
     */
    private void openSignUp() {
        getNavigator().showSignUp();
    }

    /**
     * Opens the page for changing the account profile.
      */
    private void openChangeProfile() {
        getNavigator().showChangeProfile();
    }

    /**
     * Opens the page for changing the password.
     */
    private void openChangePassword() {
        getNavigator().showChangePassword();
    }

    /**
     * Presents message confirming sign out.
     */
    private void confirmSignOut() {
        // The title reuses the sign-out button's text, so the dialog heading matches the button
        // that opened it.
        String title = getLocalizedString("Account_Sign_Out_Button");
        String message = getLocalizedString("Account_Sign_Out_Button_Confirmation");

        DialogConfig config = new DialogConfig(title, message);
        config.getFlags().add(ButtonType.SIGN_OUT);
        config.getFlags().add(ButtonType.CANCEL);
        // The page itself listens, so that after a rotation the activity can hand the retained
        // dialog to the new page.
        config.setListener(this);
        showDialog(config);
    }

    // Only SIGN_OUT acts. CANCEL and any other button leave the page as it is.
    @Override
    public void onButtonClicked(MessageDialogFragment fragment, ButtonType flag) {
        if (flag == ButtonType.SIGN_OUT) {
            getAccountService().signOut();
            // Refreshes after sign-out so the login view replaces the account view without
            // waiting for the next resume.
            showCurrentPage();
        }
    }

    @Override
    public void onCheckboxChanged(MessageDialogFragment fragment, int checkboxId, boolean checked) {
    }

    /**
     * Shows the account view with the signed-in name and email when someone is signed in, and the
     * login view otherwise, unless it is already shown.
     */
    private void showCurrentPage() {
        // Compared by reference against the views found in onCreateView, so loginView and
        // accountView must be assigned before this runs.
        View currentView = viewSwitcher.getCurrentView();

        AccountService service = getAccountService();
        if (service.isSignedIn()) {
            displayNameView.setText(service.getUserName());
            emailView.setText(service.getUserEmail());
            if (currentView != accountView) {
                viewSwitcher.showNext();
            }
        } else if (currentView != loginView) {
            // With two children, showPrevious moves to the other one. The guard keeps a repeat
            // call from toggling back to accountView.
            viewSwitcher.showPrevious();
        }
    }

    // Lifecycle

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public int getPageId() {
        return 30;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account_page, container, false);

        // These lookups must precede showCurrentPage at the end of this method, which reads
        // viewSwitcher and loginView.
        viewSwitcher = (ViewSwitcher) view.findViewById(ViewIds.viewSwitcher);

        loginView = view.findViewById(ViewIds.viewLogin);
        accountView = view.findViewById(ViewIds.viewAccount);

        // login view
        TextView headingView = (TextView) view.findViewById(ViewIds.txtLoginInfoHeading);
        headingView.setText(getLocalizedString("Account_Login_Page_Heading"));
        styleHeadingText(headingView);

        TextView infoView = (TextView) view.findViewById(ViewIds.txtLoginInfo);
        infoView.setText(getLocalizedString("Account_Login_Page_Info"));
        styleBodyText(infoView);

        Button signInButton = (Button) view.findViewById(ViewIds.btnSignIn);
        signInButton.setText(getLocalizedString("Account_Sign_In_Button"));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignIn();
            }
        });
        stylePrimaryButton(signInButton);

        Button signUpButton = (Button) view.findViewById(ViewIds.btnSignUp);
        signUpButton.setText(getLocalizedString("Account_Sign_Up_Button"));
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignUp();
            }
        });
        stylePrimaryButton(signUpButton);

        // account view
        displayNameView = (TextView) view.findViewById(ViewIds.txtDisplayName);
        styleHeadingText(displayNameView);

        emailView = (TextView) view.findViewById(ViewIds.txtEmailAddress);
        styleBodyText(emailView);

        TextView accountInfoView = (TextView) view.findViewById(ViewIds.txtAccountInfo);
        accountInfoView.setText(getLocalizedString("Account_Logged_In_Page_Info"));
        styleBodyText(accountInfoView);

        Button signOutButton = (Button) view.findViewById(ViewIds.btnSignOut);
        signOutButton.setText(getLocalizedString("Account_Sign_Out_Button"));

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSignOut();
            }
        });
        stylePrimaryButton(signOutButton);

        Button profileButton = (Button) view.findViewById(ViewIds.btnChangeProfile);
        profileButton.setText(getLocalizedString("Account_Change_Profile"));
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangeProfile();
            }
        });
        styleSecondaryButton(profileButton);

        Button changePasswordButton = (Button) view.findViewById(ViewIds.btnChangePassword);
        changePasswordButton.setText(getLocalizedString("Account_Change_Password"));
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangePassword();
            }
        });
        styleSecondaryButton(changePasswordButton);

        // Sets the starting child before the view is returned. onResume repeats it, and because of
        // the guards the second call changes nothing.
        showCurrentPage();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, including coming back from the sign-in, sign-up and
        // profile pages.
        showCurrentPage();
    }
}
