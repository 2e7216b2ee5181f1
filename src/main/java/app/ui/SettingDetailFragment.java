/*
 * Centered dialog listing the choices of one list setting. newInstance stores the setting's index
 * in the arguments, and each lookup reads the project's setting list afresh. onContentChanged
 * renders the list page. A tap on an "L-<n>" link sets the setting to the nth entry value and
 * passes the setting to the callback set through setCallback. The dialog grows taller for longer
 * lists.
 */
package app.ui;

import android.os.Bundle;
import android.view.Gravity;

import app.settings.Setting;

import app.widget.SettingCallback;

import app.util.StringUtils;

import app.html.SettingsHtmlBuilder;

import app.util.ViewStyles;

public class SettingDetailFragment extends BaseDialogFragment
{
  //
  //	Private...

  private SettingCallback callback;

  private Setting getSetting()
  {
    // The setting is looked up anew on every call instead of being cached, so changes to the
    // project's list are seen.
    final Bundle args = getArguments();
    final int index = args.getInt(
        "setting-index");

    return getProject().getSettings().get(
        index);
  }

  //
  // 	Public...

  public static SettingDetailFragment newInstance(
      final int index)
  {
    final SettingDetailFragment fragment = new SettingDetailFragment();

    final Bundle args = new Bundle();

    args.putInt(
        "setting-index",
        index);

    fragment.setArguments(
        args);

    return fragment;
  }

  //
  //	Callback...

  public void setCallback(
      final SettingCallback callback)
  {
    this.callback = callback;
  }

  //
  //	Handlers...

  @Override
  protected void onContentChanged()
  {
    final Setting setting = getSetting();
    final String html = new SettingsHtmlBuilder(getProject()).buildListPage(
        setting);

    getWebView().clear();
    getWebView().loadHtml(html);
  }

  @Override
  protected String getBodyKey()
  {
    return "body.settings-list";
  }

  @Override
  protected int getGravity()
  {
    return Gravity.CENTER;
  }

  @Override
  protected int getHeight()
  {
    final Setting setting = getSetting();

    // More than five entries gives 75% of the screen height, otherwise 60%: eight entries on a
    // 2000 screen give 1500.
    final int len = setting.getEntries().length;
    int percent = len > 5 ? 75 : 60;

    return (ViewStyles.getScreenHeight(getActivity()) * percent) / 100;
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

    // New list value?
    if (url.startsWith("L-"))
    {
      // "L-2" becomes 2, which indexes getEntryValues of the setting.
      url = url.substring(2);
      final int index = StringUtils.parseNumber(
          url);

      final Setting setting = getSetting();
      setting.setValue(
          setting.getEntryValues()[index]);


      // setCallback must have been called before a choice is tapped.
      callback.onSettingChanged(
          setting);
    }
  }
}
