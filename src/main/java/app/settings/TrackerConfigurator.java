package app.settings;

import cc.p_2;
import cc.u_2;

import ja.Unit;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.e0_2;
import zb.g0_2;
import zb.i0_2;
import zb.m_2;
import zb.m_2.b_2.b_3;

/**
 * Registers AnalyticsReporter, built as CompositeReporter, and FirebaseTracker; both bindings
 * share one scope.
 */
final class TrackerConfigurator extends Lambda implements Function1
{
	public static final TrackerConfigurator INSTANCE = new TrackerConfigurator();

	TrackerConfigurator()
	{
		super(1);
	}

	public final void configure(m_2.b_2 receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		i0_2 scope;

		{
			b_3 entry = receiver.d(
				g0_2.b(new TrackerEntryTypeA()),
				null,
				null
			);
		
			// Scope is assigned only here, and the FirebaseTracker block below depends on it.
			scope = i0_2.a;
			TrackerFactoryA factory = TrackerFactoryA.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			e0_2 value = g0_2.b(new TrackerEntryTypeC());

			// AnalyticsReporter is provided by a CompositeReporter
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	
		{
			b_3 entry = receiver.d(
				g0_2.b(new TrackerEntryTypeB()),
				null,
				null
			);
		
			TrackerFactoryB factory = TrackerFactoryB.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			// Value token D and key token B both carry FirebaseTracker.
			e0_2 value = g0_2.b(new TrackerEntryTypeD());

			// binding for FirebaseTracker
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	}
 
	@Override
	public Object invoke(Object obj) 
	{
		m_2.b_2 b = (m_2.b_2)obj;
		configure(b);

		return Unit.a;
	}
}
