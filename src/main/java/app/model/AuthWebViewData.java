/*
 * Holds an auth code that Gson reads from JSON under the key "authcode", with equals, hashCode and
 * toString based on that one field.
 */
package app.model;

public final class AuthWebViewData {

    @com.google.gson.annotations.SerializedName("authcode")
    private String authCode;

    /**
     * Gson builds instances with this constructor and fills authCode by reflection, because there
     * is no setter; the field stays null if the key is absent.
     */
    public AuthWebViewData() {
    }

    public final String getAuthCode() {
        return this.authCode;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AuthWebViewData) && kotlin.jvm.internal.Intrinsics.areEqual(this.authCode, ((AuthWebViewData) obj).authCode);
        }
        return true;
    }

    public int hashCode() {
        String str = this.authCode;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "AuthWebViewData(authcode=" + this.authCode + ")";
    }
}
