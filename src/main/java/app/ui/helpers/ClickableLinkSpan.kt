/*
 * Draws linked text underlined in the text view's current color and passes each click to the
 * callback, without the clicked view.
 */
package app.ui.helpers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.links.LinkClickCallback

internal class ClickableLinkSpan(val textView: TextView, val callback: LinkClickCallback) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // The color is read each time the span draws, so the link keeps matching the view's text
        // color.
        ds.color = textView.currentTextColor
        ds.isUnderlineText = true
    }

    override fun onClick(widget: View) {
        callback.onLinkClicked()
    }

}
