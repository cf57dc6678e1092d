/*
 * Makes a text span that opens the welcome page's terms-and-conditions URL in a web view and draws
 * in a gray colour instead of the default link colour.
 */
package app.citi

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.download.NavigationManager
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionFragment

class CitiPointConversionTncSpan(private val fragment: CitiPointConversionFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        // Both URL candidates default to empty strings when the args or configuration are missing,
        // before pickByLanguage chooses between them.
        NavigationManager.toWebView(
            (fragment.args.confingResponse?.configData?.welcomePageTncUrlEn ?: "").pickByLanguage(
                fragment.args.confingResponse?.configData?.welcomePageTncUrl ?: ""
            ) ?: ""
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = fragment.requireContext().getColor(R.color.gray_666)
    }
}
