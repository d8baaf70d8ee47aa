/*
 * Base detail fragment that fills a shared details layout with TMDB movie data. A subclass sets
 * binding, then calls initCommonViews, which builds the tab bar, hooks poster resizing to every
 * layout pass and puts the TMDB icon into its unbound state. showCast needs that tab bar to exist,
 * and bindMovie swaps the icon's listeners over to the loaded movie. Both abstract callbacks are
 * reached only through the TMDB icon's click listeners. Once onDestroyView clears binding, every
 * binding-based step does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.tmdb

import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActorAdapter
import app.binding.DetailsFragmentBinding
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbActor
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.SimpleWebViewFragmentAction
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import extensions.applyMinSize
import extensions.fadeIn
import extensions.hide
import extensions.show
import listeners.ThemeColors
import tapnavigation.StateView
import ui.tapbar.DefaultTapBarHeader
import java.util.Locale

abstract class TMDBAbstractFragment : DetailFragment() {

    /**
     * Only initCommonViews assigns this; it stays null when the fragment has no context, and then
     * showCast adds no tab.
     */
    internal var tapBarNavigation: StateView<DefaultTapBarHeader>? = null
        private set
    private var castRecyclerView: androidx.recyclerview.widget.RecyclerView? = null

    var binding : DetailsFragmentBinding? = null
    fun initCommonViews(){
        tapBarNavigation = context?.let{

            StateView({ tag, ctx, attrs, defStyle -> DefaultTapBarHeader(tag, ctx,attrs,defStyle)}, it)
        }
        binding?.tapBarContainer?.addView(tapBarNavigation)
        binding?.rootView?.let { view ->
            view.viewTreeObserver?.addOnGlobalLayoutListener {
                updatePosterLayout(this)
            }
        }
        binding?.tmdbIcon?.imageTintList = context?.let { ThemeColors.getColor(it,R.color.gray) }
        // Until TMDB data is bound, the icon opens the TMDB search to pick a match.
        binding?.tmdbIcon?.setOnClickListener { onDetailsReady() }
        binding?.youtubeIcon?.hide()
        binding?.ratingHolder?.hide()
    }

    fun showCast(list: ArrayList<TmdbActor>?){
        // Each call builds a new list and adds it as another tab, so calling this twice gives two
        // cast tabs.
        castRecyclerView = context?.let { RecyclerView(it, null) }
        castRecyclerView?.clipToPadding = false
        castRecyclerView?.let {
            val density = context?.resources?.displayMetrics?.density ?: 0f
            // Converts 8 dp to pixels, rounded to nearest: density 2.0 gives 16.5, truncated to
            // 16. Without a context the density falls back to 0, so the padding becomes 0.
            val padding = (8f * density + 0.5f).toInt()
            it.setPadding(padding, padding, padding, padding)
        }
        val actorAdapter = context?.let {
            ActorAdapter(list.orEmpty(), it, object : ActorAdapter.ActorClickListener {
                override fun onActorClick(actor: TmdbActor) {
                    // The TMDB person page is built from the actor id and opened in the in-app web
                    // view.
                    val webUrl = "https://www.themoviedb.org/person/${actor.getId()}"
                    val action = SimpleWebViewFragmentAction(webUrl)
                    navigateSafely(this@TMDBAbstractFragment.findNavController(), action)
                }
            })
        }
        castRecyclerView?.adapter = actorAdapter
        castRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        castRecyclerView?.let {
            tapBarNavigation?.addTab(
                it,
                context?.getString(R.string.movie_actors)
            )
        }
    }
    abstract fun onMovieLoaded(imageUrl: String?, movie: TmdbMovie)
    fun bindMovie(imageUrl: String?, movie: TmdbMovie){
        showRating(movie.voteAverage ?: 0f, movie.overview ?: "")
        // Locale.ROOT keeps the lowercase comparison independent of the device language, so
        // "YouTube" matches. The icon appears only when a trailer key is also present.
        if(movie.trailer?.getSite()?.lowercase(Locale.ROOT) == "youtube") {
            movie.trailer?.getKey()?.let { key ->
                binding?.youtubeIcon?.let { fadeIn(context, it) }
                binding?.youtubeIcon?.setOnClickListener(
                    TmdbVideoPlayListener(
                        this, key
                    )
                )
            }
        }
        // Removes the gray tint that initCommonViews applied, so the icon shows in its own colors
        // once data is bound.
        binding?.tmdbIcon?.imageTintList = null
        binding?.tmdbIcon?.animation = AnimationUtils.loadAnimation(
            activity?.applicationContext,
            R.anim.fade_in_animation
        )
        // Replaces the earlier click listener, so from now on a tap reports the loaded movie
        // instead.
        binding?.tmdbIcon?.setOnClickListener { onMovieLoaded(imageUrl, movie) }
        binding?.tmdbIcon?.setOnLongClickListener(
            TmdbMovieOptionsListener(
                this,
                movie,
                imageUrl
            )
        )
    }
    fun loadImage(imageUrl: String?, posterView: ImageView?, fallbackDrawable: Drawable?) {
        // The first callback crops the image so it fills the view. The second centres the drawable
        // at its own size.
        ImageDownloaderController.loadImageToMovie(context,imageUrl,posterView,fallbackDrawable,{
            posterView?.scaleType = ImageView.ScaleType.CENTER_CROP
        },{
            posterView?.scaleType = ImageView.ScaleType.CENTER
        })
    }

    abstract fun onDetailsReady()
    fun showRating(rating: Float , text: String?){
        binding?.overview?.text = text
        // A rating of zero is treated as no rating. The overview text is still set above, and the
        // rating holder stays hidden by initCommonViews.
        if( rating == 0.0f)
            return
        binding?.ratingHolder?.show()
        val ratingValue = TmdbUtils.getTmdbRatingRoundedValue(rating)
        binding?.starRating?.text = ratingValue.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes every later binding access a no-op, including pending layout
        // and click callbacks.
        binding = null
    }


    companion object {
        const val INITIAL_VALUE = 0


        // Sizes the poster card against the root view, depending on landscape or portrait.
        fun updatePosterLayout(fragment: TMDBAbstractFragment) {
            fragment.binding?.rootView?.let { view ->
                val screenWidth = view.width
                val screenHeight = view.height
                // In landscape the minimum height is 45% of the root, so 1080 px gives 486. In
                // portrait the minimum width is 33%, so 1080 px gives 356. A size already applied
                // asks for no new layout (each layout pass would otherwise ask for the next one).
                if( screenWidth > screenHeight) {
                    if (fragment.binding?.imageHolder?.minimumHeight == (view.height * 0.45).toInt()) return
                    fragment.binding?.imageHolder?.applyMinSize(minHeight = (view.height * 0.45).toInt())
                    // A missing image holder skips the layout request.
                    fragment.binding?.imageHolder ?: return
                }else{
                    if (fragment.binding?.imageHolder?.minimumWidth == (view.width * 0.33).toInt()) return
                    fragment.binding?.imageHolder?.applyMinSize(minWidth = (view.width * 0.33).toInt())
                    fragment.binding?.imageHolder ?: return
                }
                // The layout request follows the new minimum size so the holder is measured again
                // with it.
                fragment.binding?.imageHolder?.requestLayout()
            }
        }

    }
}
