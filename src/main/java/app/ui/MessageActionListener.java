/*
 * Callback MessageDialogFragment invokes when a checkbox in its page changes or a button is
 * pressed.
 */
package app.ui;

import app.message.ButtonType;

public interface MessageActionListener
{
  public void onCheckboxChanged(
      final MessageDialogFragment fragment,
      final int index,
      final boolean checked);

  public void onButtonClicked(
      final MessageDialogFragment fragment,
      final ButtonType which);
}
