/*
 * Shows up to five TMDB actors in a RecyclerView, each row with the actor's name, character and a
 * photo, and passes taps on a row to the listener. Each holder looks up its views once and
 * registers itself as the row's click listener. Binding gives the image view a fade-in animation
 * and loads the photo with a placeholder drawable. The views are nullable, so a layout without one
 * of them just skips it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbActor
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R

class ActorAdapter(
    private val actors: List<TmdbActor>,
    private val context: Context,
    private val listener: ActorClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ActorClickListener {
        fun onActorClick(actor: TmdbActor)
    }

    inner class ActorViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val actorName: TextView? = view.findViewById(R.id.actor_name)
        val actorCharacter: TextView? = view.findViewById(R.id.actor_character)
        val actorImage: ImageView? = view.findViewById(R.id.actor_image)
        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // The binding position can be used on the full actors list because rows map one to
                // one onto its first five entries.
                listener.onActorClick(actors[bindingAdapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.layout_actor, parent, false)
        return ActorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The cap keeps rows past the fifth actor from showing: 12 actors give 5 rows, 3 actors
        // give 3.
        return if (actors.size <= 5) actors.size else 5
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actorViewHolder = (holder as ActorViewHolder)
        val actor = actors[position]
        actorViewHolder.actorName?.text = actor.getName()
        actorViewHolder.actorCharacter?.text = actor.getCharacter()
        actorViewHolder.actorImage?.animation = AnimationUtils.loadAnimation(
            context.applicationContext,
            R.anim.fade_in_animation
        )
        // The URL is the original-quality prefix joined to the actor's poster path; the
        // placeholder shows until the image loads.
        ImageDownloaderController.loadFullResImage(
            context, TmdbUtils.ImageQuality.ORIGINAL.value + actor.getPosterURL(),
            actorViewHolder.actorImage, ContextCompat.getDrawable(context, R.drawable.actor_placeholder)
        )
    }
}
