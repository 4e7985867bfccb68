package app.common;

import j8.Scheduler;

import va.Intrinsics;

public final class DefaultSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler mainThread() {
        // Main-thread scheduler; Android views may only be touched from that thread.
        Scheduler scheduler = l8.AndroidSchedulers.mainThread();
        Intrinsics.b(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }

    @Override
    public Scheduler singleThread() {
        // A single shared worker thread, so work scheduled here runs in submission order.
        Scheduler scheduler = b9.Schedulers.single();
        Intrinsics.b(scheduler, "Schedulers.single()");
        return scheduler;
    }

    @Override
    public Scheduler io() {
        Scheduler scheduler = b9.Schedulers.io();
        Intrinsics.b(scheduler, "Schedulers.io()");
        return scheduler;
    }
}
