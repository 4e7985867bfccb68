/*
 * Defines one Kodein module that registers seven types as singletons, each built by calling its
 * no-argument constructor. The module object is created once, in a static field at class
 * initialisation; its configuration lambda does not run here but when Kodein imports the module
 * into a container and passes in a builder. configure binds each type under an untagged type
 * token, so consumers such as PushNotificationManager retrieve them by type with a null tag. A
 * singleton's factory runs on the first retrieval, and later retrievals from the same binding get
 * the stored instance.
 */
package app.member.repo;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.kodein.di.bindings.Scope;
import org.kodein.di.bindings.Singleton;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypeReference;
import org.kodein.di.TypeToken;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.SingletonReference;
import org.kodein.di.Kodein;

/**
 * Only INSTANCE exists; the private constructor blocks any other.
 */
public final class RefactorModelHolder {
    public static final RefactorModelHolder INSTANCE = new RefactorModelHolder();
    /**
     * The false argument turns silent overriding off for this module's bindings; the configurator
     * is stored here and run later by Kodein.
     */
    private static final org.kodein.di.Kodein.Module model = new org.kodein.di.Kodein.Module("RefactorModel", false, "", ModuleConfigurator.INSTANCE);

    private RefactorModelHolder() {
    }

    /**
     * Returns the same module on every call; callers import it into their container to get these
     * bindings.
     */
    public final org.kodein.di.Kodein.Module getModel() {
        return model;
    }

    /**
     * Kodein calls this as a function on its builder; invoke casts the argument and delegates to
     * configure.
     */
    static final class ModuleConfigurator extends Lambda implements Function1 {
        public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

        /**
         * Arity 1 for Kotlin's Lambda base: the single parameter is the builder.
         */
        ModuleConfigurator() {
            super(1);
        }

        /**
         * Every binding repeats the same steps. It opens a binder keyed by one type token, then
         * passes it a Singleton built from the builder's current getScope() and getContextType() values, a second token of
         * the same type, the shared reference and the type's factory. Adding a type means adding
         * both token classes, a factory and one more block like these.
         */
        public final void configure(org.kodein.di.Kodein.Builder $receiver) {
            // Null tag and null override flag: the binding is untagged and uses the module's
            // default override handling.
            org.kodein.di.Kodein.Builder.TypeBinder binder = $receiver.Bind(TypesKt.TT(new TypeTokenA()), null, null);
            // One reference maker is reused for all seven bindings; it holds each created instance
            // strongly.
            SingletonReference reference = SingletonReference.INSTANCE;
            FactoryForA contentModelFactory = FactoryForA.INSTANCE;
            // Scope and context type are read again before each binding, so each Singleton uses
            // the builder's values at that point.
            Scope scope = $receiver.getScope();
            TypeToken contextType = $receiver.getContextType();
            // The true argument requests synchronised creation, so concurrent first lookups still
            // produce a single instance; TypeTokenA2 supplies the created type.
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenA2()), reference, true, contentModelFactory));
            binder = $receiver.Bind(TypesKt.TT(new TypeTokenB()), null, null);
            FactoryForB couponViewModelFactory = FactoryForB.INSTANCE;
            scope = $receiver.getScope();
            contextType = $receiver.getContextType();
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenB2()), reference, true, couponViewModelFactory));
            binder = $receiver.Bind(TypesKt.TT(new TypeTokenC()), null, null);
            FactoryForC memberRepositoryFactory = FactoryForC.INSTANCE;
            scope = $receiver.getScope();
            contextType = $receiver.getContextType();
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenC2()), reference, true, memberRepositoryFactory));
            binder = $receiver.Bind(TypesKt.TT(new TypeTokenE()), null, null);
            FactoryForE menuModelFactory = FactoryForE.INSTANCE;
            scope = $receiver.getScope();
            contextType = $receiver.getContextType();
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenE2()), reference, true, menuModelFactory));
            binder = $receiver.Bind(TypesKt.TT(new TypeTokenH()), null, null);
            FactoryForH pushNotificationManagerFactory = FactoryForH.INSTANCE;
            scope = $receiver.getScope();
            contextType = $receiver.getContextType();
            // Bound like the others; the PushNotificationManager constructor only sets up lazy
            // delegates, so building it resolves none of its dependencies yet.
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenH2()), reference, true, pushNotificationManagerFactory));
            binder = $receiver.Bind(TypesKt.TT(new TypeTokenI()), null, null);
            FactoryForI sessionControllerFactory = FactoryForI.INSTANCE;
            scope = $receiver.getScope();
            contextType = $receiver.getContextType();
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenI2()), reference, true, sessionControllerFactory));
            binder = $receiver.Bind(TypesKt.TT(new TypeTokenJ()), null, null);
            FactoryForJ storeRepositoryFactory = FactoryForJ.INSTANCE;
            scope = $receiver.getScope();
            contextType = $receiver.getContextType();
            binder.with(new Singleton<>(scope, contextType, TypesKt.TT(new TypeTokenJ2()), reference, true, storeRepositoryFactory));
        }

        /**
         * Untyped entry point for Function1; returns Unit once all seven bindings are added.
         */
        @Override
        public Object invoke(Object builder) {
            this.configure((org.kodein.di.Kodein.Builder) builder);
            return Unit.INSTANCE;
        }

        /**
         * Each factory ignores its receiver and returns a new instance; with synchronised creation
         * the Singleton calls it at most once per binding.
         */
        static final class FactoryForA extends Lambda<ContentModel> implements Function1<NoArgSimpleBindingKodein<? extends Object>, ContentModel> {
            public static final FactoryForA INSTANCE = new FactoryForA();

            /**
             * Arity 1 matches the single NoArgSimpleBindingKodein receiver.
             */
            FactoryForA() {
                super(1);
            }

            @Override
            public final ContentModel invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new ContentModel();
            }
        }

        static final class FactoryForB extends Lambda<CouponViewModel> implements Function1<NoArgSimpleBindingKodein<? extends Object>, CouponViewModel> {
            public static final FactoryForB INSTANCE = new FactoryForB();

            FactoryForB() {
                super(1);
            }

            @Override
            public final CouponViewModel invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new CouponViewModel();
            }
        }

        static final class FactoryForC extends Lambda<MemberRepository> implements Function1<NoArgSimpleBindingKodein<? extends Object>, MemberRepository> {
            public static final FactoryForC INSTANCE = new FactoryForC();

            FactoryForC() {
                super(1);
            }

            @Override
            public final MemberRepository invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new MemberRepository();
            }
        }

        static final class FactoryForE extends Lambda<MenuModel> implements Function1<NoArgSimpleBindingKodein<? extends Object>, MenuModel> {
            public static final FactoryForE INSTANCE = new FactoryForE();

            FactoryForE() {
                super(1);
            }

            @Override
            public final MenuModel invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new MenuModel();
            }
        }

        static final class FactoryForH extends Lambda<PushNotificationManager> implements Function1<NoArgSimpleBindingKodein<? extends Object>, PushNotificationManager> {
            public static final FactoryForH INSTANCE = new FactoryForH();

            FactoryForH() {
                super(1);
            }

            @Override
            public final PushNotificationManager invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new PushNotificationManager();
            }
        }

        static final class FactoryForI extends Lambda<SessionController> implements Function1<NoArgSimpleBindingKodein<? extends Object>, SessionController> {
            public static final FactoryForI INSTANCE = new FactoryForI();

            FactoryForI() {
                super(1);
            }

            @Override
            public final SessionController invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new SessionController();
            }
        }

        static final class FactoryForJ extends Lambda<StoreRepository> implements Function1<NoArgSimpleBindingKodein<? extends Object>, StoreRepository> {
            public static final FactoryForJ INSTANCE = new FactoryForJ();

            FactoryForJ() {
                super(1);
            }

            @Override
            public final StoreRepository invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                return new StoreRepository();
            }
        }

        /**
         * Java erases generics, so each token is a named subclass whose superclass carries the
         * type argument for TypeReference to read. Tokens come in pairs naming the same type: the
         * plain one is the bind key, the one ending in 2 is the created type passed to the
         * Singleton.
         */
        public static final class TypeTokenA extends TypeReference<ContentModel> {
        }

        public static final class TypeTokenA2 extends TypeReference<ContentModel> {
        }

        public static final class TypeTokenB extends TypeReference<CouponViewModel> {
        }

        public static final class TypeTokenB2 extends TypeReference<CouponViewModel> {
        }

        public static final class TypeTokenC extends TypeReference<MemberRepository> {
        }

        public static final class TypeTokenC2 extends TypeReference<MemberRepository> {
        }

        public static final class TypeTokenE extends TypeReference<MenuModel> {
        }

        public static final class TypeTokenE2 extends TypeReference<MenuModel> {
        }

        /**
         * Other classes look this type up with their own TypeReference subclasses; TT wraps the
         * captured type, so the lookup depends on that type, not on which token class captured it.
         */
        public static final class TypeTokenH extends TypeReference<PushNotificationManager> {
        }

        public static final class TypeTokenH2 extends TypeReference<PushNotificationManager> {
        }

        public static final class TypeTokenI extends TypeReference<SessionController> {
        }

        public static final class TypeTokenI2 extends TypeReference<SessionController> {
        }

        public static final class TypeTokenJ extends TypeReference<StoreRepository> {
        }

        public static final class TypeTokenJ2 extends TypeReference<StoreRepository> {
        }
    }
}
