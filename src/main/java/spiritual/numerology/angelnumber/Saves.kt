/*
 * Shows the saved records, kept as a JSON array under the "registros" preference, in a list where
 * each record can be deleted. onViewCreated loads the array through loadRegistros, reverses it
 * into registros and passes that list and deleteCallback to ResultAdapter. The callback edits
 * registros, saves it back in stored order, and refreshes both the adapter and the empty view. The
 * empty view in linearLayout fades in whenever registros is empty.
 */
package spiritual.numerology.angelnumber

import app.adapters.ResultAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.ui.binding.SavesScreenBinding

class Saves : Fragment() {

    private var binding: SavesScreenBinding? = null
    /**
     * Throws if read while binding is null, that is before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!
    private var adapter: ResultAdapter? = null

    private var registros: ArrayList<Result.Record> = ArrayList()

    /**
     * Removes the first record equal to the given one and writes the remaining list, back in its
     * stored order (the reverse of the shown one), under "registros".
     */
    private val deleteCallback: (Result.Record) -> Unit = { registroAEliminar ->
        try {
            val index = getRegistros().indexOf(registroAEliminar)
            if (index != -1) {
                getRegistros().removeAt(index)
                // Deleting B from the shown [C, B, A] leaves [C, A], which is saved as [A, C].
                val data = Gson().toJson(getRegistros().reversed())
                (activity as MainActivity).saveString("registros", data)
                adapter!!.notifyDataSetChanged()
                updateEmptyView()
            }
        } catch (_: Exception) { updateEmptyView() }
    }

    private fun updateEmptyView() {
        try {
            // The empty view is visible and faded in only while there are no records; otherwise it
            // is hidden.
            if (registros.isEmpty()) {
                getBinding.linearLayout.visibility = View.VISIBLE
                getBinding.linearLayout
                    .startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
            } else getBinding.linearLayout.visibility = View.GONE
        }
        catch (_: Exception) {
            getBinding.linearLayout
                .startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
            getBinding.linearLayout.visibility = View.VISIBLE
        }
    }

    fun getRegistros(): ArrayList<Result.Record> = registros

    fun loadRegistros(): ArrayList<Result.Record> {
        val json = (activity as MainActivity).getPreference("registros")
        // A missing or empty preference means there are no saved records.
        if (json.isNullOrEmpty()) return ArrayList()
        val type = object : TypeToken<ArrayList<Result.Record>>() {}.type
        // Malformed JSON, or JSON that parses to null, also gives an empty list instead of
        // failing.
        return try { Gson().fromJson<ArrayList<Result.Record>>(json, type) ?: ArrayList() } catch (_: JsonSyntaxException) { ArrayList() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SavesScreenBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity.setCurrentScreen("filtrado")

        registros = loadRegistros()
        // The list is reversed in place before it goes to the adapter; deleteCallback reverses it
        // again when saving.
        registros.reverse()
        updateEmptyView()

        getBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, notifyDataSetChanged redraws the list without change animations.
        getBinding.recyclerView.itemAnimator = null

        adapter = context?.let { context ->
            ResultAdapter(context, (activity as MainActivity), registros, deleteCallback)
        }

        getBinding.recyclerView.adapter = adapter
    }
}
