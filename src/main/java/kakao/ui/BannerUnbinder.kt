/*
 * Stops auto-scrolling of the multimedia banner in a product-detail view binding each time it is
 * invoked.
 */
package kakao.ui

import com.pelnotro.loyalty.databinding.FragmentKakaoProductDetailBinding

class BannerUnbinder() : (FragmentKakaoProductDetailBinding) -> Unit{
    override fun invoke(binding: FragmentKakaoProductDetailBinding) {
        binding.viewMultiMediaBanner.run {
            this@run.stopAutoScroll()
        }
    }
}
