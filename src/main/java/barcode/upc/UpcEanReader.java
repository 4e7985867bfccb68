package barcode.upc;

import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>Encapsulates functionality and implementation that is common to UPC and EAN families
 * of one-dimensional barcodes.</p>
 */
public abstract class UpcEanReader extends OneDReader {

    /**
     * Start/end guard pattern.
     */
    static final int[] startGuardPattern = {1, 1, 1};

    /**
     * Pattern marking the middle of a UPC/EAN pattern, separating the two halves.
     */
    static final int[] middleGuardPattern = {1, 1, 1, 1, 1};

    /**
     * end guard pattern.
     */
    static final int[] endGuardPattern = {1, 1, 1, 1, 1, 1};

    /**
     * "Odd", or "L" patterns used to encode UPC/EAN digits.
     */
    static final int[][] lPatterns = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2} // 9
    };

    /**
     * As above but also including the "even", or "G" patterns used to encode UPC/EAN digits.
     */
    static final int[][] lAndGPatterns;

    static {
        // G patterns are the L patterns read backwards. They sit at indices 10-19, so bestMatch %
        // 10 is the digit and bestMatch >= 10 marks a G digit. Example: digit 3 is L {1,4,1,1} and
        // G {1,1,4,1} at index 13.
        lAndGPatterns = new int[20][];
        System.arraycopy(lPatterns, 0, lAndGPatterns, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = lPatterns[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            lAndGPatterns[i] = reversedWidths;
        }
    }

    /**
     * Reused by every decode and cleared at the start of buildResult. Take toString() before the
     * next decode starts.
     */
    private final StringBuilder resultBuilder = new StringBuilder(20);
    private final ExtensionReader extensionReader = new ExtensionReader();
    private final CountryCodeLookup countryCodeLookup = new CountryCodeLookup();

    protected UpcEanReader() {
    }

    /**
     * The last character is the check digit and the rest is the payload. Empty input returns
     * false. A non-digit payload character throws com.google.zxing.FormatException from computeChecksumDigit.
     */
    static boolean checkChecksum(CharSequence s) throws com.google.zxing.FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeChecksumDigit(s.subSequence(0, length - 1)) == check;
    }

    /**
     * Digits get weights 3,1,3,1... starting from the rightmost. Example "03600029145":
     * 5+1+2+0+6+0=14, times 3 is 42, plus 4+9+0+0+3=16 gives 58, and (1000-58)%10 = 2.
     */
    static int computeChecksumDigit(CharSequence s) throws com.google.zxing.FormatException {
        int length = s.length();
        int sum = 0;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            sum += digit;
        }
        // Java's % can return a negative value. 1000 keeps the dividend positive for sums up to
        // 1000, so the result is always 0-9, and 10 folds to 0.
        return (1000 - sum) % 10;
    }

    /**
     * Returns the index of the pattern with the lowest variance below 0.48; on a tie the first one
     * wins. Callers read counters afterwards to advance rowOffset. Throws com.google.zxing.NotFoundException when no pattern
     * fits.
     */
    static int decodeDigit(com.google.zxing.common.BitArray row,
                           int[] counters,
                           int rowOffset,
                           int[][] patterns) throws com.google.zxing.NotFoundException {
        recordPattern(row, rowOffset, counters);
        float bestVariance = 0.48f; // worst variance we'll accept
        int bestMatch = -1;
        int max = patterns.length;
        for (int i = 0; i < max; i++) {
            int[] pattern = patterns[i];
            float variance = patternMatchVariance(counters, pattern, 0.7f);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        } else {
            throw com.google.zxing.NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * After a rejected candidate, the search restarts from that candidate's end. A guard at [40,
     * 46) needs the range 34 to 40 checked by row.isRange. A guard too close to the left edge is
     * skipped, never accepted.
     */
    static int[] findStartGuard(com.google.zxing.common.BitArray row) throws com.google.zxing.NotFoundException {
        boolean more = true;
        int[] counters = new int[startGuardPattern.length];
        int[] startRange = null;
        int nextStart = 0;
        while (more) {
            Arrays.fill(counters, 0, startGuardPattern.length, 0);
            startRange = findGuardPatternInternal(row, nextStart, false, startGuardPattern, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // Make sure there is a quiet zone at least as big as the start pattern before the barcode.
            // If this check would run off the left edge of the image, do not accept this barcode,
            // as it is very likely to be a false positive.
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0) {
                more = !row.isRange(quietStart, start, false);
            }
        }
        return startRange;
    }

    static int[] findGuardPattern(com.google.zxing.common.BitArray row,
                                      int rowOffset,
                                      boolean whiteFirst,
                                      int[] pattern) throws com.google.zxing.NotFoundException {
        return findGuardPatternInternal(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * Returns {start, end}, with end exclusive: the first pixel after the pattern. counters needs
     * pattern.length slots and is overwritten. Throws com.google.zxing.NotFoundException if the row ends first.
     */
    private static int[] findGuardPatternInternal(com.google.zxing.common.BitArray row,
                                       int rowOffset,
                                       boolean whiteFirst,
                                       int[] pattern,
                                       int[] counters) throws com.google.zxing.NotFoundException {
        int width = row.getSize();
        int patternStart = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = patternStart; x < width; x++) {
            boolean pixel = row.get(x);
            // True while the pixel continues the run that isWhite expects.
            if (pixel ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern, 0.7f) < 0.48f) {
                        return new int[]{patternStart, x};
                    }
                    // Slides the window by one bar/space pair, so it keeps starting on the same
                    // colour. For a 3-run guard, {a,b,c} becomes {c,1,0} and the new run counts at
                    // index 1.
                    patternStart += counters[0] + counters[1];
                    int len_half = patternLength - 2;
                    System.arraycopy(counters, 2, counters, 0, len_half);
                    counters[len_half] = 0;
                    counters[len_half + 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw com.google.zxing.NotFoundException.getNotFoundInstance();
    }

    @Override
    public com.google.zxing.Result decodeRow(int rowNumber,
                                   com.google.zxing.common.BitArray row,
                                   Map<com.google.zxing.DecodeHintType, ?> hints)
            throws com.google.zxing.ChecksumException, com.google.zxing.FormatException, com.google.zxing.NotFoundException {
        // hints may be null.
        return buildResult(rowNumber, row, findStartGuard(row), hints);
    }

    boolean isValidString(String s) throws com.google.zxing.FormatException {
        return checkChecksum(s);
    }

    /**
     * The end guard is the same three-run pattern as the start guard. Subclasses override this for
     * other shapes.
     */
    int[] decodeEnd(com.google.zxing.common.BitArray row, int endStart) throws com.google.zxing.NotFoundException {
        return findGuardPattern(row, endStart, false, startGuardPattern);
    }

    protected abstract int decodeMiddle(com.google.zxing.common.BitArray row,
                                        int[] startRange,
                                        StringBuilder resultString) throws com.google.zxing.NotFoundException;

    /**
     * The order matters: decodeMiddle gives the end guard's search start, and the end guard gives
     * the extension's start. Callback points are sent before any check, so a failed decode may
     * already have reported them.
     */
    public com.google.zxing.Result buildResult(int rowNumber,
                                     com.google.zxing.common.BitArray row,
                                     int[] startGuardRange,
                                     Map<com.google.zxing.DecodeHintType, ?> hints) throws com.google.zxing.ChecksumException, com.google.zxing.FormatException, com.google.zxing.NotFoundException {

        com.google.zxing.ResultPointCallback resultPointCallback = hints == null ? null :
                (com.google.zxing.ResultPointCallback) hints.get(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint(
                    (startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
        }

        StringBuilder result = resultBuilder;
        result.setLength(0);
        int endStart = decodeMiddle(row, startGuardRange, result);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint(endStart, rowNumber));
        }

        int[] endRange = decodeEnd(row, endStart);

        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint(
                    (endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }

        // Make sure there is a quiet zone at least as big as the end pattern after the barcode.
        int end = endRange[1];
        // Example: an end guard at [90, 93) needs quietEnd 96, and 96 must be below row.getSize().
        int quietEnd = end + (end - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw com.google.zxing.NotFoundException.getNotFoundInstance();
        }

        String resultString = result.toString();
        // UPC/EAN should never be less than 8 chars anyway
        if (resultString.length() < 8) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        // A short string throws com.google.zxing.FormatException, while a wrong check digit throws com.google.zxing.ChecksumException.
        if (!isValidString(resultString)) {
            throw com.google.zxing.ChecksumException.getChecksumInstance();
        }

        float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (endRange[1] + endRange[0]) / 2.0f;
        com.google.zxing.BarcodeFormat format = getBarcodeFormat();
        com.google.zxing.Result decodeResult = new com.google.zxing.Result(resultString,
                null,
                new com.google.zxing.ResultPoint[]{
                        new com.google.zxing.ResultPoint(left, (float) rowNumber),
                        new com.google.zxing.ResultPoint(right, (float) rowNumber),
                },
                format);

        // If no extension is found, extensionLength stays 0. An ALLOWED_EAN_EXTENSIONS list must
        // therefore contain 0 to accept codes without one.
        int extensionLength = 0;
        try {
            com.google.zxing.Result extensionResult = extensionReader.decodeRow(rowNumber, row, endRange[1]);
            decodeResult.putMetadata(com.google.zxing.ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
            decodeResult.putAllMetadata(extensionResult.getResultMetadata());
            decodeResult.addResultPoints(extensionResult.getResultPoints());
            extensionLength = extensionResult.getText().length();
        } catch (com.google.zxing.ReaderException ignored) {
            // continue
        }

        int[] allowedExtensions =
                hints == null ? null : (int[]) hints.get(com.google.zxing.DecodeHintType.ALLOWED_EAN_EXTENSIONS);
        if (allowedExtensions != null) {
            boolean valid = false;
            for (int length : allowedExtensions) {
                if (extensionLength == length) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                throw com.google.zxing.NotFoundException.getNotFoundInstance();
            }
        }

        // Only EAN-13 and UPC-A get a country. A null identifier adds nothing.
        if (format == com.google.zxing.BarcodeFormat.EAN_13 || format == com.google.zxing.BarcodeFormat.UPC_A) {
            String countryID = countryCodeLookup.lookupCountryIdentifier(resultString);
            if (countryID != null) {
                decodeResult.putMetadata(com.google.zxing.ResultMetadataType.POSSIBLE_COUNTRY, countryID);
            }
        }

        return decodeResult;
    }

    abstract com.google.zxing.BarcodeFormat getBarcodeFormat();
}
