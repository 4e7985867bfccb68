/*
 * Builds the CompositeReporter behind the AnalyticsReporter binding by resolving two dependencies
 * from the container, a FirebaseTracker and StringResources, and passing both to its constructor.
 */
package app.settings;

import app.analytics.CompositeReporter;
import app.analytics.FirebaseTracker;

import app.strings.StringResources;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class TrackerFactoryA extends Lambda<CompositeReporter>
                            implements Function1<NoArgSimpleBindingKodein<?>, CompositeReporter>
{
	public static final TrackerFactoryA INSTANCE = new TrackerFactoryA();

	TrackerFactoryA()
	{
		super(1);
	}

	@Override
	public final CompositeReporter invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		FirebaseTracker firebaseTracker = receiver.getDkodein().Instance(
			TypesKt.TT(new TrackerEntryTypeE()),
			null
		); 
	
		// StringResources comes from the Setting module's binding, so the container must import
		// both the Tracker and Setting modules before an AnalyticsReporter is first requested.
		StringResources stringResources =
				receiver.getDkodein().Instance(
			TypesKt.TT(new TrackerEntryTypeF()),
			null
		); 
	
		return new CompositeReporter(firebaseTracker, stringResources);
	}
}
