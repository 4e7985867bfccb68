package app.settings;

import android.content.Context;

import app.strings.StringResources;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds StringResources from the Context found with a SettingContextTypeF token.
 */
final class SettingEntryFactoryF extends Lambda<StringResources>
                                 implements Function1<k_2<?>, StringResources>
{
	public static final SettingEntryFactoryF INSTANCE = new SettingEntryFactoryF();

	SettingEntryFactoryF()
	{
		super(1);
	}

	@Override
	public final StringResources invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		Context context = receiver.c().b(
			g0_2.b(new SettingContextTypeF()),
			null
		); 
	
		// A new StringResources is made on every call; nothing is cached here.
		return new StringResources(context);
	}
}
