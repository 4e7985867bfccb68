package app.settings;

import app.analytics.FirebaseTracker;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

/**
 * Builds FirebaseTracker with no lookups, reading nothing else from the receiver.
 */
final class TrackerFactoryB extends Lambda<FirebaseTracker>
                            implements Function1<k_2<?>, FirebaseTracker>
{
	public static final TrackerFactoryB INSTANCE = new TrackerFactoryB();

	TrackerFactoryB()
	{
		super(1);
	}

	@Override
	public final FirebaseTracker invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		// A new FirebaseTracker is made on every call.
		return new FirebaseTracker();
	}
}
