package kakao.ui

import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment

/** The toolbar back of the Kakao event page: leaves the page, like the system back button. */
class KakaoBackAction(private val fragment: KakaoEventFragment) : () -> Any? {
    override fun invoke(): Any? = fragment.findNavController().popBackStack()
}
