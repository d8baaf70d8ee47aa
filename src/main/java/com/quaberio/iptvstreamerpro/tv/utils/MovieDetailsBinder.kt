/*
 * Fills the TV movie details views from a TmdbMovie. populateActors rebuilds the actor row from
 * inflated layouts. setOverview shows the overview text and relies on OverviewLayoutListener to
 * collapse it to two lines, with a show-more button, when it runs longer. setupTrailer makes the
 * trailer card clickable only for a YouTube trailer and hides it otherwise.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaberio.iptvstreamerpro.utils.spToPx
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.InfoRowBinding
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.tmdb.output_models.TmdbVideo
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener
import viewutils.ViewVisibilityUtils

object MovieDetailsBinder {

    @JvmStatic
    fun populateActors(movie: TmdbMovie, actorsGrid: LinearLayout, context: Context?) {
        // Clears earlier actors first so repeated calls do not duplicate entries; a null actor
        // list leaves the row empty.
        actorsGrid.removeAllViews()
        (movie.actors ?: listOf()).forEach { actor ->
            val view = LayoutInflater.from(context).inflate(R.layout.tv_layout_actor, null, false)

            // Each child view is required; the first missing one aborts binding
            val actorAlias: TextView = ViewBindings.findChildViewById(view, R.id.actorAlias)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actorAlias))
            val actorImage: ImageView = ViewBindings.findChildViewById(view, R.id.actorImage)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actorImage))
            val actorName: TextView = ViewBindings.findChildViewById(view, R.id.actorName)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actorName))
            // The cast requires the root of the layout to be a LinearLayout.
            val item = InfoRowBinding(view as LinearLayout, actorAlias, actorImage, actorName)

            actorName.text = actor.getName()
            actorAlias.text = actor.getCharacter()

            // The image URL is the ORIGINAL quality prefix followed by the actor's poster path;
            // the placeholder is supplied only when a context exists.
            ImageDownloaderController.loadFullResImage(
                context = context,
                source = TmdbUtils.ImageQuality.ORIGINAL.value + actor.getPosterURL(),
                target = actorImage,
                placeholder = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.actor_placeholder
                    )
                }
            )
            actorsGrid.addView(item.root)
        }
    }

    @JvmStatic
    fun setOverview(
        overview: String,
        overviewView: TextView,
        showMoreButton: Button,
        fragment: Fragment
    ) {
        overviewView.text = overview
        showMoreButton.setOnClickListener(
            MovieOverviewClickListener(
                fragment,
                overview
            )
        )

        // The button starts hidden and maxLines is lifted so the first layout measures the full
        // text; the layout listener then decides whether to collapse it.
        ViewVisibilityUtils.hide(showMoreButton)

        overviewView.maxLines = Int.MAX_VALUE
        overviewView.viewTreeObserver.addOnGlobalLayoutListener(
            OverviewLayoutListener(
                overviewView,
                showMoreButton
            )
        )
    }

    @JvmStatic
    fun setupTrailer(
        tmdbMovie: TmdbMovie,
        trailerCard: CardView,
        trailerTitle: TextView,
        context: Context?,
        function: (String) -> Unit
    ) {
        // The site is compared case-insensitively, so YouTube or YOUTUBE also match; a missing
        // trailer or site falls through to the hidden branch.
        when (tmdbMovie.trailer?.getSite()?.lowercase()) {
            "youtube" -> {
                trailerCard.isFocusable = true
                trailerTitle.text = context?.getString(R.string.global_trailer)
                trailerCard.setOnClickListener(SeriesClickListener(tmdbMovie, 1, function))
            }
            else -> ViewVisibilityUtils.hide(trailerCard)
        }

    }

    /**
     * Runs after the next layout pass: with 5 measured lines it shows the button and clamps the
     * text to 2, and with 2 or fewer it leaves the button hidden.
     */
    class OverviewLayoutListener(
        private val overviewView: TextView,
        private val showMoreButton: Button
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
                if (overviewView.lineCount > 2) {
                    ViewVisibilityUtils.show(showMoreButton)
                    overviewView.maxLines = 2
                }
                // Removing itself means the check runs for the first layout only, so later layouts
                // never show the button or change maxLines again.
                overviewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
