// Stand-in for the Kotlin standard library internal base that kotlin/ranges/ClosedRangeBase.java
// extends (the stdlib does not publish it). It adds no members.
package kotlin.ranges;

public abstract class RangesBase {
}
