/*
 * Registers six string-resource types as singleton bindings in a Kodein builder, and serves as the
 * init function of the Setting module held by SettingHolder. Each block binds one type token, then
 * attaches a Singleton whose factory object resolves an Android Context from the container and
 * constructs the resource. Kodein calls invoke with the builder, which forwards to configure, so
 * the bindings exist only once that module is imported into a container.
 */
package app.settings;

import org.kodein.di.bindings.Scope;
import org.kodein.di.bindings.Singleton;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypeToken;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.SingletonReference;
import org.kodein.di.Kodein;
import org.kodein.di.Kodein;

final class SettingConfigurator extends Lambda implements Function1
{
	public static final SettingConfigurator INSTANCE = new SettingConfigurator();

	SettingConfigurator()
	{
		// Lambda arity 1 matches the single builder argument that Function1 receives.
		super(1);
	}

	public final void configure(org.kodein.di.Kodein.Builder receiver)
	{
		Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
		// Assigned only inside the first block and read by the five later blocks, so that block
		// must stay first or the later reads fail Java's definite-assignment check.
		SingletonReference scope;

		{
			// A null tag and a null override setting make this the untagged TextStrings binding,
			// so callers retrieve it without a tag.
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new SettingEntryTypeA()),
				null,
				null
			);
		
			scope = SingletonReference.INSTANCE;
			SettingEntryFactoryA factory = SettingEntryFactoryA.INSTANCE;

			// The builder's default scope and context type; the created type token below must name
			// what the factory returns, here TextStrings.
			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			// The true flag passed to Singleton requests synchronized creation, so concurrent
			// first lookups still produce one instance per scope context.
			TypeToken value = TypesKt.TT(new SettingEntryTypeG());

			// binding for TextStrings
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	
		{
			// Same pattern as the first block, reusing the scope reference assigned there.
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new SettingEntryTypeB()),
				null,
				null
			);
		
			SettingEntryFactoryB factory = SettingEntryFactoryB.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			TypeToken value = TypesKt.TT(new SettingEntryTypeH());

			// binding for MenuLabels
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	
		{
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new SettingEntryTypeC()),
				null,
				null
			);
		
			SettingEntryFactoryC factory = SettingEntryFactoryC.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			TypeToken value = TypesKt.TT(new SettingEntryTypeI());

			// binding for MetaStrings
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	
		{
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new SettingEntryTypeD()),
				null,
				null
			);
		
			SettingEntryFactoryD factory = SettingEntryFactoryD.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			TypeToken value = TypesKt.TT(new SettingEntryTypeJ());

			// binding for ErrorMessages
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	
		{
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new SettingEntryTypeE()),
				null,
				null
			);
		
			SettingEntryFactoryE factory = SettingEntryFactoryE.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			TypeToken value = TypesKt.TT(new SettingEntryTypeK());

			// binding for EmptyValueStrings
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	
		{
			Kodein.Builder.TypeBinder entry = receiver.Bind(
				TypesKt.TT(new SettingEntryTypeF()),
				null,
				null
			);
		
			SettingEntryFactoryF factory = SettingEntryFactoryF.INSTANCE;

			Scope provider = receiver.getScope();
			TypeToken key = receiver.getContextType();
			TypeToken value = TypesKt.TT(new SettingEntryTypeL());

			// binding for StringResources
			entry.with(new Singleton<>(provider, key, value, scope, true, factory));
		}
	}


	/**
	 * Kodein.Module calls this with its builder when the module is applied.
	 */
	@Override
	public Object invoke(Object p1)
	{
		// Any argument that is not an org.kodein.di.Kodein.Builder throws ClassCastException here.
		org.kodein.di.Kodein.Builder b = (org.kodein.di.Kodein.Builder)p1;
		configure(b);

		// Function1 must return an object, and Unit.INSTANCE stands for no result.
		return Unit.INSTANCE;
	}
}
