package app.settings;

import android.content.Context;

import app.strings.MenuLabels;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds MenuLabels from the Context found with a SettingContextTypeB token.
 */
final class SettingEntryFactoryB extends Lambda<MenuLabels>
                                 implements Function1<k_2<?>, MenuLabels>
{
	public static final SettingEntryFactoryB INSTANCE = new SettingEntryFactoryB();

	SettingEntryFactoryB()
	{
		super(1);
	}

	@Override
	public final MenuLabels invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		Context context = receiver.c().b(
			g0_2.b(new SettingContextTypeB()),
			null
		); 
	
		// A new MenuLabels is made on every call; nothing is cached here.
		return new MenuLabels(context);
	}
}
