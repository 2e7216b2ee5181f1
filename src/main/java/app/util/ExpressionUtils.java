package app.util;

/**
 * The calculator's expressions: numbers joined by × ÷ + − (the minus sign U+2212, or '-'), each
 * number may have a point and a leading minus. × and ÷ bind before + and −.
 */
public class ExpressionUtils
{
	private static final String OPERATORS = "×÷+−-";

	private static boolean isOperator(char c)
	{
		return OPERATORS.indexOf(c) >= 0;
	}

	public static boolean isMinus(String text)
	{
		return "−".equals(text) || "-".equals(text);
	}

	public static boolean endsWithOperator(String text)
	{
		return StringUtils.isNotEmpty(text) && isOperator(text.charAt(text.length() - 1));
	}

	/**
	 * True when the text holds a digit and nothing but digits, points and operators.
	 */
	public static boolean isExpression(String text)
	{
		return text != null && text.matches("[0-9.×÷+−-]*[0-9][0-9.×÷+−-]*");
	}

	/**
	 * The value of the expression. Throws NumberFormatException for a malformed number or a
	 * missing operand, and ArithmeticException for a division by zero.
	 */
	public static double evaluate(String expression)
	{
		double sum = 0;
		double term = 0;
		char sumOperator = '+';
		char termOperator = 0;
		int pos = 0;
		while (true)
		{
			int start = pos;
			if (pos < expression.length() && isMinus(expression.substring(pos, pos + 1)))
				pos++;
			while (pos < expression.length() && !isOperator(expression.charAt(pos)))
				pos++;
			double number = Double.parseDouble(expression.substring(start, pos).replace('−', '-'));
			if (termOperator == '×')
				term *= number;
			else if (termOperator == '÷' && number == 0)
				throw new ArithmeticException("Division by zero");
			else if (termOperator == '÷')
				term /= number;
			else
				term = number;
			if (pos == expression.length())
				break;
			char operator = expression.charAt(pos++);
			if (operator == '×' || operator == '÷')
			{
				termOperator = operator;
			}
			else
			{
				sum = sumOperator == '+' ? sum + term : sum - term;
				sumOperator = operator == '+' ? '+' : '-';
				termOperator = 0;
			}
		}
		return sumOperator == '+' ? sum + term : sum - term;
	}
}
