/*
 * Named callable that takes any arguments as varargs and returns R.
 */
package app.property;

public interface Invocable<R> {
    String getName();

    R invoke(Object... args);
}
