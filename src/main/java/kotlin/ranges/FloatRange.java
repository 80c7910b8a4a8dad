package kotlin.ranges;

/**
 * A range of values of type `Float`.
 */
final class FloatRange implements ClosedFloatingPointRange {

    /**
     * The start of this range.
     */
    private final float start;

    /**
     * The last element belonging to this range.
     */
    private final float endInclusive;

    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean lessThanOrEquals(Comparable first, Comparable second) {
        // Both arguments must be Numbers. Anything else throws ClassCastException, and null throws
        // NullPointerException.
        return isLessOrEqual(((Number)first).floatValue(), ((Number)second).floatValue());
    }

    /**
     * Checks whether the specified [value] belongs to this range.
     */
    public boolean containsFloat(float value) {
        // Comparisons with NaN are false, so NaN is never contained and a NaN bound makes the
        // range contain nothing.
        return value >= start && value <= endInclusive;
    }

    /**
     * The last element belonging to the range.
     */
    @Override
    public Float getEndInclusive() {
        return endInclusive;
    }

    @Override
    public boolean contains(Comparable item) {
        return containsFloat( ((Number)item).floatValue());
    }

    /**
     * The first element belonging to the range.
     */
    @Override
    public Float getStart() {
        return start;
    }

    /**
     * Checks the range is empty.
     */
    @Override
    public boolean isEmpty() {
        // Negated so that a NaN bound counts as empty, like a reversed range such as 2..1.
        return !(start <= endInclusive);
    }

    public boolean isLessOrEqual(float a, float b) {
        return a <= b;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FloatRange) {
            // All empty ranges equal each other whatever their bounds, which is why hashCode gives
            // them all -1.
            return isEmpty() && ((FloatRange)other).isEmpty() ||
                    start == ((FloatRange)other).start && endInclusive == ((FloatRange)other).endInclusive;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) return -1;
        return 31 * Float.hashCode(start) + Float.hashCode(endInclusive);
    }

    @Override
    public String toString() {
        // For example, 1f and 2.5f print as 1.0..2.5.
        return start + ".." + endInclusive;
    }
}
