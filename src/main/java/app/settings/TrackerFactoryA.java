package app.settings;

import app.analytics.CompositeReporter;
import app.analytics.FirebaseTracker;

import app.strings.StringResources;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds a CompositeReporter from a FirebaseTracker and a StringResources, each looked up by its
 * token.
 */
final class TrackerFactoryA extends Lambda<CompositeReporter>
                            implements Function1<k_2<?>, CompositeReporter>
{
	public static final TrackerFactoryA INSTANCE = new TrackerFactoryA();

	TrackerFactoryA()
	{
		super(1);
	}

	@Override
	public final CompositeReporter invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		FirebaseTracker firebaseTracker = receiver.c().b(
			g0_2.b(new TrackerEntryTypeE()),
			null
		); 
	
		// TrackerConfigurator binds no StringResources, while SettingConfigurator does.
		StringResources stringResources =
				receiver.c().b(
			g0_2.b(new TrackerEntryTypeF()),
			null
		); 
	
		// A new CompositeReporter is made on every call; nothing is cached here.
		return new CompositeReporter(firebaseTracker, stringResources);
	}
}
