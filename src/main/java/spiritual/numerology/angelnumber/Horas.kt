/*
 * Shows the hours screen built from menuEspejo: a two-column grid of its entries, its title in the
 * footer and action bar, and a subtitle cut to a preview that a button expands and collapses. The
 * binding exists only between onCreateView and onDestroyView. onViewCreated relies on the host
 * being MainActivity for screen tracking, the adapter and the button animation.
 */
package spiritual.numerology.angelnumber

import app.adapters.IconListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ScrollDetailBinding

class Horas : Fragment(){
    private var _binding: ScrollDetailBinding? = null
    /**
     * Valid only while the view exists; reading it after onDestroyView throws.
     */
    private val binding: ScrollDetailBinding
        get() = _binding!!

    private var iconListAdapter: IconListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ScrollDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no hold on the destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity.setCurrentScreen("hours")

        binding.footerText.text = menuEspejo.title
        if (getActivity() is AppCompatActivity) {
            val supportActionBar = (getActivity() as AppCompatActivity?)!!.supportActionBar
            supportActionBar?.title = menuEspejo.title
        }

        binding.recyclerView.setHasFixedSize(true)
        // Two columns per row.
        binding.recyclerView.layoutManager = GridLayoutManager(getContext(), 2)

        val context = context
        // Without an attached context no adapter is built, and the grid stays empty.
        iconListAdapter = if (context != null) {
            // The cast requires the host activity to be MainActivity.
            IconListAdapter(context, activity as MainActivity, menuEspejo.entries!!, R.layout.item_hour)
        } else {
            null
        }

        binding.recyclerView.adapter = iconListAdapter

        iconListAdapter?.notifyDataSetChanged()

        // Show the shortened text; the button toggles the full text
        val articleText = menuEspejo.subtitle!!
        // previewLength must not exceed the subtitle's length, or substring throws.
        binding.titleText.text = articleText.substring(0, menuEspejo.previewLength) + "..."
        // Captured by the click handler, so it lives with this view and starts collapsed each time
        // the view is created.
        var isShown = false
        binding.subtitleText.setOnClickListener {
            if (!isShown) {
                binding.titleText.text = articleText
                binding.subtitleText.text = getString(R.string.show_less)
            } else {
                binding.titleText.text = articleText.substring(0, menuEspejo.previewLength) + "..."
                binding.subtitleText.text = getString(R.string.show_more)
            }

            isShown = !isShown
        }

        // Set animation to button
        (activity as MainActivity).addAnimToBtn(binding.subtitleText)
    }
}
