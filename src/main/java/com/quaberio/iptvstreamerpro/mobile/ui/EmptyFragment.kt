/*
 * Fragment that shows a placeholder with a title, an icon and a fixed description, with its action
 * button hidden. showEmptyState maps four show types to text and icon pairs and passes them to
 * setContent. The view binding exists only between onCreateView and onDestroyView, so setContent
 * quietly does nothing outside that span.
 */
package com.quaberio.iptvstreamerpro.mobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import app.binding.NoContentBinding
import viewutils.ViewVisibilityUtils

open class EmptyFragment : Fragment() {

    private var binding: NoContentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = NoContentBinding.bind(inflater.inflate(R.layout.fragment_no_content_view, container, false))
        binding?.noContentButton?.let {
            ViewVisibilityUtils.hide(it)
        }
        // The binding was just assigned on the line above, so the non-null assertion cannot fail
        // here.
        return binding!!.root
    }

    fun showEmptyState(showType: PlaylistsViewModel.ShowType) {
        // Any other ShowType leaves the current content unchanged.
        when(showType) {
            PlaylistsViewModel.ShowType.LIVE -> {
                setContent(
                        textResId = R.string.global_live,
                        iconResId = R.drawable.ic_tv
                )
            }
            PlaylistsViewModel.ShowType.MOVIES -> {
                setContent(
                        textResId = R.string.global_movies,
                        iconResId = R.drawable.ic_movie
                )
            }
            PlaylistsViewModel.ShowType.SERIES -> {
                setContent(
                        textResId = R.string.global_series,
                        iconResId = R.drawable.ic_series
                )
            }
            PlaylistsViewModel.ShowType.FAVORITES -> {
                setContent(
                        textResId = R.string.global_favorites,
                        iconResId = R.drawable.star_yellow
                )
            }
            else -> {}
        }
    }

    fun setContent(@StringRes textResId: Int, @DrawableRes iconResId: Int) {
        // If the binding or the context is null, for example after the view is destroyed or the
        // fragment is detached, each of these lines does nothing.
        binding?.noContentTitle?.text = context?.getString(textResId)
        binding?.noContentIcon?.setImageResource(iconResId)
        binding?.noContentDesc?.text = context?.getString(R.string.no_content_no_item_selected)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed view; later setContent calls
        // then do nothing.
        binding = null
    }
}
