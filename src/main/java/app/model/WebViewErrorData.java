/*
 * Holds an int code with a required error type and error message. There are no getters, so the
 * values are reachable only through equals, hashCode and toString.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewErrorData {
    /**
     * The parameters are named in snake_case but stored in camelCase fields, and toString prints
     * the snake_case names again.
     */
    public WebViewErrorData(int code, String error_type, String error_message) {
        Intrinsics.checkNotNullParameter(error_type, "error_type");
        Intrinsics.checkNotNullParameter(error_message, "error_message");
        this.code = code;
        this.errorType = error_type;
        this.errorMessage = error_message;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof WebViewErrorData)) {
            return false;
        }
        WebViewErrorData object1 = (WebViewErrorData)other;
        return this.code == object1.code && Intrinsics.areEqual(this.errorType, object1.errorType) && Intrinsics.areEqual(this.errorMessage, object1.errorMessage) ? true : false;
    }

    @Override
    public int hashCode() {
        // Example: code 404, type "x" (120) and message "y" (121) give (404*31+120)*31+121 =
        // 392085.
        return (this.code * 0x1F + this.errorType.hashCode()) * 0x1F + this.errorMessage.hashCode();
    }

    @Override
    public String toString() {
        return "WebViewErrorData(code=" + this.code + ", error_type=" + this.errorType + ", error_message=" + this.errorMessage + ')';
    }

    private final int code;
    private final String errorType;
    private final String errorMessage;
}
