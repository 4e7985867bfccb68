/*
 * Application class that owns both the app's Kodein container and its Dagger component. The
 * container is assembled in the constructor: local bindings for ApiService, SchedulerProvider,
 * FcmDataRepository, Context, Preferences and ApiClient, then five imported modules. onCreate
 * later builds the Dagger component, injects this application, and copies the container to a
 * static field read through Companion. Because most providers run on first retrieval rather than
 * at construction, those using getApplicationContext work even though the constructor runs before
 * a context is attached.
 */
package jp.co.cydebex.members;

import android.app.Application;
import android.content.Context;

import app.cache.CacheMode;
import app.member.repo.RefactorModelHolder;
import app.model.ApiService;
import app.settings.AppComponent;
import app.settings.AppModule;
import app.settings.ConfigModule;
import app.settings.DaggerAppComponent;
import app.settings.SettingHolder;
import app.settings.SettingModule;
import app.settings.TrackerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.bindings.SingletonReference;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.kodein.di.bindings.Provider;
import org.kodein.di.bindings.Singleton;

public final class MyApplication extends Application implements KodeinAware {
    /**
     * Set only in onCreate; getAppComponent throws until then.
     */
    private AppComponent appComponent;

    /**
     * Built once in the constructor and never reassigned.
     */
    private final Kodein kodein;
    @Override
    public Kodein getKodein() {
        return kodein;
    }

    public MyApplication() {
        super();
        // Registers the application-wide Kodein bindings and imports the feature modules
        final class KodeinBindings extends Lambda implements Function1 {
            KodeinBindings() {
                super(1);
            }

            /**
             * Registers bindings on the builder, each as Bind of a type token followed by with of
             * a binding; Singleton reuses one created instance, Provider calls its creator on
             * every retrieval.
             */
            public final void configure(Kodein.MainBuilder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                Kodein.Builder.TypeBinder bindingBuilder = $receiver.Bind(TypesKt.TT(new StorageTypeToken()), null, null);
                // Local class so it can reach MyApplication.this for the context.
                final class FcmDataProvider extends Lambda<ApiService> implements Function1<NoArgSimpleBindingKodein<? extends Object>, ApiService> {
                    FcmDataProvider() {
                        super(1);
                    }

                    @Override
                    public final ApiService invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                        // Runs at first retrieval, after the application context is available.
                        ApiService.ApiServiceBuilder builder = ApiService.builder(MyApplication.this.getApplicationContext());

                        // One ApiService configured for the given section with caching disabled
                        // for both cache and response modes.
                        return builder
                                .section("Ec_Fcm_Data")
                                .cacheMode(CacheMode.NONE)
                                .responseMode(CacheMode.NONE)
                                .build();
                    }
                }
                Function1 provider = new FcmDataProvider();
                // ApiService is a singleton, so FcmDataRepository instances created per retrieval
                // all share it.
                bindingBuilder.with(new Singleton<>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new StorageTypeToken2()), SingletonReference.INSTANCE, true, provider));
                bindingBuilder = $receiver.Bind(TypesKt.TT(new DataTypeToken()), null, null);
                // Clients asking for SchedulerProvider get the single DefaultSchedulerProvider
                // from ConfigFactory.
                bindingBuilder.with(new Singleton<>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new ApiTypeToken3()), SingletonReference.INSTANCE, true, ConfigFactory.INSTANCE));
                bindingBuilder = $receiver.Bind(TypesKt.TT(new ApiTypeToken()), null, null);
                // Provider rather than Singleton: each lookup of FcmDataRepository builds a new
                // one.
                bindingBuilder.with(new Provider<>($receiver.getContextType(), TypesKt.TT(new ApiTypeToken2()), ConfigObjectFactory.INSTANCE));
                bindingBuilder = $receiver.Bind(TypesKt.TT(new ContextTypeToken()), null, null);
                final class ContextProvider extends Lambda<Context> implements Function1<NoArgSimpleBindingKodein<? extends Object>, Context> {
                    ContextProvider() {
                        super(1);
                    }

                    @Override
                    public final Context invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
                        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                        // Returns the application-level context, not an activity context, so the
                        // singleton does not hold an activity.
                        return MyApplication.this.getApplicationContext();
                    }
                }
                provider = new ContextProvider();
                bindingBuilder.with(new Singleton<>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new ContextTypeToken2()), SingletonReference.INSTANCE, true, provider));
                bindingBuilder = $receiver.Bind(TypesKt.TT(new PreferencesTypeToken()), null, null);
                // Depends on the Context binding above, resolved when Preferences is first
                // requested.
                bindingBuilder.with(new Singleton<>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new PreferencesTypeToken2()), SingletonReference.INSTANCE, true, ContextStorageFactory.INSTANCE));
                bindingBuilder = $receiver.Bind(TypesKt.TT(new ApiClientTypeToken()), null, null);
                // Depends on both Context and Preferences bindings; all three end up as single
                // shared instances.
                bindingBuilder.with(new Singleton<>($receiver.getScope(), $receiver.getContextType(), TypesKt.TT(new ApiClientTypeToken2()), SingletonReference.INSTANCE, true, ContextPairFactory.INSTANCE));
                // Each import passes false for override permission, so a module that rebinds a
                // type already bound here, or by an earlier import, is rejected instead of
                // replacing it.
                $receiver.importAll(new Kodein.Module[]{new SettingModule().module()}, false);
                $receiver.importAll(new Kodein.Module[]{new SettingHolder().getSetting()}, false);
                $receiver.importAll(new Kodein.Module[]{RefactorModelHolder.INSTANCE.getModel()}, false);
                $receiver.importAll(new Kodein.Module[]{new ConfigModule().module()}, false);
                $receiver.importAll(new Kodein.Module[]{TrackerHolder.INSTANCE.getTracker()}, false);
            }

            @Override
            public Object invoke(Object o) {
                // Function1 entry point Kodein calls with the builder; Unit is the Kotlin void
                // result.
                configure((Kodein.MainBuilder) o);
                return Unit.INSTANCE;
            }
        }
        // Silent overrides are disallowed for the whole container.
        this.kodein = Kodein.Companion.invoke(false, new KodeinBindings());
    }

    /**
     * Assigned in onCreate; null before that, which Companion.getKodein turns into an exception.
     */
    public static Kodein kodeinInstance;

    /**
     * Static accessor object for code without an application reference.
     */
    public static final Companion Companion;

    static {
        Companion = new Companion();

    }

    // Get an instance of the application components
    public final AppComponent getAppComponent() {
        AppComponent component = appComponent;
        if (component == null) {
            // Throws UninitializedPropertyAccessException when called before onCreate has built
            // the component.
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
        }
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppModule receives this application so Dagger bindings can use it.
        appComponent = DaggerAppComponent.builder()
                .module(new AppModule(this))
                .build();
        // Injection happens after the component exists and before the static container copy is
        // published.
        appComponent.inject(this);
        // Publishes the same container built in the constructor; earlier static reads fail.
        kodeinInstance = getKodein();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        // Delegates to the KodeinAware default, keeping no trigger of its own.
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        // Delegates to the KodeinAware default context.
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }


    public static final class Companion {
        public final Kodein getKodein() {
            // Reads the static copy, so it only works once onCreate has run.
            Kodein instance = MyApplication.kodeinInstance;
            if (instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("kodein");
            }
            return instance;
        }

        private Companion() {
        }
    }
}
