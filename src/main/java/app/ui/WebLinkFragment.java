/*
 * Link clicks dial "tel:" URLs (scheme matched in any case) and open all other URLs; they are
 * ignored while no activity is attached.
 */
package app.ui;

public class WebLinkFragment extends BaseAboutFragment {
    @Override
    public int getFragmentId() {
        return 1;
    }

    @Override
    protected void onLinkClicked(String url) {
        if (getActivity() != null) {
            if (url.toLowerCase().startsWith("tel:")) {
                dialNumber(url);
            } else {
                openUrl(url);
            }
        }
    }
}
