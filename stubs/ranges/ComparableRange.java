// Stand-in for the Kotlin standard library's ClosedFloatingPointRange contract that
// kotlin/ranges/FloatRange.java implements (the stdlib does not publish it under this name).
package ranges;

public interface ComparableRange<T extends Comparable<T>> {

    /** Compares two values of the range's type; this order decides isEmpty and contains. */
    boolean lessThanOrEquals(T a, T b);

    T getStart();

    T getEndInclusive();

    boolean contains(T value);

    boolean isEmpty();
}
