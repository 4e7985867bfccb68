/*
 * Supplies to the Dagger graph the Application it was constructed with.
 */
package app.settings;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

@Module
public final class AppModule {
    private final Application application;

    public AppModule(Application application) {
        // A null Application throws here at construction instead of reaching the graph.
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @Provides
    public final Application provideApplication() {
        return this.application;
    }
}
