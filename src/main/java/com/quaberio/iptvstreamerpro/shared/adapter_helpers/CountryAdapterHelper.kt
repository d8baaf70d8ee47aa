/*
 * Binds a country row. The title is derived from the name, and the image shows the flag that
 * CountryFlagsUtils reports for that name, loaded through Glide with a placeholder.
 */
package com.quaberio.iptvstreamerpro.shared.adapter_helpers

import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.CountryFlagsUtils
import java.util.Locale

class CountryAdapterHelper {

    companion object {

        fun bindHelper(name: String, context: Context?, holder: CountryViewHolder) {
            holder.countryName?.let { view ->
                // Drops the first and last four characters of the name
                val cleanCode = name.substring(4, name.length - 4)
                // Only the first character is capitalized, and only if it is lowercase; the rest
                // keep their case.
                val title = cleanCode.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
                view.text = title
            }

            CountryFlagsUtils.getCountryFlagBitmap(context, name) { flagResource ->
                context?.let { ctx ->
                    Glide.with(ctx)
                        .load(flagResource)
                        .placeholder(ContextCompat.getDrawable(ctx, R.drawable.playlist_blue))
                        .into(holder.countryImage!!)

                }
            }
        }
    }
}
