// Stand-in for androidx.tvprovider's TvContractCompat (not served): the channel and preview-program tables of the system TV provider.
package androidx.tvprovider.media.tv

import android.media.tv.TvContract
import android.net.Uri

class TvContractCompat private constructor() {
    object Channels {
        @JvmField
        val CONTENT_URI: Uri = TvContract.Channels.CONTENT_URI
    }

    object PreviewPrograms {
        @JvmField
        val CONTENT_URI: Uri = TvContract.PreviewPrograms.CONTENT_URI
    }
}
