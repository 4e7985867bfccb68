/*
 * Describes a membership card rank as four strings: a rank name, the start and end of the period
 * it was calculated over, and an order amount. getRankColor maps the name to a color resource, and
 * formatCalculationPeriod turns the two period strings into one display line, or returns an empty
 * string when they can't be parsed. EMPTY.createEmpty() gives a placeholder whose blank period
 * strings always take that empty-string path.
 */
package app.model;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.cydebex.members.R;

public final class CardRankData {
    /**
     * Shared factory for placeholder instances; the marker argument is passed as null.
     */
    public static final Factory EMPTY = new Factory((kotlin.jvm.internal.DefaultConstructorMarker) null);
    /**
     * Log tag, the simple class name obtained through Kotlin reflection, used when the period
     * fails to parse.
     */
    private static final String TAG = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CardRankData.class).getSimpleName();
    private final String orderAmount;
    private final String rankCalculationFrom;
    private final String rankCalculationTo;
    private final String rankName;

    /**
     * Every argument is null-checked, so each field holds a non-null string from here on.
     */
    public CardRankData(String rankName, String rankCalculationFrom, String rankCalculationTo, String orderAmount) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rankName, "rankName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rankCalculationFrom, "rankCalculationFrom");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rankCalculationTo, "rankCalculationTo");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(orderAmount, "orderAmount");
        this.rankName = rankName;
        this.rankCalculationFrom = rankCalculationFrom;
        this.rankCalculationTo = rankCalculationTo;
        this.orderAmount = orderAmount;
    }

    public final String getRankName() {
        return this.rankName;
    }

    public final String getOrderAmount() {
        return this.orderAmount;
    }

    /**
     * Switches on the name's hash first and then confirms each match with equals, so another name
     * with the same hash still falls through. "Platinum", "Gold" and "Silver" get their own
     * colors. Any other name gets rankRegular, including "" from createEmpty and "gold" in lower
     * case, because the comparison is case-sensitive.
     */
    public final int getRankColor() {
        String str = this.rankName;
        int hashCode = str.hashCode();
        if (hashCode != -1818443987) {
            if (hashCode != 2225280) {
                if (hashCode == 1939416652 && str.equals("Platinum")) {
                    return R.color.rankPlatinum;
                }
            } else if (str.equals("Gold")) {
                return R.color.rankGold;
            }
        } else if (str.equals("Silver")) {
            return R.color.rankSilver;
        }
        return R.color.rankRegular;
    }

    /**
     * The Context is used only to read the label and tilde strings that surround the dates.
     */
    public final String formatCalculationPeriod(Context context) {
        Date date;
        Date date2;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        String string = context.getString(R.string.label_duration);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.label_duration)");
        String string2 = context.getString(R.string.tilde);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.tilde)");
        try {
            // Both period strings must fit this input pattern; SimpleDateFormat.parse throws
            // ParseException when the start of the text doesn't, and the catch below turns that
            // into an empty result.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
            date = simpleDateFormat.parse(this.rankCalculationFrom);
            date2 = simpleDateFormat.parse(this.rankCalculationTo);
            // parse(String) returns a date or throws, so this check is a guard; if it fires, its
            // IllegalStateException is caught below like a parse failure.
            if (date == null || date2 == null) {
                throw new IllegalStateException("dateFrom=" + date + ", dateTo=" + date2);
            }
            // Both dates are printed with this output pattern in Locale.JAPAN, so the result is
            // label, start date, tilde and end date.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPAN);
            // joins the label, start date, tilde and end date without a separator
            return kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(new String[]{string, simpleDateFormat2.format(date), string2, simpleDateFormat2.format(date2)}), "",
                    "", "", -1, "...", null);
        } catch (Exception e) {
            // Any exception, from parsing or from the null check, is logged under TAG with its
            // message or a fixed fallback text. The method then returns "" instead of throwing, so
            // callers get an empty string for an unparsable period.
            String simpleName = TAG;
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = "Failed parsing rank calculation duration";
            }
            Log.e(simpleName, localizedMessage);
            return "";
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CardRankData) && kotlin.jvm.internal.Intrinsics.areEqual(this.rankName, ((CardRankData) obj).rankName) && kotlin.jvm.internal.Intrinsics.areEqual(this.rankCalculationFrom, ((CardRankData) obj).rankCalculationFrom) && kotlin.jvm.internal.Intrinsics.areEqual(this.rankCalculationTo, ((CardRankData) obj).rankCalculationTo) && kotlin.jvm.internal.Intrinsics.areEqual(this.orderAmount, ((CardRankData) obj).orderAmount);
        }
        return true;
    }

    /**
     * Combines the four fields as hash = 31 * hash + field hash, in constructor order; the null
     * branches are never taken because the constructor rejects null.
     */
    public int hashCode() {
        String str = this.rankName;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.rankCalculationFrom;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.rankCalculationTo;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.orderAmount;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        return "CardRankData(rankName=" + this.rankName + ", rankCalculationFrom=" + this.rankCalculationFrom + ", rankCalculationTo=" + this.rankCalculationTo + ", orderAmount=" + this.orderAmount + ")";
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The name and both period strings are blank and the order amount is "0"; calling
         * formatCalculationPeriod on this instance logs a parse error and returns "".
         */
        public final CardRankData createEmpty() {
            return new CardRankData("", "", "", "0");
        }
    }
}
