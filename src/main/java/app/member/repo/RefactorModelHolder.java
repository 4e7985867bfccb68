package app.member.repo;

import cc.k_2;
import cc.p_2;
import cc.u_2;

import ja.Unit;

import ua.Function1;

import va.Lambda;

import zb.c0_2;
import zb.e0_2;
import zb.g0_2;
import zb.i0_2;
import zb.m_2;

/**
 * Holds the single "RefactorModel" module. It is built once when this class initializes and shared
 * by every caller of getModel.
 */
public final class RefactorModelHolder {
    public static final RefactorModelHolder INSTANCE = new RefactorModelHolder();
    /**
     * ModuleConfigurator.INSTANCE is passed in as the configuration callback. The other arguments
     * are passed through as they stand.
     */
    private static final m_2.h_2 model = new m_2.h_2("RefactorModel", false, null, ModuleConfigurator.INSTANCE, 6, null);

    private RefactorModelHolder() {
    }

    public final m_2.h_2 getModel() {
        return model;
    }

    /**
     * Adds seven bindings to the module, one each for ContentModel, CouponViewModel,
     * MemberRepository, MenuModel, PushNotificationManager, SessionController and StoreRepository.
     */
    static final class ModuleConfigurator extends Lambda implements Function1 {
        public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

        ModuleConfigurator() {
            // Arity one, matching the single builder argument that Function1 receives.
            super(1);
        }

        /**
         * Every binding repeats the same steps. It opens a binder keyed by one type token, then
         * passes it a u_2 built from the builder's current c() and a() values, a second token of
         * the same type, the shared reference and the type's factory. Adding a type means adding
         * both token classes, a factory and one more block like these.
         */
        public final void configure(m_2.b_2 $receiver) {
            m_2.b_2.b_3 binder = $receiver.d(g0_2.b(new TypeTokenA()), null, null);
            // One reference value is reused for all seven bindings.
            i0_2 reference = i0_2.a;
            FactoryForA contentModelFactory = FactoryForA.INSTANCE;
            p_2 scope = $receiver.c();
            e0_2 contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenA2()), reference, true, contentModelFactory));
            binder = $receiver.d(g0_2.b(new TypeTokenB()), null, null);
            FactoryForB couponViewModelFactory = FactoryForB.INSTANCE;
            scope = $receiver.c();
            contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenB2()), reference, true, couponViewModelFactory));
            binder = $receiver.d(g0_2.b(new TypeTokenC()), null, null);
            FactoryForC memberRepositoryFactory = FactoryForC.INSTANCE;
            scope = $receiver.c();
            contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenC2()), reference, true, memberRepositoryFactory));
            binder = $receiver.d(g0_2.b(new TypeTokenE()), null, null);
            FactoryForE menuModelFactory = FactoryForE.INSTANCE;
            scope = $receiver.c();
            contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenE2()), reference, true, menuModelFactory));
            binder = $receiver.d(g0_2.b(new TypeTokenH()), null, null);
            FactoryForH pushNotificationManagerFactory = FactoryForH.INSTANCE;
            scope = $receiver.c();
            contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenH2()), reference, true, pushNotificationManagerFactory));
            binder = $receiver.d(g0_2.b(new TypeTokenI()), null, null);
            FactoryForI sessionControllerFactory = FactoryForI.INSTANCE;
            scope = $receiver.c();
            contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenI2()), reference, true, sessionControllerFactory));
            binder = $receiver.d(g0_2.b(new TypeTokenJ()), null, null);
            FactoryForJ storeRepositoryFactory = FactoryForJ.INSTANCE;
            scope = $receiver.c();
            contextType = $receiver.a();
            binder.a(new u_2<>(scope, contextType, g0_2.b(new TypeTokenJ2()), reference, true, storeRepositoryFactory));
        }

        @Override
        public Object invoke(Object builder) {
            this.configure((m_2.b_2) builder);
            return Unit.INSTANCE;
        }

        /**
         * Builds a new ContentModel on each call and ignores its receiver, so nothing is looked up
         * while constructing it. The other factories follow the same pattern for their own types.
         */
        static final class FactoryForA extends Lambda<ContentModel> implements Function1<k_2<? extends Object>, ContentModel> {
            public static final FactoryForA INSTANCE = new FactoryForA();

            FactoryForA() {
                super(1);
            }

            @Override
            public final ContentModel invoke(k_2<? extends Object> $receiver) {
                return new ContentModel();
            }
        }

        static final class FactoryForB extends Lambda<CouponViewModel> implements Function1<k_2<? extends Object>, CouponViewModel> {
            public static final FactoryForB INSTANCE = new FactoryForB();

            FactoryForB() {
                super(1);
            }

            @Override
            public final CouponViewModel invoke(k_2<? extends Object> $receiver) {
                return new CouponViewModel();
            }
        }

        static final class FactoryForC extends Lambda<MemberRepository> implements Function1<k_2<? extends Object>, MemberRepository> {
            public static final FactoryForC INSTANCE = new FactoryForC();

            FactoryForC() {
                super(1);
            }

            @Override
            public final MemberRepository invoke(k_2<? extends Object> $receiver) {
                return new MemberRepository();
            }
        }

        static final class FactoryForE extends Lambda<MenuModel> implements Function1<k_2<? extends Object>, MenuModel> {
            public static final FactoryForE INSTANCE = new FactoryForE();

            FactoryForE() {
                super(1);
            }

            @Override
            public final MenuModel invoke(k_2<? extends Object> $receiver) {
                return new MenuModel();
            }
        }

        static final class FactoryForH extends Lambda<PushNotificationManager> implements Function1<k_2<? extends Object>, PushNotificationManager> {
            public static final FactoryForH INSTANCE = new FactoryForH();

            FactoryForH() {
                super(1);
            }

            @Override
            public final PushNotificationManager invoke(k_2<? extends Object> $receiver) {
                return new PushNotificationManager();
            }
        }

        static final class FactoryForI extends Lambda<SessionController> implements Function1<k_2<? extends Object>, SessionController> {
            public static final FactoryForI INSTANCE = new FactoryForI();

            FactoryForI() {
                super(1);
            }

            @Override
            public final SessionController invoke(k_2<? extends Object> $receiver) {
                return new SessionController();
            }
        }

        static final class FactoryForJ extends Lambda<StoreRepository> implements Function1<k_2<? extends Object>, StoreRepository> {
            public static final FactoryForJ INSTANCE = new FactoryForJ();

            FactoryForJ() {
                super(1);
            }

            @Override
            public final StoreRepository invoke(k_2<? extends Object> $receiver) {
                return new StoreRepository();
            }
        }

        /**
         * Each token is a separate subclass, so its type argument is kept in the class's generic
         * superclass and can be read at runtime. The two tokens for one type are distinct classes
         * with the same argument.
         */
        public static final class TypeTokenA extends c0_2<ContentModel> {
        }

        public static final class TypeTokenA2 extends c0_2<ContentModel> {
        }

        public static final class TypeTokenB extends c0_2<CouponViewModel> {
        }

        public static final class TypeTokenB2 extends c0_2<CouponViewModel> {
        }

        public static final class TypeTokenC extends c0_2<MemberRepository> {
        }

        public static final class TypeTokenC2 extends c0_2<MemberRepository> {
        }

        public static final class TypeTokenE extends c0_2<MenuModel> {
        }

        public static final class TypeTokenE2 extends c0_2<MenuModel> {
        }

        public static final class TypeTokenH extends c0_2<PushNotificationManager> {
        }

        public static final class TypeTokenH2 extends c0_2<PushNotificationManager> {
        }

        public static final class TypeTokenI extends c0_2<SessionController> {
        }

        public static final class TypeTokenI2 extends c0_2<SessionController> {
        }

        public static final class TypeTokenJ extends c0_2<StoreRepository> {
        }

        public static final class TypeTokenJ2 extends c0_2<StoreRepository> {
        }
    }
}
