/*
 * Runs the main menu screen: it shows an angel number taken from the current clock time, a
 * searchable list of numbers, a grid of other apps, a trending row, and a blur overlay that works
 * out a life-path number from a birth date. Loading starts in onViewCreated through loadWithRetry
 * and setupClickListeners. That step wires the buttons, fills the app grid and hands the time to
 * showNumber. If the shared numberList is empty, it also downloads the number list or falls back
 * to the copy stored by parseNumbers. Network calls run on plain threads or an executor and post
 * their results to the main thread. Several lists and texts live in the companion object so they
 * outlast the view, while binding exists only between onCreateView and onDestroyView.
 */
package spiritual.numerology.angelnumber

import app.adapter.ImageListAdapter
import app.adapter.MenuAdapter
import app.adapter.TextListAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import apps.AppItem
import app.ui.binding.LargeFormBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import model.ListItem
import net.HttpRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Expects to be hosted by MainActivity: almost every step casts activity to it, so any other host
 * fails with a ClassCastException.
 */
class MenuFragment : Fragment() {

    // ── View binding (set in onCreateView, cleared in onDestroyView) ──────────
    private var binding: LargeFormBinding? = null
    /**
     * Throws a NullPointerException when read while binding is null, that is before onCreateView
     * or after onDestroyView; the posted callbacks that check binding first avoid this.
     */
    private val requireBinding get() = binding!!

    /**
     * Static state shared by every MenuFragment instance for as long as the process lives, so data
     * fetched once is reused when the menu view is built again after navigation.
     */
    companion object {
        /**
         * The number last filled in by showNumber; showNumber skips the request when the clock
         * number equals its title, and the name, email and logo taps open it.
         */
        private var currentNumber: ListItem? = null
        /**
         * Set by the right-panel tap to a lambda that hides blurView; it is public in the
         * companion, and it is nulled when it runs, when the avatar is tapped and in onStop.
         */
        var hideBlurAction: (() -> Unit)? = null
        /**
         * Angel numbers used by the search; filled by parseNumbers or replaced by
         * loadCachedNumbers, and once it holds items setupClickListeners skips the download and
         * goes straight to setupSearch.
         */
        var numberList = ArrayList<ListItem>()
            private set
        /**
         * Image URLs split on commas from the first number reply that is read while this list is
         * empty; each shown number then gets one of them at random.
         */
        var imageUrls: List<String> = ArrayList()
            private set

        /**
         * Blur settings passed to blurViewOnUiThread; their setters are private and this class
         * never reassigns them, so they stay at 10 and 0.3.
         */
        var blurRadius = 10f
            private set
        var blurScale = 0.3f
            private set

        /**
         * Trending numbers with their view counts, cleared and refilled by each number reply whose
         * "trending" field is not empty, and shown by showTrendingNumbers.
         */
        var trendList = ArrayList<TrendItem>()
            private set
        /**
         * Affirmation from the first reply that carries a non-empty one; while it is "" each reply
         * is checked again, and afterwards showNumberContent reuses it.
         */
        private var affirmText = ""

    }

    /**
     * One trending entry, holding the "num" and "views" strings of the reply exactly as given,
     * with no conversion to numbers.
     */
    data class TrendItem(val num: String?, val views: String?)

    /**
     * Built without a looper argument, so it uses the looper of the thread that constructs the
     * fragment; it carries the clock check and the setup retry, and onStop and the refresh button
     * clear it.
     */
    private val handler = Handler()
    /** Runs the typing of the life-path texts; onDestroyView drops what is left of it. */
    private val typingHandler = Handler(Looper.getMainLooper())

    /**
     * Kept so parseAppList can notify it after binding it to secondaryList; it is replaced each
     * time the app list is parsed.
     */
    private var appAdapter: ImageListAdapter? = null

    /**
     * Milliseconds between typed characters in typeText; a 20-character text takes about 1.2
     * seconds to appear.
     */
    private var charDelay = 60L

    /**
     * Result of the last life-path calculation, written when the action button is pressed and read
     * once typing ends, to fill dateText and to open the number.
     */
    private var lifePathNumber = 0

    /**
     * True from onResume until onDestroyView; the error headers from background loads are shown
     * only while it is set.
     */
    private var isActive = false

    /**
     * Clock text shown with the current number, without am/pm; scheduleClockUpdate compares it
     * with the live time to decide whether the refresh button appears.
     */
    private var currentFormattedTime: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = LargeFormBinding.inflate(inflater, container, false)
        return requireBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If setupClickListeners throws, setup is tried again every 2 seconds; onStop drops a
        // pending retry along with the other handler posts.
        loadWithRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).hideOverlay()
        // Cleared so the destroyed view is not held; any later requireBinding read throws until a
        // new view is created.
        binding = null
        // Stops pending typing and calculator steps, which would otherwise touch the destroyed
        // view; the clock handler is cleared in onStop instead.
        typingHandler.removeCallbacksAndMessages(null)
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        // Marks the menu as the current screen in MainActivity's shared field.
        MainActivity.currentScreenName = "menu"
        isActive = true
        // Restarts the clock check that onStop stopped; setupClickListeners and showNumberContent
        // also start one, and each call posts its own repeating runnable.
        scheduleClockUpdate()
    }

    override fun onStop() {
        super.onStop()
        // Removes every pending post on handler: the clock-check loop and any setup retry.
        handler.removeCallbacksAndMessages(null)
        // Drops the overlay hook so nothing can run it while the fragment is stopped.
        hideBlurAction = null
    }

    /**
     * Builds the app grid from a JSON array whose objects must have "title", "image", "BitlyLink"
     * and "appId"; a missing key throws to the caller, which marks a fresh reply as "error".
     */
    private fun parseAppList(stringJson: String) {
        // timeText, hidden by loadAppList, is shown again before parsing, so it stays visible even
        // when the JSON throws.
        requireBinding.timeText.visibility = View.VISIBLE
        val appList = arrayListOf<AppItem>()
        val json = JSONArray(stringJson)
        for (i in 0 until json.length()) {
            val appItem = AppItem(null, null, null, null, null)
            val title = json.getJSONObject(i).getString("title")
            val img = json.getJSONObject(i).getString("image")
            val link = json.getJSONObject(i).getString("BitlyLink")
            val appId = json.getJSONObject(i).getString("appId")
            var imgLink = ""
            try {
                // "imglink" is optional: when the key is missing, imgLink stays an empty string.
                imgLink = json.getJSONObject(i).getString("imglink")
            } catch (_: Exception) {

            }
            appItem.title = title
            appItem.image = img
            appItem.link = link
            appItem.appId = appId
            appItem.imgLink = imgLink
            // The app's own entry is left out, so the grid lists only other apps.
            if (appId != "spiritual.numerology.angelnumber") {
                appList.add(appItem)
            }
        }
        // A new adapter is built on each call, so a second parse replaces the grid rather than
        // adding to it.
        appAdapter = ImageListAdapter(requireContext(), activity as MainActivity, appList)
        requireBinding.secondaryList.adapter = appAdapter
        appAdapter?.notifyDataSetChanged()
    }

    /**
     * Handles the number-list reply. "uptodate" means the stored copy is current, so that copy is
     * loaded instead. Anything else is parsed as a JSON array of objects with "id" and "number",
     * and the first object also carries the list version "v".
     */
    private fun parseNumbers(stringJson: String) {
        if (stringJson != "uptodate") {
            try {
                val json = JSONArray(stringJson)
                for (i in 0 until json.length()) {
                    val angelNumber = ListItem(null, null)
                    val id = json.getJSONObject(i).getString("id")
                    val number = json.getJSONObject(i).getString("number")
                    angelNumber.id = id
                    angelNumber.title = number
                    if (i == 0) {
                        // The version is stored as a float and later sent back truncated by
                        // setupClickListeners; a stored 3.0 goes out as "3".
                        val version = json.getJSONObject(i).getString("v")
                        (activity as MainActivity).saveFloat(version.toFloat(), "version")
                    }
                    // Items are appended without clearing; the only call comes from
                    // setupClickListeners when numberList was empty.
                    numberList.add(angelNumber)
                }
                (activity as MainActivity).saveString("numbers", stringJson)
                (activity as MainActivity).hideOverlay()
                // Search is enabled only after the list is in place, since each keystroke filters
                // numberList.
                setupSearch()
            } catch (_: Exception) {
                // Any failure while parsing, including a "v" that is not a number, falls back to
                // the stored list.
                loadCachedNumbers()
                (activity as MainActivity).hideOverlay()
            }
        } else {
            loadCachedNumbers()
        }

    }


    /**
     * Starts a repeating check, first after 1 second and then every 4 seconds. It formats the time
     * the same way as updateClockText and shows thumbImage once the text differs from
     * currentFormattedTime. For example, with "10:34" on screen and the clock at 10:35, the button
     * appears.
     */
    private fun scheduleClockUpdate() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    val calendar = Calendar.getInstance()
                    val newFormattedTime =
                        java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault())
                            .format(calendar.time).lowercase(Locale.getDefault()).replace("am", "").replace("pm", "").trim()
                    if (newFormattedTime != currentFormattedTime) {
                        requireBinding.thumbImage.visibility = View.VISIBLE
                    } else {
                        requireBinding.thumbImage.visibility = View.INVISIBLE
                    }
                    // Reposting itself keeps the loop alive; an exception before this line, such
                    // as requireBinding with no view, ends the loop because nothing posts it
                    // again.
                    handler.postDelayed(this, 4000)
                } catch (_: Exception) {
                }
            }
        }, 1000)
    }

    /**
     * Sets up the three-column app grid and fills it from MainActivity.appListReply, fetching the
     * list first when nothing is cached yet.
     */
    private fun loadAppList() {
        // timeText stays hidden until parseAppList runs.
        requireBinding.timeText.visibility = View.GONE
        requireBinding.secondaryList.setHasFixedSize(true)
        requireBinding.secondaryList.layoutManager = GridLayoutManager(context, 3)


        // appListReply caches the raw app-list reply. "" means nothing has been fetched yet. "error"
        // means the last reply failed to parse, so defaultResult is used instead.
        if (MainActivity.appListReply == "") {
            // Errors on the worker thread are swallowed and leave appListReply as "", so the next
            // call to loadAppList fetches again.
            Thread { try { fetchAppsInBackground() } catch (_: Exception) {} }.start()

        } else {
            val response = if (MainActivity.appListReply != "error") {
                MainActivity.appListReply
            } else {
                (activity as MainActivity).defaultResult
            }
            // A reply is cached only after it has been parsed once in fetchAppsInBackground;
            // otherwise MainActivity's defaultResult is parsed.
            parseAppList(response!!)

        }

    }

    /**
     * Runs on a worker thread. It sends the device language as "lang", reads the result of
     * HttpRequest right after building it, and passes only a successful, OK reply to the main
     * thread.
     */
    private fun fetchAppsInBackground() {
        val headers = arrayOf("lang")
        val bodies = arrayOf(Locale.getDefault().language)
        val request = HttpRequest(
            "https://apps.example/wicca/getApps.php",
            "POST",
            headers,
            bodies
        )
        if (request.isSuccessful && request.isOk) {
            // requireActivity throws if the fragment has been detached by the time the reply is
            // back; the catch around this call in loadAppList's thread swallows it.
            requireActivity().runOnUiThread {
                val response = request.textBody
                try {
                    // Parsing comes before storing, so a reply that fails to parse is never cached
                    // in appListReply.
                    parseAppList(response!!)
                    MainActivity.appListReply = response
                } catch (_: Exception) {
                    MainActivity.appListReply = "error"
                }
            }
        }
    }


    /**
     * Shows trendList in a horizontal row inside summaryLayout, building a new MenuAdapter each
     * time; any exception hides gridList instead.
     */
    private fun showTrendingNumbers() {
        try {
            requireBinding.summaryLayout.visibility = View.VISIBLE
            requireBinding.gridList.setHasFixedSize(true)
            requireBinding.gridList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // No adapter is set while context is null, that is while the fragment is detached.
            context?.let { it ->
                requireBinding.gridList.adapter =
                    MenuAdapter(it, activity as MainActivity, trendList, true)
            }
            requireBinding.gridList.adapter?.notifyDataSetChanged()
        } catch (_: Exception) {
            requireBinding.gridList.visibility = View.GONE
        }
    }

    /**
     * Reads the stored "numbers" JSON on a single-use executor thread and parses it there. The
     * result is posted to the main thread, where numberList is replaced and search is set up.
     */
    private fun loadCachedNumbers() {
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        executor.execute {
            try {
                // activity is read on the worker thread; if the fragment is detached, the cast
                // throws and the error path runs.
                val response = (activity as MainActivity).getPreference("numbers")
                val json = JSONArray(response)
                val temporaryNumbers = ArrayList<ListItem>()
                for (i in 0 until json.length()) {
                    val angelNumber = ListItem(null, null)
                    angelNumber.id = json.getJSONObject(i).getString("id")
                    angelNumber.title = json.getJSONObject(i).getString("number")
                    // The stored list's version is saved again, the same step parseNumbers takes.
                    if (i == 0) {
                        val version = json.getJSONObject(i).getString("v")
                        (activity as MainActivity).saveFloat(version.toFloat(), "version")
                    }
                    temporaryNumbers.add(angelNumber)
                }
                handler.post {
                    // numberList is replaced even when the view is gone, so the next view finds it
                    // filled and skips the download.
                    numberList.clear()
                    numberList.addAll(temporaryNumbers)
                    if (binding == null) return@post
                    setupSearch()
                    (activity as MainActivity).hideOverlay()
                }
            } catch (_: Exception) {
                handler.post {
                    // getString and the activity cast both need an attached fragment; isActive
                    // limits this to the time between onResume and onDestroyView.
                    if (isActive) (activity as MainActivity).showAnimatedHeader(getString(R.string.error_title), getString(R.string.error_subtitle), R.raw.error_anim)
                }
            }
        }
        // shutdown lets the task already queued finish and then ends the executor's thread.
        executor.shutdown()
    }


    // Picks the ordinal-suffix drawable from the last digit of the number.
    private fun getOrdinalIconRes(n: String): Int? {
        // Titles that are not numbers get no icon. For example, "11" gives 11 % 10 = 1 and
        // icon_first, "23" gives icon_third, and "40" gives 0 and icon_nth.
        val num = n.toIntOrNull()
        return when {
            num == null -> null
            num % 10 == 1 -> R.drawable.icon_first
            num % 10 == 2 -> R.drawable.icon_second
            num % 10 == 3 -> R.drawable.icon_third
            num % 10 == 4 -> R.drawable.icon_fourth
            else -> R.drawable.icon_nth
        }
    }

    /**
     * Reveals the four navigation buttons and attaches a search watcher to searchField; each call
     * adds one more watcher.
     */
    private fun setupSearch() {
        requireBinding.buttonBar.visibility = View.VISIBLE
        requireBinding.footerBar.visibility = View.VISIBLE
        requireBinding.leftPanel.visibility = View.VISIBLE
        requireBinding.rightPanel.visibility = View.VISIBLE


        // On every change the term is lowercased, trimmed and split on spaces. An item matches
        // when any word is a substring of its title, so "11 7" matches "111", "711" and "117".
        requireBinding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val term = requireBinding.searchField.text.toString()
                    .lowercase(Locale.getDefault())
                    .trim()
                val filteredList: ArrayList<ListItem> = ArrayList()
                if (term.isNotEmpty()) {
                    requireBinding.photoImage.visibility = View.VISIBLE
                    requireBinding.listView.visibility = View.VISIBLE
                    // The clear button hides the keyboard and the results; setting the text to ""
                    // runs this watcher again through its empty branch.
                    requireBinding.photoImage.setOnClickListener {
                        (activity as MainActivity).hideKeyboardFrom(requireContext())
                        requireBinding.listView.visibility = View.GONE
                        requireBinding.searchField.setText("")
                    }
                    for (number in numberList) {
                        val numberStr = number.title?.lowercase(Locale.getDefault())
                        val isAnyWordInNumber =
                            term.split(" ").filter { it.isNotEmpty() }.any { numberStr?.contains(it) ?: false }
                        if (isAnyWordInNumber) {
                            // The icon is set on the ListItem held in numberList itself, so it
                            // stays on that object after the search.
                            number.icon = getOrdinalIconRes(number.title!!)
                            filteredList.add(number)
                        }
                    }
                    requireBinding.listView.setHasFixedSize(true)
                    requireBinding.listView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // A fresh TextListAdapter holding only this change's matches is bound each
                    // time the text changes.
                    context?.let { it ->
                        requireBinding.listView.adapter =
                            TextListAdapter(
                                it,
                                activity as MainActivity,
                                filteredList,
                                R.layout.item_textview
                            )
                    }
                    requireBinding.listView.adapter?.notifyDataSetChanged()
                    filteredList.isEmpty()
                } else {
                    requireBinding.listView.visibility = View.GONE
                    requireBinding.photoImage.visibility = View.INVISIBLE
                }
            }
        })
        // Clearing the field runs the watcher once with an empty term, which hides listView and
        // the clear button.
        requireBinding.searchField.setText("")
    }

    /**
     * Calls setupClickListeners and, if it throws, posts itself on handler to try again after 2
     * seconds, with no limit on attempts.
     */
    private fun loadWithRetry() {
        try {
            setupClickListeners()
        } catch (_: Exception) {
            handler.postDelayed({ loadWithRetry() }, 2000)
        }
    }

    /**
     * Opens the result screen for item: MainActivity prepares it, Result receives the item, then
     * the nav controller moves to resultFragment; a null item does nothing.
     */
    private fun openResult(item: ListItem?) {
        if (item == null) {
            return
        }
        (activity as MainActivity).prepareResult()
        Result.setItem(item)
        (activity as MainActivity).leaveMenu()
        Navigation.findNavController(activity as MainActivity, R.id.nav_host_fragment).navigate(R.id.resultFragment)
    }


    /**
     * Puts the menu into its loading state and wires the views: navigation buttons, the life-path
     * overlay, the result taps, the app grid, the clock number, the refresh and suggestion
     * buttons, and last the number-list load.
     */
    private fun setupClickListeners() {
        requireBinding.summaryLayout.visibility = View.GONE

        requireBinding.sideLayout.post {
            (activity as MainActivity).loadHeaderImage(null)
        }

        // The number card stays hidden until showNumberContent makes it visible.
        requireBinding.nameText.visibility = View.INVISIBLE
        requireBinding.logoImage.visibility = View.INVISIBLE
        requireBinding.emailText.visibility = View.INVISIBLE
        requireBinding.listView.visibility = View.GONE
        // The four navigation buttons stay hidden until setupSearch shows them, that is, until
        // numbers are ready.
        requireBinding.buttonBar.visibility = View.INVISIBLE
        requireBinding.footerBar.visibility = View.INVISIBLE
        requireBinding.leftPanel.visibility = View.INVISIBLE
        requireBinding.rightPanel.visibility = View.INVISIBLE


        // Each of these buttons navigates through the host activity's nav controller to its own
        // destination.
        requireBinding.buttonBar.setOnClickListener {
            Navigation.findNavController(activity as MainActivity, R.id.nav_host_fragment).navigate(R.id.menu_logout)
        }

        requireBinding.footerBar.setOnClickListener {
            Navigation.findNavController(activity as MainActivity, R.id.nav_host_fragment).navigate(R.id.menu_msg)
        }

        requireBinding.leftPanel.setOnClickListener {
            Navigation.findNavController(activity as MainActivity, R.id.nav_host_fragment).navigate(R.id.menu_pic)
        }
        requireBinding.arrowImage.setOnClickListener {
            Navigation.findNavController(activity as MainActivity, R.id.nav_host_fragment).navigate(R.id.menu_symb)
        }

        (activity as MainActivity).addAnimToBtn(requireBinding.arrowImage)

        // The overlay starts hidden; the right panel tap shows it.
        requireBinding.blurView.visibility = View.GONE


        // Opens the life-path overlay. It blurs the screen into blurView, then, on blurView's
        // thread, resets the date form and wires the action button that runs the calculation.
        requireBinding.rightPanel.setOnClickListener {
            // hideBlurAction is a static hook that hides the blur overlay. It clears itself when run,
            // on avatar tap, and in onStop.
            hideBlurAction = {
                try {
                    requireBinding.blurView.visibility = View.GONE
                    hideBlurAction = null
                } catch (_: Exception) {
                }
            }

            (activity as MainActivity).addAnimToBtnShare(requireBinding.avatarImage)
            requireBinding.avatarImage.setOnClickListener {
                requireBinding.blurView.visibility = View.GONE
                hideBlurAction = null
            }
            requireBinding.blurView.visibility = View.INVISIBLE
            // The blur step runs on a worker thread; the view changes after it are posted to
            // blurView.
            Thread {
                requireBinding.blurView.blurViewOnUiThread(
                    requireActivity(),
                    requireBinding.blurView,
                    blurRadius,
                    blurScale
                )
                requireBinding.blurView.post {
                    requireBinding.blurView.visibility = View.VISIBLE
                    requireBinding.blurView.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.fade_in
                        )
                    )
                    ///show calendar
                    requireBinding.toolbarLayout.visibility = View.GONE
                    requireBinding.infoLayout.visibility = View.VISIBLE
                    requireBinding.overlayLayout.visibility = View.VISIBLE
                    requireBinding.actionButton.visibility = View.VISIBLE
                    requireBinding.totalText.text = ""
                    requireBinding.dateText.text = ""
                    val calendar = Calendar.getInstance()
                    // The picker opens on today's day and month, 16 years back.
                    val year = calendar.get(Calendar.YEAR) - 16
                    val month = calendar.get(Calendar.MONTH)
                    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    requireBinding.datePicker.updateDate(year, month, dayOfMonth)
                    requireBinding.mainLayout.visibility = View.GONE
                    requireBinding.totalText.visibility = View.GONE
                    requireBinding.closeImage.clearAnimation()
                    requireBinding.closeImage.visibility = View.GONE
                    // The name field is cleared, so each opening starts without a name.
                    requireBinding.noteField.setText("")

                    // Hides the form, works out the life-path number from the picked date, and
                    // types a header followed by the worked sum.
                    requireBinding.actionButton.setOnClickListener {
                        (activity as MainActivity).hideKeyboardFrom(requireContext())
                        requireBinding.overlayLayout.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.fade_out
                            )
                        )
                        requireBinding.actionButton.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.fade_out
                            )
                        )
                        requireBinding.overlayLayout.visibility = View.GONE
                        requireBinding.actionButton.visibility = View.GONE
                        requireBinding.toolbarLayout.visibility = View.VISIBLE
                        requireBinding.infoLayout.visibility = View.GONE

                        val day = requireBinding.datePicker.dayOfMonth
                        // DatePicker months count from 0, so 1 is added before the digits are
                        // summed; the result tap keeps the 0-based month for Calendar.
                        val month = requireBinding.datePicker.month + 1
                        val year = requireBinding.datePicker.year

                        // Every digit of day, month and year is added up; 14, 3 and 1990 give 1+4
                        // + 3 + 1+9+9+0 = 27.
                        var sum = day.toString().map { it.toString().toInt() }.sum() +
                                month.toString().map { it.toString().toInt() }.sum() +
                                year.toString().map { it.toString().toInt() }.sum()


                        // Reduces the digit sum until a single digit or a master number (11, 22, 33) remains.
                        val calculation = buildString {
                            // The first line lists every single digit, for example "1+4+3+1+9+9+0
                            // = 27", since formatDigitSum(14) gives "1+4".
                            append("${formatDigitSum(day)}+${formatDigitSum(month)}+${formatDigitSum(year)} = $sum\n")
                            // Continuing the example, 27 becomes 2+7 = 9 and stops; a sum of 29
                            // would stop at 2+9 = 11, because 11, 22 and 33 are kept as they are.
                            while (sum > 9 && sum != 11 && sum != 22 && sum != 33) {
                                val digits =
                                    sum.toString().map { it.toString().toInt() }
                                sum = digits.sum()
                                append("${digits.joinToString("+")} = $sum\n")
                            }
                        }

                        lifePathNumber = sum

                        // When a name is given, it replaces the "xuser" placeholder of
                        // calc_header_name.
                        val text =
                            if (requireBinding.noteField.text.isEmpty()) getString(R.string.calc_header) else getString(R.string.calc_header_name).replace(
                                "xuser",
                                requireBinding.noteField.text.toString()
                            )

                        typeText(requireBinding.headerText, text, 0)
                        // The worked sum starts once the header should be done, 60 ms per
                        // character plus 1 second; a 30-character header waits 2800 ms.
                        typingHandler.postDelayed({ typeFullText(calculation) }, (text.length * 60 + 1000).toLong())


                    }

                }
                // The stars animation is started from the worker thread once the view changes have
                // been posted.
                requireBinding.backgroundStars.start()
            }.start()

        }


        // The card views stay invisible until showNumberContent has set currentNumber, and these
        // taps rely on that.
        requireBinding.nameText.setOnClickListener { openResult(currentNumber!!) }
        requireBinding.emailText.setOnClickListener { openResult(currentNumber!!) }
        requireBinding.logoImage.setOnClickListener { openResult(currentNumber!!) }


        loadAppList()



        // Turns the current time into a number and loads it; the clock check then watches for the
        // next change of minute.
        updateClockText()
        scheduleClockUpdate()


        (activity as MainActivity).addAnimToBtn(requireBinding.thumbImage)
        // Refresh stops the clock loop and any setup retry, then loads the number for the new
        // time, and showNumberContent restarts the loop.
        requireBinding.thumbImage.setOnClickListener {
            requireBinding.thumbImage.visibility = View.INVISIBLE
            handler.removeCallbacksAndMessages(null)
            updateClockText()
        }

        requireBinding.filterBar.setOnClickListener {
            (activity as MainActivity).showSuggestionForm("", "suggestion")
        }

        // Posted to sideLayout, so the number load runs on a later main-thread turn, after setup
        // has returned.
        requireBinding.sideLayout.post {
            val mainActivity = activity as MainActivity
            mainActivity.setSpeechActive(true)

            // The list is downloaded only while the shared numberList is empty; the stored version
            // is sent, and a reply of "uptodate" loads the stored list instead.
            if (numberList.isEmpty()) {
                mainActivity.showAnimatedHeader(
                    getString(R.string.loading_title),
                    getString(R.string.loading_subtitle),
                    R.raw.loading
                )

                val handler = Handler(Looper.getMainLooper())
                val thread = Thread {
                    try {
                        val headers =
                            arrayOf("version")
                        // The stored version is truncated before sending, so 4.0 goes out as "4".
                        val version = mainActivity.getFloatPreference("version").toInt().toString()
                        val request = HttpRequest(
                            MainActivity.serverUrl + "getAngelNumbers.php",
                            "POST",
                            headers,
                            arrayOf(version)
                        )

                        // A failed or non-OK reply posts nothing, so neither parseNumbers nor the
                        // stored list runs.
                        if (request.isSuccessful && request.isOk) {
                            val response = request.textBody
                            handler.post {
                                mainActivity.setSpeechActive(false)
                                parseNumbers(response!!)
                            }
                        }
                    } catch (_: Exception) {

                        // Covers failures thrown on the calling thread only; loadCachedNumbers
                        // shows the same header when its stored list fails. The error header shows
                        // only between onResume and onDestroyView.
                        handler.post {
                            try {
                                loadCachedNumbers()
                                mainActivity.hideOverlay()
                            } catch (_: Exception) {
                                if (isActive) {
                                    mainActivity.showAnimatedHeader(
                                        getString(R.string.error_title),
                                        getString(R.string.error_subtitle),
                                        R.raw.error_anim
                                    )
                                }
                            }
                        }
                    }
                }
                thread.start()

            } else {
                // With numbers already loaded, search is wired straight away.
                mainActivity.setSpeechActive(false)
                setupSearch()
            }
        }

    }

    /**
     * Shows the angel number for number, a clock value such as "1035", with formattedTime as its
     * caption. If it is the number already shown, it is shown again without a request; otherwise
     * it is fetched on a worker thread.
     */
    fun showNumber(number: String, formattedTime: String) {
        requireBinding.loadingSpinner.show()
        requireBinding.nameText.visibility = View.INVISIBLE
        requireBinding.logoImage.visibility = View.INVISIBLE
        requireBinding.emailText.visibility = View.INVISIBLE

        // Same number as last time: the stored reply is shown again without a request.
        if (currentNumber != null && currentNumber?.title == number) {
            showNumberContent(formattedTime)
            return
        }

        Thread {
            try {
                val headers =
                    arrayOf("lang", "num", "isinitial")
                // isinitial is "1" until imageUrls has been filled, and "images" is read from a
                // reply only while that list is empty.
                val isInitial = if (imageUrls.isNotEmpty()) "0" else "1"
                val bodies = arrayOf(Locale.getDefault().language, number, isInitial)
                val request = HttpRequest(
                    MainActivity.serverUrl + "getAngelNumber.php",
                    "POST",
                    headers,
                    bodies
                )
                if (request.isSuccessful && request.isOk) {
                    requireActivity().runOnUiThread {
                        // A reply that arrives after the view is gone is dropped.
                        if (binding == null) return@runOnUiThread
                        val response = request.textBody
                        try {
                            val jsonResponse = JSONObject(response)
                            if (imageUrls.isEmpty()) {
                                val images = jsonResponse.getString("images")
                                imageUrls = images.split(",")

                            }
                            val numberResult = jsonResponse.getString("number")
                            val descResult = jsonResponse.getString("desc")
                            // Each number gets one image picked at random from the shared list.
                            val imageResult = imageUrls.random()

                            currentNumber = ListItem(null, numberResult, descResult, imageResult)
                            try {
                                if (affirmText == "") {
                                    affirmText = jsonResponse.getString("affirm")
                                    if (affirmText != "") {
                                        requireBinding.labelText.text =
                                            jsonResponse.getString("affirm")
                                        requireBinding.topLayout.visibility = View.VISIBLE
                                    } else {
                                        requireBinding.topLayout.visibility = View.GONE
                                    }

                                }

                            } catch (_: Exception) {
                                requireBinding.topLayout.visibility = View.GONE
                            }

                            // A missing "trending" key throws into the outer catch and shows the
                            // retry dialog; an empty value leaves the previous trendList as it
                            // was.
                            if (jsonResponse.getString("trending") != "") {
                                try {
                                    val trendingJson = JSONArray(
                                        jsonResponse.getString("trending")
                                    )
                                    // The list is cleared before refilling, so a failure part-way
                                    // through leaves only the items read so far, and gridList is
                                    // hidden.
                                    trendList.clear()

                                    for (i in 0 until trendingJson.length()) {

                                        val tnum = trendingJson.getJSONObject(i).getString("num")
                                        val views = trendingJson.getJSONObject(i).getString("views")
                                        val item = TrendItem(tnum, views)
                                        trendList.add(item)
                                    }

                                    showTrendingNumbers()
                                } catch (_: Exception) {
                                    requireBinding.gridList.visibility = View.GONE
                                }
                            }

                            // Content is shown only after currentNumber, affirmText and trendList
                            // have been updated, since showNumberContent reads all three.
                            showNumberContent(formattedTime)
                            (activity as MainActivity).hideBannerView()

                        } catch (_: Exception) {
                            (activity as MainActivity).showRetryDialog {
                                // Retrying calls showNumber with the same values, so the same
                                // clock number is requested again.
                                showNumber(
                                    number,
                                    formattedTime
                                )
                            }
                            // thumbImage is made visible as a second way to reload.
                            requireBinding.thumbImage.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (_: Exception) {
                // No reply at all (no connection): offer to retry, as for a reply that fails.
                activity?.runOnUiThread {
                    if (binding == null) return@runOnUiThread
                    (activity as MainActivity).showRetryDialog { showNumber(number, formattedTime) }
                    requireBinding.thumbImage.visibility = View.VISIBLE
                }
            }
        }.start()
    }

    /**
     * Fills the number card from currentNumber and affirmText: caption, description, image and the
     * trending row. It then hides the spinner and restarts the clock check.
     */
    private fun showNumberContent(formattedTime: String) {
        try {
            if (affirmText != "") {
                requireBinding.labelText.text =
                    affirmText
                requireBinding.topLayout.visibility = View.VISIBLE
            } else {
                requireBinding.topLayout.visibility = View.GONE
            }
        } catch (_: Exception) {
            requireBinding.topLayout.visibility = View.GONE
        }
        showTrendingNumbers()

        requireBinding.nameText.visibility = View.VISIBLE
        requireBinding.logoImage.visibility = View.VISIBLE
        requireBinding.emailText.visibility = View.VISIBLE
        requireBinding.nameText.text = formattedTime
        // The refresh button is hidden because the shown number matches the clock at this moment.
        requireBinding.thumbImage.visibility = View.INVISIBLE
        scheduleClockUpdate()

        requireBinding.loadingSpinner.hide()
        requireBinding.emailText.text = currentNumber!!.subtitle

        try {
            // Glide is asked for a 500 by 1000 image, with a thumbnail at half that size shown
            // first; an exception while starting the load is ignored.
            Glide.with(requireContext())
                .load(currentNumber!!.imageUrl)
                .thumbnail(0.5f)
                .apply(
                    RequestOptions()
                        .override(500, 1000)
                )
                .into(requireBinding.badgeImage)
        } catch (_: Exception) {
        }
    }

    /**
     * Reveals totalText before typing, so typeText's end step, which checks that visibility, goes
     * on to show the result.
     */
    private fun typeFullText(fullText: String) {
        requireBinding.totalText.visibility = View.VISIBLE
        typeText(requireBinding.totalText, fullText, 0)
    }

    /**
     * Joins the decimal digits with plus signs: 1990 gives "1+9+9+0" and 7 gives "7".
     */
    fun formatDigitSum(number: Int): String {
        return number.toString().chunked(1).joinToString("+")
    }

    /**
     * Exposes handler and the shown clock text to callers outside this fragment.
     */
    fun getHandler(): Handler = handler
    fun getCurrentFormattedTime(): String = currentFormattedTime

    /**
     * Shows one more character every charDelay ms by posting itself again on typingHandler. Only
     * onDestroyView cancels these posts; handler.removeCallbacksAndMessages leaves them.
     */
    fun typeText(textView: TextView, text: String, index: Int) {
        // The index starts at 0, and each step shows the first index + 1 characters, so "abc"
        // shows "a", "ab", "abc", 60 ms apart.
        if (index < text.length) {
            textView.text = text.substring(0, index + 1)
            typingHandler.postDelayed(
                { typeText(textView, text, index + 1) },
                charDelay
            )
        } else {
            // Only the worked-sum typing goes past here: totalText is hidden while the header is
            // typed, so the header typing just stops.
            if (requireBinding.totalText.visibility != View.VISIBLE) {
                return
            }
            // Half a second after the last character, the life-path number appears and mainLayout
            // fades in.
            typingHandler.postDelayed({

                requireBinding.dateText.text = lifePathNumber.toString()

                requireBinding.mainLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.fade_in
                    )
                )

                requireBinding.mainLayout.visibility = View.VISIBLE

                // Launch the pulse animation after showing the UI
                typingHandler.postDelayed({
                    // After 3 more seconds, the pulsing closeImage is shown only while the "path"
                    // preference is -1; any other value hides it.
                    try {
                        if ((activity as MainActivity).getFloatPreference("path") == -1f) {
                            requireBinding.closeImage.visibility = View.VISIBLE
                            requireBinding.closeImage.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(),
                                    R.anim.pulse
                                )
                            )
                        } else {
                            requireBinding.closeImage.visibility = View.GONE
                        }
                    } catch (_: Exception) {
                    }
                }, 3000)


                // Tapping the result passes a labelled line and the formatted birth date to
                // Result, then opens the number screen for lifePathNumber.
                requireBinding.mainLayout.setOnClickListener {
                    requireBinding.closeImage.clearAnimation()
                    requireBinding.closeImage.visibility = View.GONE

                    // With a name, "xname" in result_line_name is replaced by it; otherwise
                    // result_line is used as it is.
                    val number = if (requireBinding.noteField.text.toString().isNotEmpty()) {

                        getString(R.string.result_line_name).replace(
                            "xname",
                            requireBinding.noteField.text.toString()
                        )
                    } else {
                        getString(R.string.result_line)
                    }

                    // Result's pending fields are filled before openNumber runs.
                    Result.setPendingNumber(number)


                    val day = requireBinding.datePicker.dayOfMonth
                    // The month is kept 0-based here because Calendar.set counts months from 0.
                    val month = requireBinding.datePicker.month
                    val year = requireBinding.datePicker.year
                    val selectedDate = Calendar.getInstance()
                    selectedDate.set(year, month, day)
                    // The date is formatted in the short style of the default locale.
                    val formattedDate = java.text.DateFormat.getDateInstance(
                        java.text.DateFormat.SHORT,
                        Locale.getDefault()
                    ).format(selectedDate.time)


                    Result.setPendingInfo(formattedDate)

                    (activity as MainActivity).openNumber(
                        lifePathNumber.toString()
                    )

                }

            }, 500)
        }
    }

    /**
     * Builds the clock number as hour times 100 plus minutes, with the hour in the user's 12- or
     * 24-hour setting; 3:07 pm gives 307 in 12-hour mode and 1507 in 24-hour mode.
     */
    private fun updateClockText() {
        val calendar = Calendar.getInstance()
        val is24Hour = DateFormat.is24HourFormat(context)
        // Calendar.HOUR is 0 at noon and midnight, so it is shown as 12; 12:05 gives 1205.
        val currentHour =
            if (is24Hour) calendar.get(Calendar.HOUR_OF_DAY) else calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        // Leading zeros vanish, so 00:05 in 24-hour mode becomes "5".
        val currentTime = (currentHour * 100 + calendar.get(Calendar.MINUTE)).toString()
        val numberText =
            java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()).format(calendar.time)
        // The am/pm marker is removed after lowercasing, so "3:07 PM" becomes "3:07".
        val formattedTime = numberText.lowercase(Locale.getDefault()).replace("am", "").replace("pm", "").trim()

        showNumber(currentTime, formattedTime)
        // Stored after showNumber returns; the clock check compares the live time against it.
        currentFormattedTime = formattedTime
    }

}
