/*
 * Centered message dialog whose page is HTML built from a DialogConfig model given to newInstance.
 * onContentChanged, called on start and on configuration change, rebuilds the page from the model.
 * Page links carry actions. "button-..." notifies the listener and closes. "checkbox-..." reports
 * a checked state and may toggle the box in the page. "measure-height-..." stores a height and
 * resizes the window. updateProgress pushes a rounded percentage into the page by script.
 */
package app.ui;

import android.util.Log;
import android.view.Gravity;

import app.message.ButtonType;

import app.util.StringUtils;

import app.html.MessageHtmlBuilder;

import app.util.ViewStyles;

public class MessageDialogFragment extends BaseDialogFragment
{
  //
  //	Private...

  private DialogConfig model;
  /**
   * Pixel height reported by the page; 0 means nothing has been measured yet, and getHeight then
   * uses its defaults.
   */
  private int maxHeight = 0;

  private String buildMessageHtml()
  {
    final DialogConfig config = getModel();

    final MessageHtmlBuilder generator = new MessageHtmlBuilder(
        getProject());

    return generator.build(
        config.getName(),
        config.getValue(),
        config.getLinks(),
        config.getFlags(),
        config.getType());
  }

  //
  //	Public Methods...

  public static MessageDialogFragment newInstance(
      final DialogConfig model)
  {
    final MessageDialogFragment fragment = new MessageDialogFragment();

    fragment.setModel(
        model);

    return fragment;
  }

  public DialogConfig getModel()
  {
    return model;
  }

  public void setModel(
      final DialogConfig model)
  {
    this.model = model;
  }

  public void updateProgress(int progress)
  {
    // Any value from 1 to 5 shows as 5, so small progress is never drawn as 0. Others round to the
    // nearest 5: 37 gives 7.4, so 35; 38 gives 7.6, so 40; 0 stays 0.
    if (progress > 0 && progress <= 5)
    {
      progress = 5;
    }

    else
    {
      // Round to nearest 5%
      progress = Math.round(progress / 5.0f) * 5;
    }

    final String command = "updateProgress(" + progress + ");";
    getWebView().runScript(command);
  }

  //
  //	Handlers...

  @Override
  protected void onContentChanged()
  {
    final String html = buildMessageHtml();

    getWebView().clear();
    getWebView().loadHtml(html);
  }

  @Override
  protected void onSpecialAction()
  {
  }

  //
  //	Handlers...

  @Override
  protected String getBodyKey()
  {
    return "body.message";
  }

  @Override
  protected int getGravity()
  {
    return Gravity.CENTER;
  }

  /**
   * Unmeasured on a 2000 screen: t = max(1000, 750) = 1000 and h = 1800, giving 1000. On a 1200
   * screen: t = 750 and h = 1080, giving 750. Once measured, the height is capped at the full
   * screen height, so 2400 on 2000 gives 2000.
   */
  @Override
  protected int getHeight()
  {
    int h = ViewStyles.getScreenHeight(
        getActivity());

    int t = maxHeight;

    if (t <= 0)
    {
      t = Math.max(h * 50 / 100, 750);
      h = (int)(h * 0.9);
    }

    return Math.min(t, h);
  }

  @Override
  protected int getWidth()
  {
    return (int)(ViewStyles.getScreenWidth(
        getActivity()) * 0.9);
  }

  @Override
  protected void openLink(
      String url)
  {
    url = StringUtils.decode(
        url);

    if (url.startsWith("button-"))
    {
      // Removes "button-", so "button-ok" passes "ok" to ButtonType.fromString.
      url = url.substring(
          7);

      final ButtonType button = ButtonType.fromString(
          url);

      if (getModel().hasListener())
      {
        getModel().getListener().onButtonClicked(
            this,
            button);
      }

      // Closes after any button, whether or not a listener was told.
      close();
    }

    else if (url.startsWith("checkbox-"))
    {
      final int index = StringUtils.parseNumber(
          url);

      // Any checkbox link containing "unchecked" counts as unchecked; every other one counts as
      // checked.
      final boolean unchecked = url.contains(
          "unchecked");

      final boolean checked = !unchecked;

      // The page toggles its own box only when the message options say so; the listener is told
      // either way.
      if (getProject().getConfig().getOptions().getMessageOptions().togglesCheckboxes())
      {
        final String command = "changeCheckbox(" + index + ", " + Boolean.toString(checked) + ")";
        getWebView().runScript(command);
      }

      if (getModel().hasListener())
      {
        getModel().getListener().onCheckboxChanged(
            this,
            index,
            checked);
      }
    }

    else if (url.startsWith("measure-height-"))
    {
      // Parse the height...

      final int height = StringUtils.parseNumber(
          url);

      // The page reports dp, stored here as pixels. A non-positive result leaves the window alone,
      // and getHeight falls back to its defaults.
      maxHeight = dpToPx(
          height);

      if (maxHeight > 0)
      {
        applyWindowLayout();
      }

      Log.i("Measure Height", height + " - " + maxHeight);
    }
  }

  @Override
  protected boolean shouldShowCloseButton()
  {
    return false;
  }

  @Override
  protected boolean isCanceledOnTouchOutside()
  {
    // While a listener waits for a button, an outside tap cannot dismiss the dialog.
    return !getModel().hasListener();
  }
}
