package app.html;

import android.text.TextUtils;

import scripture.Library;

/**
 * Builds the app's HTML pages, styled by the project's styles and worded by its strings. Links
 * are relative, so a tap reaches the page's link listener as the href itself.
 */
public class PageBuilder
{
	protected final Library project;

	public PageBuilder(Library project)
	{
		this.project = project;
	}

	protected String translate(String key)
	{
		return project.getConfig().getStringResources().getLocalization().getString(key);
	}

	protected static String escape(String text)
	{
		return TextUtils.htmlEncode(text != null ? text : "");
	}

	private String getStyle(String key, String property, String defaultValue)
	{
		String value = project.getConfig().getStyleValue(key, property);
		return value != null ? value : defaultValue;
	}

	/**
	 * A whole page: the body text in the style of the body key, the body and its script.
	 */
	protected String buildPage(String bodyKey, String body, String script)
	{
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>"
			+ "body{margin:0;padding:8px;font-family:" + getStyle(bodyKey, "font-family", "sans-serif")
			+ ";color:" + getStyle(bodyKey, "color", getStyle("body", "color", "#000000"))
			+ ";background-color:" + getStyle(bodyKey, "background-color", "#ffffff") + "}"
			+ "a{color:inherit;text-decoration:none;display:block;padding:10px 0}"
			+ ".button{display:inline-block;padding:10px 16px;font-weight:bold}"
			+ ".summary{opacity:0.7;font-size:90%}</style>"
			+ "<script>" + script + "</script></head><body>" + body + "</body></html>";
	}

	/**
	 * The access-code page: this device's ID, a field for the code ("code=..." link) and Share.
	 */
	public String buildCodePage(String id)
	{
		String body = "<h3>" + escape(translate("Access_Code_Title")) + "</h3>"
			+ "<p>ID: " + escape(id) + "</p>"
			+ "<p><input id=\"code\" placeholder=\"" + escape(translate("Access_Code_Enter")) + "\"></p>"
			+ "<a class=\"button\" href=\"#\" onclick=\"location.href='code='+encodeURIComponent("
			+ "document.getElementById('code').value);return false;\">" + escape(translate("Button_OK")) + "</a>"
			+ "<a class=\"button\" href=\"SHARE\">" + escape(translate("Share_Via")) + "</a>";
		return buildPage("body.about", body, "");
	}
}
