/*
 * A clickable span for the point conversion terms link. A tap opens a web view with the URL that
 * the config gives for the current language. Drawing keeps the standard link styling but changes
 * the text colour.
 */
package app.citi

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.download.NavigationManager
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment

// Opens the terms and conditions page of the point conversion
class TncClickableSpan(private val fragment: CitiPointConversionStepThreeFragment) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        val url = pickByLanguage(
            fragment.configViewModel.config?.balancePageTncUrlEn,
            fragment.configViewModel.config?.balancePageTncUrl
        )
        // A missing config or URL still navigates, with an empty string as the URL.
        NavigationManager.toWebView(url.orEmpty())
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The colour is set after super so that it replaces the link colour applied there; the
        // underline applied there stays.
        ds.color = fragment.requireContext().getColor(R.color.text_color)
    }
}
