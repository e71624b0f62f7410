package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import angelserver.AngelServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import spiritual.numerology.angelnumber.AppTest
import spiritual.numerology.angelnumber.MainActivity
import spiritual.numerology.angelnumber.R
import java.io.File
import java.net.URI
import java.nio.file.Paths
import kotlin.system.exitProcess

/**
 * The start command (README, Start): starts the server stand-in, launches MainActivity under
 * Robolectric as the launcher does, waits until the menu has loaded today's number from the
 * server, prints the texts the screen shows, writes a PNG of the window to target/start.png and
 * stops the server. Not a test: surefire leaves `start/` out.
 */
object StartApp {
    const val PNG = "target/start.png"

    @JvmStatic
    fun main(args: Array<String>) {
        // The server setting when given (-Dserver=...), else any free port on 127.0.0.1.
        val port = System.getProperty("server")?.let { URI(it).port } ?: 0
        val server = AngelServer.start(port, Paths.get("stubs/server"))
        System.setProperty("server", server.baseUrl())
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        println("Server stand-in on ${server.baseUrl()}")
        val result = try {
            JUnitCore.runClasses(Launch::class.java)
        } finally {
            server.stop()
        }
        result.failures.forEach { println(it.trace) }
        // Robolectric leaves threads of its own running, which would keep exec:java waiting.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** The launch, hosted by Robolectric with its native graphics so the window can be drawn. */
    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w400dp-h1200dp-mdpi")
    class Launch {
        @Test
        fun launch() {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val root = activity.window.decorView
            fun count(id: Int) = root.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0
            AppTest.waitUntil(30) {
                root.findViewById<TextView>(R.id.email_text)?.text?.isNotEmpty() == true &&
                    count(R.id.grid_view) > 0 && count(R.id.recycler_view) > 0
            }
            println("The screen shows:")
            printTexts(root)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(PNG).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Window written to $PNG (${root.width}x${root.height})")
        }

        private fun printTexts(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
