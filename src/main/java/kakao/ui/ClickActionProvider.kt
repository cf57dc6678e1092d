/*
 * Runs one of two click actions chosen by an integer id: 0 checks Google Pay readiness for the
 * pre-order detail screen, and any other id opens a store page in a browser.
 */
package kakao.ui

import android.content.Intent
import android.net.Uri
import app.base.BaseFragment
import app.ui.helpers.pickByLanguage
import app.viewmodel.PaymentRequestBuilder
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import com.google.android.gms.wallet.IsReadyToPayRequest

class ClickActionProvider(private val owner: BaseFragment, private val id: Int) : () -> Any {
  override operator fun invoke(): Any {
    when (id) {
      // Builds the readiness request from the shared view model's checkout JSON; a null result
      // skips the check, so neither callback fires.
      0 -> {
        owner as KakaoPreOrderDetailFragment
        val onGooglePayAvailable = OnGooglePayAvailable(owner)
        val onGooglePayUnavailable = OnGooglePayUnavailable(owner)
        (owner.sharedViewModel as PaymentRequestBuilder)
            .buildCheckoutRequest()?.let { json ->
              val request = IsReadyToPayRequest.fromJson(json.toString())
              // The completion listener picks the available or unavailable callback once the
              // asynchronous check finishes.
              owner.paymentsClient.isReadyToPay(request).addOnCompleteListener(
                  GooglePayCheckListener(owner, onGooglePayAvailable, onGooglePayUnavailable)
              )
            }
      }
      else -> {
        // The URL comes from the language-based pick; a null pick or unparsable URI starts no
        // activity.
        owner as LoginFragment
        pickByLanguage(
            "https://store.example/en/",
            "https://store.example/zh/",
        )?.let { Uri.parse(it)?.let { uri -> owner.startActivity(Intent(Intent.ACTION_VIEW, uri)) } }

      }
    }
    // Both branches return Unit, so the Any result carries no value.
    return Unit
  }
}
