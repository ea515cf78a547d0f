package net.sourceforge.galrabex;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simpler but a bit slower alternative for Java Util Logging. The {@link GalraBex} gets the name from the class of the caller automatically.
 * This makes it easy to reuse the same logger declaration in the whole code.
 * 
 * {@link GalraBex} should be invoked like that:
 * 
 * <code>
 * public class MyClass
 * {
 * 	private static final GalraBex NAMED_LOGGER = new GalraBex(); // The Named Logger used in the code.
 * 
 * 	...
 * 
 * }
 * </code>
 * 
 * Underneath, the GalraBex finds out, by which class it was called, and invokes the java.util.logging.Logger analog.
 * 
 * <p>It's important to note that you should not use the GalraBex as a field of another logging instance. In this case the caller will be the outer logging class and not the code that utilizes it.</p>
 */
public class GalraBex
{
	/**
	 * Find in the stack the direct caller of the logger.
	 * @return The relevant entry in the stack trace.
	 */
	private static StackTraceElement getCallerStackTraceElement()
	{
		// The array starts with frames of the stack walk itself, so a fixed offset is not used;
		// the scan looks for logger frames instead.
		final StackTraceElement[] originalStackTraceElements = Thread.currentThread().getStackTrace();
		int index = 0;
		StackTraceElement returnedStackTraceElement = null;
		// First phase: skip everything up to the first GalraBex frame, such as
		// Thread.getStackTrace.
		for (index = 0; index < originalStackTraceElements.length; index++)
		{
			final StackTraceElement stackTraceElement = originalStackTraceElements[index];
			returnedStackTraceElement = stackTraceElement;
			final String className = stackTraceElement.getClassName();

			if (GalraBex.class.getName().equals(className))
			{
				// Found the logger.
				break;
			}
		}
		// Second phase: skip the run of GalraBex frames (this helper, the public method, the
		// constructor). The first frame after them is the caller. Only frames whose class is
		// exactly GalraBex are skipped, so a subclass counts as the caller.
		for (; index < originalStackTraceElements.length; index++)
		{
			final StackTraceElement stackTraceElement = originalStackTraceElements[index];
			returnedStackTraceElement = stackTraceElement;
			final String className = stackTraceElement.getClassName();

			if (!GalraBex.class.getName().equals(className))
			{
				// Found the caller of the logger.
				break;
			}
		}

		// If no frame follows the logger frames, this is the last frame scanned.
		return returnedStackTraceElement;
	}

	private final Logger logger;

	public GalraBex()
	{
		// Called from a field initializer, the caller is the declaring class, so the JUL logger is
		// named after it.
		final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
		final String className = callerStackTraceElement.getClassName();
		logger = Logger.getLogger(className);
	}

	public void entering(final Object... params)
	{
		// The level is checked first so the stack walk only runs when a record will be logged.
		// FINER is the level JUL uses for entering, exiting and throwing.
		if (logger.isLoggable(Level.FINER))
		{
			final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
			final String className = callerStackTraceElement.getClassName();
			logger.entering(className, callerStackTraceElement.getMethodName(), params);
		}
	}

	public void exiting()
	{
		if (logger.isLoggable(Level.FINER))
		{
			final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
			final String className = callerStackTraceElement.getClassName();
			logger.exiting(className, callerStackTraceElement.getMethodName());
		}
	}

	public void exiting(final Object result)
	{
		if (logger.isLoggable(Level.FINER))
		{
			final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
			final String className = callerStackTraceElement.getClassName();
			logger.exiting(className, callerStackTraceElement.getMethodName(), result);
		}

	}

	public void log(final Level level, final String msg, final Object... params)
	{
		if (logger.isLoggable(level))
		{
			final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
			final String className = callerStackTraceElement.getClassName();
			final String methodName = callerStackTraceElement.getMethodName();
			// logp takes the caller's class and method explicitly, so the record does not name
			// GalraBex as its source.
			logger.logp(level, className, methodName, msg, params);
		}
	}

	public void log(final Level level, final String msg, final Throwable thrown)
	{
		if (logger.isLoggable(level))
		{
			final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
			final String className = callerStackTraceElement.getClassName();
			final String methodName = callerStackTraceElement.getMethodName();
			logger.logp(level, className, methodName, msg, thrown);
		}
	}

	public void throwing(final Throwable thrown)
	{
		if (logger.isLoggable(Level.FINER))
		{
			final StackTraceElement callerStackTraceElement = getCallerStackTraceElement();
			final String className = callerStackTraceElement.getClassName();
			logger.throwing(className, callerStackTraceElement.getMethodName(), thrown);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("GalraBex [logger=");
		builder.append(logger);
		builder.append("]");
		return builder.toString();
	}
}
