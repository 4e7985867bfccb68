/*
 * Supplies the standard RxJava schedulers behind the SchedulerProvider interface: the Android
 * main-thread scheduler, the shared single-thread scheduler and the I/O pool. Code that takes a
 * SchedulerProvider can therefore be handed other schedulers instead.
 */
package app.common;

import io.reactivex.Scheduler;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler mainThread() {
        Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }

    @Override
    public Scheduler singleThread() {
        // Schedulers.single() is one shared worker thread, so work scheduled here runs one task at
        // a time in order.
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.single();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.single()");
        return scheduler;
    }

    @Override
    public Scheduler io() {
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.io()");
        return scheduler;
    }
}
