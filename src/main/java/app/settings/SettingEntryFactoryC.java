package app.settings;

import android.content.Context;

import app.strings.MetaStrings;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds MetaStrings from the Context found with a SettingContextTypeC token.
 */
final class SettingEntryFactoryC extends Lambda<MetaStrings>
                                 implements Function1<k_2<?>, MetaStrings>
{
	public static final SettingEntryFactoryC INSTANCE = new SettingEntryFactoryC();

	SettingEntryFactoryC()
	{
		super(1);
	}

	@Override
	public final MetaStrings invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		Context context = receiver.c().b(
			g0_2.b(new SettingContextTypeC()),
			null
		); 
	
		// A new MetaStrings is made on every call; nothing is cached here.
		return new MetaStrings(context);
	}
}
