/*
 * Checks that the app's requests reach the test server set up by AppTest: today's number is
 * fetched with its image URLs, and the numbers list is loaded, then read from the stored copy when
 * the server reports that version as current. The static number list is cleared before each test
 * and the default time zone restored after.
 */
package spiritual.numerology.angelnumber

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The app's requests reach the server stand-in through HttpRequest and the `server` setting. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun reset() = MenuFragment.numberList.clear()

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun todaysNumberComesFromTheStandIn() {
        setClock(11, 11)
        val a = AppTest.start()
        AppTest.waitUntil { a.text(R.id.email_text).isNotEmpty() }
        assertTrue(a.text(R.id.email_text).startsWith("A gateway moment: your thoughts"))
        // Every image URL must point under the test server's images path.
        assertTrue(MenuFragment.imageUrls.all { it.startsWith(AppTest.server.baseUrl() + "/angel/images/") })
    }

    @Test
    fun numbersListWithAndWithoutTheCurrentVersion() {
        val a = AppTest.start()
        // The first start loads all 18 numbers and stores version 3.
        AppTest.waitUntil { MenuFragment.numberList.size == 18 }
        val prefs = a.getSharedPreferences("spiritual.numerology.angelnumber", Context.MODE_PRIVATE)
        assertEquals(3f, prefs.getFloat("version", -1f))
        // The server answers "uptodate" to version 3, so the stored copy is read.
        prefs.edit().putString("numbers", """[{"id":"1","number":"4321","v":"3"}]""").commit()
        MenuFragment.numberList.clear()
        AppTest.start()
        // Only the stored entry appears, showing the list came from preferences and not from the
        // server.
        AppTest.waitUntil { MenuFragment.numberList.map { it.title } == listOf("4321") }
    }
}
