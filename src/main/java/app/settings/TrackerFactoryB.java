/*
 * Creates the FirebaseTracker singleton for the Tracker module; it needs nothing from the
 * container, so the receiver is only null-checked.
 */
package app.settings;

import app.analytics.FirebaseTracker;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TrackerFactoryB extends Lambda<FirebaseTracker>
                            implements Function1<NoArgSimpleBindingKodein<?>, FirebaseTracker>
{
	/**
	 * Stateless, so one shared factory object serves every container built with this module.
	 */
	public static final TrackerFactoryB INSTANCE = new TrackerFactoryB();

	TrackerFactoryB()
	{
		super(1);
	}

	@Override
	public final FirebaseTracker invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		return new FirebaseTracker();
	}
}
