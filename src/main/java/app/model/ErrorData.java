/*
 * Describes a failed call: the method name, whether it was a plain error or a timeout, and a
 * message. The Factory held in FACTORY is the shorthand for building each kind. Instances compare,
 * hash and print by all three fields, and BookmarkErrorData carries one of them next to its goods
 * string.
 */
package app.model;

public final class ErrorData {
    /**
     * Stateless factory shared by callers; the marker argument is passed as null.
     */
    public static final Factory FACTORY = new Factory((kotlin.jvm.internal.DefaultConstructorMarker) null);
    private final String message;
    private final String method;
    /**
     * Either ERROR or TIMEOUT, fixed at construction, whether it comes from the constructor or
     * from a factory method.
     */
    private final ErrorType type;

    public ErrorData(String method, ErrorType type, String message) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(method, "method");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
        this.method = method;
        this.type = type;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getMethod() {
        return this.method;
    }

    /**
     * Equal only when method, type and message all match; type is an enum, so its areEqual check
     * comes down to identity.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ErrorData) && kotlin.jvm.internal.Intrinsics.areEqual(this.method, ((ErrorData) obj).method) && kotlin.jvm.internal.Intrinsics.areEqual(this.type, ((ErrorData) obj).type) && kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((ErrorData) obj).message);
        }
        return true;
    }

    public int hashCode() {
        String str = this.method;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        ErrorType errorType = this.type;
        int hashCode2 = (hashCode + (errorType != null ? errorType.hashCode() : 0)) * 31;
        String str2 = this.message;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "ErrorData(method=" + this.method + ", type=" + this.type + ", message=" + this.message + ")";
    }

    /**
     * The two kinds a failure can have, and the value that tells a timeout apart from any other
     * error.
     */
    public enum ErrorType {
        ERROR,
        TIMEOUT
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Same as calling the constructor with ErrorType.ERROR; both strings must be non-null or
         * the call throws.
         */
        public final ErrorData createError(String method, String message) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(method, "method");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
            return new ErrorData(method, ErrorType.ERROR, message);
        }

        /**
         * Same as createError, but the result is tagged TIMEOUT.
         */
        public final ErrorData createTimeout(String method, String message) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(method, "method");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
            return new ErrorData(method, ErrorType.TIMEOUT, message);
        }
    }
}
