/*
 * Builds a bottom sheet from a list of menu items, one tappable row per item, with the item's
 * title and start icon. Each row's OptionClickListener (kind 0) runs the item's onClick and then
 * dismisses the sheet.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ContainerBinding
import app.binding.RippleTextBinding
import app.menu.BottomSheetMenu
import com.quaberio.iptvstreamerpro.R

class MenuBottomSheetFragment(private val menuItems: List<BottomSheetMenu.MenuItem>) : BaseBottomSheetFragment() {

    /**
     * The binding is held in a field and read back with !! when the view is returned.
     */
    private var binding: ContainerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_bottom_sheet_list_of_options, container, false)
        binding = ContainerBinding.bind(root)

        for (menuItem in menuItems) {
            // Each row is inflated against the container but not attached to it, so it gets the
            // container's layout params. The addView call below is what actually adds it.
            val itemBinding = RippleTextBinding.bind(inflater.inflate(R.layout.layout_bottom_sheet_option, binding?.container, false))

            itemBinding.root.text = context?.getString(menuItem.titleResId)
            // Only the start drawable is set. The zeros mean no top, end or bottom icon.
            itemBinding.root.setCompoundDrawablesRelativeWithIntrinsicBounds(menuItem.iconResId, 0, 0, 0)
            itemBinding.root.setOnClickListener(OptionClickListener(menuItem, 0, this))


            // An empty menuItems list leaves the container empty, so the sheet shows no options.
            binding?.container?.addView(itemBinding.root)
        }

        return binding!!.root
    }


}
