/*
 * Stores the source through UpstreamObservable, which rejects null, and subscribes each observer
 * straight to it. Events therefore arrive exactly as the source emits them. The constructor also
 * keeps a count, two flags and a finally action.
 */
package observable.ops;

public final class ObservableCounted<T> extends UpstreamObservable<T, T> {
    final int count;
    final boolean delayErrors;
    final boolean eager;
    final io.reactivex.functions.Action onFinally;
    public ObservableCounted(io.reactivex.Observable<T> source, int count, boolean delayErrors, boolean eager, io.reactivex.functions.Action onFinally) {
        super(source);
        this.count = count;
        this.delayErrors = delayErrors;
        this.eager = eager;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
