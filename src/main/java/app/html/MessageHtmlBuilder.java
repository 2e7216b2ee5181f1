package app.html;

import app.message.ButtonType;
import app.message.MessageType;

import java.util.List;
import java.util.Set;

import scripture.Library;

/**
 * A message page: title, text, links (checkboxes for MessageType.CHECKBOXES), a progress bar for
 * MessageType.PROGRESS, and a button per flag linked "button-NAME". A checkbox links
 * "checkbox-N-checked" or "checkbox-N-unchecked" with the state a tap gives, and the loaded page
 * reports its height in dp as "measure-height-N".
 */
public class MessageHtmlBuilder extends PageBuilder
{
	public MessageHtmlBuilder(Library project)
	{
		super(project);
	}

	public String build(String name, String text, List links, Set<ButtonType> flags, MessageType type)
	{
		StringBuilder body = new StringBuilder();
		if (name != null && name.length() > 0)
			body.append("<h3>").append(escape(name)).append("</h3>");
		body.append("<p>").append(escape(text)).append("</p>");
		for (int i = 0; i < links.size(); i++)
		{
			String link = links.get(i).toString();
			if (type == MessageType.CHECKBOXES)
			{
				body.append("<a id=\"cb").append(i).append("\" href=\"checkbox-").append(i).append("-checked\">")
					.append("<span id=\"box").append(i).append("\">&#9744;</span> ").append(escape(link)).append("</a>");
			}
			else
			{
				body.append("<a href=\"").append(escape(link)).append("\"><u>").append(escape(link)).append("</u></a>");
			}
		}
		if (type == MessageType.PROGRESS)
			body.append("<div style=\"background:#dddddd\"><div id=\"bar\" style=\"width:0%;height:8px;background:#3f51b5\"></div></div>");
		body.append("<div style=\"text-align:right\">");
		for (ButtonType button : flags)
		{
			body.append("<a class=\"button\" href=\"button-").append(button.name()).append("\">")
				.append(escape(translate(button.getTextKey()))).append("</a>");
		}
		body.append("</div>");
		String script = "function changeCheckbox(i,c){document.getElementById('box'+i).innerHTML=c?'&#9745;':'&#9744;';"
			+ "document.getElementById('cb'+i).href='checkbox-'+i+(c?'-unchecked':'-checked');}"
			+ "function updateProgress(p){document.getElementById('bar').style.width=p+'%';}"
			+ "window.onload=function(){location.href='measure-height-'+document.body.scrollHeight;};";
		return buildPage("body.message", body.toString(), script);
	}
}
