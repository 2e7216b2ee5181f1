/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

/** A result that already holds its value or its failure; nothing here waits. */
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
	private final Throwable exception;

	private GeckoResult(T value, Throwable exception)
	{
		this.value = value;
		this.exception = exception;
	}

	public static <U> GeckoResult<U> fromValue(U value)
	{
		return new GeckoResult<>(value, null);
	}

	public static <U> GeckoResult<U> fromException(Throwable exception)
	{
		return new GeckoResult<>(null, exception);
	}

	/** Calls onValue at once with the value, or onException with the failure. */
	public void accept(OnValueListener<T> onValue, OnExceptionListener onException)
	{
		if (exception != null)
			onException.onException(exception);
		else
			onValue.onValue(value);
	}

	public T getValue()
	{
		return value;
	}
}
