/*
 * Converts a Reference between two numberings using rules that each pair a from-reference with a
 * to-reference. transliterateForward takes the first rule, in insertion order, whose from side has
 * the key's chapter and contains its start, shifts start and any end by the gap between the two
 * sides' starts, and builds the result in the to side's book and chapter; transliterateBackward
 * mirrors this from the to side. Both return null until addRule has created the rule list, or when
 * no rule matches.
 */
package app.keyboard.transform;

import app.reference.Reference;

import java.util.HashMap;
import java.util.Map;

public class Transliterator
{

	public Transliterator(String name)
	{
		this.name = name;
		lookup = new HashMap();
		rules = null;
	}

	public void addRule(Reference keyFrom, Reference keyTo)
	{
		if (rules == null)
			rules = new RuleList();
		rules.addRule(keyFrom, keyTo);
	}

	public void addRule(String from, String to)
	{
		addRule(new Reference(from), new Reference(to));
	}

	public Reference transliterateForward(Reference key)
	{
		if (rules == null)
			return null;
		int start, end, newStart, newEnd;
		String text;
		if (key.isRange())
		{
			start = key.getStart();
			end = key.getEnd();
		}
		else
		{
			start = key.getStart();
			// -1 marks a single reference, so only the start is shifted and no "-end" is appended.
			end = -1;
		}
		for (Object item: rules)
		{
			Rule rule = (Rule)item;
			Reference keyFrom = rule.getFrom();
			Reference keyTo = rule.getTo();
			if (key.getChapter() == keyFrom.getChapter() && keyFrom.contains(start))
			{
				int origIP = keyFrom.getStart();
				int newIP = keyTo.getStart();
				// Example: from starts at 5, to starts at 8, so key 6 gives 9 and a key range 6-7
				// gives the text "9-10".
				newStart = start + newIP - origIP;
				text = Integer.toString(newStart);
				if (end >= 0)
				{
					newEnd = end + newIP - origIP;
					text = text + "-" + Integer.toString(newEnd);
				}

				return new Reference(keyTo.getBookId(), keyTo.getChapter(), text);
			}
		}

		return null;
	}

	public Reference transliterateBackward(Reference key)
	{
		if (rules == null)
			return null;
		int start, end, newStart, newEnd;
		String text;
		if (key.isRange())
		{
			start = key.getStart();
			end = key.getEnd();
		}
		else
		{
			start = key.getStart();
			end = -1;
		}
		for (Object item: rules)
		{
			Rule rule = (Rule)item;
			Reference keyFrom = rule.getFrom();
			Reference keyTo = rule.getTo();
			if (key.getChapter() == keyTo.getChapter() && keyTo.contains(start))
			{
				int origIP = keyTo.getStart();
				int newIP = keyFrom.getStart();
				// Same shift in reverse: to starts at 8, from at 5, so key 9 gives 6.
				newStart = start - (origIP - newIP);
				text = Integer.toString(newStart);
				if (end >= 0)
				{
					newEnd = end - (origIP - newIP);
					text = text + "-" + Integer.toString(newEnd);
				}

				return new Reference(keyFrom.getBookId(), keyFrom.getChapter(), text);
			}
		}

		return null;
	}

	private String name;
	private Map lookup;
	private RuleList rules;
}
