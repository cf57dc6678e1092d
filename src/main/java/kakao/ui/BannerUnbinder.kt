package kakao.ui

import com.pelnotro.loyalty.databinding.KakaoProductDetailBinding

class BannerUnbinder() : (KakaoProductDetailBinding) -> Unit{
    override fun invoke(binding: KakaoProductDetailBinding) {
        binding.bannerView.run {
            // Cancels any running banner job and drops the reference, so unbinding keeps no job
            // alive.
            this@run.bannerJob?.cancel(null)
            this@run.bannerJob = null
        }
    }
}
