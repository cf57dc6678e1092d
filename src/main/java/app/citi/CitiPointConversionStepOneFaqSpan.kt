/*
 * Makes a text span that, when tapped, opens the enrollment FAQ page in a web view and draws in
 * the app's text colour instead of the default link colour.
 */
package app.citi

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.download.NavigationManager
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepOneFragment

class CitiPointConversionStepOneFaqSpan(private val fragment: CitiPointConversionStepOneFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        // Both URL candidates are null when the config is absent, and an empty string is passed on
        // whenever pickByLanguage yields null.
        NavigationManager.toWebView(
            fragment.navViewModel.config?.enrollmentPageFaqUrlEn.pickByLanguage(
                fragment.navViewModel.config?.enrollmentPageFaqUrl
            ) ?: ""
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = fragment.requireContext().getColor(R.color.text_color)
    }
}
