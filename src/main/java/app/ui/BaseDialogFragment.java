/*
 * Base class for bottom or centered dialogs whose body is a web view above an optional close
 * button. onCreate reads topMargin from the arguments and sets a titleless style. onCreateView
 * builds the layout, the weighted web view and the button. onStart and onConfigurationChanged both
 * call applyWindowLayout, which sizes and places the window through getGravity, getWidth and
 * getHeight, and then onContentChanged, where subclasses load HTML. Page link taps go to openLink
 * and special actions to onSpecialAction, so subclasses change behavior by overriding those hooks
 * and getters.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.main.LayoutIds;
import app.main.ViewIds;

import app.widget.ContentWebView;
import app.widget.LinkListener;

import app.util.ViewStyles;

public abstract class BaseDialogFragment extends AppDialogFragment
{
  /**
   * Routes page link taps to openLink and the page's special action to onSpecialAction of the
   * enclosing dialog.
   */
  protected class DialogLinkListener extends LinkListener
  {
    @Override
    public void onLinkClicked(final String url)
    {
      BaseDialogFragment.this.openLink(
          url);
    }

    @Override
    public void onSpecialAction()
    {
      BaseDialogFragment.this.onSpecialAction();
    }
  }

  //
  //	Private...

  private int					topMargin;
  private ContentWebView webView;

  //
  //	Protected...

  protected static void setTopMargin(
      final Fragment fragment,
      final int top)
  {
    // A fresh Bundle holding only topMargin replaces the fragment's arguments, so any arguments
    // set earlier are dropped; call this before adding others.
    final Bundle args = new Bundle();

    args.putInt(
        "topMargin",
        top);

    fragment.setArguments(
        args);
  }

  /**
   * Does nothing while there is no dialog or window. Gravity, width and height all come from the
   * overridable getters, so subclasses resize the dialog by overriding them.
   */
  protected void applyWindowLayout()
  {
    final Dialog dialog = getDialog();

    if (dialog != null)
    {
      final Window window = dialog.getWindow();

      if (window != null)
      {
        final WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = getGravity();
        params.width = getWidth();
        params.height = getHeight();

        window.setAttributes(
            params);

        // The dim flag is only ever cleared here, never added back, so it stays off once
        // isDimBehind has returned false.
        if (!isDimBehind())
        {
          window.clearFlags(
              WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
      }
    }
  }

  //
  // 	Event Handlers...

  @Override
  public void onConfigurationChanged(final Configuration newConfig)
  {
    super.onConfigurationChanged(
        newConfig);

    // The screen size changes on rotation, and the getters read it, so the window is resized first
    // and the page is rebuilt after.
    applyWindowLayout();
    onContentChanged();
  }

  @Override
  public void onCreate(
      final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    final Bundle arguments = getArguments();

    if (arguments != null)
    {
      // topMargin stays 0 when no arguments were set, so getHeight then uses the full screen
      // height.
      topMargin = arguments.getInt(
          "topMargin");
    }

    setStyle(
        STYLE_NO_TITLE,
        0);

    setRetained(
        true);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState)
  {
    //
    // 	Inflate the layout...

    final View view = inflater.inflate(
        LayoutIds.dialog_about,
        container,
        false);

    //
    //	Extract the layout where the web view will go...

    final LinearLayout content = view.findViewById(
        ViewIds.insideView);

    // Falls back to white when the body style has no usable background-color.
    final int backgroundColor = ViewStyles.parseColor(
        getProject().getConfig().getStyleValue(
            getBodyKey(),
            "background-color"),
        Color.WHITE);

    webView = createWebView(
        backgroundColor);

    //
    // 	Create a container for the web view...

    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        0,
        1.0f);

    // With height 0 and weight 1 above, the web view takes whatever height the button row leaves.
    // Its margins are a fixed 6 dp rather than coming from a getter.
    final int padPixels = dpToPx(
        6);

    params.setMargins(
        padPixels,
        padPixels,
        padPixels,
        padPixels);

    webView.setLayoutParams(
        params);

    //
    // 	Add the web view...

    content.addView(
        webView,
        0);

    //
    //	Install the link listener...

    webView.setLinkListener(
        new DialogLinkListener());

    webView.initialize();
    webView.configure();

    //
    //	Configure the rest of the dialog...

    view.setBackgroundColor(
        backgroundColor);

    webView.setBackgroundColor(
        backgroundColor);

    // Color.parseColor has no fallback, so the plain body style must define a valid color or this
    // throws.
    final int textColor = Color.parseColor(
        getProject().getConfig().getStyleValue(
            "body",
            "color"));

    // Subclasses decide this; MessageDialogFragment blocks outside taps whenever its model has a
    // listener.
    getDialog().setCanceledOnTouchOutside(
        isCanceledOnTouchOutside());

    final TextView btnOK = view.findViewById(
        ViewIds.btnOK);

    final View viewLine = view.findViewById(
        ViewIds.viewLine);

    //
    //	Handle the OK button...

    if (shouldShowCloseButton())
    {
      // The button text uses the plain body color, not the section named by getBodyKey.
      btnOK.setTextColor(
          textColor);

      // Loads the typeface from the ui.button.about-close style, falling back to
      // getDefaultTypeface, then applies it under the same style key.
      final Typeface tf = getFontManager().loadTypeface(
          getProject(),
          "ui.button.about-close",
          getDefaultTypeface());

      getFontManager().applyTypeface(
          getProject(),
          btnOK,
          "ui.button.about-close",
          tf);

      btnOK.setText(
          translate(
              "Button_Close"));

      btnOK.setOnClickListener(
          new View.OnClickListener()
          {
            @Override
            public void onClick(final View v)
            {
              // Goes through close() so subclasses can change what closing does; the default
              // dismisses.
              BaseDialogFragment.this.close();
            }
          });
    }

    else
    {
      // The divider is hidden together with the button so no separator line remains at the bottom.
      viewLine.setVisibility(
          View.GONE);

      btnOK.setVisibility(
          View.GONE);
    }

    //
    //	Return the view to the caller...

    return view;
  }

  /**
   * The field is not cleared, so getWebView keeps returning the released instance until
   * onCreateView creates a new one.
   */
  @Override
  public void onDestroyView()
  {
    // Releases the web view when the view is torn down; the next onCreateView makes a new one.
    webView.release();

    super.onDestroyView();
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // Runs on every start, so the window is resized and the page rebuilt each time the dialog
    // becomes visible.
    applyWindowLayout();
    onContentChanged();
  }

  //
  //	Overridable...

  protected void onContentChanged()
  {
  }

  protected void onSpecialAction()
  {
  }

  //
  //	Handlers...

  protected String getBodyKey()
  {
    return "body.about";
  }

  protected int getGravity()
  {
    // Together with full screen width and screen height minus topMargin, this makes the default a
    // sheet that starts topMargin below the top of the screen.
    return Gravity.BOTTOM;
  }

  protected int getHeight()
  {
    // Screen height 1920 with topMargin 200 gives 1720.
    return ViewStyles.getScreenHeight(
        getActivity()) - topMargin;
  }

  protected int getWidth()
  {
    return ViewStyles.getScreenWidth(
        getActivity());
  }

  protected ContentWebView getWebView()
  {
    return webView;
  }

  protected void openLink(
      final String url)
  {
    final Activity activity = getActivity();

    if (activity != null)
    {
      final String web;

      if (url.startsWith("http://") ||
          url.startsWith("https://") ||
          url.startsWith("mailto:") ||
          url.startsWith("tel:"))
      {
        web = url;
      }

      else
      {
        web = "http://" + url;
      }

      final String c = web.toLowerCase();

      // This branch is reached only when url itself started with "tel:", so url and web are the
      // same string here.
      if (c.startsWith("tel:"))
      {
        final Intent intent = new Intent(
            Intent.ACTION_DIAL);

        intent.setData(
            Uri.parse(
                url));

        activity.startActivity(
            intent);
      }

      else
      {
        final Intent intent = new Intent(
            Intent.ACTION_VIEW);

        intent.setData(
            Uri.parse(
                web));

        activity.startActivity(
            intent);
      }
    }
  }

  protected boolean shouldShowCloseButton()
  {
    return true;
  }

  protected boolean isCanceledOnTouchOutside()
  {
    return true;
  }

  /**
   * Override point for subclasses; the default only dismisses.
   */
  protected void close()
  {
    dismiss();
  }
}
