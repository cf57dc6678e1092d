/*
 * Works as a no-argument callback whose behaviour depends on the type it was built with, and it
 * acts on the fragment it holds. On the banner path it reads the balance banner URL from the
 * fragment's config, picking a value by language. It then shows an enlarge-image dialog as a child
 * of that fragment. On the other path it only changes the visibility of the QR image view.
 */
package app.citi

import androidx.fragment.app.Fragment
import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setInvisible
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment

// Type 0 shows the point conversion banner enlarged; any other type hides the VIP QR code.
class BannerAction(
    private val fragment: Fragment,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // The bare cast throws ClassCastException when the fragment is of another class;
                // otherwise it smart-casts fragment for the lines below.
                fragment as CitiPointConversionStepThreeFragment

                val dialog = EnlargeImageUrlDialogFragment().apply {
                    // A null config, or a null value picked from the two banner fields, becomes an
                    // empty string; the other two arguments are 1.0f and null.
                    arguments = EnlargeImageUrlDialogFragmentArgs(
                        pickByLanguage(
                            fragment.configViewModel.config?.balancePageBannerEn,
                            fragment.configViewModel.config?.balancePageBanner
                        ).orEmpty(),
                        1.0f,
                        null,
                    ).toBundle()
                }
                // It uses childFragmentManager with a null tag, so the dialog belongs to this
                // fragment and not to its activity.
                dialog.show(
                    fragment.childFragmentManager,
                    null
                )
            }

            else -> {
                fragment as VIPQRCodeFragment

                // The safe calls skip hiding when binding or ivQr is null.
                fragment.binding?.ivQr?.setInvisible()
            }
        }
    }

}
