package com.quaberio.iptvstreamerpro.shared.ui.mobile

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first [showingLine] lines until it is tapped; the tap
 * ([ShowMoreTextViewOnShowMoreClick]) shows [mainText] whole.
 */
open class ShowMoreTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var showingLine: Int = DEFAULT_SHOWING_LINE
    /** The whole text, as last set. */
    var mainText: String = ""
    /** True while the text is cut to [showingLine] lines. */
    var isShowingMoreText: Boolean = false

    // False while the TextView constructor sets the XML text, before this class's fields exist.
    private var ready: Boolean

    init {
        ready = true
        setText(text)
    }

    /** Each new text starts cut to [showingLine] lines. */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        if (!ready) return
        mainText = text?.toString() ?: ""
        isShowingMoreText = true
        refreshText()
    }

    /** Cuts the text to [showingLine] lines with a tap to show all, or shows it whole. */
    fun refreshText() {
        if (isShowingMoreText) {
            maxLines = showingLine
            ellipsize = TextUtils.TruncateAt.END
            setOnClickListener { ShowMoreTextViewOnShowMoreClick(this).invoke() }
        } else {
            ellipsize = null
            setOnClickListener(null)
            isClickable = false
        }
    }

    companion object {
        private const val DEFAULT_SHOWING_LINE = 4

        @JvmStatic
        fun logTag(): String = "ShowMoreTextView"
    }
}
