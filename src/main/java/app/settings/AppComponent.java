/*
 * Declares the application-level Dagger graph built from AppModule, with entry points that create
 * the activity and service subcomponents.
 */
package app.settings;

import android.app.Application;

import dagger.Component;

import jp.co.cydebex.members.di.ActivityComponent;
import jp.co.cydebex.members.di.ActivityModule;

/**
 * Application-wide Dagger component; dagger-compiler generates DaggerAppComponent from it. Nothing
 * in the app is injected through it (no @Inject members); the app's objects come from Kodein.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(Application application);

    ActivityComponent createActivityComponent(ActivityModule module);

    ServiceComponent.Factory serviceComponentFactory();

    /**
     * ServiceHolder is handed to the service component as a bound instance, not as a module.
     */
    default ServiceComponent plus(ServiceHolder serviceHolder) {
        // Goes through the factory on every call, so each call gets a new ServiceComponent bound
        // to the given holder.
        return serviceComponentFactory().create(serviceHolder);
    }

    @Component.Builder
    interface Builder {
        /**
         * The AppModule instance has to be supplied here, because its only constructor takes the
         * Application.
         */
        Builder module(AppModule module);

        AppComponent build();
    }
}
