/*
 * Checks GalraBex by capturing its records with an in-memory handler attached to the loggers named
 * after this test class and its nested class. Before each test both loggers are set to FINER, cut
 * off from parent handlers and given the handler, which is removed again afterwards. The tests
 * then check logger name, source class and method, level, message, parameters and throwable of
 * each captured record.
 */
package net.sourceforge.galrabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GalraBexTest
{
	/**
	 * Its records are expected under LOGGER's name, that is, under the class that declares it.
	 */
	private static final GalraBex NAMED_LOGGER = new GalraBex();

	private static final Logger LOGGER = Logger.getLogger(GalraBexTest.class.getName());

	private static final Logger OTHER_LOGGER = Logger.getLogger(Other.class.getName());

	/** A class other than the test that declares its own logger. */
	private static final class Other
	{
		private static final GalraBex NAMED_LOGGER = new GalraBex();

		static void work()
		{
			NAMED_LOGGER.log(Level.INFO, "work");
		}
	}

	/**
	 * Holds the records in publish order, and the tests read them by index.
	 */
	private final List<LogRecord> records = new ArrayList<>();

	private final Handler handler = new Handler()
	{
		@Override
		public void publish(final LogRecord record)
		{
			records.add(record);
		}

		@Override
		public void flush()
		{
		}

		@Override
		public void close()
		{
		}
	};

	@Before
	public void addHandler()
	{
		for (final Logger logger : new Logger[] { LOGGER, OTHER_LOGGER })
		{
			logger.setLevel(Level.FINER);
			// Keeps the records from also reaching the root logger's handlers.
			logger.setUseParentHandlers(false);
			logger.addHandler(handler);
		}
	}

	@After
	public void removeHandler()
	{
		// The loggers are static and the handler belongs to one test instance, so without removal
		// each test would leave another handler attached.
		LOGGER.removeHandler(handler);
		OTHER_LOGGER.removeHandler(handler);
	}

	/**
	 * The expected source class is the test, not GalraBex, so the reported caller must be the code
	 * that called the GalraBex method.
	 */
	private void assertRecord(final int index, final Level level, final String message, final String methodName)
	{
		final LogRecord record = records.get(index);
		assertEquals(level, record.getLevel());
		assertEquals(message, record.getMessage());
		assertEquals(GalraBexTest.class.getName(), record.getSourceClassName());
		assertEquals(methodName, record.getSourceMethodName());
	}

	@Test
	public void loggerIsNamedAfterDeclaringClass()
	{
		NAMED_LOGGER.log(Level.INFO, "test");
		// Logs through Other's own instance, so the record must name Other as logger and source
		// class, and "work" as method.
		Other.work();
		assertEquals(2, records.size());
		assertEquals(GalraBexTest.class.getName(), records.get(0).getLoggerName());
		final LogRecord other = records.get(1);
		assertEquals(Other.class.getName(), other.getLoggerName());
		assertEquals(Other.class.getName(), other.getSourceClassName());
		assertEquals("work", other.getSourceMethodName());
	}

	@Test
	public void logWithParameters()
	{
		NAMED_LOGGER.log(Level.WARNING, "{0} of {1}", 1, 2);
		assertRecord(0, Level.WARNING, "{0} of {1}", "logWithParameters");
		assertArrayEquals(new Object[] { 1, 2 }, records.get(0).getParameters());
	}

	@Test
	public void logWithThrowable()
	{
		final Throwable thrown = new IllegalStateException();
		NAMED_LOGGER.log(Level.SEVERE, "failed", thrown);
		assertRecord(0, Level.SEVERE, "failed", "logWithThrowable");
		assertSame(thrown, records.get(0).getThrown());
	}

	@Test
	public void tracing()
	{
		final Throwable thrown = new IllegalStateException();
		NAMED_LOGGER.entering("x", 2);
		NAMED_LOGGER.exiting();
		NAMED_LOGGER.exiting("r");
		NAMED_LOGGER.throwing(thrown);
		assertEquals(4, records.size());
		// Two arguments give one placeholder each, so "ENTRY {0} {1}".
		assertRecord(0, Level.FINER, "ENTRY {0} {1}", "tracing");
		assertArrayEquals(new Object[] { "x", 2 }, records.get(0).getParameters());
		assertRecord(1, Level.FINER, "RETURN", "tracing");
		assertRecord(2, Level.FINER, "RETURN {0}", "tracing");
		assertArrayEquals(new Object[] { "r" }, records.get(2).getParameters());
		assertRecord(3, Level.FINER, "THROW", "tracing");
		assertSame(thrown, records.get(3).getThrown());
	}

	@Test
	public void belowLoggerLevelWritesNothing()
	{
		// INFO filters out FINER tracing and FINE alike; addHandler sets FINER again before the
		// next test.
		LOGGER.setLevel(Level.INFO);
		NAMED_LOGGER.entering("x");
		NAMED_LOGGER.exiting();
		NAMED_LOGGER.exiting("r");
		NAMED_LOGGER.throwing(new IllegalStateException());
		NAMED_LOGGER.log(Level.FINE, "fine");
		assertTrue(records.isEmpty());
	}
}
