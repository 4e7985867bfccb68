/*
 * Dagger module that keeps the activity passed to its constructor and provides that same instance
 * wherever an Activity is injected; a null activity fails at once in the constructor.
 */
package jp.co.cydebex.members.di;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

@Module
public final class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Provides
    public final Activity provideActivity() {
        return this.activity;
    }
}
