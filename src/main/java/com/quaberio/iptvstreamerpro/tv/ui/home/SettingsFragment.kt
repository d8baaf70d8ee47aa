/*
 * Builds the TV settings screen as a column of focusable cards, each paired with a title and a
 * preview panel. onCreateView binds the views by hand, sets the activity title and background, and
 * labels the parental-control card from shared preferences. Focus listeners restyle the focused
 * card and swap in its preview layout. Click listeners navigate, open the PIN setup or a confirm
 * dialog, or open the store page. The last clicked navigating card is kept in selectedCard so
 * onViewCreated can give it focus again when the view is rebuilt.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.example.iptvlibrary.TO.PlaylistTO
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.tv.utils.updateCardFocus
import com.quaberio.iptvstreamerpro.utils.PINUtility
import app.binding.SettingsFragmentBinding
import dialogs.ConfirmDialog

class SettingsFragment : Fragment() {

    /**
     * Lives on the fragment rather than the view, so it outlasts onDestroyView; the provider,
     * XMLTV, Drive and parental-control clicks set it, and the delete-favorites and rate clicks do
     * not.
     */
    private var selectedCard = Cards.PROVIDERS
    private var _binding: SettingsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: SettingsFragmentBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_settings, container, false)
        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val deleteFavorites: CardView = ViewBindings.findChildViewById(view, R.id.delete_favorites) ?: throw missingView(R.id.delete_favorites)
        val deleteFavoritesTitle: TextView = ViewBindings.findChildViewById(view, R.id.delete_favoritesTitle) ?: throw missingView(R.id.delete_favoritesTitle)
        val drive: CardView = ViewBindings.findChildViewById(view, R.id.drive) ?: throw missingView(R.id.drive)
        val driveTitle: TextView = ViewBindings.findChildViewById(view, R.id.driveTitle) ?: throw missingView(R.id.driveTitle)
        val likeRate: CardView = ViewBindings.findChildViewById(view, R.id.likeRate) ?: throw missingView(R.id.likeRate)
        val likeRateTitle: TextView = ViewBindings.findChildViewById(view, R.id.likeRateTitle) ?: throw missingView(R.id.likeRateTitle)
        val parentalControl: CardView = ViewBindings.findChildViewById(view, R.id.parentalControl) ?: throw missingView(R.id.parentalControl)
        val parentalControlTitle: TextView = ViewBindings.findChildViewById(view, R.id.parentalControlTitle) ?: throw missingView(R.id.parentalControlTitle)
        val previewHolder: LinearLayout = ViewBindings.findChildViewById(view, R.id.previewHolder) ?: throw missingView(R.id.previewHolder)
        val providers: CardView = ViewBindings.findChildViewById(view, R.id.providers) ?: throw missingView(R.id.providers)
        val providersTitle: TextView = ViewBindings.findChildViewById(view, R.id.providersTitle) ?: throw missingView(R.id.providersTitle)
        val support: CardView = ViewBindings.findChildViewById(view, R.id.support) ?: throw missingView(R.id.support)
        val supportTitle: TextView = ViewBindings.findChildViewById(view, R.id.supportTitle) ?: throw missingView(R.id.supportTitle)
        val xmltv: CardView = ViewBindings.findChildViewById(view, R.id.xmltv) ?: throw missingView(R.id.xmltv)
        val xmltvTitle: TextView = ViewBindings.findChildViewById(view, R.id.xmltvTitle) ?: throw missingView(R.id.xmltvTitle)
        // The root is cast to LinearLayout, so the layout's top-level view must be one or this
        // cast throws ClassCastException.
        _binding = SettingsFragmentBinding(
            view as LinearLayout, deleteFavorites, deleteFavoritesTitle, drive, driveTitle, likeRate, likeRateTitle,
            parentalControl, parentalControlTitle, previewHolder, providers, providersTitle, support, supportTitle,
            xmltv, xmltvTitle
        )
        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.settings_title))
        (activity as? TvActivity)?.loadBackgroundImage()

        val context = this.context
        // With no attached context, both sharedPreferences and isPinActive end up null.
        val sharedPreferences = context?.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        val isPinActive = sharedPreferences?.getBoolean(context?.getString(R.string.shared_preferences_pin_control), false)
        // A null or false flag both give the inactive label; only true gives the active one, e.g.
        // a stored true renders as the title followed by the active string in parentheses.
        binding.parentalControlTitle.text = "${context?.getString(R.string.settings_parentalcontrol_title)} (${if (isPinActive == true) context?.getString(R.string.global_active) else context?.getString(R.string.global_inactive)})"

        // Each listener passes this fragment to a companion handler, which reaches the views
        // through binding, so the handlers depend on the view still existing.
        binding.providers.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onProvidersFocusChanged(this, focused) }
        binding.xmltv.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onXmltvFocusChanged(this, focused) }
        binding.drive.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onDriveFocusChanged(this, focused) }
        binding.deleteFavorites.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onDeleteFavoritesFocusChanged(this, focused) }
        binding.parentalControl.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onParentalControlFocusChanged(this, focused) }
        binding.likeRate.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onLikeRateFocusChanged(this, focused) }
        binding.support.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> onSupportFocusChanged(this, focused) }
        binding.providers.setOnClickListener { onProvidersClick(this) }
        binding.xmltv.setOnClickListener { onXmltvClick(this) }
        binding.drive.setOnClickListener { onGoogleDriveClick(this) }
        binding.parentalControl.setOnClickListener { onParentalControlClick(this) }
        binding.deleteFavorites.setOnClickListener { onDeleteFavoritesClick(this) }
        // The support card gets a focus listener above but no click listener.
        binding.likeRate.setOnClickListener {
            try {
                // Tries the market: scheme first, which needs an app that handles store links;
                // activity?.packageName is null when the fragment is detached, giving an id of
                // "null".
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity?.packageName)))
            } catch (ace: ActivityNotFoundException) {
                // Reached when no app handles the market: link; this second start is not guarded,
                // so it throws if nothing can open a web link either.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)))
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requesting focus fires that card's focus listener, which styles it and loads its
        // preview, so the screen opens with a preview already showing; on first creation this is
        // the providers card.
        when (selectedCard) {
            Cards.PROVIDERS -> { binding.providers.requestFocus() }
            Cards.XMLTV -> { binding.xmltv.requestFocus() }
            Cards.GOOGLE_DRIVE -> { binding.drive.requestFocus() }
            Cards.DELETE_FAVORITES -> { binding.deleteFavorites.requestFocus() }
            Cards.PIN_CONTROL -> { binding.parentalControl.requestFocus() }
            Cards.LIKE_RATE -> { binding.likeRate.requestFocus() }
            Cards.SUPPORT_CONTACT -> { binding.support.requestFocus() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view reference here lets the views be collected while the fragment sits on
        // the back stack; selectedCard is kept.
        _binding = null
    }

    fun showPreview(layoutId: Int) {
        // Clearing first keeps exactly one preview in the holder, however often focus moves.
        binding.previewHolder.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Passing the root as parent lets the layout's own layout params be resolved, while
        // attachToRoot false leaves the adding to previewHolder below.
        val view = inflater.inflate(layoutId, binding.root, false)
        binding.previewHolder.addView(view)
    }

    /**
     * Declaration order follows the cards on screen; onViewCreated maps each constant to one card.
     */
    enum class Cards(val value: Int) {
        PROVIDERS(0),
        XMLTV(1),
        GOOGLE_DRIVE(2),
        DELETE_FAVORITES(3),
        PIN_CONTROL(4),
        LIKE_RATE(5),
        SUPPORT_CONTACT(6)
    }

    /**
     * Handlers are static and take the fragment as a parameter, so any state they change must be
     * reached through that argument.
     */
    companion object {

        private fun onProvidersClick(fragment: SettingsFragment) {
            // Set before navigating so focus returns to this card when the user comes back and the
            // view is recreated.
            fragment.selectedCard = Cards.PROVIDERS
            try {
                val action = ActionOnlyNavDirections(R.id.action_settingsFragment_to_providersListFragment)
                // Any exception from finding the controller or navigating is discarded, leaving
                // the settings screen as it was.
                navigateSafely(NavHostFragment.findNavController(fragment), action)
            } catch (e: Exception) { }
        }

        private fun onXmltvClick(fragment: SettingsFragment) {
            fragment.selectedCard = Cards.XMLTV
            try {
                val action = ActionOnlyNavDirections(R.id.action_settingsFragment_to_guidesFragment)
                navigateSafely(NavHostFragment.findNavController(fragment), action)
            } catch (e: Exception) { }
        }

        private fun onGoogleDriveClick(fragment: SettingsFragment) {
            fragment.selectedCard = Cards.GOOGLE_DRIVE
            try {
                val action = ActionOnlyNavDirections(R.id.action_settingsFragment_to_googleDriveFragment)
                navigateSafely(NavHostFragment.findNavController(fragment), action)
            } catch (e: Exception) { }
        }

        private fun onParentalControlClick(fragment: SettingsFragment) {
            fragment.selectedCard = Cards.PIN_CONTROL
            // The callback only ever writes the inactive label; turning the PIN on is not
            // reflected until onCreateView runs again and rereads the preference.
            PINUtility.openPinSetup(fragment, false) {
                fragment.binding.parentalControlTitle.text =
                    "${fragment.context?.getString(R.string.settings_parentalcontrol_title)} (${fragment.context?.getString(R.string.global_inactive)})"
            }
        }

        private fun onDeleteFavoritesClick(fragment: SettingsFragment) {
            // The null third argument is passed to ConfirmDialog as it stands.
            val confirmDialog = ConfirmDialog(fragment.activity, fragment.context?.getString(R.string.settings_delete_favorites_confirm), null)
            confirmDialog.show(listOf(
                DialogOption(fragment.context?.getString(R.string.global_delete), DialogOption.Type.DESTRUCTIVE) {
                    // Favorites are removed only after the destructive option is chosen; the
                    // dialog is then closed from within its own option.
                    PlaylistTO.deleteAllFavorites()
                    confirmDialog.dismiss()
                },
                DialogOption(fragment.context?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT) {
                    // Cancel closes the dialog and leaves the favorites untouched.
                    confirmDialog.dismiss()
                }
            ))
        }

        private fun onProvidersFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.providers, focused, fragment.binding.providersTitle)
            // The preview changes only when focus is gained; losing focus restyles the card but
            // leaves its preview until another card takes focus.
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_providers)
        }

        private fun onXmltvFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.xmltv, focused, fragment.binding.xmltvTitle)
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_xmltv)
        }

        private fun onDriveFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.drive, focused, fragment.binding.driveTitle)
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_drive)
        }

        private fun onDeleteFavoritesFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.deleteFavorites, focused, fragment.binding.deleteFavoritesTitle)
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_delete_favorites)
        }

        private fun onParentalControlFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.parentalControl, focused, fragment.binding.parentalControlTitle)
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_parental_control)
        }

        private fun onLikeRateFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.likeRate, focused, fragment.binding.likeRateTitle)
            // The rate card shows the tv_layout_preview_i_like layout, whose name differs from the
            // card's.
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_i_like)
        }

        private fun onSupportFocusChanged(fragment: SettingsFragment, focused: Boolean) {
            updateCardFocus(fragment.context, fragment.binding.support, focused, fragment.binding.supportTitle)
            // Support only restyles and previews on focus, as it has no click action.
            if (focused) fragment.showPreview(R.layout.tv_layout_preview_support)
        }
    }
}
