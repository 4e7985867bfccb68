package observable.ops;

/**
 * Stores the given io.reactivex.Observable source as is, without the io.reactivex.internal.functions.ObjectHelper.requireNonNull call.
 */
public final class SourceWrapper<T> extends io.reactivex.Observable<T> {

    private final io.reactivex.Observable<T> source;

    public SourceWrapper(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
