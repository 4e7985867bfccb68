/*
 * Dagger subcomponent for one activity: it injects an Activity using ActivityModule's bindings and
 * builds a MainComponent from a given MainComponentModule.
 */
package jp.co.cydebex.members.di;

import android.app.Activity;

import app.settings.MainComponent;
import app.settings.MainComponentModule;

import dagger.Subcomponent;

/**
 * Dagger component of an activity, made by AppComponent.createActivityComponent.
 */
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(Activity activity);

    MainComponent create(MainComponentModule module);
}
