/*
 * Shows a fixed guide of nine title and description pairs, read from string resources, in a
 * vertical list through GuideAdapter. The items are built anew in every onViewCreated, so each one
 * starts collapsed whenever the view is recreated. The binding exists only between onCreateView
 * and onDestroyView.
 */
package spiritual.numerology.angelnumber

import app.adapters.GuideAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerScreenBinding

class guide : Fragment() {

    /**
     * isExpanded is a var so it can change per item after creation. Every item starts false.
     */
    data class GuideItem(val title: String?, val subtitle: String?, var isExpanded: Boolean = false)

    private var binding: RecyclerScreenBinding? = null
    /**
     * Throws if read while binding is null, that is before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!
    private var adapter: GuideAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes "menu1" to MainActivity.setCurrentScreen before the list is built.
        MainActivity.setCurrentScreen("menu1")

        // Nine entries, each pairing a title string with its description string.
        val items = arrayListOf<GuideItem>()
        items.add(GuideItem(getString(R.string.questions_title), getString(R.string.questions_description)))
        items.add(GuideItem(getString(R.string.insights_title), getString(R.string.insights_description)))
        items.add(GuideItem(getString(R.string.suggestions_title), getString(R.string.suggestions_description)))
        items.add(GuideItem(getString(R.string.daily_number_title), getString(R.string.daily_number_description)))
        items.add(GuideItem(getString(R.string.angel_numbers_title), getString(R.string.angel_numbers_description)))
        items.add(GuideItem(getString(R.string.soul_number_title), getString(R.string.soul_number_description)))
        items.add(GuideItem(getString(R.string.chakra_numbers_title), getString(R.string.chakra_numbers_description)))
        items.add(GuideItem(getString(R.string.aura_numbers_title), getString(R.string.aura_numbers_description)))
        items.add(GuideItem(getString(R.string.geometric_shapes_title), getString(R.string.geometric_shapes_description)))

        // setHasFixedSize tells RecyclerView that changes to its content do not change its own
        // size, so it can skip a full relayout.
        getBinding.recyclerView.setHasFixedSize(true)
        getBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The adapter gets the items list and the activity cast to MainActivity; the cast throws
        // if the host is any other activity.
        adapter = context?.let { context -> GuideAdapter(context, (activity as MainActivity), items) }
        getBinding.recyclerView.adapter = adapter

        adapter?.notifyDataSetChanged()
    }
}
