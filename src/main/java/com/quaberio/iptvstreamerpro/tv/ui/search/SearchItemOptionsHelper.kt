/*
 * Builds the long-press option dialogs for search results, one for an asset, one for a playlist
 * and one for a series. Each create method makes a new ConfirmDialog titled with the item's name
 * and shows it with a list of DialogOption rows, each pairing a label with an action object. Most
 * actions are handed this helper and the dialog they belong to; the update and favorite actions
 * get the activity instead. Subclasses fill in the abstract callbacks at the bottom. Nothing is
 * stored between calls, so every call builds and shows a separate dialog.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import dialogs.ConfirmDialog

/**
 * Abstract so the screen that owns it supplies the callback bodies; the option actions created
 * here receive this instance.
 */
abstract class SearchItemOptionsHelper {

    /**
     * Shows five rows, with cancel last. The isFavorite flag goes only to the open action. With a
     * null activity, each label comes out null through the safe call, and the dialog is still
     * built with that null activity.
     */
    fun createAssetsOptions(asset: AssetTO, isFavorite: Boolean, activity: FragmentActivity?) {
        val dialog = ConfirmDialog(activity, asset.name, null)
        dialog.show(
            mutableListOf(
                DialogOption(activity?.getString(R.string.global_open), DialogOption.Type.DEFAULT, OpenAssetAction(this, asset, isFavorite, dialog)),
                DialogOption(activity?.getString(R.string.global_edit), DialogOption.Type.DEFAULT, CopyAssetAction(asset, this, dialog)),
                DialogOption(activity?.getString(R.string.channel_parent_open), DialogOption.Type.DEFAULT, OpenAssetPlaylistAction(asset, this, dialog)),
                DialogOption(activity?.getString(R.string.playlist_copy_to), DialogOption.Type.DEFAULT, OpenAssetParentAction(asset, this, dialog)),
                DialogOption(activity?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, AssetsConfirmAction(dialog))
            )
        )
    }

    /**
     * Builds five rows: open, edit, update, add to favorites and cancel, in that order.
     */
    fun createPlaylistOptions(playlistTO: PlaylistTO, activity: FragmentActivity?) {
        val dialog = ConfirmDialog(activity, playlistTO.name, null)
        val dialogOptions = mutableListOf(
            DialogOption(activity?.getString(R.string.global_open), DialogOption.Type.DEFAULT, OpenPlaylistAction(this, playlistTO, dialog)),
            DialogOption(activity?.getString(R.string.global_edit), DialogOption.Type.DEFAULT, EditPlaylistAction(this, playlistTO, dialog)),
            DialogOption(activity?.getString(R.string.playlist_update), DialogOption.Type.DEFAULT, PlaylistUpdateAction(activity, playlistTO, dialog)),
            DialogOption(activity?.getString(R.string.global_add_favorites), DialogOption.Type.DEFAULT, PlaylistFavoriteAction(activity, playlistTO, dialog)),
            DialogOption(activity?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, PlaylistConfirmAction(dialog))
        )

        // For series playlists, index 3 is dropped. That is the add-to-favorites row, so the list
        // shrinks from 5 rows to 4: open, edit, update and cancel.
        if (playlistTO.type === PlaylistTO.Type.SERIES) {
            dialogOptions.removeAt(3)
        }

        // Shown only after the optional removal, so the dialog reflects the trimmed list.
        dialog.show(dialogOptions)
    }

    /**
     * The largest of the three dialogs, with six rows. The import-new-episodes action takes the
     * activity, while the other non-cancel actions take this helper.
     */
    fun createSeriesOptions(serieTO: SerieTO, activity: FragmentActivity?) {
        val dialog = ConfirmDialog(activity, serieTO.name, null)
        dialog.show(
            mutableListOf(
                DialogOption(activity?.getString(R.string.global_open), DialogOption.Type.DEFAULT, OpenSeriesAction(serieTO, dialog, this)),
                DialogOption(activity?.getString(R.string.global_edit), DialogOption.Type.DEFAULT, OpenSeriesParentAction(serieTO, dialog, this)),
                DialogOption(activity?.getString(R.string.series_import_new_episodes), DialogOption.Type.DEFAULT, UpdateSeriesAction(dialog, activity, serieTO)),
                DialogOption(activity?.getString(R.string.channel_parent_open), DialogOption.Type.DEFAULT, OpenSeriesPlaylistAction(serieTO, dialog, this)),
                DialogOption(activity?.getString(R.string.playlist_copy_to), DialogOption.Type.DEFAULT, EditSeriesAction(serieTO, dialog, this)),
                DialogOption(activity?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, SeriesConfirmAction(dialog))
            )
        )
    }

    /**
     * Hooks that a concrete subclass implements. The parent and copy variants also take the
     * playlist that the item belongs to, or was copied from.
     */
    abstract fun onAssetOpen(asset: AssetTO, isFavorite: Boolean)
    abstract fun onAssetParentOpen(asset: AssetTO, parentPlaylist: PlaylistTO)
    abstract fun onAssetCopyTo(asset: AssetTO, playlistFrom: PlaylistTO)
    abstract fun onPlaylistOpen(playlist: PlaylistTO)
    abstract fun onPlaylistEdit(playlist: PlaylistTO)
    abstract fun onSeriesEdit(serie: SerieTO)
    abstract fun onSeriesOpen(serie: SerieTO)
    abstract fun onSeriesParentOpen(parentPlaylist: PlaylistTO, serieParent: SerieTO)
}
