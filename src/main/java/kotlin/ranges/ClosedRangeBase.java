package kotlin.ranges;

/**
 * Adds no members, so everything it offers comes from RangesBase.
 */
public abstract class ClosedRangeBase extends RangesBase {
}
