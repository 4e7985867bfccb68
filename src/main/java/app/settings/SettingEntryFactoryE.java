package app.settings;

import android.content.Context;

import app.strings.EmptyValueStrings;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds EmptyValueStrings from the Context found with a SettingContextTypeE token.
 */
final class SettingEntryFactoryE extends Lambda<EmptyValueStrings>
                                 implements Function1<k_2<?>, EmptyValueStrings>
{
	public static final SettingEntryFactoryE INSTANCE = new SettingEntryFactoryE();

	SettingEntryFactoryE()
	{
		super(1);
	}

	@Override
	public final EmptyValueStrings invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		Context context = receiver.c().b(
			g0_2.b(new SettingContextTypeE()),
			null
		); 
	
		// A new EmptyValueStrings is made on every call; nothing is cached here.
		return new EmptyValueStrings(context);
	}
}
