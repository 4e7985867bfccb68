package app.settings;

import android.content.Context;

import app.strings.ErrorMessages;

import cc.k_2;

import ua.Function1;

import va.Intrinsics;
import va.Lambda;

import zb.g0_2;

/**
 * Builds ErrorMessages from the Context found with a SettingContextTypeD token.
 */
final class SettingEntryFactoryD extends Lambda<ErrorMessages>
                                 implements Function1<k_2<?>, ErrorMessages>
{
	public static final SettingEntryFactoryD INSTANCE = new SettingEntryFactoryD();

	SettingEntryFactoryD()
	{
		super(1);
	}

	@Override
	public final ErrorMessages invoke(k_2<?> receiver)
	{
		Intrinsics.f(receiver, "$receiver");
		Context context = receiver.c().b(
			g0_2.b(new SettingContextTypeD()),
			null
		); 
	
		// A new ErrorMessages is made on every call; nothing is cached here.
		return new ErrorMessages(context);
	}
}
