/*
 * Dagger child graph for a Service, whose single input is a ServiceHolder.
 */
package app.settings;

import android.app.Service;

import dagger.BindsInstance;
import dagger.Subcomponent;

/**
 * Dagger component of a Service, made by AppComponent.plus.
 */
@Subcomponent
public interface ServiceComponent {
    void inject(Service service);

    @Subcomponent.Factory
    interface Factory {
        ServiceComponent create(@BindsInstance ServiceHolder serviceHolder);
    }
}
