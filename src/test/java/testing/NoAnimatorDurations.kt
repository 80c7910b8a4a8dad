package testing

import android.animation.ValueAnimator
import org.junit.rules.ExternalResource

/**
 * Animator durations 0 for a test. The countdown ring animates on every tick, and with
 * Robolectric's default frames one idle would otherwise run the whole countdown out.
 */
class NoAnimatorDurations : ExternalResource() {

    override fun before() = durationScale(0f)

    override fun after() = durationScale(1f)

    private fun durationScale(scale: Float) {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, scale)
    }
}
