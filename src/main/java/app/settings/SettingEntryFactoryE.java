/*
 * Produces the EmptyValueStrings singleton bound by SettingConfigurator: the receiver gives access
 * to the container, from which an Android Context is resolved and passed to the constructor.
 */
package app.settings;

import android.content.Context;

import app.strings.EmptyValueStrings;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class SettingEntryFactoryE extends Lambda<EmptyValueStrings>
                                 implements Function1<NoArgSimpleBindingKodein<?>, EmptyValueStrings>
{
	public static final SettingEntryFactoryE INSTANCE = new SettingEntryFactoryE();

	SettingEntryFactoryE()
	{
		super(1);
	}

	@Override
	public final EmptyValueStrings invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// Resolution needs an untagged Context binding in the same container, otherwise the lookup
		// fails before construction.
		Context context = receiver.getDkodein().Instance(
			TypesKt.TT(new SettingContextTypeE()),
			null
		); 
	
		return new EmptyValueStrings(context);
	}
}
