package launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.StartFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would (MainActivity, the manifest's launcher entry) with Robolectric as
 * its host: run by the README's start command, not part of the test suite. It lets the splash pass,
 * prints what the start screen shows and writes its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StubServer().apply { start() }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val start = activity.supportFragmentManager.fragments.first { it is StartFragment }
            println("Start screen:")
            describe(start.requireView(), "  ")

            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        when {
            view.isClickable && name != null -> println("$indent[button $name]${text?.let { " \"$it\"" } ?: ""}")
            text != null -> println("$indent\"$text\"")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
    }
}
