package barcode.upc;

/**
 * <p>Implements decoding of the UPC-E format.</p>
 */
public final class UpcEReader extends UpcEanReader {

    /**
     * The pattern that marks the middle and end of a UPC-E pattern.
     * There is no "second half" to a UPC-E barcode.
     */
    private static final int[] upceEndGuardPattern = {1, 1, 1, 1, 1, 1};

    // For an UPC-E barcode, the final digit is represented by the parities used
    // to encode the middle six digits, according to the table:
    //
    //                Parity of next 6 digits
    //    Digit   0     1     2     3     4     5
    //       0    Even   Even Even Odd  Odd   Odd
    //       1    Even   Even Odd  Even Odd   Odd
    //       2    Even   Even Odd  Odd  Even  Odd
    //       3    Even   Even Odd  Odd  Odd   Even
    //       4    Even   Odd  Even Even Odd   Odd
    //       5    Even   Odd  Odd  Even Even  Odd
    //       6    Even   Odd  Odd  Odd  Even  Even
    //       7    Even   Odd  Even Odd  Even  Odd
    //       8    Even   Odd  Even Odd  Odd   Even
    //       9    Even   Odd  Odd  Even Odd   Even
    //
    // The encoding is represented by the following array, which is a bit pattern
    // using Odd = 0 and Even = 1. For example, 5 is represented by:
    //
    //              Even Odd Odd Even Even Odd
    // in binary:
    //                1   0   0   1    1   0  == 0x26
    //
    // The first row is for number system 0, the second row (its complement) for number system 1.
    static final int[][] upceParityTables = {
            {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
            {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
    };

    /**
     * Reused by each decodeMiddle and zeroed at its start.
     */
    private final int[] counters = new int[4];

    /**
     * Expands a UPC-E value back into its full, equivalent UPC-A code value.
     *
     * @param upceCode UPC-E code as string of digits
     * @return equivalent UPC-A code as string of digits
     */
    public static String convertToUpcA(String upceCode) {
        // upceCode needs at least 7 chars: the number system, then six digits; index 7, if
        // present, is the check digit. The sixth digit decides where the zeros go. Example:
        // "01234565" ends in 6 and gives "0"+"12345"+"0000"+"6"+"5" = "012345000065".
        char[] upceChars = new char[6];
        upceCode.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upceCode.charAt(0));
        char lastChar = upceChars[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        // Only append check digit in conversion if supplied
        if (upceCode.length() >= 8) {
            result.append(upceCode.charAt(7));
        }
        return result.toString();
    }

    @Override
    protected boolean isValidString(String upceCodeString) throws com.google.zxing.FormatException {
        return super.isValidString(convertToUpcA(upceCodeString));
    }

    @Override
    protected int[] decodeEnd(com.google.zxing.common.BitArray row, int endStart) throws com.google.zxing.NotFoundException {
        return findGuardPattern(row, endStart, true, upceEndGuardPattern);
    }

    @Override
    protected int decodeMiddle(com.google.zxing.common.BitArray row,
                               int[] startRange,
                               StringBuilder result) throws com.google.zxing.NotFoundException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        int lgPatternFound = 0;

        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, lAndGPatterns);
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                lgPatternFound |= 1 << (5 - x);
            }
        }

        appendNumberSystemAndCheck(result, lgPatternFound);

        return rowOffset;
    }

    /**
     * Prepends the number system and appends the check digit, which makes 8 characters. Every
     * table 0 entry has 0x20 set and no table 1 entry does, so at most one entry matches. 0x26
     * gives number system 0 and check digit 5. If nothing matches, it throws com.google.zxing.NotFoundException.
     */
    private static void appendNumberSystemAndCheck(StringBuilder result,
                                                   int lgPatternFound) throws com.google.zxing.NotFoundException {
        for (int numberSystem = 0; numberSystem <= 1; numberSystem++) {
            for (int d = 0; d < 10; d++) {
                if (lgPatternFound == upceParityTables[numberSystem][d]) {
                    result.insert(0, (char) ('0' + numberSystem));
                    result.append((char) ('0' + d));
                    return;
                }
            }
        }
        throw com.google.zxing.NotFoundException.getNotFoundInstance();
    }

    @Override
    com.google.zxing.BarcodeFormat getBarcodeFormat() {
        return com.google.zxing.BarcodeFormat.UPC_E;
    }
}
