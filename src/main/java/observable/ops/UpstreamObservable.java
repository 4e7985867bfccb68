/*
 * Base for operators that hold one upstream Observable; the constructor throws
 * NullPointerException for a null source.
 */
package observable.ops;

abstract class UpstreamObservable<T, R> extends io.reactivex.Observable<R> {
    protected final io.reactivex.Observable<T> source;

    UpstreamObservable( io.reactivex.Observable<T> source) {
        this.source = io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source is null");
    }
}
