/*
 * Dialog showing a selectable list in a RecyclerView above OK and Cancel buttons. newInstance
 * copies the items, title and value from ListDialogArgs. onCreateView builds the layout and adds
 * the recycler with a SettingsListAdapter colored from the theme. The adapter's selection listener
 * writes each chosen value into the value field. OK dismisses and then reports the title and that
 * value to the callback, while Cancel only dismisses. The window's gravity and its
 * orientation-dependent size are applied on start and again on every configuration change.
 */
package app.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.main.LayoutIds;
import app.main.ViewIds;

import config.Config;

import app.widget.SettingsListAdapter;
import app.widget.ListDialogCallback;

import app.style.TextStyle;

import app.dialog.ListDialogArgs;

import app.util.ViewStyles;

public class SettingsListDialogFragment extends AppDialogFragment
{
  //
  //	Private...

  private List items;
  /**
   * Optional; onConfirm skips it when unset.
   */
  private ListDialogCallback callback;
  private String title;
  private int topMargin;
  /**
   * Starts empty, is replaced by newInstance, and is then overwritten by each adapter selection,
   * so it always holds the latest choice.
   */
  private String value = "";

  /**
   * Both buttons share one typeface and color from the ui.dialog.button style; when no typeface is
   * found they keep their own.
   */
  private void setupButtons(final View view)
  {
    //
    //	Extract the dialog and button styles...

    final TextStyle style = getProject().getConfig().getStyle(
        "ui.dialog.button");

    final Typeface typeface = getFontManager().getTypeface(
        getContext(),
        getProject(),
        style);

    final int color = getStyleColor(
        "ui.dialog.button",
        "color");

    //
    //	Configure the OK button...

    final Button btnOK = view.findViewById(
        ViewIds.btnOK);

    btnOK.setText(
        translate(
            "Button_OK"));

    if (typeface != null)
    {
      btnOK.setTypeface(
          typeface);
    }

    btnOK.setTextColor(
        color);

    // OK goes through onConfirm, so subclasses can change what confirming does.
    btnOK.setOnClickListener(
        new View.OnClickListener()
        {
          @Override
          public void onClick(
              final View v)
          {
            onConfirm();
          }
        });

    //
    //	Configure the Cancel button...

    final Button btnCancel = view.findViewById(
        ViewIds.btnCancel);

    btnCancel.setText(
        translate(
            "Button_Cancel"));

    if (typeface != null)
    {
      btnCancel.setTypeface(
          typeface);
    }

    btnCancel.setTextColor(
        color);

    btnCancel.setOnClickListener(
        new View.OnClickListener()
        {
          @Override
          public void onClick(
              final View v)
          {
            // Cancel closes without calling the callback, so a changed selection is never
            // reported.
            dismiss();
          }
        });
  }

  //
  //	Public...

  public static SettingsListDialogFragment newInstance(
      final ListDialogArgs args)
  {
    // newInstance sets no arguments, so topMargin stays 0 unless arguments are supplied
    // separately.
    final SettingsListDialogFragment fragment = new SettingsListDialogFragment();

    fragment.setItems(
        args.getItems());

    fragment.setTitle(
        args.getTitle());

    fragment.setValue(
        args.getValue());

    return fragment;
  }

  //
  // 	Getters & Setters...

  static void setValue(
      final SettingsListDialogFragment fragment,
      final String value)
  {
    // Static form of setValue, called from the adapter's selection listener.
    fragment.value = value;
  }

  private int getSliderColor()
  {
    return getThemeColor(
        "SliderProgressColor",
        Color.GRAY);
  }

  /**
   * Looks up the key for the current color scheme and returns defaultColor when the result does
   * not parse; "TextColor" falls back to black and "SliderProgressColor" to gray.
   */
  private int getThemeColor(
      final String key,
      final int defaultColor)
  {
    final Config theme = getProject().getConfig();
    return ViewStyles.parseColor(theme.getColors().getColor(key, theme.getColorScheme()), defaultColor);
  }

  private int getTextColor()
  {
    return getThemeColor(
        "TextColor",
        Color.BLACK);
  }

  //
  // 	Inheritable methods...

  protected boolean shouldCancelOnTouchOutside()
  {
    return true;
  }

  /**
   * Dismisses first and then reports the title with the current value.
   */
  protected void onConfirm()
  {
    dismiss();

    if (this.callback != null)
      this.callback.onListDialogConfirmed(this.getTitle(), this.getValue());
  }

  //
  // 	Window layout...

  protected void updateWindowLayout()
  {
    // Same steps as the web-view dialogs, but the size comes from getDialogWidth and
    // getDialogHeight.
    final Dialog dialog = getDialog();

    if (dialog != null)
    {
      final Window window = dialog.getWindow();

      if (window != null)
      {
        final WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = getGravity();
        params.width = getDialogWidth();
        params.height = getDialogHeight();

        window.setAttributes(
            params);

        // The dim flag is only ever cleared here, never added back.
        if (!isDimBehind())
        {
          window.clearFlags(
              WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
      }
    }
  }

  //
  // 	Setters...

  public void setTitle(final String title)
  {
    this.title = title;
  }

  public void setCallback(final ListDialogCallback callback)
  {
    this.callback = callback;
  }

  public void setItems(final List items)
  {
    this.items = items;
  }

  public void setValue(final String value)
  {
    this.value = value;
  }

  //
  // 	Event Handlers...

  @Override
  public void onConfigurationChanged(final Configuration newConfig)
  {
    super.onConfigurationChanged(
        newConfig);

    // The size depends on orientation, so the window is resized after a rotation.
    updateWindowLayout();
  }

  @Override
  public void onCreate(
      final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    final Bundle arguments = getArguments();

    if (arguments != null)
    {
      // Uses the same "topMargin" key that BaseDialogFragment.setTopMargin writes.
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
        LayoutIds.dialog_with_buttons,
        container,
        false);

    final LinearLayout content = view.findViewById(
        ViewIds.mainView);

    // Uses the body.settings-list style, with white when no usable background-color is given.
    final int backgroundColor = ViewStyles.parseColor(
        getProject().getConfig().getStyleValue(
            getBodyKey(),
            "background-color"),
        Color.WHITE);

    // The recycler is built in code and placed first in the content view, above the buttons.
    final RecyclerView recycler = new RecyclerView(
        getActivity());

    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        0,
        1.0f);

    // Height 0 with weight 1 lets the list take the space the buttons leave, inset by 6 dp on each
    // side.
    final int padPixels = dpToPx(
        6);

    params.setMargins(
        padPixels,
        padPixels,
        padPixels,
        padPixels);

    recycler.setLayoutParams(
        params);

    //
    // 	Add the recycler view...

    content.addView(
        recycler,
        0);

    // Tells RecyclerView that item changes do not alter its own size, which fits a view whose size
    // comes from the layout weight.
    recycler.setHasFixedSize(
        true);

    final LinearLayoutManager manager = new LinearLayoutManager(
        getActivity());

    recycler.setLayoutManager(
        manager);

    final SettingsListAdapter adapter = new SettingsListAdapter(
        recycler,
        getActivity(),
        getProject(),
        getItems());

    adapter.setTextColor(
        getTextColor());

    adapter.setSliderColor(
        getSliderColor());

    // The adapter starts with the current value selected.
    adapter.setSelectedValue(
        getValue());

    adapter.setOnValueSelectedListener(
        new SettingsListAdapter.OnValueSelectedListener()
        {
          @Override
          public void onValueSelected(
              final View view,
              final String newValue)
          {
            SettingsListDialogFragment.setValue(
                SettingsListDialogFragment.this,
                newValue);
          }
        });

    recycler.setAdapter(
        adapter);

    view.setBackgroundColor(
        backgroundColor);

    // Outside-tap behavior is set only when a dialog exists.
    final Dialog dialog = getDialog();

    if (dialog != null)
    {
      dialog.setCanceledOnTouchOutside(
          shouldCancelOnTouchOutside());
    }

    setupButtons(
        view);

    return view;
  }

  @Override
  public void onStart()
  {
    super.onStart();

    updateWindowLayout();
  }

  //
  //	Other Methods...

  protected String getBodyKey()
  {
    return "body.settings-list";
  }

  protected int getGravity()
  {
    return Gravity.CENTER;
  }

  /**
   * The height is screen height minus topMargin, scaled by 0.5 in portrait or 0.8 in landscape:
   * 2000 in portrait gives 1000, and 1080 in landscape gives 864.
   */
  protected int getDialogHeight()
  {
    final int height = ViewStyles.getScreenHeight(
        getActivity()) - topMargin;

    final double mult;

    if (isPortrait())
    {
      mult = 0.5;
    }

    else
    {
      mult = 0.8;
    }

    return (int)(height * mult);
  }

  /**
   * Width is 90% of the screen in portrait and 50% in landscape: 1080 gives 972, and 2000 gives
   * 1000.
   */
  protected int getDialogWidth()
  {
    final double w = ViewStyles.getScreenWidth(
        getActivity());
    final double mult;

    if (isPortrait())
    {
      mult = 0.9;
    }

    else
    {
      mult = 0.5;
    }

    return (int)(w * mult);
  }

  public String getTitle()
  {
    return title;
  }

  public List getItems()
  {
    return items;
  }

  public String getValue()
  {
    return value;
  }
}
