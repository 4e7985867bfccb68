/*
 * Supplies the fragment it was built with to MainComponent, so anything in that subcomponent can
 * depend on Fragment.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

@Module
public final class MainComponentModule {
    private final Fragment fragment;

    public MainComponentModule(Fragment fragment) {
        // Rejects null at construction.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    @Provides
    public final Fragment provideFragment() {
        return this.fragment;
    }
}
