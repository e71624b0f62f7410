/*
 * Hosts the app's screens and owns what they share: view binding, preferences, text-to-speech, the
 * daily reminder, consent and interstitial ads. At start it asks for a consent update; the age
 * question, the consent form and their listeners all end in continueAfterConsent, which requests
 * an interstitial. A loaded ad, through the interstitial setter, starts a five-second on-screen
 * countdown run by a main-thread Handler, after which the ad is shown and, once dismissed, the
 * next is requested. Fragments call the public helpers for panels, dialogs, speech, wallpapers,
 * number lookups and preferences, all of which need onCreate to have run.
 */
package spiritual.numerology.angelnumber

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import app.ui.binding.NumerologyScreenBinding
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref
import model.ListItem
import net.HttpRequest
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

class MainActivity : AppCompatActivity() {

    /**
     * Receives a loaded consent form and stores it on the activity. It then asks the age question
     * when consent is still required and no answer is stored, or else goes straight on. language
     * picks the dialog's wording, and menuItem is the privacy entry that is hidden after an
     * under-age answer.
     */
    class ConsentFormLoadListener(
        private val activity: MainActivity,
        private val language: String?,
        private val menuItem: MenuItem?
    ) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

        /**
         * Whatever the form's outcome, including an error, the app carries on through
         * continueAfterConsent.
         */
        class ConsentDismissedListener(private val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {
            override fun onConsentFormDismissed(formError: FormError?) {
                activity.continueAfterConsent()
            }
        }

        override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
            activity.consentForm = consentForm
            // Runs first so the loading panel is hidden and a form requested from the menu is
            // shown at once.
            activity.onConsentFormLoadFinished()
            val consentInformation = activity.consentInformation!!
            // REQUIRED with no stored age answer is the only case that shows the dialog; any other
            // status, or an earlier answer, skips to continueAfterConsent.
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED && !MainActivity.isAgeChecked()) {
                // The two-letter device language picks the text; any language not listed falls
                // back to English.
                val title = when (language) {
                    "de" -> "Bist du 16 Jahre alt oder \u00e4lter?"
                    "es" -> "\u00bfTienes 16 a\u00f1os o m\u00e1s?"
                    "fr" -> "Avez-vous 16 ans ou plus?"
                    "it" -> "Hai almeno 16 anni?"
                    "pl" -> "Czy masz 16 lat lub wi\u0119cej?"
                    "pt" -> "Voc\u00ea tem 16 anos ou mais?"
                    else -> "Are you 16 or older?"
                }
                val message = when (language) {
                    "de" -> "Um der DSGVO und anderen Datenschutzgesetzen zu entsprechen, m\u00fcssen wir best\u00e4tigen, ob Sie mindestens 16 Jahre alt sind."
                    "es" -> "Para cumplir con el GDPR y otras leyes de privacidad, necesitamos confirmar si tienes al menos 16 a\u00f1os."
                    "fr" -> "Pour se conformer au GDPR et \u00e0 d'autres lois sur la vie priv\u00e9e, nous devons confirmer si vous avez au moins 16 ans."
                    "it" -> "Per conformarci al GDPR e ad altre leggi sulla privacy, dobbiamo confermare se hai almeno 16 anni."
                    "pl" -> "Aby by\u0107 zgodnym z RODO i innymi przepisami o ochronie danych, musimy potwierdzi\u0107, czy masz co najmniej 16 lat."
                    "pt" -> "Para cumprir com o GDPR e outras leis de privacidade, precisamos confirmar se voc\u00ea tem pelo menos 16 anos."
                    else -> "To comply with the GDPR and other privacy laws, we need to confirm if you are at least 16 years old."
                }
                val yes = when (language) {
                    "de" -> "Ja"
                    "es" -> "S\u00ed"
                    "fr" -> "Oui"
                    "it" -> "S\u00ec"
                    "pl" -> "Tak"
                    "pt" -> "Sim"
                    else -> "Yes"
                }
                val no = when (language) {
                    "de" -> "Nein"
                    "fr" -> "Non"
                    "pl" -> "Nie"
                    "pt" -> "N\u00e3o"
                    else -> "No"
                }
                // The dialog cannot be cancelled, so the user must pick one of the two buttons.
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(title)
                // Yes opens the consent form itself, and its dismissal then carries the app on.
                builder.setMessage(message).setPositiveButton(yes) { dialog, _ ->
                    consentForm.show(activity, ConsentDismissedListener(activity))
                    dialog.dismiss()
                }.setNegativeButton(no) { dialog, _ ->
                    activity.logEvent(1.0f, "underage")
                    // Together with the "underage" record logged just above, this hides the
                    // privacy entry now; onCreateOptionsMenu reads that record to keep it hidden
                    // in later menus.
                    menuItem?.isVisible = false
                    // A second update, tagged as under the age of consent, made on a freshly
                    // fetched ConsentInformation.
                    val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(true).build()
                    activity.consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    // Success and failure both hide the panel and end in onConsentInfoUpdated, so
                    // the age answer is stored either way; failure also shows a short error
                    // message.
                    activity.consentInformation!!.requestConsentInfoUpdate(activity, params, {
                        activity.binding.progressPanel.visibility = View.GONE
                        activity.onConsentInfoUpdated()
                    }, {
                        activity.binding.progressPanel.visibility = View.GONE
                        activity.onConsentInfoUpdated()
                        activity.showMessage("Error")
                    })
                    dialog.dismiss()
                }.setCancelable(false).show()
            } else {
                activity.continueAfterConsent()
            }
        }
    }

    /**
     * When the form fails to load, the panel is hidden and the app goes on without it.
     */
    class ConsentFormFailureListener(private val activity: MainActivity) : UserMessagingPlatform.OnConsentFormLoadFailureListener {
        override fun onConsentFormLoadFailure(formError: FormError) {
            activity.onConsentFormLoadFinished()
            activity.continueAfterConsent()
        }
    }

    /**
     * Once shown, the ad no longer counts as pending; once dismissed, the next one is requested.
     */
    class FullScreenCallback(private val activity: MainActivity) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() = activity.onAdDismissed()
        override fun onAdShowedFullScreenContent() { activity.pendingInterstitialAd = null }
    }

    /**
     * A loaded ad, stored through the interstitial setter, starts the countdown; a failed load
     * stores nothing, so no countdown runs.
     */
    class InterstitialCallback(private val activity: MainActivity) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) { activity.interstitial = ad }
        override fun onAdFailedToLoad(error: LoadAdError) { activity.interstitial = null }
    }

    /**
     * Runs the on-screen countdown before an interstitial by reposting itself on countdownHandler.
     * secondsLeft and messageView are Ref holders shared with the activity, so startCountdown and
     * showInterstitial can reset them between runs. Traced from startCountdown's 5, the text shows
     * 5, 4, 3, 2, 1, one second apart. On the next run, at 0, onFinish fires if the activity is in
     * the foreground. The count then resets to durationMs / 1000, here 5000 / 1000 = 5, and the
     * next round starts after restartDelayMs.
     */
    class CountdownRunnable(
        private val secondsLeft: Ref.IntRef,
        private val activity: MainActivity,
        private val messageView: Ref.ObjectRef<TextView?>,
        private val onFinish: () -> Unit,
        private val durationMs: Long,
        private val restartDelayMs: Long
    ) : Runnable {
        override fun run() {
            val handler: Handler
            val delay: Long
            if (secondsLeft.element > 0) {
                // The text changes only while the activity is resumed, but the count still goes
                // down in the background.
                if (activity.isInForeground()) {
                    val textView = messageView.element
                    if (textView != null) {
                        val message = activity.getString(R.string.ad_message)
                        val template = activity.getString(R.string.ad_countdown)
                        // the "5" in the template is replaced by the seconds left
                        textView.text = message + "\n\n" + template.replace("5", secondsLeft.element.toString())
                    }
                }
                // Counts down one step. The handler read next is null after onStop, and returning
                // then ends the loop until onStart restarts it.
                secondsLeft.element--
                handler = activity.countdownHandler ?: return
                delay = 1000L
            } else {
                // If the activity is not in the foreground at zero, the ad is not shown; it stays
                // loaded, and the next round, after restartDelayMs, tries again.
                if (activity.isInForeground()) {
                    messageView.element?.text = activity.getString(R.string.ad_message) + "\n\n" + activity.getString(R.string.ad_now)
                    onFinish()
                }
                // The count resets whether or not the ad was shown, so each round starts from the
                // full duration.
                secondsLeft.element = (durationMs / 1000).toInt()
                handler = activity.countdownHandler ?: return
                delay = restartDelayMs
            }
            handler.postDelayed(this, delay)
        }
    }

    companion object {
        /** The server's base address; HttpRequest points it at the server setting. */
        const val serverUrl = "https://apps.example/angel/"
        /** The cached app-list reply: "" until fetched, "error" when it failed to parse. */
        var appListReply = ""
        var isAdsDisabled = false
        /** The screen now shown. */
        var currentScreenName = ""
        /**
         * Set in onCreate; before that, isAgeChecked reads null and answers false.
         */
        private var preferences: SharedPreferences? = null

        fun setCurrentScreen(screen: String) { currentScreenName = screen }

        /** True once the age question was answered; kept in preferences. */
        fun isAgeChecked(): Boolean = preferences?.getBoolean("ageChecked", false) ?: false
    }

    lateinit var binding: NumerologyScreenBinding
    /**
     * Replaced by a fresh instance when the user answers that they are under age.
     */
    var consentInformation: ConsentInformation? = null
    var consentForm: ConsentForm? = null
    /**
     * Holds an ad from show() until its full-screen content appears, so continueAfterConsent does
     * not load another one in between.
     */
    var pendingInterstitialAd: InterstitialAd? = null
    var countdownHandler: Handler? = null
    /** A loaded interstitial starts the countdown that shows it. */
    var interstitial: InterstitialAd? = null
        set(value) {
            field = value
            if (value != null) startCountdown()
        }
    /** A bundled app list in the getApps reply's shape, shown when the server's reply fails. */
    val defaultResult = "[{\"title\":\"Daily Tarot\",\"image\":\"tarot.png\",\"BitlyLink\":\"https://play.google.com/store/apps/details?id=example.apps.dailytarot\",\"appId\":\"example.apps.dailytarot\",\"imglink\":\"\"}," +
        "{\"title\":\"Moon Journal\",\"image\":\"moon.png\",\"BitlyLink\":\"https://play.google.com/store/apps/details?id=example.apps.moonjournal\",\"appId\":\"example.apps.moonjournal\",\"imglink\":\"\"}]"

    private var privacyItem: MenuItem? = null
    /**
     * Set by the privacy menu item, so the form is shown as soon as it loads instead of only being
     * stored.
     */
    private var showFormWhenLoaded = false
    /**
     * True between onResume and onPause; the countdown updates its text and shows the ad only
     * while this holds.
     */
    private var inForeground = false
    /**
     * While true, speakText stays silent.
     */
    private var speechActive = false
    private var textToSpeech: TextToSpeech? = null
    /**
     * Shared with the countdown runnable through a Ref holder, so both sides change the same
     * value.
     */
    private val secondsLeft = Ref.IntRef()
    private val messageView = Ref.ObjectRef<TextView?>()
    /**
     * Shows the ad after a five-second count and starts a new cycle 60000 ms after each zero.
     */
    private val countdown = CountdownRunnable(secondsLeft, this, messageView, { showInterstitial() }, 5000, 60000)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored in the companion, so isAgeChecked and every preference helper depend on this line
        // running first.
        preferences = getSharedPreferences("spiritual.numerology.angelnumber", Context.MODE_PRIVATE)
        binding = NumerologyScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Uses the main looper, so the countdown's view updates run on the UI thread.
        countdownHandler = Handler(Looper.getMainLooper())
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) textToSpeech?.language = Locale.getDefault()
        }
        scheduleReminder()
        // The panel stays up until consent handling ends in onConsentFormLoadFinished or
        // continueAfterConsent.
        binding.progressPanel.visibility = View.VISIBLE
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // When a form is available it is loaded, which may ask the age question; with no form, or
        // when the update fails, the app carries on directly.
        consentInformation!!.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(),
            { if (consentInformation!!.isConsentFormAvailable) loadConsentForm() else continueAfterConsent() },
            { continueAfterConsent() })
    }

    override fun onStart() {
        super.onStart()
        // onStop nulls the handler, so a new one is made on return.
        if (countdownHandler == null) countdownHandler = Handler(Looper.getMainLooper())
        // A countdown that onStop cut short starts again, or its ad would never show.
        if (interstitial != null) startCountdown()
    }

    override fun onResume() {
        super.onResume()
        inForeground = true
    }

    override fun onPause() {
        super.onPause()
        inForeground = false
    }

    override fun onStop() {
        super.onStop()
        // Drops any pending countdown step; with the handler null, a step already running returns
        // instead of reposting.
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
    }

    override fun onDestroy() {
        // Frees the speech engine before the activity goes.
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        privacyItem = menu.findItem(R.id.action_privacy)
        // getFloatPreference returns -1 when nothing is stored, so the item shows unless
        // "underage" was logged as 1.
        privacyItem!!.isVisible = getFloatPreference("underage") != 1f
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_privacy) return super.onOptionsItemSelected(item)
        // The loaded form is then shown by onConsentFormLoadFinished instead of only being stored.
        showFormWhenLoaded = true
        loadConsentForm()
        return true
    }

    private fun loadConsentForm() {
        // Each load receives the current privacy item, so an under-age answer can hide it.
        UserMessagingPlatform.loadConsentForm(this,
            ConsentFormLoadListener(this, Locale.getDefault().language, privacyItem),
            ConsentFormFailureListener(this))
    }

    fun onConsentFormLoadFinished() {
        binding.progressPanel.visibility = View.GONE
        if (showFormWhenLoaded) {
            showFormWhenLoaded = false
            // The flag is cleared before showing, so a later load from another path stores the
            // form without showing it again.
            consentForm?.show(this, ConsentFormLoadListener.ConsentDismissedListener(this))
        }
    }

    /** The app carries on once the consent question is settled; consent given answers the age question. */
    fun continueAfterConsent() {
        // Consent obtained counts as an answer to the age question, so the dialog does not come
        // back.
        if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) markAgeChecked()
        binding.progressPanel.visibility = View.GONE
        // Requests an ad only when none is loaded or waiting to show, so repeated calls from the
        // consent paths do not stack loads.
        if (!isAdsDisabled && interstitial == null && pendingInterstitialAd == null) loadInterstitial()
    }

    /** After the update tagged under age: the privacy item stays hidden and the app carries on. */
    fun onConsentInfoUpdated() {
        // Stores the age answer, then rebuilds the menu so onCreateOptionsMenu reads the
        // "underage" record again.
        markAgeChecked()
        invalidateOptionsMenu()
        continueAfterConsent()
    }

    /** Records an event in the preferences, under its name. */
    fun logEvent(value: Float, name: String) = saveFloat(value, name)

    private fun loadInterstitial() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_ID", AdRequest.Builder().build(), InterstitialCallback(this))
    }

    private fun startCountdown() {
        // Without a handler, as between onStop and onStart, nothing starts; onStart calls this
        // again while an ad is loaded.
        val handler = countdownHandler ?: return
        messageView.element = binding.countText
        binding.adContainer.visibility = View.VISIBLE
        secondsLeft.element = 5
        // Removing the runnable first keeps a single countdown running when this is called again,
        // as from onStart or for a new ad.
        handler.removeCallbacks(countdown)
        handler.post(countdown)
    }

    private fun showInterstitial() {
        binding.adContainer.visibility = View.GONE
        // Cleared so later countdown rounds have no text to change.
        messageView.element = null
        val ad = interstitial ?: return
        // Cleared before showing, so onStart does not restart the countdown for an ad already
        // used.
        interstitial = null
        // Covers the gap until FullScreenCallback reports the ad shown.
        pendingInterstitialAd = ad
        ad.setFullScreenContentCallback(FullScreenCallback(this))
        ad.show(this)
    }

    /** Asks for the next interstitial. */
    fun onAdDismissed() {
        if (!isAdsDisabled) loadInterstitial()
    }

    fun isInForeground() = inForeground

    fun showMessage(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    fun showError(text: String) {
        AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    fun showRetryDialog(retry: () -> Unit) {
        AlertDialog.Builder(this).setMessage(R.string.error_loading)
            .setPositiveButton(R.string.retry) { _, _ -> retry() }
            .setNegativeButton(R.string.cancel, null).show()
    }

    fun showLoading(on: Boolean) {
        binding.progressPanel.visibility = if (on) View.VISIBLE else View.GONE
        if (on) binding.progressSpinner.show() else binding.progressSpinner.hide()
    }

    fun hideKeyboardFrom(context: Context) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /** Touch feedback: the view bounces when pressed. */
    @SuppressLint("ClickableViewAccessibility")
    fun addAnimToBtn(view: View) {
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce))
            // Returning false lets the view's own click handling run after the bounce starts.
            false
        }
    }

    fun addAnimToBtnShare(view: View) = addAnimToBtn(view)

    /**
     * Fails if called before onCreate has stored the preferences.
     */
    private fun prefs() = preferences!!

    private fun markAgeChecked() = prefs().edit().putBoolean("ageChecked", true).apply()

    fun saveString(key: String, value: String) = prefs().edit().putString(key, value).apply()

    fun getPreference(key: String): String? = prefs().getString(key, null)

    fun saveFloat(value: Float, key: String) = prefs().edit().putFloat(key, value).apply()

    fun saveFloatPreference(value: Float, key: String) = saveFloat(value, key)

    /**
     * Returns -1 for a missing value, which onCreateOptionsMenu relies on;
     * getDefaultFloatPreference uses 0 instead.
     */
    fun getFloatPreference(key: String): Float = prefs().getFloat(key, -1f)

    fun getDefaultFloatPreference(key: String): Float = prefs().getFloat(key, 0f)

    fun setRatingSubmitted(submitted: Boolean) = prefs().edit().putBoolean("ratingSubmitted", submitted).apply()

    fun getStringByName(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 for an unknown name, which yields an empty string instead of a
        // failed lookup.
        return if (id == 0) "" else getString(id)
    }

    /** The header over the screen: a title, a subtitle and a looping animation. */
    fun showAnimatedHeader(title: String, subtitle: String, rawRes: Int) {
        binding.titleLarge.text = title
        binding.subtitleLarge.text = subtitle
        binding.animationView.setAnimation(rawRes)
        // Loops until hideOverlay cancels it.
        binding.animationView.repeatCount = LottieDrawable.INFINITE
        binding.animationView.playAnimation()
        binding.overlayPanel.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        binding.animationView.cancelAnimation()
        binding.overlayPanel.visibility = View.GONE
    }

    /** The header image: the number's image, or none. */
    fun loadHeaderImage(url: String?) {
        if (url == null) {
            hideBannerView()
            return
        }
        binding.bannerPanel.visibility = View.VISIBLE
        Glide.with(this).load(url).centerCrop().into(binding.badgeImage)
    }

    fun hideBannerView() {
        binding.bannerPanel.visibility = View.GONE
    }

    fun prepareResult() {
        hideOverlay()
        stopSpeech()
    }

    fun leaveMenu() {
        hideKeyboardFrom(this)
        // When the menu's blur hook is unset, nothing happens.
        MenuFragment.hideBlurAction?.invoke()
    }

    /** Looks the number up on the server, as the menu does, and opens it in Result. */
    fun openNumber(number: String) {
        showLoading(true)
        Thread {
            try {
                // Asks the server for its image list only when MenuFragment has none cached; later
                // lookups reuse the cached list.
                val isInitial = if (MenuFragment.imageUrls.isNotEmpty()) "0" else "1"
                val request = HttpRequest(serverUrl + "getAngelNumber.php", "POST",
                    arrayOf("lang", "num", "isinitial"), arrayOf(Locale.getDefault().language, number, isInitial))
                // Any failure, including this one and a parse error below, ends in the catch and a
                // retry dialog.
                if (!request.isSuccessful || !request.isOk) throw IllegalStateException("no reply")
                val json = JSONObject(request.textBody!!)
                // The reply's images field is a comma-separated list; for "a.png,b.png", the next
                // line picks one of the two at random.
                val images = MenuFragment.imageUrls.ifEmpty { json.getString("images").split(",") }
                val item = ListItem(null, json.getString("number"), json.getString("desc"), images.random())
                // Views and navigation change only on the UI thread, after the network work is
                // done.
                runOnUiThread {
                    showLoading(false)
                    prepareResult()
                    Result.setItem(item)
                    leaveMenu()
                    Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.resultFragment)
                }
            } catch (_: Exception) {
                runOnUiThread {
                    showLoading(false)
                    // Retry runs the whole lookup again with the same number.
                    showRetryDialog { openNumber(number) }
                }
            }
        }.start()
    }

    fun speakText(text: String) {
        // QUEUE_FLUSH drops anything still being spoken; nothing is said while speechActive is on.
        if (!speechActive) textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "angel")
    }

    fun stopSpeech() {
        textToSpeech?.stop()
    }

    /** While the menu loads its numbers nothing is spoken. */
    fun setSpeechActive(on: Boolean) {
        speechActive = on
        // Turning it on also cuts off speech already playing.
        if (on) stopSpeech()
    }

    /** The suggestion form: what the user writes goes to the server with its type. */
    fun showSuggestionForm(text: String, type: String) {
        val field = EditText(this)
        field.setText(text)
        field.setHint(R.string.suggestion_hint)
        AlertDialog.Builder(this).setTitle(R.string.suggestion_title).setView(field)
            .setPositiveButton(R.string.send) { _, _ -> sendSuggestion(type, field.text.toString()) }
            .setNegativeButton(R.string.cancel, null).show()
    }

    private fun sendSuggestion(type: String, text: String) {
        Thread {
            val sent = try {
                // The request runs off the main thread, and any exception counts as not sent.
                HttpRequest(serverUrl + "sendSuggestion.php", "POST", arrayOf("type", "text"), arrayOf(type, text)).isOk
            } catch (_: Exception) {
                false
            }
            runOnUiThread { showMessage(getString(if (sent) R.string.msg_sent else R.string.error_loading)) }
        }.start()
    }

    /** Sets the image as wallpaper on the home screen, the lock screen, or both, as Result's toggles say. */
    fun setWallpaperFromUrl(url: String) {
        showLoading(true)
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                showLoading(false)
                // The flags combine: with both toggles on, which is FLAG_SYSTEM or FLAG_LOCK and
                // both screens change; with one toggle on, only that screen changes.
                var which = 0
                if (Result.isRightSelected) which = which or WallpaperManager.FLAG_SYSTEM
                if (Result.isLeftSelected) which = which or WallpaperManager.FLAG_LOCK
                try {
                    // A failure to set the bitmap is reported as a message instead of being
                    // thrown.
                    WallpaperManager.getInstance(this@MainActivity).setBitmap(resource, null, true, which)
                    showMessage(getString(R.string.wallpaper_set))
                } catch (_: Exception) {
                    showMessage(getString(R.string.wallpaper_error))
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                showLoading(false)
                showMessage(getString(R.string.wallpaper_error))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text))
        // A null title leaves the chooser's default heading.
        startActivity(Intent.createChooser(intent, null))
    }

    /** Launches the app when installed, else opens its store address. */
    fun openApp(packageName: String, storeUrl: String) {
        // getLaunchIntentForPackage gives null when the package has no launch activity, as when it
        // is not installed, so the store page opens instead.
        startActivity(this.packageManager.getLaunchIntentForPackage(packageName) ?: Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
    }

    /** The daily reminder: MemoBroadcast at 19:45, today or, once that has passed, tomorrow. */
    private fun scheduleReminder() {
        // The channel id is the package name; creating it on each start again keeps a single
        // channel under that id.
        val channel = NotificationChannel("spiritual.numerology.angelnumber", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, 19)
        time.set(Calendar.MINUTE, 45)
        time.set(Calendar.SECOND, 0)
        // A time already reached today moves to tomorrow: if the app starts at 20:10, the first
        // alarm is tomorrow at 19:45, then roughly daily after that.
        if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_MONTH, 1)
        // The same PendingIntent as MemoBroadcast's, so its rescheduling replaces this alarm.
        val intent = PendingIntent.getBroadcast(this, 0, Intent(this, MemoBroadcast::class.java), PendingIntent.FLAG_IMMUTABLE)
        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setInexactRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, intent)
    }
}
