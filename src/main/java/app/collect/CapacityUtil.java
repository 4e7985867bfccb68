package app.collect;

/**
 * Helper methods to compute capacities.
 */
public final class CapacityUtil {

    /**
     * Returns a power of two table size for the given desired capacity.
     *
     * @param x the desired capacity
     * @return the capacity as a power of 2
     */
    public static int tableSizeFor(int x) {
        // Rounds up to the next power of two: 16 gives 1 << 4 = 16, and 17 gives 16 - 1 = 16 with
        // 27 leading zeros, so 1 << 5 = 32.
        return 1 << 32 - Integer.numberOfLeadingZeros(x - 1);
    }

}
