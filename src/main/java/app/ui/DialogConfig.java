/*
 * Mutable description of one message dialog: a name, the text, link strings, button flags, a
 * message type and an optional action listener. MessageDialogFragment reads it to build the
 * dialog's HTML and to route button and checkbox events. A new instance has no flags, no links,
 * type NONE and no listener.
 */
package app.ui;

import app.message.MessageType;

import app.message.ButtonType;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class DialogConfig
{
  //
  //	Private...

  private final List links;

  /**
   * getFlags returns this set itself, so callers can add buttons directly; setFlags replaces it.
   */
  private EnumSet<ButtonType> flags;
  private MessageActionListener listener;
  private String name;
  private String text;

  private MessageType type;

  //
  //	Construction...

  public DialogConfig(
      final String name,
      final String value)
  {
    this.name = name;
    this.text = value;
    this.flags = EnumSet.noneOf(
        ButtonType.class);
    // getLinks returns this same list, and addLink appends to it in call order.
    this.links = new ArrayList();
    this.type = MessageType.NONE;
  }

  //
  //	Public Methods...

  public void addLink(
      final String link)
  {
    links.add(
        link);
  }

  //
  //	Getters & Setters...

  public EnumSet<ButtonType> getFlags()
  {
    return flags;
  }

  public List getLinks()
  {
    return links;
  }

  public MessageActionListener getListener()
  {
    return listener;
  }

  public String getValue()
  {
    return text;
  }

  public MessageType getType()
  {
    return type;
  }

  public String getName()
  {
    return name;
  }

  public boolean hasListener()
  {
    // MessageDialogFragment also uses this to stop outside taps from dismissing the dialog.
    return listener != null;
  }

  public boolean hasValue()
  {
    // False for empty text, judged by StringUtils.isNotEmpty; hasName works the same way on the
    // name.
    return StringUtils.isNotEmpty(
        text);
  }

  public boolean hasName()
  {
    return StringUtils.isNotEmpty(
        name);
  }

  public void setFlags(
      final EnumSet<ButtonType> flags)
  {
    this.flags = flags;
  }

  public void setListener(
      final MessageActionListener listener)
  {
    this.listener = listener;
  }

  public void setType(
      final MessageType type)
  {
    this.type = type;
  }
}
