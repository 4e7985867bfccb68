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
 * Registers six string bindings. In each one the key token, value token and factory share one
 * type; for example, SettingEntryTypeA, SettingEntryTypeG and SettingEntryFactoryA all use
 * TextStrings.
 */
final class SettingConfigurator extends Lambda implements Function1
{
	public static final SettingConfigurator INSTANCE = new SettingConfigurator();

	SettingConfigurator()
	{
		super(1);
	}

	/**
	 * All six bindings below receive the same scope value and are registered in block order.
	 */
	public final void configure(m_2.b_2 receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		i0_2 scope;

		{
			b_3 entry = receiver.d(
				g0_2.b(new SettingEntryTypeA()),
				null,
				null
			);
		
			// Scope is assigned only here and the later blocks reuse it, so this block must stay
			// first or definite assignment fails.
			scope = i0_2.a;
			SettingEntryFactoryA factory = SettingEntryFactoryA.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			// The value token carries the same type argument as the key token above.
			e0_2 value = g0_2.b(new SettingEntryTypeG());

			// binding for TextStrings
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	
		{
			b_3 entry = receiver.d(
				g0_2.b(new SettingEntryTypeB()),
				null,
				null
			);
		
			SettingEntryFactoryB factory = SettingEntryFactoryB.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			e0_2 value = g0_2.b(new SettingEntryTypeH());

			// binding for MenuLabels
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	
		{
			b_3 entry = receiver.d(
				g0_2.b(new SettingEntryTypeC()),
				null,
				null
			);
		
			SettingEntryFactoryC factory = SettingEntryFactoryC.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			e0_2 value = g0_2.b(new SettingEntryTypeI());

			// binding for MetaStrings
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	
		{
			b_3 entry = receiver.d(
				g0_2.b(new SettingEntryTypeD()),
				null,
				null
			);
		
			SettingEntryFactoryD factory = SettingEntryFactoryD.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			e0_2 value = g0_2.b(new SettingEntryTypeJ());

			// binding for ErrorMessages
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	
		{
			b_3 entry = receiver.d(
				g0_2.b(new SettingEntryTypeE()),
				null,
				null
			);
		
			SettingEntryFactoryE factory = SettingEntryFactoryE.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			e0_2 value = g0_2.b(new SettingEntryTypeK());

			// binding for EmptyValueStrings
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	
		{
			b_3 entry = receiver.d(
				g0_2.b(new SettingEntryTypeF()),
				null,
				null
			);
		
			SettingEntryFactoryF factory = SettingEntryFactoryF.INSTANCE;

			p_2 provider = receiver.c();
			e0_2 key = receiver.a();
			e0_2 value = g0_2.b(new SettingEntryTypeL());

			// binding for StringResources
			entry.a(new u_2<>(provider, key, value, scope, true, factory));
		}
	}


	@Override
	public Object invoke(Object p1)
	{
		// Any argument that is not an m_2.b_2 throws ClassCastException here.
		m_2.b_2 b = (m_2.b_2)p1;
		configure(b);

		return Unit.a;
	}
}
