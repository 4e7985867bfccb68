package observable.ops;

/**
 * Stores the given j8.e_2 source as is, without the q8.b_2.d call.
 */
public final class SourceWrapper<T> extends j8.c_2<T> {

    private final j8.e_2<T> source;

    public SourceWrapper(j8.e_2<T> source) {
        this.source = source;
    }
}
