/*
 * Lists the stored XMLTV channels, with a no-selection entry first, and assigns the chosen
 * channel's IDs to the asset from the navigation arguments. ChannelGuideAdapter calls
 * onChannelSelected, which always updates args.asset. When args.saveChanges is true, it also
 * writes the same IDs to the stored copy of that asset before going back.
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
import app.binding.CountriesBinding
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.ChannelGuideAdapter
import listeners.ChannelSelectListener

class SelectTvGuideFragment : Fragment(), ChannelSelectListener {

    private val args by navArgs<SelectTvGuideFragmentArgs>()
    private var _binding: CountriesBinding? = null
    private lateinit var channelGuidesAdapter: ChannelGuideAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CountriesBinding.inflate(inflater, container)

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.tvguide_select))

        _binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        _binding!!.recyclerView.layoutManager = LinearLayoutManager(getContext())

        val channels: ArrayList<XMLTVChannelTO> = ArrayList<XMLTVChannelTO>()
        val empty = context?.getString(R.string.tvguide_no_selection)
        // A placeholder entry built from the no-selection label and an empty program list; picking
        // it copies whatever IDs this object carries onto the asset.
        channels.add(XMLTVChannelTO(null, null, empty, null, null,  ArrayList<XMLTVProgramTO>()))
        channels.addAll(XMLTVChannelTO.getAll())

        channelGuidesAdapter = ChannelGuideAdapter(channels, context, this)
        _binding!!.recyclerView.adapter = channelGuidesAdapter
        _binding!!.recyclerView.requestFocus()

        return _binding!!.root
    }

    override fun onChannelSelected(channel: XMLTVChannelTO) {
        args.asset.xmltvChannelID = channel.originalID
        args.asset.xmltvShortChannelID = channel.id

        if (args.saveChanges){
            // The stored asset is looked up by id and changed separately from args.asset; if no
            // asset with that id is found, nothing is saved and only the in-memory argument
            // changes.
            val originalAsset : AssetTO? = AssetTO.getFromID(args.asset.id)
            if (originalAsset != null) {
                originalAsset.xmltvChannelID = channel.originalID
                originalAsset.xmltvShortChannelID = channel.id
                AssetTO.save(originalAsset)
            }
        }

        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive.
        _binding = null
    }
}
