package kakao.ui

import androidx.viewpager2.widget.ViewPager2
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment

/**
 * The Kakao tabs' pages differ in height, so the pager is laid out again for every page shown.
 */
class KakaoPageChangeCallback(private val fragment: KakaoEventFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (fragment.isAdded) fragment.binding.vpKakao.requestLayout()
    }
}
