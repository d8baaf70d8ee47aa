/*
 * Static access for Java callers to resource colours and drawables, through ContextCompat and
 * AppCompatResources. Each nested object pairs a primary loader with an alias that just calls it,
 * and Drawables routes to CompatDrawableLoader.
 */
package listeners

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** Colours and drawables of the app's resources, through the compat loaders. */
object ThemeColors {

    /** The theme's accent colour attribute. */
    @JvmStatic
    val accent: Int = androidx.appcompat.R.attr.colorAccent

    @JvmStatic
    fun getColorStateList(context: Context, colorRes: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, colorRes)

    /**
     * Despite its name this returns the ColorStateList, not a resolved colour;
     * ColorResolver.getColor gives the int.
     */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): ColorStateList? = getColorStateList(context, colorRes)

    object ColorResolver {
        // Resolves the resource to a single colour int for the given context.
        @JvmStatic
        fun resolve(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

        @JvmStatic
        fun getColor(context: Context, colorRes: Int): Int = resolve(context, colorRes)
    }

    object CompatDrawableLoader {
        @JvmStatic
        fun load(context: Context, drawableRes: Int): Drawable? = AppCompatResources.getDrawable(context, drawableRes)

        @JvmStatic
        fun getDrawable(context: Context, drawableRes: Int): Drawable? = load(context, drawableRes)
    }

    object Drawables {
        @JvmStatic
        fun getDrawable(context: Context, drawableRes: Int): Drawable? = CompatDrawableLoader.load(context, drawableRes)
    }
}
