package app.settings;

import android.content.Context;

import app.strings.TextStrings;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds TextStrings from the Context found with a SettingContextTypeA token.
 */
final class SettingEntryFactoryA extends Lambda<TextStrings>
                                 implements Function1<k_2<?>, TextStrings>
{
	public static final SettingEntryFactoryA INSTANCE = new SettingEntryFactoryA();

	SettingEntryFactoryA()
	{
		super(1);
	}

	@Override
	public final TextStrings invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		Context context = receiver.c().b(
			g0_2.b(new SettingContextTypeA()),
			null
		); 
	
		// A new TextStrings is made on every call; nothing is cached here.
		return new TextStrings(context);
	}
}
