package spiritual.numerology.angelnumber

import android.os.Looper
import angelserver.AngelServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URI
import java.nio.file.Paths

/** What the tests share: the server stand-in, the app's start, and waiting for its work. */
object AppTest {
    /** The server stand-in at the address the `server` property gives, started once for all tests. */
    val server: AngelServer by lazy {
        AngelServer.start(URI(System.getProperty("server", "http://127.0.0.1:8765")).port, Paths.get("stubs/server"))
    }

    /** Starts the app as its launcher does. */
    fun start(): MainActivity = launch().get()

    /** Starts the app and keeps its controller, to recreate it. */
    fun launch(): ActivityController<MainActivity> {
        server
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }
}
