/*
 * Shows a list of season numbers and writes the chosen one into the asset passed through
 * navigation arguments. onCreateView fills a YearSeasonAdapter with this fragment as its listener.
 * The adapter calls back onItemSelected, which updates args.asset.season and goes back. The
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectYearSeasonBinding
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.YearSeasonAdapter
import listeners.YearSeasonListener

class SelectEpisodesSeasonFragment : Fragment(), YearSeasonListener {

    private val args by navArgs<SelectEpisodesSeasonFragmentArgs>()
    private var _binding: SelectYearSeasonBinding? = null
    private lateinit var numberOptionsAdapter: YearSeasonAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        _binding = SelectYearSeasonBinding.inflate(inflater, container)

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.episodes_season))

        _binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        _binding!!.recyclerView.setLayoutManager(LinearLayoutManager(getContext()))

        val names : ArrayList<String> = ArrayList<String>()
        // The options are the strings "1" to "100", so position 0 holds "1" and position 4 holds
        // "5".
        for (x in 1..100) names.add(x.toString())

        numberOptionsAdapter = YearSeasonAdapter(names, this, getContext())
        _binding!!.recyclerView.adapter = numberOptionsAdapter
        // Requests focus for the list so it receives key input first.
        _binding!!.recyclerView.requestFocus()

        return _binding!!.root
    }

    override fun onItemSelected(position: Int, value: String) {
        try {
            // A value that does not parse as an Int leaves the season unchanged; in both cases the
            // screen is closed afterwards.
            args.asset.season = value.toInt()
        } catch (e: Exception){

        }
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so _binding!! must not be reached after this
        // point.
        _binding = null
    }
}
