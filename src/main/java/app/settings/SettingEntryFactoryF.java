/*
 * Creates the StringResources singleton for the Setting module from a container-supplied Context;
 * TrackerFactoryA later resolves this same binding for its reporter.
 */
package app.settings;

import android.content.Context;

import app.strings.StringResources;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class SettingEntryFactoryF extends Lambda<StringResources>
                                 implements Function1<NoArgSimpleBindingKodein<?>, StringResources>
{
	public static final SettingEntryFactoryF INSTANCE = new SettingEntryFactoryF();

	SettingEntryFactoryF()
	{
		super(1);
	}

	@Override
	public final StringResources invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// The untagged Context lookup must succeed here, otherwise StringResources cannot be
		// built.
		Context context = receiver.getDkodein().Instance(
			TypesKt.TT(new SettingContextTypeF()),
			null
		); 
	
		return new StringResources(context);
	}
}
