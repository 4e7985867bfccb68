/*
 * Pairs a card number string with a Bitmap of its barcode as an immutable value; equals and
 * hashCode use both fields, so equality also depends on the Bitmap's own equals.
 */
package app.model;

import android.graphics.Bitmap;

public final class CustomerCardData {
    private final Bitmap barcode;
    private final String cardNumber;

    /**
     * A null for either argument makes the constructor throw, so neither getter returns null.
     */
    public CustomerCardData(String cardNumber, Bitmap barcode) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(barcode, "barcode");
        this.cardNumber = cardNumber;
        this.barcode = barcode;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final Bitmap getBarcode() {
        return this.barcode;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CustomerCardData) && kotlin.jvm.internal.Intrinsics.areEqual(this.cardNumber, ((CustomerCardData) obj).cardNumber) && kotlin.jvm.internal.Intrinsics.areEqual(this.barcode, ((CustomerCardData) obj).barcode);
        }
        return true;
    }

    /**
     * The hash is 31 * cardNumber.hashCode() + barcode.hashCode(), so the second part comes from
     * Bitmap.
     */
    public int hashCode() {
        String str = this.cardNumber;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Bitmap bitmap = this.barcode;
        if (bitmap != null) {
            i = bitmap.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "CustomerCardData(cardNumber=" + this.cardNumber + ", barcode=" + this.barcode + ")";
    }
}
