package spiritual.numerology.angelnumber

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

/** Sets the default time zone so that the local clock reads h:m now. */
fun setClock(h: Int, m: Int) {
    val day = 86_400_000L
    // Target time of day minus the current UTC time of day, wrapped into one day; adding a day
    // first keeps the value non-negative. Example: 08:00 UTC and a target of 9:05 give 65 minutes,
    // or 3,900,000 ms.
    var offset = ((h * 60 + m) * 60_000L - System.currentTimeMillis() % day + day) % day
    // Folds the offset into at most ±12 hours. Example: a target of 09:00 at 20:00 UTC gives 13
    // hours, which becomes -11 hours.
    if (offset > day / 2) offset -= day
    TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
}

/**
 * Advances the main looper's clock by the given seconds and runs the tasks that come due.
 */
fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
fun MainActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
fun <T : View> MainActivity.view(id: Int): T = screen().requireView().findViewById(id)!!
fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()
fun MainActivity.rows(id: Int) = view<RecyclerView>(id).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
/**
 * Waits until Result is on screen and the action bar title is the expected number.
 */
fun MainActivity.awaitResult(number: String) = AppTest.waitUntil { screen() is Result && supportActionBar!!.title == number }
/**
 * The menu counts as loaded once email_text has text.
 */
fun MainActivity.awaitMenu() = AppTest.waitUntil { screen() is MenuFragment && text(R.id.email_text).isNotEmpty() }

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Read when the test instance is created, before any setClock, so restore() can put it back.
     */
    private val zone = TimeZone.getDefault()
    private var garbage: HttpServer? = null

    @Before
    fun reset() {
        AppTest.server
        MenuFragment.numberList.clear()
        MenuFragment.trendList.clear()
        // appListReply is static and becomes "error" after a failed reply, so it is emptied before
        // each test.
        MainActivity.appListReply = ""
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        System.setProperty("server", AppTest.server.baseUrl())
        garbage?.stop(0)
    }

    /**
     * Counts the replies the garbage server has finished; one test waits for three of them.
     */
    private val served = AtomicInteger()

    /** A server whose every reply is 200 with text that is no JSON, sent after delayMs. */
    private fun garbageServer(delayMs: Long = 0): String {
        garbage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each request sleeps delayMs, then sends status 200 with a 4-byte body matching the
            // announced length, and only then counts the reply.
            createContext("/") { Thread.sleep(delayMs); it.sendResponseHeaders(200, 4); it.responseBody.use { b -> b.write("oops".toByteArray()) }; served.incrementAndGet() }
            start()
        }
        // Port 0 lets the OS choose a port, which is read back from the bound address.
        return "http://127.0.0.1:" + garbage!!.address.port
    }

    @Test
    fun todaysNumberShowsAndRefreshes() {
        setClock(9, 5)
        val a = AppTest.start()
        // The hidden overlay and a filled email_text mark the end of loading.
        AppTest.waitUntil { a.findViewById<View>(R.id.overlayPanel)!!.visibility == View.GONE && a.text(R.id.email_text).isNotEmpty() }
        assertEquals(a.getString(R.string.loading_title), a.findViewById<TextView>(R.id.titleLarge)!!.text)
        // At 9:05 the clock text is "9:05" and today's number is 905, the hour followed by the
        // minutes.
        assertEquals("9:05", a.text(R.id.name_text))
        assertTrue(a.text(R.id.email_text).startsWith("The number 905 blends"))
        assertEquals(View.VISIBLE, a.view<View>(R.id.layout_with_stars12).visibility)
        assertTrue(a.text(R.id.big_title_text).isNotBlank())
        AppTest.waitUntil { a.view<android.widget.ImageView>(R.id.big_avatar_view).drawable.intrinsicWidth == 500 }
        assertEquals("#1", a.rows(R.id.grid_view)[0].findViewById<TextView>(R.id.numberView)!!.text)
        // Moves the clock one minute on and idles so that delayed work runs before the tap on
        // pic_view refreshes the number.
        setClock(9, 6)
        idleFor(5)
        a.view<View>(R.id.pic_view).performClick()
        AppTest.waitUntil { a.text(R.id.name_text) == "9:06" }
        val trending = MenuFragment.trendList.map { it.num }
        // The trending list holds no repeated number.
        assertEquals(trending.distinct(), trending)
        a.rows(R.id.grid_view)[0].findViewById<View>(R.id.containerView)!!.performClick()
        a.awaitResult(trending[0]!!)
    }

    @Test
    fun failedRepliesShowRetryAndTheBundledApps() {
        System.setProperty("server", garbageServer())
        setClock(9, 7)
        val a = AppTest.start()
        // Replies that are no JSON make the app show the error_loading dialog.
        AppTest.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == a.getString(R.string.error_loading) }
        assertEquals("error", MainActivity.appListReply)
        System.setProperty("server", AppTest.server.baseUrl())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTest.waitUntil { a.text(R.id.email_text).startsWith("The number 907 ") }
        a.view<View>(R.id.email_text).performClick()
        a.awaitResult("907")
        Navigation.findNavController(a, R.id.nav_host_fragment).popBackStack()
        a.awaitMenu()
        idleFor(1)
        assertEquals(listOf("Daily Tarot", "Moon Journal"), a.rows(R.id.recycler_view).map { it.findViewById<TextView>(R.id.app_title)!!.text })
    }

    @Test
    fun aReplyThatComesAfterTheMenuWasLeftIsDropped() {
        System.setProperty("server", garbageServer(300))
        val a = AppTest.start()
        // Leaves the menu at once, while the garbage server holds each reply for 300 ms.
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.menu_logout)
        // Waits until three replies have been sent, then sleeps and idles so that any late
        // callbacks run.
        AppTest.waitUntil { a.screen() is Saves && served.get() == 3 }
        Thread.sleep(300)
        idleFor(1)
        // Replies that arrive after the menu was left raise no error dialog.
        assertNotEquals(a.getString(R.string.error_loading), ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message })
    }

    @Test
    fun clockNumberFollowsTheClockSetting() {
        setClock(0, 30)
        // In 24-hour mode, 00:30 gives the number 30. After the switch to 12-hour mode, 00:31
        // reads 12:31 and gives 1231.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.System.TIME_12_24, "24")
        val a = AppTest.start()
        AppTest.waitUntil { a.text(R.id.email_text).startsWith("The number 30 ") }
        Settings.System.putString(a.contentResolver, Settings.System.TIME_12_24, "12")
        setClock(0, 31)
        idleFor(5)
        a.view<View>(R.id.pic_view).performClick()
        AppTest.waitUntil { a.text(R.id.email_text).startsWith("The number 1231 ") }
    }

    @Test
    fun searchListsWithOrdinalIconsAndOpens() {
        val a = AppTest.start()
        AppTest.waitUntil { MenuFragment.numberList.isNotEmpty() && a.view<View>(R.id.big_right_layout).visibility == View.VISIBLE }
        a.view<TextView>(R.id.input_field).text = "1"
        idleFor(1)
        // Typing text shows the clear image.
        assertEquals(View.VISIBLE, a.view<View>(R.id.image_view).visibility)
        val icons = MenuFragment.numberList.filter { it.title!!.contains("1") }.associate { it.title to it.icon }
        // Eight numbers contain "1", each with its own ordinal icon, which matches the eight items
        // in the list.
        assertEquals(mapOf("111" to R.drawable.icon_first, "1111" to R.drawable.icon_first, "1212" to R.drawable.icon_second,
            "1234" to R.drawable.icon_fourth, "911" to R.drawable.icon_first, "717" to R.drawable.icon_nth,
            "1010" to R.drawable.icon_nth, "1313" to R.drawable.icon_third), icons)
        assertEquals(8, a.view<RecyclerView>(R.id.big_list_view).adapter!!.itemCount)
        a.view<View>(R.id.image_view).performClick()
        assertEquals("", a.text(R.id.input_field))
        // Clearing empties the field and hides the result list.
        assertEquals(View.GONE, a.view<View>(R.id.big_list_view).visibility)
        a.view<TextView>(R.id.input_field).text = "1234"
        idleFor(1)
        a.rows(R.id.big_list_view).single().findViewById<View>(R.id.containerView)!!.performClick()
        a.awaitResult("1234")
    }

    @Test
    fun serverDownUsesTheStoredListAndOffersARetry() {
        setClock(9, 9)
        AppTest.start()
        AppTest.waitUntil { MenuFragment.numberList.size == 18 }
        MenuFragment.numberList.clear()
        MainActivity.appListReply = ""
        val uncaught = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects uncaught exceptions from any thread while the offline start runs; none are
        // expected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // ServerSocket(0) takes a free port and closes it at once, so nothing listens there
            // and connections are refused.
            System.setProperty("server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
            setClock(9, 10)
            val a = AppTest.start()
            AppTest.waitUntil { MenuFragment.numberList.size == 18 && a.findViewById<View>(R.id.overlayPanel)!!.visibility == View.GONE }
            AppTest.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == a.getString(R.string.error_loading) }
            // Gives background threads time to fail before the collected exceptions are checked.
            Thread.sleep(300)
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            // Puts back the handler even when the test fails, so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /**
     * Fixes the clock at 10:00, opens the life-path panel, sets the date (DatePicker months start
     * at 0, hence month - 1) and the name, taps the calculate button, then idles typing seconds
     * while the steps are typed.
     */
    private fun lifePath(day: Int, month: Int, year: Int, name: String, typing: Long = 30): MainActivity {
        setClock(10, 0)
        val a = AppTest.start()
        AppTest.waitUntil { a.view<View>(R.id.big_right_layout).visibility == View.VISIBLE }
        a.view<View>(R.id.big_right_layout).performClick()
        AppTest.waitUntil { a.view<View>(R.id.blur).visibility == View.VISIBLE }
        val picker = a.view<DatePicker>(R.id.big_date_picker)
        // The picker starts sixteen years before the current year.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 16, picker.year)
        picker.updateDate(year, month - 1, day)
        a.view<TextView>(R.id.big_edit).text = name
        a.view<View>(R.id.button3).performClick()
        idleFor(typing)
        return a
    }

    @Test
    fun leavingTheMenuWhileTheLifePathIsTypedStopsTheTyping() {
        // With one second of idling the steps are still being typed when the menu is left; the 30
        // seconds that follow must not pull the app off the guide.
        val a = lifePath(14, 3, 1995, "Ana", typing = 1)
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.menu_symb)
        idleFor(30)
        assertTrue(a.screen() is guide)
    }

    @Test
    fun lifePathTypesTheStepsAndOpensTheResult() {
        val a = lifePath(14, 3, 1995, "Ana")
        assertEquals(a.getString(R.string.calc_header_name).replace("xuser", "Ana"), a.text(R.id.header_text))
        // 14/3/1995 sums its digits: 1+4+3+1+9+9+5 = 32, then 3+2 = 5.
        assertEquals("1+4+3+1+9+9+5 = 32\n3+2 = 5\n", a.text(R.id.total_text))
        assertEquals("5", a.text(R.id.date_text))
        assertEquals(View.VISIBLE, a.view<View>(R.id.close_image_view).visibility)
        a.view<View>(R.id.main_layout).performClick()
        a.awaitResult("5")
        assertEquals(a.getString(R.string.result_line_name).replace("xname", "Ana"), a.text(R.id.value_text))
        // The result shows the birth date in short month/day/year form.
        assertEquals("3/14/95", a.text(R.id.date_text))
        assertEquals(a.getStringByName("path5"), a.text(R.id.caption_text))
    }

    @Test
    fun lifePathKeepsMasterNumbers() {
        val a = lifePath(25, 12, 1990, "")
        // With an empty name the header without a name is shown.
        assertEquals(a.getString(R.string.calc_header), a.text(R.id.header_text))
        // 25/12/1990 gives 29, then 2+9 = 11; 11 is kept as it is rather than reduced to 2.
        assertEquals("2+5+1+2+1+9+9+0 = 29\n2+9 = 11\n", a.text(R.id.total_text))
        assertEquals("11", a.text(R.id.date_text))
    }

    @Test
    fun otherAppsLeaveThisAppOutAndOpen() {
        val a = AppTest.start()
        AppTest.waitUntil { a.rows(R.id.recycler_view).size == 3 }
        assertEquals(listOf("Daily Tarot Reading", "Moon Phase Journal", "Crystal Guide"),
            a.rows(R.id.recycler_view).map { it.findViewById<TextView>(R.id.app_title)!!.text })
        a.rows(R.id.recycler_view)[0].findViewById<View>(R.id.imageView)!!.performClick()
        // An app that is not installed opens its Play Store details link.
        assertEquals("https://play.google.com/store/apps/details?id=example.apps.dailytarot", shadowOf(a).nextStartedActivity.dataString)
        val installed = ComponentName("example.apps.moonjournal", "example.apps.moonjournal.Main")
        shadowOf(a.packageManager).addActivityIfNotPresent(installed)
        // Registering a launcher activity for the package makes the tap start that app directly.
        shadowOf(a.packageManager).addIntentFilterForActivity(installed, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        a.rows(R.id.recycler_view)[1].findViewById<View>(R.id.imageView)!!.performClick()
        assertEquals(installed, shadowOf(a).nextStartedActivity.component)
    }

    @Test
    fun buttonsOpenTheirScreensAndTheSuggestionIsSent() {
        val a = AppTest.start()
        AppTest.waitUntil { a.view<View>(R.id.big_left_layout).visibility == View.VISIBLE }
        val nav = Navigation.findNavController(a, R.id.nav_host_fragment)
        // Each button must open its screen; popping back returns to the menu before the next
        // button is tried.
        for ((button, screen) in listOf(R.id.buttons_layout to Saves::class, R.id.footer_bar_layout to filtrado::class,
                R.id.big_left_layout to menuEspejo::class, R.id.arrow_image_view to guide::class)) {
            a.view<View>(button).performClick()
            AppTest.waitUntil { screen.isInstance(a.screen()) }
            nav.popBackStack()
            AppTest.waitUntil { a.screen() is MenuFragment && a.view<View>(R.id.big_left_layout).visibility == View.VISIBLE }
        }
        a.view<View>(R.id.layout_bottom).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (dialog.findViewById<FrameLayout>(android.R.id.custom)!!.getChildAt(0) as TextView).text = "More about 1234"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTest.waitUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.msg_sent) }
        assertTrue(AppTest.server.suggestions().contains("suggestion\tMore about 1234"))
    }
}
