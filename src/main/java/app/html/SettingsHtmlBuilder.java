/*
 * Generates the HTML for the settings screen and for a list setting's choices, with titles and
 * labels translated through the project's strings. Rows link "I-index" by their position in
 * project.getSettings() and choices link "L-index" by entry position, so a tap maps back by index.
 * The settings page script's changeCheckbox and changeSummary let the host update one row by that
 * index without rebuilding.
 */
package app.html;

import app.settings.Setting;

import scripture.Library;

/**
 * The settings page, a row per setting linked "I-index", and a setting's list of values, each
 * linked "L-index".
 */
public class SettingsHtmlBuilder extends PageBuilder
{
	public SettingsHtmlBuilder(Library project)
	{
		super(project);
	}

	private String getSummary(Setting setting)
	{
		switch (setting.getType())
		{
			case LIST:
				// A list row's summary is its current value's translated label, a time row shows
				// the raw time text, and other rows show their translated summary or nothing.
				return translate(setting.getValueLabel());
			case TIME:
				return setting.getTimeText();
			default:
				return setting.hasSummary() ? translate(setting.getSummary()) : "";
		}
	}

	public String buildSettingsPage()
	{
		StringBuilder body = new StringBuilder();
		int index = 0;
		for (Setting setting : project.getSettings())
		{
			body.append("<a href=\"I-").append(index).append("\">");
			if (setting.getType() == Setting.Type.CHECKBOX)
			{
				// The checkbox is disabled, so a tap follows the row's link instead of toggling it
				// in the page.
				body.append("<input type=\"checkbox\" disabled id=\"c").append(index).append("\"")
					.append(setting.isChecked() ? " checked" : "").append(" style=\"float:right\">");
			}
			body.append("<div>").append(escape(translate(setting.getTitle()))).append("</div>")
				.append("<div class=\"summary\" id=\"s").append(index).append("\">")
				.append(escape(getSummary(setting))).append("</div></a>");
			index++;
		}
		String script = "function changeCheckbox(i,c){document.getElementById('c'+i).checked=c;}"
			+ "function changeSummary(i,t){document.getElementById('s'+i).textContent=t;}";
		return buildPage("body.settings", body.toString(), script);
	}

	/**
	 * The setting's values, the current one marked with a tick.
	 */
	public String buildListPage(Setting setting)
	{
		StringBuilder body = new StringBuilder("<h3>" + escape(translate(setting.getTitle())) + "</h3>");
		String[] entries = setting.getEntries();
		String[] values = setting.getEntryValues();
		for (int i = 0; i < entries.length; i++)
		{
			// The i < values.length guard means an entry without a matching value is never marked
			// current.
			boolean current = i < values.length && values[i].equals(setting.getValue());
			body.append("<a href=\"L-").append(i).append("\">").append(current ? "&#10003; " : "")
				.append(escape(translate(entries[i]))).append("</a>");
		}
		return buildPage("body.settings-list", body.toString(), "");
	}
}
