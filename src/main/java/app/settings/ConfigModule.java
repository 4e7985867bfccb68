/*
 * Holds a Kodein module whose configurator adds a single binding, a lazily created
 * CustomerCardService shared by every lookup. The module object is made once per ConfigModule and
 * handed out by module(). The nested classes are stateless singleton functions: one configures the
 * builder, and the other creates the service.
 */
package app.settings;

import jp.co.cydebex.members.services.CustomerCardService;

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
 * Binds one CustomerCardService, which draws the member card barcode.
 */
public final class ConfigModule {
    /**
     * allowSilentOverride is false and the prefix is empty. The configurator runs only when a
     * Kodein builder imports this module.
     */
    private final Kodein.Module module = new Kodein.Module("ConfigModule", false, "", ModuleConfigurator.INSTANCE);

    public final Kodein.Module module() {
        return module;
    }

    static final class ModuleConfigurator extends Lambda<Unit> implements Function1<Kodein.Builder, Unit> {
        public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

        ModuleConfigurator() {
            super(1);
        }

        public final void configure(Kodein.Builder $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            // The key is exactly CustomerCardService, with no tag and no explicit override flag.
            Kodein.Builder.TypeBinder<CustomerCardService> binder = $receiver.Bind(TypesKt.TT(new TypeTokenA()), null, null);
            // Creates a singleton in the builder's scope and context type, kept by a strong
            // reference. The true flag synchronizes creation, so concurrent first lookups still
            // build one instance. The factory runs on the first lookup, not when the container is
            // built.
            binder.with(new Singleton<Object, CustomerCardService>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new TypeTokenA2()), SingletonReference.INSTANCE, true, CustomerCardServiceFactory.INSTANCE));
        }

        @Override
        public Unit invoke(Kodein.Builder builder) {
            // Kodein calls invoke; returning Unit satisfies the Function1 contract.
            this.configure(builder);
            return Unit.INSTANCE;
        }

        static final class CustomerCardServiceFactory extends Lambda<CustomerCardService> implements Function1<NoArgSimpleBindingKodein<? extends Object>, CustomerCardService> {
            public static final CustomerCardServiceFactory INSTANCE = new CustomerCardServiceFactory();

            CustomerCardServiceFactory() {
                super(1);
            }

            @Override
            public final CustomerCardService invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                // Needs nothing from the container, so the receiver is not read.
                return new CustomerCardService();
            }
        }

        /**
         * A subclass token keeps the generic type at runtime. TypeTokenA is the binding key and
         * TypeTokenA2 the created type.
         */
        public static final class TypeTokenA extends TypeReference<CustomerCardService> {
        }

        public static final class TypeTokenA2 extends TypeReference<CustomerCardService> {
        }
    }
}
