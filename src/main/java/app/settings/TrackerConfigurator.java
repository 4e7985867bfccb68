/*
 * Registers the analytics bindings for the Tracker module: lookups of AnalyticsReporter receive a
 * CompositeReporter built by TrackerFactoryA, and FirebaseTracker gets a singleton built by
 * TrackerFactoryB. Kodein calls invoke with the module builder, which casts it and delegates to
 * configure. Both bindings use the builder's default scope and context type and share one
 * SingletonReference.
 */
package app.settings;

import org.kodein.di.bindings.Scope;
import org.kodein.di.bindings.Singleton;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypeToken;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.SingletonReference;
import org.kodein.di.Kodein;
import org.kodein.di.Kodein;

final class TrackerConfigurator extends Lambda implements Function1
{
	public static final TrackerConfigurator INSTANCE = new TrackerConfigurator();

	TrackerConfigurator()
	{
		super(1);
	}

	public final void configure(org.kodein.di.Kodein.Builder receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// Set in the first block and read in the second, so swapping the blocks requires moving
		// this assignment too.
		SingletonReference scope;

		{
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new TrackerEntryTypeA()),
				null,
				null
			);
		
			scope = SingletonReference.INSTANCE;
			TrackerFactoryA factory = TrackerFactoryA.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			// Because both singletons share the builder's scope, the CompositeReporter receives
			// the same FirebaseTracker instance that direct FirebaseTracker lookups return.
			TypeToken value = TypesKt.TT(new TrackerEntryTypeC());

			// AnalyticsReporter is provided by a CompositeReporter
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	
		{
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new TrackerEntryTypeB()),
				null,
				null
			);
		
			TrackerFactoryB factory = TrackerFactoryB.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			TypeToken value = TypesKt.TT(new TrackerEntryTypeD());

			// binding for FirebaseTracker
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	}
 
	@Override
	public Object invoke(Object obj) 
	{
		// A non-builder argument throws ClassCastException before any binding is made.
		org.kodein.di.Kodein.Builder b = (org.kodein.di.Kodein.Builder)obj;
		configure(b);

		return Unit.INSTANCE;
	}
}
