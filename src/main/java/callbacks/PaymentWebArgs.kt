package callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the payment web views: the payment page url, null when the key is absent. */
data class PaymentWebArgs(val url: String?) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentWebArgs {
            bundle.setClassLoader(PaymentWebArgs::class.java.classLoader)
            return PaymentWebArgs(bundle.getString("url"))
        }
    }
}
