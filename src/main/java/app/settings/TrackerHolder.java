/*
 * Eager static holder for the Tracker Kodein module; the private constructor leaves INSTANCE as
 * its only instance.
 */
package app.settings;

import org.kodein.di.Kodein;

final public class TrackerHolder
{
	public static final TrackerHolder INSTANCE = new TrackerHolder();

	private static final Kodein.Module tracker = new Kodein.Module(
		"Tracker",
		false,
		"",
		TrackerConfigurator.INSTANCE
	);

	public final Kodein.Module getTracker()
	{
		return tracker;
	}

	private TrackerHolder() {}
}
