/*
 * Raw list of Rule objects; addRule builds one from two references, appends and returns it.
 */
package app.keyboard.transform;

import app.reference.Reference;

import java.util.ArrayList;

public class RuleList extends ArrayList
{

	public RuleList()
	{

	}

	public Rule addRule(Reference from, Reference to)
	{
		Rule rule = new Rule(from, to);
		add(rule);
		return rule;
	}

}
