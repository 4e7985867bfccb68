/*
 * Subscribes observers directly to the source. The class is also a Consumer whose accept does
 * nothing with the value, and it stores itself in the consumer field.
 */
package observable.ops;

public final class SelfConsumerObservable<T> extends UpstreamObservable<T, T> implements io.reactivex.functions.Consumer<T> {

    final io.reactivex.functions.Consumer<? super T> consumer;

    public SelfConsumerObservable(io.reactivex.Observable<T> source) {
        super(source);
        this.consumer = this;
    }

    @Override
    public void accept(T t) {

    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
