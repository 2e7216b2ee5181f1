/*
 * Shows a web page built from the callback's access code and reacts to the links tapped in it. A
 * link tag containing "code=" is checked through the callback: a valid code dismisses the dialog
 * and reports it, and an invalid one shows a message whose acceptance cancels the dialog. A
 * "SHARE" tag shares the ID, and any other link goes to the base handling. The callback must be
 * set before content loads or links are tapped, because each path uses it. The dialog cannot be
 * closed by an outside touch and shows no close button.
 */
package app.ui;

import app.data.StringResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.OnAcceptedListener;
import app.dialog.ShareHelper;
import app.html.PageBuilder;
import app.util.StringUtils;

public class LinkDialog extends BaseDialogFragment {
    private CodeCallback callback;

    public interface CodeCallback {
        String getAccessCode();

        boolean isValidCode(String str);

        void onCancel();

        void onCodeVerified(String str);
    }

    private StringResources getStrings() {
        return getAppContext().getConfig().getStringResources();
    }

    public static LinkDialog newInstance(int containerTopMargin) {
        LinkDialog f = new LinkDialog();
        BaseDialogFragment.setTopMargin(f, containerTopMargin);
        return f;
    }

    private void shareId() {
        String id = this.callback.getAccessCode();
        ShareHelper shareHelper = new ShareHelper(getActivity(), getAppContext());
        // The shared text is "ID: " followed by the access code.
        shareHelper.share(localize("Share_Via"), "ID: " + id);
    }

    public void setCallback(CodeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void close() {
        // Dismisses first, then reports the cancel to the callback.
        dismiss();
        this.callback.onCancel();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void onContentChanged() {
        PageBuilder builder = new PageBuilder(getAppContext());
        String card = builder.buildCodePage(this.callback.getAccessCode());
        getWebView().setScrollbarFadingEnabled(false);
        // Clears the view before loading, so each content change shows a freshly built page.
        getWebView().clear();
        getWebView().loadHtml(card);
    }

    @Override
    protected void openLink(String url) {
        String tag = StringUtils.getLinkTag(url);
        // This check runs before the "SHARE" test, so a tag containing "code=" is never treated as
        // a share. If no word characters follow "code=", the tap does nothing.
        if (tag.contains("code=")) {
            // \w+ takes letters, digits and underscores, so "verify?code=AB12&x=1" yields "AB12".
            Pattern pattern = Pattern.compile("code=(\\w+)");
            Matcher matcher = pattern.matcher(tag);
            if (matcher.find()) {
                String code = matcher.group(1);
                if (this.callback.isValidCode(code)) {
                    dismiss();
                    this.callback.onCodeVerified(code);
                } else {
                    // The message has an empty title. Accepting it dismisses and cancels, so a
                    // wrong code ends the dialog instead of allowing a retry.
                    showMessage("", getStrings().getLocalization().getString("Access_Code_Incorrect"), new OnAcceptedListener() {
                        @Override
                        public void onAccepted() {
                            LinkDialog.this.dismiss();
                            LinkDialog.this.callback.onCancel();
                        }
                    });
                }
            }
        } else if (tag.equals("SHARE")) {
            shareId();
        } else {
            super.openLink(url);
        }
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return false;
    }
}
