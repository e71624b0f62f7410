package spiritual.numerology.angelnumber

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The start's consent and age question, the interstitial's countdown, the privacy item. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** An interstitial that notes when it is shown. */
    class Ad : InterstitialAd() {
        /**
         * Set before super.show, which reports the show to the ad's full-screen callback.
         */
        var shown = false
        override fun show(activity: Activity) { shown = true; super.show(activity) }
    }

    /**
     * Without this, consent obtained in one test would carry into the next, and the next start
     * would not ask the age question.
     */
    @Before
    fun reset() {
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset()
        MainActivity.isAdsDisabled = false
    }

    /**
     * The most recently created alert dialog, which may already be dismissed; onMenu relies on
     * this.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * The title, then the Yes button, then the No button, each as a plain string, so the result
     * can be compared with a list of words.
     */
    private fun words(d: AlertDialog) = listOf(shadowOf(d).title, d.getButton(AlertDialog.BUTTON_POSITIVE).text, d.getButton(AlertDialog.BUTTON_NEGATIVE).text).map { it.toString() }
    private fun tap(button: Int) { dialog().getButton(button).performClick(); idle(0) }
    /**
     * Moves the main looper's clock on by that many seconds and runs the tasks that come due;
     * idle(0) runs only the tasks due now.
     */
    private fun idle(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun onMenu(activity: MainActivity): Boolean {
        val destination = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination as FragmentNavigator.Destination
        return !dialog().isShowing && activity.binding.progressPanel.visibility == View.GONE && destination.className == MenuFragment::class.java.name
    }
    private fun actionBarMenu(activity: MainActivity) = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)!!.menu
    private fun privacyItem(activity: MainActivity) = actionBarMenu(activity).findItem(R.id.action_privacy)

    @Test
    @Config(qualifiers = "es")
    fun yesShowsTheConsentFormThenTheMenu() {
        val activity = AppTest.start()
        // The first dialog is the age question in the device language.
        assertEquals(listOf("\u00bfTienes 16 a\u00f1os o m\u00e1s?", "S\u00ed", "No"), words(dialog()))
        tap(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Privacy", shadowOf(dialog()).title)
        tap(AlertDialog.BUTTON_POSITIVE)
        assertTrue(onMenu(activity))
        assertTrue(MainActivity.isAgeChecked())
        assertEquals(View.GONE, activity.binding.adContainer.visibility)
        // consent given: a new start asks nothing, even with the age answer gone
        activity.getSharedPreferences("spiritual.numerology.angelnumber", Context.MODE_PRIVATE).edit().clear().commit()
        // Kept so the next assertSame can show that the second start opened no new dialog.
        val answered = dialog()
        assertTrue(onMenu(AppTest.start()))
        assertSame(answered, dialog())
    }

    @Test
    @Config(qualifiers = "en")
    fun noHidesThePrivacyItemThenTheMenu() {
        val activity = AppTest.start()
        assertEquals(listOf("Are you 16 or older?", "Yes", "No"), words(dialog()))
        assertTrue(privacyItem(activity).isVisible)
        tap(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(onMenu(activity))
        // Answering No hides the privacy item from the action bar.
        assertFalse(privacyItem(activity).isVisible)
        // consent still required, but the age was answered: a new start asks nothing
        val answered = dialog()
        val again = AppTest.start()
        assertTrue(onMenu(again))
        assertSame(answered, dialog())
        assertFalse(privacyItem(again).isVisible)
    }

    @Test
    fun ageQuestionInEachLanguage() {
        val activity = AppTest.start()
        // Calls the form-load listener directly for each language; for ja, the expected words are
        // the English ones.
        mapOf("de" to listOf("Bist du 16 Jahre alt oder \u00e4lter?", "Ja", "Nein"),
            "fr" to listOf("Avez-vous 16 ans ou plus?", "Oui", "Non"),
            "it" to listOf("Hai almeno 16 anni?", "S\u00ec", "No"),
            "pl" to listOf("Czy masz 16 lat lub wi\u0119cej?", "Tak", "Nie"),
            "pt" to listOf("Voc\u00ea tem 16 anos ou mais?", "Sim", "N\u00e3o"),
            "ja" to listOf("Are you 16 or older?", "Yes", "No")).forEach { (language, expected) ->
            MainActivity.ConsentFormLoadListener(activity, language, null).onConsentFormLoadSuccess(activity.consentForm!!)
            assertEquals(expected, words(dialog()))
        }
    }

    @Test
    fun formThatFailsToLoadLetsTheAppCarryOnWithTheAgeUnanswered() {
        val activity = AppTest.start()
        // After a failed form load, the progress panel is hidden and the age stays unanswered.
        MainActivity.ConsentFormFailureListener(activity).onConsentFormLoadFailure(FormError(2, "no form"))
        assertEquals(View.GONE, activity.binding.progressPanel.visibility)
        assertFalse(MainActivity.isAgeChecked())
    }

    @Test
    fun privacyItemReloadsTheConsentForm() {
        val activity = AppTest.start()
        // The first tap answers Yes to the age question; the second tap consents in the form.
        tap(AlertDialog.BUTTON_POSITIVE)
        tap(AlertDialog.BUTTON_POSITIVE)
        val before = dialog()
        actionBarMenu(activity).performIdentifierAction(R.id.action_privacy, 0)
        idle(0)
        // A new dialog shows that the privacy action loaded and showed the form again.
        assertNotSame(before, dialog())
        assertTrue(dialog().isShowing)
        assertEquals("Privacy", shadowOf(dialog()).title)
    }

    @Test
    fun countdownFromFiveThenTheInterstitial() {
        val activity = AppTest.start()
        val ad = Ad()
        MainActivity.InterstitialCallback(activity).onAdLoaded(ad)
        // idle(0) reads the 5; each later read comes one second on, so the text counts 5, 4, 3, 2,
        // 1.
        val seen = (5 downTo 1).map { idle(if (it == 5) 0 else 1); activity.binding.countText.text.toString() }
        assertEquals((5 downTo 1).map { activity.getString(R.string.ad_message) + "\n\n" + "An ad will show in $it seconds\u2026" }, seen)
        assertFalse(ad.shown)
        // One second after the 1, the ad is shown and the ad container is hidden.
        idle(1)
        assertTrue(ad.shown)
        assertEquals(View.GONE, activity.binding.adContainer.visibility)
    }

    @Test
    fun countdownWaitsForTheForegroundAndSurvivesAStop() {
        // Starts the server as AppTest.launch does; the controller is built here so that the
        // activity can be paused before the ad loads.
        AppTest.server
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        controller.pause()
        val ad = Ad()
        MainActivity.InterstitialCallback(activity).onAdLoaded(ad)
        // While the activity is paused, six seconds pass with no countdown text and no show.
        idle(6)
        assertEquals("", activity.binding.countText.text.toString())
        assertFalse(ad.shown)
        controller.stop().start().resume()
        idle(0)
        // After the stop, start and resume, the countdown begins, and five seconds later the ad is
        // shown.
        assertTrue(activity.binding.countText.text.endsWith("seconds\u2026"))
        idle(5)
        assertTrue(ad.shown)
    }
}
