/*
 * Holds a list of start-up banners, each pairing an image with a redirect URL.
 */
package com.pelnotro.loyalty.data.model

class StartUpBannerModel : ArrayList<StartUpBannerModel.StartUpBannerModelItem>(){
    data class StartUpBannerModelItem(
        val image: String,
        val redirectUrl: String
    )
}
