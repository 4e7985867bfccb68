/*
 * Child Dagger graph for one fragment, which the graph receives through MainComponentModule.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import dagger.Subcomponent;

/**
 * Dagger component of a fragment shown in MainActivity, made by ActivityComponent.create.
 */
@Subcomponent(modules = MainComponentModule.class)
public interface MainComponent {
    void inject(Fragment fragment);
}
