package spiritual.numerology.angelnumber

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconGridBinding
import app.ui.binding.LargeFormBinding
import app.ui.binding.MainScreenBinding
import app.ui.binding.ResultScreenBinding
import app.ui.binding.RecyclerScreenBinding
import app.ui.binding.SavesScreenBinding
import app.ui.binding.ScrollDetailBinding
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.DateFormat
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    private lateinit var activity: MainActivity

    /**
     * The nav host's child fragment manager holds the current destination; last() takes the one
     * added most recently, which is the screen on top after a navigation.
     */
    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
    private fun menu() = LargeFormBinding.bind(shown().requireView())
    /**
     * Lists only the row views attached to the RecyclerView, not every adapter item, so a row must
     * be scrolled into view before it can be found.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * The !! makes a missing id fail the test at the lookup itself.
     */
    private fun View.at(id: Int): View = findViewById<View>(id)!!
    private fun text(row: View, id: Int) = (row.at(id) as TextView).text.toString()

    /** Starts the app and waits for the menu with its numbers, then taps one of its buttons. */
    private fun open(button: (LargeFormBinding) -> View, records: String? = null): View {
        activity = AppTest.start()
        // Stores the records before the menu button is tapped, so the screen reads them when it
        // opens.
        records?.let { activity.saveString("registros", it) }
        // isShown needs the button and all its ancestors to be visible, so this wait holds only
        // once the menu is actually displayed.
        AppTest.waitUntil { (shown() as? MenuFragment)?.view != null && menu().buttonBar.isShown }
        button(menu()).performClick()
        // Navigation runs later on the main looper, so shown() keeps returning the menu until this
        // wait lets the transaction finish.
        AppTest.waitUntil { shown() !is MenuFragment && shown().view != null }
        return shown().requireView()
    }

    private fun openedNumber(): String {
        AppTest.waitUntil { shown() is Result && shown().view != null }
        return ResultScreenBinding.bind(shown().requireView()).heading.text.toString()
    }

    private fun record(number: String, date: String, info: String) = """{"number":"$number","date":"$date","info":"$info"}"""

    @Before
    fun reset() {
        // Clearing the static list keeps numbers loaded by an earlier test from counting toward
        // this one.
        MenuFragment.numberList.clear()
    }

    @Test
    fun savedRecordsShowNewestFirstAndOpenTheirNumber() {
        // Stored oldest first in dd/MM/yyyy form: 111 dated 2024, then 222 dated 2025. The screen
        // is expected to list 222 first.
        val saves = SavesScreenBinding.bind(open({ it.buttonBar }, "[" + record("111", "14/03/2024", "first") + "," + record("222", "01/02/2025", "") + "]"))
        // linearLayout is the empty view; it is hidden while there are records.
        assertEquals(View.GONE, saves.linearLayout.visibility)
        val (newest, older) = rows(saves.recyclerView)
        assertEquals("222", text(newest, R.id.item_text))
        // "01/02/2025" is day 1 of February; GregorianCalendar months start at 0, so 1 is
        // February. The row shows the date in the default short format.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(GregorianCalendar(2025, 1, 1).time), text(newest, R.id.textdate))
        // A record with an empty info shows the no_note string instead.
        assertEquals(activity.getString(R.string.no_note), text(newest, R.id.txtNote))
        assertEquals("first", text(older, R.id.txtNote))
        older.at(R.id.layTopic).performClick()
        assertEquals("111", openedNumber())
    }

    @Test
    fun deletingRecordsKeepsTheOrderAndTheLastOneShowsTheEmptyView() {
        val stored = "[" + record("111", "14/03/2024", "a") + "," + record("222", "15/03/2024", "b") + "," + record("333", "16/03/2024", "c") + "]"
        var saves = SavesScreenBinding.bind(open({ it.buttonBar }, stored))
        // The rows read 333, 222, 111, so the second row's button removes 222.
        rows(saves.recyclerView)[1].at(R.id.imageShare).performClick()
        AppTest.waitUntil { rows(saves.recyclerView).size == 2 }
        assertEquals(listOf("333", "111"), rows(saves.recyclerView).map { text(it, R.id.item_text) })
        // The preference keeps the stored oldest-first order (111, 333), while the screen shows
        // the newest first.
        assertEquals(listOf("111", "333"), JSONArray(activity.getPreference("registros")).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("number") } })
        // opened again, the newest still comes first
        activity.onBackPressedDispatcher.onBackPressed()
        AppTest.waitUntil { shown() is MenuFragment && shown().view != null && menu().buttonBar.isShown }
        menu().buttonBar.performClick()
        AppTest.waitUntil { shown() is Saves && shown().view != null }
        saves = SavesScreenBinding.bind(shown().requireView())
        assertEquals(listOf("333", "111"), rows(saves.recyclerView).map { text(it, R.id.item_text) })
        // Removes the top row twice: for n = 0 it waits until 1 row is left, and for n = 1 until
        // none is left.
        repeat(2) { n -> rows(saves.recyclerView)[0].at(R.id.imageShare).performClick(); AppTest.waitUntil { rows(saves.recyclerView).size == 1 - n } }
        assertEquals(View.VISIBLE, saves.linearLayout.visibility)
        // Once the last record is deleted, the preference holds an empty JSON array.
        assertEquals("[]", activity.getPreference("registros"))
    }

    @Test
    fun guideSectionsOpenAndClose() {
        val list = RecyclerScreenBinding.bind(open({ it.arrowImage })).recyclerView
        // The guide has nine sections.
        assertEquals(9, list.adapter!!.itemCount)
        val row = rows(list)[0]
        assertEquals(activity.getString(R.string.questions_title), text(row, R.id.txtTitle))
        row.at(R.id.layTitle).performClick()
        assertEquals(View.VISIBLE, row.at(R.id.laySubtitle).visibility)
        assertEquals(activity.getString(R.string.questions_description), text(row, R.id.txtSubtitle))
        // An open section turns its arrow to -90 degrees; closing it turns the arrow back to 90.
        assertEquals(-90f, row.at(R.id.imageArrow).rotation)
        row.at(R.id.layTitle).performClick()
        assertEquals(View.GONE, row.at(R.id.laySubtitle).visibility)
        assertEquals(90f, row.at(R.id.imageArrow).rotation)
    }

    @Test
    fun hoursMenuPreviewsCategoriesAndOpensAnHour() {
        val tiles = IconGridBinding.bind(open({ it.leftPanel }))
        val intro = activity.getString(R.string.menu_mirror_description)
        // The collapsed intro shows the first 150 characters plus "...", 153 characters in all,
        // which the second tap restores.
        assertEquals(intro.substring(0, 150) + "...", tiles.titleText.text.toString())
        tiles.labelText.performClick()
        assertEquals(intro, tiles.titleText.text.toString())
        tiles.labelText.performClick()
        assertEquals(153, tiles.titleText.text.length)
        tiles.closeIcon.performClick() // sequential
        AppTest.waitUntil { shown() is Horas && shown().view != null }
        val hours = ScrollDetailBinding.bind(shown().requireView())
        val about = activity.getString(R.string.sequential_es)
        assertEquals(activity.getString(R.string.menu_sequential), hours.footerText.text.toString())
        assertEquals(activity.getString(R.string.menu_sequential), activity.supportActionBar!!.title.toString())
        assertEquals(about.substring(0, 150) + "...", hours.titleText.text.toString())
        hours.subtitleText.performClick()
        assertEquals(about, hours.titleText.text.toString())
        assertEquals(activity.getString(R.string.show_less), hours.subtitleText.text.toString())
        // The hours list has one row per entry of the static menuEspejo.entries.
        assertEquals(menuEspejo.entries!!.size, hours.recyclerView.adapter!!.itemCount)
        // Scrolls so that the "01:11" row gets laid out; rows() only sees attached children.
        hours.recyclerView.scrollToPosition(menuEspejo.entries!!.indexOfFirst { it.title == "01:11" })
        AppTest.waitUntil { rows(hours.recyclerView).any { text(it, R.id.hour_text) == "01:11" } }
        // Every visible row in this category shows the icon_third drawable.
        assertTrue(rows(hours.recyclerView).all { shadowOf((it.at(R.id.img) as ImageView).drawable).createdFromResId == R.drawable.icon_third })
        rows(hours.recyclerView).first { text(it, R.id.hour_text) == "01:11" }.at(R.id.img).performClick()
        // Tapping "01:11" opens the number 111.
        assertEquals("111", openedNumber())
    }

    @Test
    fun anHourThatIsNotANumberShowsTheError() {
        IconGridBinding.bind(open({ it.leftPanel })).rightIcon.performClick() // hourly
        AppTest.waitUntil { shown() is Horas && shown().view != null }
        // Changes the shared entry's title to letters, so the tapped hour is no number. The
        // invalid_hour dialog shows and the screen stays on Horas.
        menuEspejo.entries!![0].title = "oo:00"
        rows(ScrollDetailBinding.bind(shown().requireView()).recyclerView)[0].at(R.id.img).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.invalid_hour), shadowOf(dialog).message.toString())
        assertTrue(shown() is Horas)
    }

    @Test
    fun questionFilterKeepsNumbersHoldingAnyWord() {
        val filter = MainScreenBinding.bind(open({ it.footerBar }))
        assertEquals(MenuFragment.numberList.size, filter.recyclerView.adapter!!.itemCount)
        // The words "12" and "22" each match the numbers that contain them: 222 and 2222 contain
        // 22, and 1212 and 1234 contain 12, which gives four rows.
        filter.inputField.setText("12 22")
        AppTest.waitUntil { rows(filter.recyclerView).size == 4 }
        assertEquals(listOf("222", "1212", "1234", "2222"), rows(filter.recyclerView).map { text(it, R.id.item_text) })
        // The header stays invisible while there are matches and becomes visible when nothing
        // matches.
        assertEquals(View.INVISIBLE, filter.headerLayout.visibility)
        filter.imageView.performClick() // clear
        // Tapping the clear image brings back the full list.
        assertEquals(MenuFragment.numberList.size, filter.recyclerView.adapter!!.itemCount)
        filter.inputField.setText("1234")
        AppTest.waitUntil { rows(filter.recyclerView).size == 1 }
        rows(filter.recyclerView)[0].at(R.id.containerView).performClick()
        assertEquals("1234", openedNumber())
    }

    @Test
    fun aQuestionThatMatchesNothingShowsTheHeaderAndTheBottomBarSendsASuggestion() {
        val filter = MainScreenBinding.bind(open({ it.footerBar }))
        var played = false
        // The listener sets played when the animation starts, so the later wait proves the
        // animation ran once nothing matched.
        filter.animationView.addAnimatorListener(object : AnimatorListenerAdapter() { override fun onAnimationStart(a: Animator) { played = true } })
        filter.inputField.setText("love")
        // The filter runs as the text is set, so the count is read without waiting.
        assertEquals(0, filter.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, filter.headerLayout.visibility)
        assertEquals(activity.getString(R.string.espera_analizar_tu_pregunta), filter.titleText.text.toString())
        AppTest.waitUntil { played }
        filter.bottomLayout.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(dialog).view.let { it as EditText }.setText("a question about love")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppTest.waitUntil { AppTest.server.suggestions().any { it.contains("a question about love") } }
    }
}
