/*
 * Declares a Kodein module that registers two lazily built singletons. Each singleton is created
 * on first lookup from dependencies that the importing container must already bind. Each factory
 * pulls its inputs through the container's direct Kodein only at creation time. So a missing
 * Context or Preferences binding shows up when the service is first requested, not when the
 * container is built. module() returns the same module object for the life of a SettingModule.
 */
package app.settings;

import android.content.Context;

import app.data.Preferences;

import jp.co.cydebex.members.services.UserDataService;
import jp.co.cydebex.members.services.UserStatusService;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.Kodein;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.kodein.di.bindings.Singleton;
import org.kodein.di.bindings.SingletonReference;

/**
 * The user settings kept in the Preferences file: one UserDataService and one UserStatusService.
 * Their interfaces, and UserStatusDataSource, resolve to the same two instances: Kodein answers a
 * lookup of a supertype with the one binding of a subtype. A binding of the interface beside it
 * would make every lookup made with a receiver (a context) find two bindings and fail.
 */
public final class SettingModule {
    /**
     * Built once per SettingModule, with no silent overriding and no prefix. The configurator runs
     * only when a container imports it.
     */
    private final Kodein.Module module = new Kodein.Module("SettingModule", false, "", ModuleConfigurator.INSTANCE);

    public final Kodein.Module module() {
        return module;
    }

    /**
     * Binds the two services as singletons.
     */
    static final class ModuleConfigurator extends Lambda<Unit> implements Function1<Kodein.Builder, Unit> {
        public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

        ModuleConfigurator() {
            super(1);
        }

        /**
         * Both bindings use the builder's own scope and context type, and neither has a tag. So
         * each binding is the only match for its exact type.
         */
        public final void configure(Kodein.Builder $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            // One strong reference maker serves both bindings: once made, an instance is kept, not
            // held weakly or softly.
            SingletonReference reference = SingletonReference.INSTANCE;
            Kodein.Builder.TypeBinder<UserDataService> userDataBinder = $receiver.Bind(TypesKt.TT(new TypeTokenA()), null, null);
            // The true flag synchronizes creation, so two threads asking at once still get one
            // UserDataService. The factory runs only on that first lookup.
            userDataBinder.with(new Singleton<Object, UserDataService>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new TypeTokenA2()), reference, true, UserDataServiceFactory.INSTANCE));
            Kodein.Builder.TypeBinder<UserStatusService> userStatusBinder = $receiver.Bind(TypesKt.TT(new TypeTokenB()), null, null);
            // Same form as the first binding. Their order is free, since neither service is built
            // here.
            userStatusBinder.with(new Singleton<Object, UserStatusService>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new TypeTokenB2()), reference, true, UserStatusServiceFactory.INSTANCE));
        }

        @Override
        public Unit invoke(Kodein.Builder builder) {
            // Kodein invokes this for each builder that imports the module.
            this.configure(builder);
            return Unit.INSTANCE;
        }

        /**
         * Builds the UserDataService from the container's Context and Preferences.
         */
        static final class UserDataServiceFactory extends Lambda<UserDataService> implements Function1<NoArgSimpleBindingKodein<? extends Object>, UserDataService> {
            public static final UserDataServiceFactory INSTANCE = new UserDataServiceFactory();

            UserDataServiceFactory() {
                super(1);
            }

            @Override
            public final UserDataService invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                // Resolved when the service is built, not when the module is imported. Kodein
                // throws then if the container has no untagged Context binding.
                Context context = $receiver.getDkodein().Instance(TypesKt.TT(new ContextTypeToken()), null);
                // Preferences also comes from the container. Its binding kind decides whether both
                // services receive the same instance.
                Preferences preferences = $receiver.getDkodein().Instance(TypesKt.TT(new PreferencesTypeToken()), null);
                return new UserDataService(context, preferences);
            }
        }

        /**
         * Builds the UserStatusService from Preferences alone; it needs no Context.
         */
        static final class UserStatusServiceFactory extends Lambda<UserStatusService> implements Function1<NoArgSimpleBindingKodein<? extends Object>, UserStatusService> {
            public static final UserStatusServiceFactory INSTANCE = new UserStatusServiceFactory();

            UserStatusServiceFactory() {
                super(1);
            }

            @Override
            public final UserStatusService invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                // Looked up afresh at creation, in the same way as for the other service.
                Preferences preferences = $receiver.getDkodein().Instance(TypesKt.TT(new PreferencesTypeToken()), null);
                return new UserStatusService(preferences);
            }
        }

        /**
         * Key and created-type tokens, one pair per bound type, and the two dependency tokens.
         */
        public static final class TypeTokenA extends TypeReference<UserDataService> {
        }

        public static final class TypeTokenA2 extends TypeReference<UserDataService> {
        }

        public static final class TypeTokenB extends TypeReference<UserStatusService> {
        }

        public static final class TypeTokenB2 extends TypeReference<UserStatusService> {
        }

        /**
         * These two tokens serve the factories' lookups; they are not keys of this module's
         * bindings.
         */
        public static final class ContextTypeToken extends TypeReference<Context> {
        }

        public static final class PreferencesTypeToken extends TypeReference<Preferences> {
        }
    }
}
