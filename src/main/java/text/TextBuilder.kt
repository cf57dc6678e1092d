package text

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Text with spans over parts of it, e.g. a clickable phrase. The spans use [flags], exclusive at
 * both ends unless changed.
 */
class TextBuilder(text: CharSequence) : SpannableStringBuilder(text) {

    var flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    fun setSpan(start: Int, end: Int, span: Any) = setSpan(span, start, end, flags)

    fun addSpan(start: Int, end: Int, span: Any) = setSpan(span, start, end, flags)
}
