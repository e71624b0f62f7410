/*
 * Drives the result screen through the app's own flow: launch MainActivity, wait for the menu
 * fragment, tap today's number, then act on the Result fragment through its binding. The shown
 * fragment is read afresh from the navigation host on each call, so result() and menu() follow
 * navigation and must be called again after it. Static state in MenuFragment and Result is reset
 * before each test, with one trending item seeded, so tests do not depend on each other's order.
 * Waits go through AppTest.waitUntil because loading, navigation and downloads finish later.
 */
package spiritual.numerology.angelnumber

import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.LargeFormBinding
import app.ui.binding.ResultScreenBinding
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.text.DateFormat
import java.time.Duration
import java.util.GregorianCalendar
import model.ListItem

@RunWith(RobolectricTestRunner::class)
class ResultTest {
    /**
     * Set by openToday and again after a recreate, since the controller then holds a new instance.
     */
    private lateinit var activity: MainActivity
    /**
     * Today's description from the menu, later expected as the result's subtitle.
     */
    private var todayText = ""

    /**
     * The shown fragment is the last in the nav host's child fragment manager; the !! fails the
     * test if the host is missing.
     */
    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
    private fun result() = ResultScreenBinding.bind(shown().requireView())
    private fun menu() = LargeFormBinding.bind(shown().requireView())

    /** Starts the app and opens today's number from the menu, as the user taps it. */
    private fun openToday(controller: ActivityController<MainActivity> = AppTest.launch()): ResultScreenBinding {
        activity = controller.get()
        // The click must land on a menu whose view exists and whose name text and button bar are
        // shown.
        AppTest.waitUntil { (shown() as? MenuFragment)?.view != null && menu().nameText.isShown && menu().buttonBar.isShown }
        todayText = menu().emailText.text.toString()
        menu().nameText.performClick()
        AppTest.waitUntil { shown() is Result }
        return result()
    }

    /**
     * Text of the latest toast, or null when none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Before
    fun reset() {
        // Clears the lists and pending number a previous test may have left, and seeds 777 as the
        // only trending item, which the trending test opens.
        MenuFragment.numberList.clear()
        MenuFragment.trendList.clear()
        MenuFragment.trendList.add(MenuFragment.TrendItem("777", "3"))
        Result.setPendingNumber("")
    }

    @Test
    fun showsTheNumberAndPlayStopSpeaksIt() {
        val b = openToday()
        // The heading holds digits only and is also the action bar title.
        assertTrue(b.heading.text.matches(Regex("[0-9]+")))
        assertEquals(b.heading.text.toString(), activity.supportActionBar!!.title.toString())
        assertEquals(todayText, b.subtitleText.text.toString())
        // Once the banner and badge have loaded, the bottom part stays hidden for a plain number.
        AppTest.waitUntil { activity.binding.bannerPanel.isShown && activity.binding.badgeImage.drawable != null }
        assertEquals(View.GONE, b.bottomLinearLayout.visibility)
        // First tap speaks heading and subtitle joined by ". " and shows the stop icon; the second
        // stops and shows play; the third speaks again, and leaving the screen must stop it.
        b.containerLayout.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("${b.heading.text}. ${b.subtitleText.text}", tts.lastSpokenText)
        assertEquals(R.drawable.ic_stop, shadowOf(b.starImage.drawable).createdFromResId)
        b.containerLayout.performClick()
        assertTrue(tts.isStopped)
        assertEquals(R.drawable.icon_play, shadowOf(b.starImage.drawable).createdFromResId)
        b.containerLayout.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        AppTest.waitUntil { shown() is MenuFragment }
        assertTrue(tts.isStopped)
    }

    @Test
    fun saveStoresRecords() {
        val b = openToday()
        // Saves twice, once with a note and once with an empty one; each save hides the overlay
        // and shows the saved toast.
        for (note in listOf("seen at dawn", "")) {
            b.shareButton.performClick()
            AppTest.waitUntil { b.blurView.visibility == View.VISIBLE }
            // DatePicker months start at 0, so index 2 is saved as month 03.
            b.datePicker.updateDate(2024, 2, 14)
            b.editText.setText(note)
            b.overlayImage.performClick()
            assertEquals(View.GONE, b.blurView.visibility)
            assertEquals(activity.getString(R.string.msgSaved), toast())
        }
        // Records are kept as a JSON array under "registros", in save order.
        val saved = JSONArray(activity.getPreference("registros"))
        assertEquals(2, saved.length())
        assertEquals(b.heading.text, saved.getJSONObject(0).getString("number"))
        assertEquals("14/03/2024", saved.getJSONObject(0).getString("date"))
        assertEquals("seen at dawn", saved.getJSONObject(0).getString("info"))
        assertEquals("", saved.getJSONObject(1).getString("info"))
    }

    @Test
    fun wallpaperTogglesApplyAndDownload() {
        val b = openToday()
        b.settingsButton.performClick()
        AppTest.waitUntil { b.blurOverlay.visibility == View.VISIBLE }
        // A toggle that is off has no background.
        b.cardLayout.performClick() // lock screen off
        assertNull(b.cardLayout.background)
        // With only the home screen on, applying sets the system wallpaper and leaves the lock
        // screen without one.
        b.shadowImage.performClick()
        AppTest.waitUntil { toast() == activity.getString(R.string.wallpaper_set) }
        val wm = shadowOf(WallpaperManager.getInstance(activity))
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))
        // With both targets off, applying only asks for a choice.
        b.constraintLayout.performClick() // home screen off too
        b.shadowImage.performClick()
        assertEquals(activity.getString(R.string.msgSelectOpt), toast())
        // download: the gallery's new row is .../images/media/1, its bytes kept here
        val gallery = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), gallery)
        b.listLayout.performClick()
        AppTest.waitUntil { toast() == activity.getString(R.string.msgSavedInGallery) }
        // The gallery row is inserted with wallpaper.jpg as its display name, and the image bytes
        // reach the registered stream.
        assertEquals("wallpaper.jpg", shadowOf(activity.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertTrue(gallery.size() > 0)
        // a gallery that takes no new row: it says it could not
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
            override fun getType(u: Uri): String? = null
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // Counting toasts makes the wait end only on one shown after this click, not on the
        // earlier gallery toast.
        val shown = ShadowToast.shownToastCount()
        b.listLayout.performClick()
        AppTest.waitUntil { ShadowToast.shownToastCount() > shown }
        assertEquals(activity.getString(R.string.msgNotSave), toast())
    }

    @Test
    fun aDownloadThatFailsOrIsLeftHidesTheLoading() {
        val b = openToday()
        b.settingsButton.performClick()
        AppTest.waitUntil { b.blurOverlay.visibility == View.VISIBLE }
        // An image path the server does not serve: the download fails, says so, and the progress
        // panel is hidden again.
        Result.setItem(ListItem(null, "905", "", AppTest.server.baseUrl() + "/angel/images/none.png"))
        b.listLayout.performClick()
        AppTest.waitUntil { toast() == activity.getString(R.string.msgNotSave) }
        assertEquals(View.GONE, activity.binding.progressPanel.visibility)
        // The nanoTime query makes this URL differ from any earlier request.
        Result.setItem(ListItem(null, "905", "", AppTest.server.baseUrl() + "/angel/images/angel.png?" + System.nanoTime()))
        b.listLayout.performClick()
        // Leaves the screen while the download is still running.
        activity.onBackPressedDispatcher.onBackPressed()
        AppTest.waitUntil { shown() is MenuFragment }
        // Gives the download about a second of real time, idling the main looper after each pause
        // so late callbacks run before the panel is checked.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(View.GONE, activity.binding.progressPanel.visibility)
    }

    @Test
    fun aResultRestoredWithoutItsNumberGoesBackToTheMenu() {
        val controller = AppTest.launch()
        openToday(controller)
        // With no item set, the recreated Result has no number and must return to the menu.
        Result.setItem(null) // as after the process was killed
        controller.recreate()
        activity = controller.get()
        AppTest.waitUntil { shown() is MenuFragment }
    }

    @Test
    fun ratingOfFiveWithNoStoreAppStillThanks() {
        val b = openToday()
        // checkActivities(true) makes starting an activity with no handler throw, as with no store
        // app installed; a rating of five must still thank.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        b.helpButton.performClick()
        b.actionButton.performClick()
        assertEquals(activity.getString(R.string.thankYou), b.titleText.text.toString())
    }

    @Test
    fun ratingOfFourThanksAndOpensTheStore() {
        val b = openToday()
        // The five star buttons in order; tapping the fourth lights the first four only.
        val stars = listOf(b.backButton, b.nextButton, b.prevButton, b.menuButton, b.helpButton)
        b.menuButton.performClick()
        assertEquals(listOf(true, true, true, true, false), stars.map { shadowOf(it.background).createdFromResId == R.drawable.star_on })
        b.actionButton.performClick()
        assertEquals(activity.getString(R.string.thankYou), b.titleText.text.toString())
        assertEquals("market://details?id=spiritual.numerology.angelnumber", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun ratingOfTwoOnlyThanksAndTheRowStaysHiddenAfterwards() {
        val b = openToday()
        // A rating of two shows the action button, which thanks without starting any activity.
        b.nextButton.performClick()
        assertEquals(View.VISIBLE, b.actionButton.visibility)
        b.actionButton.performClick()
        assertEquals(activity.getString(R.string.thankYou), b.titleText.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.onBackPressedDispatcher.onBackPressed()
        AppTest.waitUntil { shown() is MenuFragment && shown().view != null && menu().nameText.isShown }
        menu().nameText.performClick()
        AppTest.waitUntil { shown() is Result }
        // Once rated, the rating row stays hidden when a result is opened again.
        assertEquals(View.GONE, result().linearLayout.visibility)
    }

    @Test
    fun closeSharesTheAppAndTrendingOpensANumber() {
        val b = openToday()
        b.closeButton.performClick()
        // The started activity is a chooser wrapping the ACTION_SEND intent with the app's store
        // details.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=spiritual.numerology.angelnumber"))
        // The trending grid has 3 columns; its first item is the 777 seeded in reset.
        assertEquals(3, (b.recyclerView.layoutManager as GridLayoutManager).spanCount)
        val first = shown()
        b.recyclerView.getChildAt(0)!!.findViewById<View>(R.id.containerView)!!.performClick()
        // Compared by identity because tapping a trending number replaces the shown Result with a
        // new one.
        AppTest.waitUntil { shown() !== first && shown().view != null }
        assertEquals("777", result().heading.text.toString())
    }

    @Test
    fun lifePathResultShowsNameDateAndCaptionOnce() {
        openToday()
        activity.onBackPressedDispatcher.onBackPressed()
        AppTest.waitUntil { shown() is MenuFragment && shown().view != null && menu().buttonBar.isShown }
        val m = menu()
        m.rightPanel.performClick()
        AppTest.waitUntil { m.actionButton.isShown }
        // DatePicker months start at 0; the same index is passed to GregorianCalendar below, so
        // the shown short date matches.
        m.datePicker.updateDate(1995, 2, 14)
        m.noteField.setText("Ana")
        m.actionButton.performClick()
        // Each check first advances the main looper by one second, so delayed steps run before the
        // result panel is looked for.
        AppTest.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); m.mainLayout.isShown }
        assertEquals("5", m.dateText.text.toString())
        m.mainLayout.performClick()
        AppTest.waitUntil { shown() is Result }
        val b = result()
        assertEquals("5", b.heading.text.toString())
        // The bottom part with name, date and caption is shown for a life path result only.
        assertEquals(View.VISIBLE, b.bottomLinearLayout.visibility)
        assertTrue(b.valueText.text.contains("Ana"))
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(GregorianCalendar(1995, 2, 14).time), b.dateText.text.toString())
        assertEquals(activity.getString(R.string.path5), b.captionText.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        AppTest.waitUntil { shown() is MenuFragment && shown().view != null && menu().nameText.isShown }
        menu().nameText.performClick()
        AppTest.waitUntil { shown() is Result }
        // Opening today's number after it hides the life path part again.
        assertEquals(View.GONE, result().bottomLinearLayout.visibility)
    }
}
