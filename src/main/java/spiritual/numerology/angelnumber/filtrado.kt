/*
 * Runs a live text search over MenuFragment.numberList and shows the matching items in a
 * two-column grid through TextListAdapter. A TextWatcher on inputField rebuilds the filtered list
 * and a fresh adapter on every change. Empty input shows the whole list. Input with no match shows
 * headerLayout instead, with a message and a looping Lottie loading animation. The clear icon and
 * the final setText("") both run through the watcher, so clearing the field shows the full list
 * again. A tap on bottomLayout opens the activity's suggestion form.
 */
package spiritual.numerology.angelnumber

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieDrawable
import app.ui.binding.MainScreenBinding
import app.adapter.TextListAdapter
import model.ListItem
import java.util.Locale

/**
 * Filters MenuFragment.numberList by the typed text and shows the matches in a two-column grid.
 */
class filtrado : Fragment() {

    private var binding: MainScreenBinding? = null
    private val getBinding get() = binding!!
    private var adapter: TextListAdapter? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) { super.onCreate(savedInstanceState) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        binding = MainScreenBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a safe cast, so the title is set only when the host is an AppCompatActivity that
        // has an action bar.
        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.supportActionBar?.setTitle(getString(R.string.pregunta_numerologia))

        MainActivity.setCurrentScreen("filtrado")

        val bottomContainer = getBinding.bottomLayout
        bottomContainer.setOnClickListener {
            (activity as MainActivity).showSuggestionForm("", "suggestion")
        }

        getBinding.recyclerView.setHasFixedSize(true)
        getBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        // The header starts hidden, and the visibility check in the watcher relies on this to show
        // it the first time nothing matches.
        getBinding.headerLayout.visibility = android.view.View.INVISIBLE

        getBinding.inputField.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reads the whole field rather than the changed range, lowercased in the
                    // default locale and trimmed, so "  Love " becomes "love".
                    val userInput = getBinding.inputField.text.toString().lowercase(Locale.getDefault()).trim()
                    val filteredList: ArrayList<ListItem> = ArrayList()

                    if (userInput.isNotEmpty()) {
                        getBinding.imageView.visibility = android.view.View.VISIBLE
                        // This listener is set again on every non-empty change. Clearing the text
                        // fires the watcher once more, which hides the icon and refills the list.
                        getBinding.imageView.setOnClickListener {
                            (this@filtrado.activity as MainActivity).hideKeyboardFrom(requireContext())
                            getBinding.inputField.setText("")
                        }
                        MenuFragment.numberList?.forEach { item: ListItem ->
                            val optionLower = item.title?.lowercase(Locale.getDefault())
                            optionLower?.let {
                                // An item matches if its title contains any keyword. For example,
                                // "love money" matches "Money luck". The empty words that two
                                // spaces in a row leave are dropped, as every title contains them.
                                val keywords = userInput.split(" ").filter { it.isNotEmpty() }
                                val matches = keywords.any { keyword ->
                                    optionLower.contains(keyword)
                                }
                                if (matches) filteredList.add(item)
                            }
                        }
                    } else {
                        getBinding.imageView.visibility = android.view.View.INVISIBLE
                        // Empty input shows every item. A null MenuFragment.numberList gives an empty
                        // list, which shows the header.
                        filteredList.addAll(MenuFragment.numberList ?: emptyList())
                    }

                    if (filteredList.isEmpty()) {
                        // When the no-match header is already showing, returning keeps its
                        // animation from restarting. It also skips the adapter swap, so the empty
                        // adapter set when the header first appeared stays in place.
                        if (getBinding.headerLayout.visibility == android.view.View.VISIBLE) return
                        val fadeInAnimation = AnimationUtils.loadAnimation(this@filtrado.context, R.anim.fade_in)
                        // The same 1000 ms animation object is started on both titleText and
                        // headerLayout.
                        fadeInAnimation.duration = 1000
                        getBinding.titleText.text = getString(R.string.espera_analizar_tu_pregunta)
                        getBinding.titleText.startAnimation(fadeInAnimation)
                        getBinding.animationView.setAnimation(R.raw.loading)
                        getBinding.animationView.repeatCount = LottieDrawable.INFINITE
                        getBinding.animationView.playAnimation()
                        getBinding.headerLayout.startAnimation(fadeInAnimation)
                        getBinding.headerLayout.visibility = android.view.View.VISIBLE
                        getBinding.titleText.visibility = android.view.View.VISIBLE
                    } else {
                        // Stops any running title fade; the header stays hidden while there are
                        // matches.
                        getBinding.titleText.clearAnimation()
                        getBinding.headerLayout.visibility = android.view.View.INVISIBLE
                    }

                    // A new adapter holding filteredList replaces the old one on each change that
                    // reaches this point.
                    adapter = TextListAdapter(requireContext(),(this@filtrado.activity as MainActivity), filteredList, R.layout.item_textview)
                    getBinding.recyclerView.adapter = adapter
                    adapter?.notifyDataSetChanged()
                    if (filteredList.isEmpty()) {
                    }
                }
            }
        )
        // setText fires onTextChanged even on an empty field, so this fills the grid with the full
        // list before any typing.
        getBinding.inputField.setText("")
    }
}
