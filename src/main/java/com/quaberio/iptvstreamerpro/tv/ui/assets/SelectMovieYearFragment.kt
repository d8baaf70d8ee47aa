/*
 * Lets the user pick a release year for the asset from the navigation arguments, or mark the year
 * as unknown. The list starts with the unknown label, followed by the years from the current
 * calendar year down to 1900. A YearSeasonAdapter reports the pick to onItemSelected, which writes
 * args.asset.year and goes back.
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
import java.util.Calendar

class SelectMovieYearFragment : Fragment(), YearSeasonListener {

    private val args by navArgs<SelectMovieYearFragmentArgs>()
    private var _binding: SelectYearSeasonBinding? = null
    private lateinit var numberOptionsAdapter: YearSeasonAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SelectYearSeasonBinding.inflate(inflater, container)

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.movie_release_year))

        _binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        _binding!!.recyclerView.layoutManager = LinearLayoutManager(getContext())

        val names : ArrayList<String> = ArrayList<String>()
        // Position 0 is reserved for the unknown label, which onItemSelected maps to year 0 by its
        // position, not by its text.
        names.add(context?.getString(R.string.channel_year_unknown) ?: "")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The range is descending and includes both ends: for a current year Y this adds Y - 1899
        // entries, with Y at position 1 and 1900 at the last position.
        for (x in year downTo 1900) names.add(x.toString())

        numberOptionsAdapter = YearSeasonAdapter(names, this, context)

        _binding!!.recyclerView.adapter = numberOptionsAdapter
        _binding!!.recyclerView.requestFocus()

        return _binding!!.root
    }

    override fun onItemSelected(position: Int, value: String) {
        if (position == 0) {
            args.asset.year = 0
        } else {
            try {
                // Every other position holds a year string, so the parse normally succeeds; a
                // failed parse keeps the previous year.
                args.asset.year = value.toInt()
            } catch (e: Exception) {

            }
        }
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
