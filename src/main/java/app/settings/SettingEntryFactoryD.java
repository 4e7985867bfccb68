/*
 * Supplies the ErrorMessages singleton for the Setting module, getting a Context from the
 * container through the binding receiver and constructing the messages with it.
 */
package app.settings;

import android.content.Context;

import app.strings.ErrorMessages;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class SettingEntryFactoryD extends Lambda<ErrorMessages>
                                 implements Function1<NoArgSimpleBindingKodein<?>, ErrorMessages>
{
	public static final SettingEntryFactoryD INSTANCE = new SettingEntryFactoryD();

	SettingEntryFactoryD()
	{
		super(1);
	}

	@Override
	public final ErrorMessages invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// Resolved through an untagged lookup, so a missing Context binding stops ErrorMessages
		// from being created.
		Context context = receiver.getDkodein().Instance(
			TypesKt.TT(new SettingContextTypeD()),
			null
		); 
	
		return new ErrorMessages(context);
	}
}
