/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

/** A result that already holds its value; nothing here fails or waits. */
public class GeckoResult<T>
{
	public interface OnValueListener<T>
	{
		void onValue(T value);
	}

	public interface OnExceptionListener
	{
		void onException(Throwable exception);
	}

	private final T value;

	private GeckoResult(T value)
	{
		this.value = value;
	}

	public static <U> GeckoResult<U> fromValue(U value)
	{
		return new GeckoResult<>(value);
	}

	/** Calls onValue at once with the value. */
	public void accept(OnValueListener<T> onValue, OnExceptionListener onException)
	{
		onValue.onValue(value);
	}

	public T getValue()
	{
		return value;
	}
}
