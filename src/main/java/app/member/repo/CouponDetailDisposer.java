/*
 * A zero-argument Kotlin function object that, when invoked, disposes the CompositeDisposable it
 * was built with and returns Unit. fetchCouponDetail hands one to ApiClient.getCouponDetail for
 * that request.
 */
package app.member.repo;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class CouponDetailDisposer extends Lambda implements Function0 {
    final io.reactivex.disposables.CompositeDisposable $disposable;

    CouponDetailDisposer(io.reactivex.disposables.CompositeDisposable disposable) {
        super(0);
        this.$disposable = disposable;
    }

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.disposeAll();
        return Unit.INSTANCE;
    }

    public final void disposeAll() {
        this.$disposable.dispose();
    }
}
