// Stand-in for OtpTextView (in.aabhasjindal.otptextview, not served): a row of digit boxes over one numeric input that reports a complete code.
package `in`.aabhasjindal.otptextview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import widget.TextInputListener

/**
 * Four boxes. Every change calls the listener's clear (the user is typing) and a full code calls
 * its append with the code. showError() shows the error state on the boxes until the next change.
 */
class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Fixed at four in this stub, and the layout attributes are ignored; the library reads its box
     * count, sizes and colours from those attributes.
     */
    private val length = 4
    private val boxes = ArrayList<TextView>()
    private val input = EditText(context)
    private var listener: TextInputListener? = null

    val otp: String
        get() = input.text.toString()

    init {
        val density = resources.displayMetrics.density
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        repeat(length) {
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 22f
                setTextColor(Color.WHITE)
            }
            val params = LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt())
            params.setMargins((6 * density).toInt(), 0, (6 * density).toInt(), 0)
            row.addView(box, params)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.filters = arrayOf(InputFilter.LengthFilter(length))
        input.isCursorVisible = false
        input.setTextColor(Color.TRANSPARENT)
        input.setBackgroundColor(Color.TRANSPARENT)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                showDigits(code, Color.WHITE)
                listener?.clear()
                if (code.length == length) listener?.append(code)
            }
        })
        showDigits("", Color.WHITE)
    }

    /**
     * This stub takes the program's TextInputListener, whereas the library's own setter takes its
     * OTPListener.
     */
    fun setOtpListener(listener: TextInputListener?) {
        this.listener = listener
    }

    fun setOTP(otp: String) {
        input.setText(otp)
        input.setSelection(input.text.length)
    }

    /** The error state: every box is outlined in red. */
    fun showError() {
        showDigits(otp, Color.RED)
    }

    private fun showDigits(code: String, strokeColor: Int) {
        val density = resources.displayMetrics.density
        boxes.forEachIndexed { i, box ->
            box.text = if (i < code.length) code[i].toString() else ""
            box.background = GradientDrawable().apply {
                setStroke((2 * density).toInt(), strokeColor)
                cornerRadius = 6 * density
            }
        }
    }
}
