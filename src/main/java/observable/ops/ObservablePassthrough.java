/*
 * Forwards each subscription directly to the source, so the observer sees the source's events
 * unchanged.
 */
package observable.ops;

public final class ObservablePassthrough<T> extends UpstreamObservable<T, T> {

    public ObservablePassthrough(io.reactivex.Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
