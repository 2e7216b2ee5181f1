/*
 * Pairs a source and a target Reference, set in the constructor and exposed only through getters.
 */
package app.keyboard.transform;

import app.reference.Reference;

public class Rule
{

	public Rule(Reference from, Reference to)
	{
		this.from = from;
		this.to = to;
	}

	public Reference getFrom()
	{
		return from;
	}

	public Reference getTo()
	{
		return to;
	}

	private Reference from;
	private Reference to;
}
