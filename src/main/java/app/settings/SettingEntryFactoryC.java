/*
 * Builds the MetaStrings singleton that SettingConfigurator binds, using a Context fetched from
 * the container the binding lives in.
 */
package app.settings;

import android.content.Context;

import app.strings.MetaStrings;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class SettingEntryFactoryC extends Lambda<MetaStrings>
                                 implements Function1<NoArgSimpleBindingKodein<?>, MetaStrings>
{
	public static final SettingEntryFactoryC INSTANCE = new SettingEntryFactoryC();

	SettingEntryFactoryC()
	{
		super(1);
	}

	@Override
	public final MetaStrings invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// The null tag means only an untagged Context binding satisfies this lookup.
		Context context = receiver.getDkodein().Instance(
			TypesKt.TT(new SettingContextTypeC()),
			null
		); 
	
		return new MetaStrings(context);
	}
}
