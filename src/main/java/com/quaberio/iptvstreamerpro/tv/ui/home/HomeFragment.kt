/*
 * Shows the TV home screen as a row of cards (favorites, live, movies, series, search, settings,
 * subscribe), and each card opens its own navigation destination when clicked. onCreateView
 * inflates the layout and binds the views by hand. It then wires focus styling and click handlers,
 * watches the pro status to show or hide the subscribe card, and hands any URI carried by the
 * activity's intent to HomeScreenChannelsUtils. Each open function records its card in
 * selectedCard before navigating, and onViewCreated gives that card focus again whenever the view
 * is rebuilt. The binding is valid only between onCreateView and onDestroyView.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.SearchTO
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.tv.utils.HomeScreenChannelsUtils
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import databinding.TvFragmentHomeBinding
import extensions.hide
import extensions.show

class HomeFragment : Fragment() {

    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()
    private var _binding: TvFragmentHomeBinding? = null
    /**
     * The getter throws if it is read before onCreateView assigns _binding or after onDestroyView
     * clears it, so no listener or observer may touch it outside the view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * A plain field, so it survives the view being destroyed and rebuilt while the fragment sits
     * on the back stack, but it is not saved to the Bundle. It starts at FAVORITES, so the first
     * visit focuses the favorites card.
     */
    private var selectedCard: Cards = Cards.FAVORITES

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_home, container, false)

        // Bind the views by hand; a missing view fails with its resource name
        var missingId = R.id.favoritesCard
        // missingId always holds the ID about to be looked up, and the first lookup that returns
        // null makes run yield null. For example, if liveImage is absent, missingId is
        // R.id.liveImage, the later IDs are never tried, and the thrown message names that
        // resource.
        val binding = run {
            val favoritesCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.favoritesTitle
            val favoritesTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.liveCard
            val liveCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.liveImage
            val liveImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.liveTitle
            val liveTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.moviesCard
            val moviesCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.moviesImage
            val moviesImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.moviesTitle
            val moviesTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.searchCard
            val searchCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.searchImage
            val searchImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.searchTitle
            val searchTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.seriesCard
            val seriesCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.seriesImage
            val seriesImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.seriesTitle
            val seriesTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.settingsCard
            val settingsCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.settingsImage
            val settingsImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.settingsTitle
            val settingsTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.subscribeCard
            val subscribeCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = R.id.subscribeImage
            // Required in the layout, but not kept in the binding
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.subscribeTitle
            val subscribeTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // The root is cast to LinearLayout, so the layout's top element must be one. The
            // subscribe image checked above is not passed in, which is why subscribe has no image
            // for focus styling.
            TvFragmentHomeBinding(
                view as LinearLayout,
                favoritesCard,
                favoritesTitle,
                liveCard,
                liveImage,
                liveTitle,
                moviesCard,
                moviesImage,
                moviesTitle,
                searchCard,
                searchImage,
                searchTitle,
                seriesCard,
                seriesImage,
                seriesTitle,
                settingsCard,
                settingsImage,
                settingsTitle,
                subscribeCard,
                subscribeTitle
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // Stored only after every required view was found, so _binding is never half-built.
        _binding = binding

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.app_name))

        // Focus & click listeners
        binding.favoritesCard.setOnFocusChangeListener { _, hasFocus -> applyFavoritesFocus(hasFocus) }
        binding.liveCard.setOnFocusChangeListener { _, hasFocus -> applyLiveFocus(hasFocus) }
        binding.moviesCard.setOnFocusChangeListener { _, hasFocus -> applyMoviesFocus(hasFocus) }
        binding.seriesCard.setOnFocusChangeListener { _, hasFocus -> applySeriesFocus(hasFocus) }
        binding.searchCard.setOnFocusChangeListener { _, hasFocus -> applySearchFocus(hasFocus) }
        binding.settingsCard.setOnFocusChangeListener { _, hasFocus -> applySettingsFocus(hasFocus) }
        binding.subscribeCard.setOnFocusChangeListener { _, hasFocus -> applySubscribeFocus(hasFocus) }

        binding.settingsCard.setOnClickListener { openSettings() }
        binding.liveCard.setOnClickListener { openLive() }
        binding.seriesCard.setOnClickListener { openSeries() }
        binding.moviesCard.setOnClickListener { openMovies() }
        binding.favoritesCard.setOnClickListener { openFavorites() }
        binding.searchCard.setOnClickListener { openSearch() }
        binding.subscribeCard.setOnClickListener { openSubscribe() }

        // Tied to viewLifecycleOwner so updates stop at onDestroyView, before _binding is cleared.
        // A false value shows the subscribe card and a true value hides it.
        revenueCatViewModel.isPro.observe(viewLifecycleOwner) { isPro ->
            updateSubscribeVisibility(isPro!!)
        }

        (activity as? TvActivity)?.apply {
            // Asks the activity's RevenueCat view model to refresh customer info each time this
            // view is created, which can feed the isPro observer above.
            getRevenueCatViewModel().checkCustomerInfo()
            // A URI on the activity's intent, for example from a launcher channel entry, is passed
            // to HomeScreenChannelsUtils along with the activity.
            intent?.data?.let { uri ->
                HomeScreenChannelsUtils.handleIntentURI(uri, this)
            }
            // Clears the URI after handling so that rebuilding this view on return does not handle
            // the same URI a second time.
            intent.data = null
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restores focus to the card that was last opened, so a D-pad user returning from a
        // destination lands where they left. The when covers every Cards value, so a new enum
        // entry must be added here too.
        val targetCard = when (selectedCard) {
            Cards.FAVORITES -> binding.favoritesCard
            Cards.LIVE -> binding.liveCard
            Cards.MOVIES -> binding.moviesCard
            Cards.SERIES -> binding.seriesCard
            Cards.SEARCH -> binding.searchCard
            Cards.SETTINGS -> binding.settingsCard
            Cards.SUBSCRIBE -> binding.subscribeCard
        }
        targetCard.requestFocus()
    }

    // Focus behavior
    private fun applyFavoritesFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.favoritesCard, hasFocus, binding.favoritesTitle, null)

    /**
     * Each focus handler passes the card, its title and its image to FocusStyles.applyFocusStyle.
     * The favorites and subscribe handlers pass null for the image because the binding holds no
     * image view for them.
     */
    private fun applyLiveFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.liveCard, hasFocus, binding.liveTitle, binding.liveImage)

    private fun applyMoviesFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.moviesCard, hasFocus, binding.moviesTitle, binding.moviesImage)

    private fun applySeriesFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.seriesCard, hasFocus, binding.seriesTitle, binding.seriesImage)

    private fun applySearchFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.searchCard, hasFocus, binding.searchTitle, binding.searchImage)

    private fun applySettingsFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.settingsCard, hasFocus, binding.settingsTitle, binding.settingsImage)

    private fun applySubscribeFocus(hasFocus: Boolean) =
        FocusStyles.applyFocusStyle(context, binding.subscribeCard, hasFocus, binding.subscribeTitle, null)

    /**
     * show and hide are extension functions from the extensions package; only the subscribe card's
     * visibility depends on the pro status.
     */
    private fun updateSubscribeVisibility(isPro: Boolean) {
        if (!isPro)
            binding.subscribeCard.show()
        else
            binding.subscribeCard.hide()
    }

    /**
     * selectedCard is set before navigating, so focus returns to this card even if navigation
     * throws. Any exception is swallowed and the user simply stays on the home screen. The live,
     * movies and series functions below follow the same pattern, differing only in the ShowType
     * passed to the playlist screen.
     */
    fun openFavorites() {
        selectedCard = Cards.FAVORITES
        try {
            val action = ActionHomeFragmentToPlaylistFragment(
                showType = PlaylistsViewModel.ShowType.FAVORITES)
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    fun openLive() {
        selectedCard = Cards.LIVE
        try {
            val action = ActionHomeFragmentToPlaylistFragment(
                showType = PlaylistsViewModel.ShowType.LIVE)
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    fun openMovies() {
        selectedCard = Cards.MOVIES
        try {
            val action = ActionHomeFragmentToPlaylistFragment(
                showType = PlaylistsViewModel.ShowType.MOVIES)
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    /**
     * Private like openSettings and openSubscribe, while openFavorites, openLive, openMovies and
     * openSearch can be called from outside the fragment.
     */
    private fun openSeries() {
        selectedCard = Cards.SERIES
        try {
            val action = ActionHomeFragmentToPlaylistFragment(
                showType = PlaylistsViewModel.ShowType.SERIES)
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    fun openSearch() {
        selectedCard = Cards.SEARCH
        try {
            // Opens search across all types; the second argument is passed as null.
            val action = ActionHomeFragmentToSearchFragment(SearchTO.SearchFilter.SearchType.ALL, null)
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    private fun openSettings() {
        selectedCard = Cards.SETTINGS
        try {
            // The settings route takes no arguments, so a bare ActionOnlyNavDirections with the
            // action ID is enough.
            val action = ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    private fun openSubscribe() {
        selectedCard = Cards.SUBSCRIBE
        // Picks the BuildVariant whose value equals the given string. The !! throws if no variant
        // matches, and this lookup sits outside the try below, so that failure is not caught
        // there.
        val type = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
        // When the matched variant is IS_APK the global subscription action is used, otherwise the
        // home-to-pro-version action is used; only the navigate call is guarded.
        val action = if(type == BuildTypeUtils.BuildVariant.IS_APK){
            ActionOnlyNavDirections(R.id.action_global_subscriptionFragment)
        }else{
            ActionOnlyNavDirections(R.id.action_homeFragment_to_proVersionFragment)
        }
        try {
            navigateSafely(findNavController(), action)
        } catch (_: Exception) {
        }
    }

    /**
     * Each card carries a fixed integer value from 0 to 6 in screen order; within this class only
     * the enum constants themselves are used, to pick the card to refocus.
     */
    enum class Cards(val value: Int) {
        FAVORITES(0),
        LIVE(1),
        MOVIES(2),
        SERIES(3),
        SEARCH(4),
        SETTINGS(5),
        SUBSCRIBE(6)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views be collected while the fragment stays on
        // the back stack. Any later read of binding throws until onCreateView runs again.
        _binding = null
    }
}
