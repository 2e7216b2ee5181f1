/*
 * Turns the about-style web page into a settings screen. onContentReady reloads the settings
 * manager and renders the settings HTML into the web view. Taps on "I-<index>" links either open
 * the host MainActivity's time or list dialog, or flip a checkbox in place: the checkbox is saved
 * to preferences and the page is updated by script. After a setting changes, refreshSummary
 * updates the manager. It then either re-renders the whole page for the language and
 * layout-direction settings, or pushes just the new summary text into that row.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.main.MainActivity;

import app.settings.Setting;
import app.settings.SettingsList;

import app.util.StringUtils;

import app.html.SettingsHtmlBuilder;

public abstract class BaseSettingsFragment extends BaseAboutFragment
{
  @Override
  public int getLayoutType()
  {
    return 3;
  }

  //
  // 	Event Handler...

  @Override
  protected void onContentReady()
  {
    // Hook for subclasses to act before the manager reloads and the page is built.
    onBeforeApply();

    final SettingsHtmlBuilder generator = new SettingsHtmlBuilder(
        getProject());

    getSettingsManager().reload();

    getWebView().clear();
    final String html = generator.buildSettingsPage();
    getWebView().loadHtml(html);
  }

  @Override
  protected String getBodyKey()
  {
    return "body.settings";
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onLinkClicked(String url)
  {
    // Decoding comes first so the prefix test and the index parse see plain text.
    url = StringUtils.decode(
        url);

    // Setting item clicked?
    if (url.startsWith("I-"))
    {
      // "I-3" becomes "3", which selects item 3 of getSettingItems.
      url = url.substring(2);
      final int index = StringUtils.parseNumber(
          url);

      final Setting s = getSettingItems().get(
          index);

      // The host must be a MainActivity or the cast throws; a detached fragment gets null and the
      // tap is ignored.
      final MainActivity activity = (MainActivity) getActivity();

      if (activity != null)
      {
        switch(s.getType())
        {
          case TIME:
            activity.showTimeSettingDialog(
                s,
                activity);
            break;

          case LIST:
            activity.showListSettingDialog(
                s,
                activity);
            break;

          case CHECKBOX:
            // The in-memory value is flipped first, then committed synchronously, and the manager
            // is told. Finally the page toggles its own box, so an off box at index 2 turns into
            // "changeCheckbox(2, true)".
            s.setChecked(
                !s.isChecked());
            final SharedPreferences.Editor editor = getApp().getPreferences().edit();
            editor.putBoolean(
                s.getKey(),
                s.isChecked());
            editor.commit();

            getSettingsManager().onPreferencesChanged();

            final String command = "changeCheckbox(" + index + ", " + Boolean.toString(s.isChecked()) + ")";
            getWebView().runScript(command);
            break;

          default:
            break;
        }
      }
    }
  }

  protected void onBeforeApply()
  {
  }

  //
  //	Helpers...

  protected SettingsList getSettingItems()
  {
    return getProject().getSettings();
  }

  //
  // 	Other Methods...

  public void refreshSummary(
      final Setting setting)
  {
    getSettingsManager().updateSetting(
        setting);

    final String key = setting.getKey();

    //
    //	Handle the special settings...

    if (key.equals("interface-language") || key.equals("app-layout-direction"))
    {
      onContentReady();
      return;
    }

    String summary = "";

    // The setting's position in the list is the row index the page script uses.
    final int index = getSettingItems().indexOf(
        setting);

    // Types not listed here leave the summary empty.
    switch(setting.getType())
    {
      case LIST:
        summary = setting.getValueLabel();
        summary = translate(
            summary);
        break;

      case CHECKBOX:
        if (setting.hasSummary())
        {
          summary = setting.getSummary();
          summary = translate(
              summary);
        }
        break;

      case TIME:
        summary = setting.getTimeText();
        break;
    }

    // Escape the summary for the single-quoted script argument
    if (summary != null)
    {
      // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
      // not doubled again: "It's" becomes "It\'s".
      summary = summary.replace("\\", "\\\\").replace("'", "\\'");
    }

    // Index 4 with summary "Daily" gives changeSummary(4, 'Daily').
    final String command = "changeSummary(" + index + ", '" + summary + "')";
    getWebView().runScript(command);
  }
}
