package checks;

public final class SearchUtil {
    /** Index of the first element greater than value (or equal, when inclusive); a.length if none. */
    public static int ceilIndex(long[] a, long value, boolean inclusive) {
        int lo = 0, hi = a.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (a[mid] < value || (!inclusive && a[mid] == value)) lo = mid + 1;
            else hi = mid;
        }
        return lo;
    }
}
