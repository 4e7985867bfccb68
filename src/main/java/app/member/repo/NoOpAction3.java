/*
 * Zero-argument Kotlin function that returns Unit and does nothing; its shared INSTANCE is the
 * completion refreshCustomerState passes.
 */
package app.member.repo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Completion that does nothing
final class NoOpAction3 extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction3 INSTANCE = new NoOpAction3();

    NoOpAction3() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
