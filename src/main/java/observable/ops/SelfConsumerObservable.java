package observable.ops;

/**
 * consumer is this object, so items handed to consumer reach its own accept.
 */
public final class SelfConsumerObservable<T> extends UpstreamObservable<T, T> implements o8.d_2<T> {

    final o8.d_2<? super T> consumer;

    public SelfConsumerObservable(j8.c_2<T> source) {
        super(source);
        this.consumer = this;
    }

    @Override
    public void accept(T t) {

    }
}
