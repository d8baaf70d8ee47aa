package vb

import com.example.iptvlibrary.TO.XMLTVFileTO

/** A TV guide card: focus shows its preview, a click its options. */
interface GuideItemListener {
    fun showDetailsPreview(file: XMLTVFileTO)
    fun showDetailsDialog(file: XMLTVFileTO)
}
