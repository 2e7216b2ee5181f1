/*
 * PIN entry screen with a digit keypad. The host activity must implement PinListener, which
 * onAttach checks. Each tap appends the tapped button's tag, clears the entry, or deletes the last
 * character, and then redraws one slot per digit of the configured PIN. When the entry reaches the
 * PIN's length it is compared: a match calls onPinEntered with the page number from newInstance's
 * arguments. A mismatch shows an error, resets the entry and counts a failure, and once more than
 * three failures have occurred onPinFailed is called.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.LayoutIds;
import app.main.ViewIds;

import app.util.StringUtils;

public class PinFragment extends BaseFragment implements View.OnClickListener
{
  //
  //	Private...

  private PinListener listener;
  private int nextPage;
  /**
   * Counts wrong full-length attempts for this fragment instance; nothing here resets it.
   */
  private int failCount = 0;
  private String enteredPin;
  private TextView pinView;

  private String getExpectedPin()
  {
    return getProject().getConfig().getSecurity().getPin();
  }

  private int getPinLength()
  {
    // The number of slots follows the configured PIN, so a four-digit PIN gives four slots.
    return getExpectedPin().length();
  }

  private void bindButton(final View view, final int id)
  {
    // Each digit button appends whatever text its tag holds when tapped.
    final Button button = view.findViewById(
        id);

    button.setOnClickListener(
        this);
  }

  //
  //	Public Interface...

  public interface PinListener
  {
    public void onPinEntered(
        final int nextPage);
    public void onPinFailed();
  }

  //
  //  Private...

  private void updatePinDisplay()
  {
    String pinText = "";

    // For a four-digit PIN with "12" entered this draws "*   *   _   _", with three spaces between
    // slots.
    for (int i = 1; i <= getPinLength(); i++)
    {
      if (i > 1)
        pinText += "   ";
      if (i <= enteredPin.length())
        pinText += "*";
      else
        pinText += "_";
    }

    pinView.setText(
        pinText);
  }

  //
  // 	Handlers...

  @Override
  public int getLayoutType()
  {
    final int nextPage = getNextPage();

    // nextPage 1 picks one layout type and any other value picks the other.
    return nextPage == 1 ? 23 : 21;
  }

  //
  //	Builders...

  public static PinFragment newInstance(
      final int nextPage)
  {
    final PinFragment fragment = new PinFragment();

    final Bundle args = new Bundle();

    // onCreate reads this key back, so fragments should be made here rather than by the
    // constructor.
    args.putInt(
        "next-page",
        nextPage);

    fragment.setArguments(
        args);

    return fragment;
  }

  //
  //	Accessors...

  public int getNextPage()
  {
    return nextPage;
  }

  //
  //	Public Methods...

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    // Only an Activity context is checked; any other context leaves listener null.
    if (context instanceof Activity)
    {
      final Activity a = (Activity) context;

      try
      {
        listener = (PinListener) a;
      }
      catch (final ClassCastException e)
      {
        // Rethrown with a message naming the host that lacks the interface.
        throw new ClassCastException(a.toString() + " must implement PinListener");
      }
    }
  }

  @Override
  public void onClick(
      final View v)
  {
    // Clear and back are ImageButtons, which are not Buttons, so they match only by id here and
    // never reach the tag branch.
    if (v.getId() == ViewIds.buttonClear)
    {
      enteredPin = "";
    }

    else if (v.getId() == ViewIds.buttonBack)
    {
      if (StringUtils.isNotEmpty(enteredPin))
      {
        enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
      }
    }

    else if (v instanceof Button)
    {
      // A button with no tag or an empty tag adds nothing.
      final String text = (String) v.getTag();

      if (StringUtils.isNotEmpty(text))
      {
        enteredPin += text;
      }
    }

    updatePinDisplay();

    // Checked after every tap, including clear and back, so a full-length entry is judged at once.
    if (enteredPin.length() == getPinLength())
    {
      if( enteredPin.equals(
          getExpectedPin()))
      {
        listener.onPinEntered(
            nextPage);
      }

      else
      {
        final String error = translate("Security_Incorrect_PIN");

        showMessage(
            error);

        enteredPin = "";
        updatePinDisplay();

        failCount++;

        // The fourth wrong attempt raises failCount to 4 and calls onPinFailed, and each later
        // wrong attempt calls it again.
        if(failCount > 3)
        {
          listener.onPinFailed();
        }
      }
    }
  }

  @Override
  public void onCreate(
      final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    enteredPin = "";

    final Bundle arguments = getArguments();
    // Relies on newInstance having set the arguments; a missing key gives page 0.
    nextPage = arguments.getInt(
        "next-page",
        0);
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
        LayoutIds.fragment_pin,
        container,
        false);

    RelativeLayout layout = view.findViewById(
        ViewIds.layout);

    TextView message = view.findViewById(
        ViewIds.message);

    message.setText(
        translate("Security_Enter_PIN"));

    //
    // 	Configure the buttons...

    bindButton(
        view,
        ViewIds.button1);

    bindButton(
        view,
        ViewIds.button2);

    bindButton(
        view,
        ViewIds.button3);

    bindButton(
        view,
        ViewIds.button4);

    bindButton(
        view,
        ViewIds.button5);

    bindButton(
        view,
        ViewIds.button6);

    bindButton(
        view,
        ViewIds.button7);

    bindButton(
        view,
        ViewIds.button8);

    bindButton(
        view,
        ViewIds.button9);

    bindButton(
        view,
        ViewIds.button0);

    final ImageButton buttonClear = view.findViewById(
        ViewIds.buttonClear);

    final ImageButton buttonBack = view.findViewById(
        ViewIds.buttonBack);

    buttonClear.setOnClickListener(
        this);

    buttonBack.setOnClickListener(
        this);

    pinView = view.findViewById(
        ViewIds.pin);

    // Starts with every slot shown as "_", since enteredPin was emptied in onCreate.
    updatePinDisplay();

    //
    //	Return the view to the caller...

    return view;
  }
}
