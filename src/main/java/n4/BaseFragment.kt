package n4

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Base of the app's screens. Screens that replace another one in the container (About, Privacy
 * policy) pass their background colour, so the screen is opaque; 0 leaves the layout's own
 * background.
 */
open class BaseFragment(@param:ColorRes private val backgroundColorRes: Int = 0) : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (backgroundColorRes != 0)
            view.setBackgroundColor(ContextCompat.getColor(view.context, backgroundColorRes))
    }
}
