/*
 * Receives a mail address and password that Gson parses from JSON under the keys "mail" and
 * "password"; equals, hashCode and toString cover both fields.
 */
package app.model;

public final class LoginWebViewData {

    @com.google.gson.annotations.SerializedName("mail")
    private String mail;

    @com.google.gson.annotations.SerializedName("password")
    private String password;

    /**
     * Gson builds instances with this constructor and sets the fields by reflection, because there
     * are no setters; a key missing from the JSON leaves its field null.
     */
    public LoginWebViewData() {
    }

    public final String getMail() {
        return this.mail;
    }

    public final String getPassword() {
        return this.password;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LoginWebViewData) && kotlin.jvm.internal.Intrinsics.areEqual(this.mail, ((LoginWebViewData) obj).mail) && kotlin.jvm.internal.Intrinsics.areEqual(this.password, ((LoginWebViewData) obj).password);
        }
        return true;
    }

    /**
     * A null field adds 0, so an object with neither field set hashes to 0.
     */
    public int hashCode() {
        String str = this.mail;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.password;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "LoginWebViewData(mail=" + this.mail + ", password=" + this.password + ")";
    }
}
