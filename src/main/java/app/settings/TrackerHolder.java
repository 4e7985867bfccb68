package app.settings;

import zb.m_2.h_2;

final public class TrackerHolder
{
	public static final TrackerHolder INSTANCE = new TrackerHolder();

	/**
	 * One Tracker is shared by all callers, and the private constructor leaves only INSTANCE.
	 */
	private static final h_2 tracker = new h_2(
		"Tracker",
		false,
		null,
		TrackerConfigurator.INSTANCE,
		6,
		null
	);

	public final h_2 getTracker()
	{
		return tracker;
	}

	private TrackerHolder() {}
}
