/*
 * Finds the launcher activity through the package manager instead of by name, starts it, and waits
 * for the intent it starts next. That intent then builds MainActivity. The first page and the page
 * opened by each menu item are checked by the class of the current page. Along the way, the
 * collected texts are printed and a native-graphics bitmap of the decor view is written to a PNG
 * file.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.account.AccountFragment;
import app.ui.CalculatorFragment;
import app.ui.SettingsFragment;
import app.ui.WebLinkFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README runs it: the manifest's launcher, the splash opening
 * MainActivity, its first page and its menu. Prints the texts on the screen and writes a PNG of
 * the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest
{
	/**
	 * Polls up to 200 times, 25 ms apart, about five seconds in all. It idles the main looper each
	 * time so that delayed posts such as a splash timer can run, and returns null if nothing was
	 * started.
	 */
	static Intent waitForNextActivity(Activity activity) throws InterruptedException
	{
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++)
		{
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	private static void collectTexts(View view, StringBuilder texts)
	{
		// Keeps only shown TextViews with non-empty text, one per line, in depth-first child
		// order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}

	@Test
	public void startsAtTheFirstPageAndItsMenuOpensEachPage() throws Exception
	{
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// The activity is built with the launch intent, so it receives that intent as it would at
		// a real start.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
			.setup().get();
		Intent next = waitForNextActivity(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Passing the intent that the splash started lets MainActivity see whatever that intent
		// carries.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getCurrentPage() instanceof WebLinkFragment);

		View window = main.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(window, texts);
		// MenuBuilder gives a real Menu, which is filled by calling onCreateOptionsMenu directly
		// with no action bar involved.
		Menu menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			texts.append("[menu] ").append(menu.getItem(i).getTitle()).append('\n');
		System.out.print("Texts on the screen:\n" + texts);
		// The bitmap takes the window's laid-out size, and the NATIVE graphics mode set on the
		// class lets drawing put real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the PNG goes under target in the
		// directory the tests run from.
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png);

		// The menu must have exactly one item per page class, in this order.
		Class[] pages = { AccountFragment.class, CalculatorFragment.class, SettingsFragment.class };
		assertEquals(pages.length, menu.size());
		for (int i = 0; i < menu.size(); i++)
		{
			// Each item is selected on the same activity, one after another, with an idle so the
			// page change completes before the check.
			main.onOptionsItemSelected(menu.getItem(i));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pages[i], main.getCurrentPage().getClass());
		}
	}
}
