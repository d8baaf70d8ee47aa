package com.quaberio.iptvstreamerpro.utils

import com.example.iptvlibrary.TO.M3uFileTO

/** Continues with the M3U download after the info request responded. */
internal fun M3uFileDownloader.downloadAfterResponse(to: M3uFileTO) = M3uFileDownloader.downloadM3uFile(this, to)
