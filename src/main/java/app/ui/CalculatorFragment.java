/*
 * Builds a keypad calculator screen with a live result preview. Digit, point and backspace keys
 * edit the input text and then call updateResult, which evaluates the text through ExpressionUtils
 * and shows the formatted value in the result view. Operator keys edit the input text with their
 * own rules. Equals passes the input text to the registered listener, then moves the preview into
 * the input. onCreateView must run first, since it sets rootLayout, inputView and resultView and
 * binds the keys. Text sizes depend on isLargeScreen and are applied again on each configuration
 * change.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.main.LayoutIds;
import app.main.ViewIds;
import app.util.ViewStyles;
import app.util.ExpressionUtils;
import app.util.StringUtils;

public class CalculatorFragment extends BaseFragment {
    /**
     * Receiver of the equals key; may stay null, in which case notifyListener does nothing.
     */
    private OnInputListener listener;
    /**
     * Parent searched for the buttons and for every view sized in applyTextSizes; it is set in
     * onCreateView.
     */
    private LinearLayout rootLayout;
    private TextView inputView = null;
    private TextView resultView = null;

    public interface OnInputListener {
        void onInputReady(String expression);
    }

    private void applyShadowBackground() {
        View view = this.rootLayout.findViewById(ViewIds.shadow);
        if (view != null) {
            ViewStyles.setBackground(view, ViewStyles.createGradient("#b0b0b0", "#d5d5d5"));
        }
    }

    /**
     * Requires onCreateView to have run, since inputView starts as null.
     */
    private String readInputText() {
        return this.inputView.getText().toString();
    }

    /**
     * Skipped when the input is empty or no listener is set, so the listener only ever gets
     * non-empty text.
     */
    private void notifyListener() {
        String expression = readInputText();
        if (StringUtils.isNotEmpty(expression) && this.listener != null) {
            this.listener.onInputReady(expression);
        }
    }

    /**
     * If the text is not an expression, or evaluation throws, the preview is cleared. If it
     * evaluates to empty, the previous preview stays on screen unchanged.
     */
    private void updateResult() {
        String text = readInputText();
        if (ExpressionUtils.isExpression(text)) {
            String expression = text;
            // A trailing operator is ignored for the preview result
            if (ExpressionUtils.endsWithOperator(text)) {
                // For example "12+" is previewed as "12", so the preview shows 12 while the next
                // number is still missing.
                expression = text.substring(0, text.length() - 1);
            }
            if (StringUtils.isNotEmpty(expression)) {
                try {
                    // Shows at least one integer digit and up to eight fraction digits, with
                    // trailing zeros dropped. For example 4.0 gives "4", 0.5 gives "0.5" and 1/3
                    // gives "0.33333333". The decimal mark is always the point that the keypad types.
                    String displayValue = new DecimalFormat("#0.########", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(ExpressionUtils.evaluate(expression));
                    this.resultView.setText(displayValue);
                    return;
                } catch (Exception e) {
                    this.resultView.setText("");
                }
            }
            return;
        }
        this.resultView.setText("");
    }

    private void setViewTextSize(int id, int size) {
        // A view id missing from rootLayout is simply skipped.
        TextView view = (TextView) this.rootLayout.findViewById(id);
        if (view != null) {
            // Sizes are in sp, so they scale with the user's font setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    private void applyTextSizes() {
        // Large screens use 40 sp input, 30 sp result and 30 sp keys; otherwise 30, 20 and 20.
        setViewTextSize(ViewIds.text_edit, isLargeScreen() ? 40 : 30);
        setViewTextSize(ViewIds.text_result, isLargeScreen() ? 30 : 20);
        int buttonSize = isLargeScreen() ? 30 : 20;
        setViewTextSize(ViewIds.button1, buttonSize);
        setViewTextSize(ViewIds.button2, buttonSize);
        setViewTextSize(ViewIds.button3, buttonSize);
        setViewTextSize(ViewIds.button4, buttonSize);
        setViewTextSize(ViewIds.button5, buttonSize);
        setViewTextSize(ViewIds.button6, buttonSize);
        setViewTextSize(ViewIds.button7, buttonSize);
        setViewTextSize(ViewIds.button8, buttonSize);
        setViewTextSize(ViewIds.button9, buttonSize);
        setViewTextSize(ViewIds.button0, buttonSize);
        setViewTextSize(ViewIds.button_multiply, buttonSize);
        setViewTextSize(ViewIds.button_divide, buttonSize);
        setViewTextSize(ViewIds.button_plus, buttonSize);
        setViewTextSize(ViewIds.button_minus, buttonSize);
        setViewTextSize(ViewIds.button_clear, buttonSize);
        setViewTextSize(ViewIds.button_equals, buttonSize);
        setViewTextSize(ViewIds.button_point, buttonSize);
    }

    /**
     * The text appended on a click is the button's tag, not its label, so each digit button's tag
     * must be a String; the button itself must exist under rootLayout because the lookup is not
     * null-checked.
     */
    private void bindDigitButton(int buttonId) {
        Button button = (Button) this.rootLayout.findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String buttonValue = (String) view.getTag();
                String expr = readInputText() + buttonValue;
                inputView.setText(expr);
                updateResult();
            }
        });
    }

    private void bindOperatorButton(int buttonId, String displayText) {
        Button button = (Button) this.rootLayout.findViewById(buttonId);
        // The label is set here and read back on click, so displayText is exactly what gets
        // appended.
        button.setText(displayText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button b = (Button) view;
                String expr = readInputText();
                String newInput = b.getText().toString();
                if (StringUtils.isNotEmpty(expr)) {
                    String lastChar = expr.substring(expr.length() - 1);
                    // Appends when the text does not end in an operator, or when the key is minus
                    // after a non-minus operator, so "5×" plus minus gives "5×−". Otherwise the
                    // key is ignored: "5+" plus "×" stays "5+".
                    if (!ExpressionUtils.endsWithOperator(expr) || (ExpressionUtils.isMinus(newInput) && !ExpressionUtils.isMinus(lastChar))) {
                        newInput = expr + newInput;
                    } else {
                        newInput = expr;
                    }
                } else if (!ExpressionUtils.isMinus(newInput)) {
                    newInput = expr;
                }
                inputView.setText(newInput);
            }
        });
    }

    @Override
    public int getFragmentId() {
        return 5;
    }

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs the size choice so it follows the new configuration.
        applyTextSizes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(LayoutIds.fragment_calculator, container, false);
        this.rootLayout = (LinearLayout) view.findViewById(ViewIds.layout);
        view.findViewById(ViewIds.display).setBackgroundColor(ViewStyles.parseColor("#f0f0f0", Color.WHITE));
        this.inputView = (TextView) view.findViewById(ViewIds.text_edit);
        // Keeps the current font family and only makes it bold.
        this.inputView.setTypeface(this.inputView.getTypeface(), Typeface.BOLD);
        this.inputView.setTextColor(Color.BLACK);
        this.inputView.setText("");
        // setLayoutDirection exists from API 17. LTR keeps expressions left-to-right under
        // right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.inputView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The result view only ever holds the grey preview or nothing.
        this.resultView = (TextView) view.findViewById(ViewIds.text_result);
        this.resultView.setTextColor(Color.GRAY);
        this.resultView.setText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.resultView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        applyShadowBackground();
        view.findViewById(ViewIds.keypad).setBackgroundColor(ViewStyles.parseColor("#d5d5d5", Color.WHITE));
        bindDigitButton(ViewIds.button1);
        bindDigitButton(ViewIds.button2);
        bindDigitButton(ViewIds.button3);
        bindDigitButton(ViewIds.button4);
        bindDigitButton(ViewIds.button5);
        bindDigitButton(ViewIds.button6);
        bindDigitButton(ViewIds.button7);
        bindDigitButton(ViewIds.button8);
        bindDigitButton(ViewIds.button9);
        bindDigitButton(ViewIds.button0);
        bindOperatorButton(ViewIds.button_multiply, "×");
        bindOperatorButton(ViewIds.button_divide, "÷");
        bindOperatorButton(ViewIds.button_plus, "+");
        // The label is the Unicode minus sign, not a hyphen; the point key's pattern lists both
        // characters as separators.
        bindOperatorButton(ViewIds.button_minus, "−");
        view.findViewById(ViewIds.button_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentInput = readInputText();
                // One point is allowed per number: after "1.5" this key does nothing, after "1.5+"
                // it starts the next number's fraction.
                if (!currentInput.replaceAll(".*[×÷+−-]", "").contains(".")) {
                    String expr = currentInput + ".";
                    inputView.setText(expr);
                    updateResult();
                }
            }
        });
        // Clears both views at once, so no stale preview is left for equals to copy back.
        view.findViewById(ViewIds.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
                resultView.setText("");
            }
        });
        // Removes one character per press and does nothing on empty input; the preview is then
        // recomputed, so deleting back to "12+" previews 12 again.
        view.findViewById(ViewIds.button_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentInput = readInputText();
                if (StringUtils.isNotEmpty(currentInput)) {
                    String expr = currentInput.substring(0, currentInput.length() - 1);
                    inputView.setText(expr);
                    updateResult();
                }
            }
        });
        view.findViewById(ViewIds.button_equals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the typed expression before it is replaced. For example "2+3"
                // is sent, then the input becomes "5" and the preview is cleared. If the preview
                // is empty, the input stays as typed.
                notifyListener();
                String result = resultView.getText().toString();
                if (StringUtils.isNotEmpty(result)) {
                    inputView.setText(result);
                    resultView.setText("");
                }
            }
        });
        // Sizes and the preview are set once here; after that they change only through key clicks
        // and configuration changes.
        applyTextSizes();
        updateResult();
        return view;
    }

    /**
     * May be called at any time; passing null stops notifications.
     */
    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }
}
