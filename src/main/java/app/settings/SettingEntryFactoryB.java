/*
 * Creates the MenuLabels singleton for the Setting module by resolving an Android Context from the
 * binding receiver and passing it to the constructor.
 */
package app.settings;

import android.content.Context;

import app.strings.MenuLabels;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;

final class SettingEntryFactoryB extends Lambda<MenuLabels>
                                 implements Function1<NoArgSimpleBindingKodein<?>, MenuLabels>
{
	public static final SettingEntryFactoryB INSTANCE = new SettingEntryFactoryB();

	SettingEntryFactoryB()
	{
		super(1);
	}

	@Override
	public final MenuLabels invoke(NoArgSimpleBindingKodein<?> receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// Untagged lookup; the container must already offer a Context binding, or no MenuLabels
		// can be built.
		Context context = receiver.getDkodein().Instance(
			TypesKt.TT(new SettingContextTypeB()),
			null
		); 
	
		return new MenuLabels(context);
	}
}
