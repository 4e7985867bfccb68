/*
 * Creates the TextStrings singleton for the Setting module: Kodein invokes it with the binding
 * receiver, and it pulls a Context from the container to hand to the constructor.
 */
package app.settings;

import android.content.Context;

import app.strings.TextStrings;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class SettingEntryFactoryA extends Lambda<TextStrings>
                                 implements Function1<NoArgSimpleBindingKodein<?>, TextStrings>
{
	public static final SettingEntryFactoryA INSTANCE = new SettingEntryFactoryA();

	SettingEntryFactoryA()
	{
		super(1);
	}

	@Override
	public final TextStrings invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// Looks up the untagged Context binding with a null tag, so resolution fails when the
		// container provides none.
		Context context = receiver.getDkodein().Instance(
			TypesKt.TT(new SettingContextTypeA()),
			null
		); 
	
		return new TextStrings(context);
	}
}
