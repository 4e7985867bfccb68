package observable.ops;

/**
 * Base for single-upstream operators: T is the upstream item type, R the emitted type.
 */
abstract class UpstreamObservable<T, R> extends j8.c_2<R> {
    protected final j8.c_2<T> source;

    UpstreamObservable( j8.c_2<T> source) {
        this.source = q8.b_2.d(source, "source is null");
    }
}
