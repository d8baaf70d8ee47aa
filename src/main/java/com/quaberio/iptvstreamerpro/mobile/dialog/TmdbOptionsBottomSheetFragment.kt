/*
 * Bottom sheet offering two choices, TMDB details or another TMDB match, labelled for a movie or a
 * series, which relays the chosen option to an optional listener. onCreateView inflates the
 * layout, attaches a click listener built with this fragment to each option, and picks the labels
 * from the Type given at construction. The companion handlers dismiss the sheet first and then
 * call the matching listener method; when no listener was supplied, a click only dismisses.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ebay.customrippleview.RippleTextView
import com.quaberio.iptvstreamerpro.R
import app.activity.ActivityUtils

// Bottom sheet offering the TMDB details or another TMDB match for a movie or series.
class TmdbOptionsBottomSheetFragment : BaseBottomSheetFragment {

    private val type: Type?

    private val listener: TmdbOptionsListener?


    constructor(
        type: Type?,
        listener: TmdbOptionsListener?
    ) : super() {
        this.type = type

        this.listener = listener
    }


    /**
     * The no-argument constructor leaves type and listener null, so a sheet built this way shows
     * series labels and its clicks only dismiss.
     */
    constructor() : this(null, null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v: View = inflater.inflate(R.layout.fragment_tmdb_options_bottom_sheet, container, false)
        // Setup runs only while a host activity exists and needsUpdate reports true for it.
        if(activity != null && ActivityUtils.needsUpdate(activity!!)) {
            activity?.let {
                ActivityUtils.update(it)
            }
        }
        val tvDetails = v.findViewById<RippleTextView>(
            R.id.tmdb_details
        )
        val tvOtherTmdb = v.findViewById<RippleTextView>(
            R.id.other_tmdb
        )
        if (tvDetails != null) {
            tvDetails.setOnClickListener(DialogClickListener(this, 1))
        }
        if (tvOtherTmdb != null) {
            tvOtherTmdb.setOnClickListener(SheetClickListener(1, this))
        }
        // Only MOVIE selects the movie strings; TV and a null type both fall through to the series
        // branch. The !! calls assume both views were found in the layout.
        if (type === Type.MOVIE) {
            tvDetails!!.setText(context?.getString(R.string.movie_details))
            tvOtherTmdb!!.setText(context?.getString(R.string.movie_select_other_tmdb))
        } else {
            tvDetails!!.setText(context?.getString(R.string.series_details))
            tvOtherTmdb!!.setText(context?.getString(R.string.series_select_other_tmdb))
        }
        return v
    }

    enum class Type {
        MOVIE, TV
    }

    interface TmdbOptionsListener {
        fun onOtherTmdbClicked()
        fun onTmdbDetailsClicked()
    }

    companion object {

        @JvmStatic
        fun handleDetailsClick(fragment: TmdbOptionsBottomSheetFragment) {
            // Dismissal comes before the callback, so the listener runs while the sheet is already
            // closing.
            fragment.dismiss()
            if (fragment.listener != null) {
                fragment.listener!!.onTmdbDetailsClicked()
            }
        }

        @JvmStatic
        fun handleOtherTmdbClick(fragment: TmdbOptionsBottomSheetFragment) {
            fragment.dismiss()
            if (fragment.listener != null) {
                fragment.listener!!.onOtherTmdbClicked()
            }
        }
    }
}
