/*
 * Checks the keyboard lists and the reference transliterator: keyboards found by kbId, layouts
 * found by index, NameType round trips, and rules that map verse ranges forward and back.
 */
package app.keyboard;

import static org.junit.Assert.*;

import app.keyboard.transform.Transliterator;
import app.reference.Reference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest
{
	@Test
	public void keyboardsAreFoundByIdLayoutsAddedAndNameTypesMappedBack()
	{
		KeyboardList list = new KeyboardList();
		list.addKeyboard("qwerty");
		KeyboardInfo b = list.addKeyboard("azerty");
		// A keyboard can be found by its kbId entry only after one is put, and a null id finds
		// nothing.
		assertNull(list.findKeyboard("kb2"));
		b.put("kbId", "kb2");
		b.setJsFileName("kb2.js");
		assertSame(b, list.findKeyboard("kb2"));
		assertEquals("kb2.js", b.get("jsFileName"));
		assertNull(list.findKeyboard(null));

		LayoutList layouts = new LayoutList();
		assertSame(layouts.addLayout("qwerty"), layouts.get(0));

		for (NameType t : NameType.values())
			assertSame(t, NameType.fromValue(t.getValue()));
		assertNull(NameType.fromValue("KEYBOARD_NAME"));
		assertNull(NameType.fromValue(null));
	}

	private static String text(Reference r)
	{
		// Formats a reference as book chapter:start and adds -end for a range; a null reference
		// stays null.
		return r == null ? null : r.getBookId() + " " + r.getChapter() + ":" + r.getStart() + (r.isRange() ? "-" + r.getEnd() : "");
	}

	@Test
	public void rulesShiftReferencesForwardAndBackKeepingRanges()
	{
		Transliterator t = new Transliterator("t");
		assertNull(t.transliterateForward(new Reference("GEN 1:11")));
		// Each rule maps a source range onto a target range of the same length, and a verse is
		// shifted by its offset from the rule's start. For example, 1:11 is 1 past 1:10, so it
		// maps to 1:12 + 1 = 1:13, and 2:3 is 2 past 2:1, so it maps to EXO 3:4 + 2 = 3:6.
		t.addRule("GEN 1:10-20", "GEN 1:12-22");
		t.addRule("GEN 2:1-5", "EXO 3:4-8");

		assertEquals("GEN 1:13-15", text(t.transliterateForward(new Reference("GEN 1:11-13"))));
		assertEquals("EXO 3:6", text(t.transliterateForward(new Reference("GEN 2:3"))));
		assertEquals("GEN 1:11-13", text(t.transliterateBackward(new Reference("GEN 1:13-15"))));
		assertEquals("GEN 2:3", text(t.transliterateBackward(new Reference("EXO 3:6"))));
		// A verse past a rule's end, a chapter with no rule, and a backward lookup outside every
		// target range all give null.
		assertNull(t.transliterateForward(new Reference("GEN 1:21")));
		assertNull(t.transliterateForward(new Reference("GEN 3:1")));
		assertNull(t.transliterateBackward(new Reference("GEN 1:11")));
	}
}
