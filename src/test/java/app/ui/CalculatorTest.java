/*
 * Robolectric tests that open the calculator as page 5 of MainActivity, tap its keys by view id
 * and read the input text and the preview result. The listener set in open collects into handedOn
 * every expression that equals hands on, so a test can check what left the page.
 */
package app.ui;

import static app.main.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.main.MainActivity;
import app.main.TestDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The calculator page as MainActivity shows it, driven through its keys.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest
{
	private final List<String> handedOn = new ArrayList<>();
	private View page;

	@Before
	public void open() throws Exception
	{
		TestDefinition.load("{}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showPage(5);
		// Idling lets the page change commit before getCurrentPage reads the fragment.
		shadowOf(Looper.getMainLooper()).idle();
		CalculatorFragment calculator = (CalculatorFragment) main.getCurrentPage();
		calculator.setListener(handedOn::add);
		page = calculator.getView();
	}

	private void tap(int... keys)
	{
		for (int key : keys)
			page.findViewById(key).performClick();
	}

	private void shows(String input, String preview)
	{
		assertEquals(input, ((TextView) page.findViewById(text_edit)).getText().toString());
		assertEquals(preview, ((TextView) page.findViewById(text_result)).getText().toString());
	}

	@Test
	public void keysTypeThePreviewFollowsAndEqualsHandsTheExpressionOn()
	{
		// Clear empties both the input and the preview, and a plus on empty input is ignored.
		tap(button9, button_clear);
		shows("", "");
		tap(button_plus);
		shows("", "");
		// The second point in 12.5 is ignored, since a number takes one point.
		tap(button1, button2, button_point, button5, button_point, button_plus);
		shows("12.5+", "12.5");
		// Backspace removes the 4, so the input becomes 12.5+2 and the preview 14.5.
		tap(button4, button_backspace, button2);
		shows("12.5+2", "14.5");
		// Equals hands on the expression, puts its result 14.5 in the input and empties the
		// preview.
		tap(button_equals);
		assertEquals(List.of("12.5+2"), handedOn);
		shows("14.5", "");

		// Where the decimal mark is a comma, results keep the keypad's point; each number takes one.
		Locale.setDefault(Locale.GERMANY);
		// 1÷4 gives 0.25 with a point, not a comma, and the point typed after it is ignored
		// because 0.25 already has one.
		tap(button_clear, button1, button_divide, button4, button_equals, button_point, button_plus, button1,
			button_point, button5);
		shows("0.25+1.5", "1.75");
	}

	@Test
	public void operatorRulesPrecedenceDivisionByZeroAndEightDecimals()
	{
		// Minus leads once; after an operator only one minus may follow.
		tap(button_minus, button_minus, button1, button_minus, button8, button_minus, button2, button_multiply,
			button_plus, button_minus, button_minus, button3);
		// The doubled leading minus stays single, and after × the plus and the second minus are
		// dropped, leaving 2×−3. The input shows the − sign while the preview uses '-':
		// −1−8−(2×−3) = −9+6 = −3.
		shows("−1−8−2×−3", "-3");
		tap(button_divide, button0, button_equals);
		// Division by zero empties the preview, and equals leaves the input as it was.
		shows("−1−8−2×−3÷0", "");
		tap(button_backspace, button7);
		// −1−8−(2×−3÷7) = −9+6/7 = −8.142857142…, shown with eight decimals.
		shows("−1−8−2×−3÷7", "-8.14285714");
	}
}
