import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sourceforge.galrabex.GalraBex;

/**
 * Divides its two integer arguments and logs every step through GalraBex. After the build:
 * <code>java -cp target/classes example/Example.java 12 4</code>
 */
public class Example
{
	private static final GalraBex NAMED_LOGGER = new GalraBex(); // The Named Logger used in the code.

	private static int divide(final int a, final int b)
	{
		NAMED_LOGGER.entering(a, b);
		final int result = a / b;
		NAMED_LOGGER.exiting(result);
		return result;
	}

	/**
	 * Logs the division of the first argument by the second.
	 * @param args Two integers.
	 */
	public static void main(final String[] args)
	{
		final Logger root = Logger.getLogger("");
		// Tracing records are FINER, and the root logger and each handler filter on their own, so
		// both must be lowered or only INFO and WARNING show.
		root.setLevel(Level.FINER);
		for (final Handler handler : root.getHandlers())
		{
			handler.setLevel(Level.FINER);
		}
		final int a = Integer.parseInt(args[0]);
		final int b = Integer.parseInt(args[1]);
		NAMED_LOGGER.log(Level.INFO, "Dividing {0} by {1}", a, b);
		try
		{
			// Only b of 0 throws here; Integer.MIN_VALUE divided by -1 overflows back to
			// Integer.MIN_VALUE without an exception.
			divide(a, b);
		}
		catch (final ArithmeticException e)
		{
			NAMED_LOGGER.throwing(e);
			NAMED_LOGGER.log(Level.WARNING, "Cannot divide", e);
		}
		NAMED_LOGGER.exiting();
	}
}
