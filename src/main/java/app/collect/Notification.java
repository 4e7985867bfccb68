/*
 * Encodes stream signals as plain objects so they can be stored side by side: a value stands for
 * itself, completion is the COMPLETE constant, and an error is wrapped in ErrorNotification.
 * dispatch turns one stored object back into the matching Observer call.
 */
package app.collect;

import io.reactivex.Observer;

import java.io.Serializable;

public enum  Notification {
    COMPLETE;

    final static class ErrorNotification implements Serializable {

        final Throwable throwable;

        ErrorNotification(Throwable throwable) {

            this.throwable = throwable;
        }

        @Override
        public String toString() {
            return "NotificationLite.Error[" + throwable + "]";
        }

        @Override
        public int hashCode() {
            return throwable.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof ErrorNotification) {
                return io.reactivex.internal.functions.ObjectHelper.equals(throwable, ((ErrorNotification) other).throwable);
            }
            return false;
        }

    }

    public static <T> Object next(T value) {
        return value;
    }

    public static Object complete() {
        return COMPLETE;
    }

    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    @SuppressWarnings("unchecked")
    public static <T> boolean dispatch(Object o, Observer<? super T> observer) {
        if (o == COMPLETE) {
            observer.onComplete();
            return true;
        } else
        if (o instanceof ErrorNotification) {
            observer.onError(((ErrorNotification)o).throwable);
            return true;
        }
        observer.onNext((T)o);
        return false;
    }

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }
}
