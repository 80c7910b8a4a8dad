package kotlin.ranges;

/**
 * Adds no members, so everything it offers comes from RangesKt___RangesKt.
 */
public abstract class ClosedRangeBase extends RangesKt___RangesKt {
}
