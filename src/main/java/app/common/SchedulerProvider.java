/*
 * Abstracts the three RxJava schedulers that callers choose between for threading.
 */
package app.common;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler mainThread();
    Scheduler singleThread();
    Scheduler io();
}
