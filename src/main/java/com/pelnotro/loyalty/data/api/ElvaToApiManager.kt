/*
 * Exposes the shop's REST endpoints as one singleton of suspend functions covering catalogue,
 * favourites, carts, discount codes, branches, orders, purchased items and restock lists. Each
 * public function passes its arguments, plus the map from provideBaseHeaderMap(), to the matching
 * method of a Retrofit service. That service is built lazily on first use, with the inherited
 * OkHttp client, a Gson converter and a base URL read from a JVM system property that has a
 * built-in fallback. The class also overrides the certificate pinner hook, tying the pin to the
 * host from that same setting. Nothing here checks status codes or catches errors, so callers get
 * the raw Retrofit responses.
 */
package com.pelnotro.loyalty.data.api

import android.net.Uri
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel
import com.pelnotro.loyalty.data.api.model.ElvaToCategory
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord
import com.pelnotro.loyalty.data.api.request.CalculateDiscountRequest
import com.pelnotro.loyalty.data.api.request.CommonBranchRequest
import com.pelnotro.loyalty.data.api.request.GetBranchWithCapacityRequest
import com.pelnotro.loyalty.data.api.request.GetShoppingCartRequest
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.request.ElvaToNextPickUpDateRequest
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import com.pelnotro.loyalty.data.api.request.ElvaToUpdateCartItemRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingAddProductToCartRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.response.ApplyDiscountCodeResponse
import com.pelnotro.loyalty.data.api.response.BranchWithCapacityResponse
import com.pelnotro.loyalty.data.api.response.ElvaToBookmarkResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCartCountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCategoryListResponse
import com.pelnotro.loyalty.data.api.response.ElvaToFavouriteActionResponse
import com.pelnotro.loyalty.data.api.response.ElvaToInitResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductGroupDetailResponse
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseProductsResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPurchaseProductsResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.google.gson.Gson
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.CertificatePinner
import okhttp3.ResponseBody

/**
 * As a Kotlin object there is one shared instance, created on first access, so every caller shares
 * the same lazily built service below.
 */
object ElvaToApiManager : BaseAPIManager() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one service.
     * The system property is read only once, here, so setting it after the first request does not
     * change where later requests go.
     */
    private val elvaToApiService: ElvaToApiService by lazy {
        // Retrofit rejects a base URL whose path does not end in '/', so such a property value
        // throws when the service is first built. A lazy initializer that throws caches nothing
        // and runs again on the next access.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("loyalty.host.elvato", "https://api.shop.example"))
            .client(provideOKHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        // create returns a proxy implementing the interface. Retrofit checks each method's
        // annotations the first time that method is invoked, not here.
        retrofit.create(ElvaToApiService::class.java)
    }

    /**
     * Unlike the lazy service, this reads the system property on every call and returns a new
     * pinner each time.
     */
    override fun provideCertificatePinner(): CertificatePinner {
        return CertificatePinner.Builder().apply {
            // The host is parsed from the same base URL setting used for Retrofit above, so the pin
            // is registered for the host the client calls. If parsing yields no host, nothing is
            // added and build() returns a pinner with no pins.
            val host = Uri.parse(System.getProperty("loyalty.host.elvato", "https://api.shop.example")).host ?: return@apply
            // The pin uses OkHttp's "sha256/" plus base64 form, which OkHttp matches against the
            // hash of a certificate's public key in the server's chain.
            add(host, "sha256/nSkcPtL2R0N4YoYsFjhbeCA2bIn/lRtTiADJ6Bbw3y0=")
        }.build()
    }

    /**
     * Like every function below, this returns Retrofit's Response instead of throwing on an HTTP
     * error status, so callers must check isSuccessful before reading body(). Network and
     * conversion failures still throw.
     */
    suspend fun getOrderHistory(): Response<List<OrderHistoryModel>> {
        return elvaToApiService.getOrderHistory(provideBaseHeaderMap())
    }

    suspend fun getInit(): Response<ElvaToInitResponse> {
        return elvaToApiService.getInit(provideBaseHeaderMap())
    }

    suspend fun getNextPickUpDate(request: ElvaToNextPickUpDateRequest): Response<ElvaToNextPickUpDateResponse> {
        return elvaToApiService.getNextPickUpDate(provideBaseHeaderMap(), request)
    }

    /**
     * With no argument, take is 5, so getPopularProductGroups() and getPopularProductGroups(5)
     * send the same request.
     */
    suspend fun getPopularProductGroups(take: Int = 5): Response<List<ElvaToProductGroup>> {
        return elvaToApiService.getPopularProductGroups(take, provideBaseHeaderMap())
    }

    suspend fun getProductGroupFavourites(): Response<List<ElvaToProductGroup>> {
        return elvaToApiService.getProductGroupFavourites(provideBaseHeaderMap())
    }

    suspend fun getProductGroupDetail(id: Int): Response<ElvaToProductGroupDetailResponse> {
        return elvaToApiService.getProductGroupDetail(id, provideBaseHeaderMap())
    }

    /**
     * Shares the request type with calculateDigitalProductDiscount below and differs only in the
     * service method it calls.
     */
    suspend fun calculateElvaToProductDiscount(request: CalculateDiscountRequest): Response<ElvaToCalculateDiscountResponse> {
        return elvaToApiService.calculateElvaToProductDiscount(provideBaseHeaderMap(), request)
    }

    suspend fun calculateDigitalProductDiscount(request: CalculateDiscountRequest): Response<ElvaToCalculateDiscountResponse> {
        return elvaToApiService.calculateDigitalProductDiscount(provideBaseHeaderMap(), request)
    }

    suspend fun getProductGroupsFromCategories(categoryId: Int): Response<ElvaToCategoryListResponse> {
        return elvaToApiService.getProductGroupsFromCategories(categoryId, provideBaseHeaderMap())
    }

    /**
     * The service takes the id as a String, so 42 is sent as "42". The removal function below does
     * the same.
     */
    suspend fun addProductGroupToFavorites(productGroupId: Int): Response<ElvaToFavouriteActionResponse> {
        return elvaToApiService.addProductGroupToFavorites(productGroupId.toString(), provideBaseHeaderMap())
    }

    suspend fun removeProductGroupFromFavorites(productGroupId: Int): Response<ElvaToFavouriteActionResponse> {
        return elvaToApiService.removeProductGroupFromFavorites(productGroupId.toString(), provideBaseHeaderMap())
    }

    suspend fun getCategories(): Response<List<ElvaToCategory>> {
        return elvaToApiService.getCategories(provideBaseHeaderMap())
    }

    /**
     * The search key is passed through unchanged, with no trimming or length check.
     */
    suspend fun searchProductGroup(key: String): Response<List<ElvaToProductGroup>> {
        return elvaToApiService.searchProductGroup(key, provideBaseHeaderMap())
    }

    suspend fun addElvaToProductToCart(request: ElvaToAddProductToCartRequest): Response<ElvaToProductActionResponse> {
        return elvaToApiService.addElvaToProductToCart(provideBaseHeaderMap(), request)
    }

    suspend fun removeElvaToProductFromCart(request: ElvaToRemoveCartItemRequest): Response<ElvaToProductActionResponse> {
        return elvaToApiService.removeElvaToProductFromCart(provideBaseHeaderMap(), request)
    }

    /**
     * This and getDigitalProductCart take the same request type but call different service methods
     * and parse different response types.
     */
    suspend fun getElvaToProductCart(request: GetShoppingCartRequest): Response<ElvaToShoppingCartResponse> {
        return elvaToApiService.getElvaToProductCart(provideBaseHeaderMap(), request)
    }

    suspend fun getDigitalProductCart(request: GetShoppingCartRequest): Response<ElvaToCartDigitalProductResponse> {
        return elvaToApiService.getDigitalProductCart(provideBaseHeaderMap(), request)
    }

    suspend fun getElvaToCartItemCount(): Response<ElvaToCartCountResponse> {
        return elvaToApiService.getElvaToCartItemCount(provideBaseHeaderMap())
    }

    /**
     * The code is sent as given. Removing it uses the same header map and returns an unparsed
     * body.
     */
    suspend fun applyDiscountCode(discountCode: String): Response<ApplyDiscountCodeResponse> {
        return elvaToApiService.applyDiscountCode(provideBaseHeaderMap(), discountCode)
    }

    /**
     * The body is returned raw as an OkHttp ResponseBody. A caller that reads it must close it to
     * release the connection.
     */
    suspend fun removeDiscountCode(discountCode: String): Response<ResponseBody> {
        return elvaToApiService.removeDiscountCode(provideBaseHeaderMap(), discountCode)
    }

    /**
     * Parses straight into the nested ListData type of StoreListResponse, not into a wrapper
     * response.
     */
    suspend fun getCommonBranch(request: CommonBranchRequest): Response<List<StoreListResponse.ListData>> {
        return elvaToApiService.getCommonBranch(provideBaseHeaderMap(), request)
    }

    suspend fun getBranchWithCapacity(request: GetBranchWithCapacityRequest): Response<BranchWithCapacityResponse> {
        return elvaToApiService.getBranchWithCapacity(provideBaseHeaderMap(), request)
    }

    suspend fun submitElvaToOrder(request: ElvaToSubmitOrderRequest): Response<ElvaToSubmitOrderResponse> {
        return elvaToApiService.submitElvaToOrder(provideBaseHeaderMap(), request)
    }

    suspend fun getPurchasedElvaToProducts(): Response<ElvaToPurchaseProductsResponse> {
        return elvaToApiService.getPurchasedElvaToProducts(provideBaseHeaderMap())
    }

    /**
     * A null distributionId is passed through without a check. How the service encodes null
     * depends on its parameter annotation. The other distributionId functions below behave the
     * same way.
     */
    suspend fun getPurchasedElvaToProductDetail(distributionId: Int?): Response<ElvaToRedeemVoucher> {
        return elvaToApiService.getPurchasedElvaToProductDetail(provideBaseHeaderMap(), distributionId)
    }

    /**
     * This sends the same request type as submitElvaToOrder, but it goes to the digital-product
     * endpoint.
     */
    suspend fun submitDigitalProductOrder(request: ElvaToSubmitOrderRequest): Response<ElvaToSubmitOrderResponse> {
        // The response is parsed into the same ElvaToSubmitOrderResponse type as the other order
        // path.
        return elvaToApiService.submitDigitalProductOrder(provideBaseHeaderMap(), request)
    }

    suspend fun getPurchasedDigitalProducts(): Response<EGiftingDigitalEShopPurchaseProductsResponse> {
        return elvaToApiService.getPurchasedDigitalProducts(provideBaseHeaderMap())
    }

    /**
     * Returns a redeem code, where the non-digital detail above returns a redeem voucher.
     */
    suspend fun getPurchasedDigitalProductDetail(distributionId: Int?): Response<ElvaToRedeemCode> {
        return elvaToApiService.getPurchasedDigitalProductDetail(provideBaseHeaderMap(), distributionId)
    }

    suspend fun addDigitalProductToCart(request: EGiftingAddProductToCartRequest): Response<ElvaToProductActionResponse> {
        return elvaToApiService.addDigitalProductToCart(provideBaseHeaderMap(), request)
    }

    /**
     * Forwards the eGifting removal request to the service's removeDigitalProductFromCart and
     * parses the same action response as the add call.
     */
    suspend fun removeDigitalProductToCart(request: EGiftingRemoveCartItemRequest): Response<ElvaToProductActionResponse> {
        return elvaToApiService.removeDigitalProductFromCart(provideBaseHeaderMap(), request)
    }

    /**
     * Only the raw body comes back, so callers judge the outcome from the status code.
     */
    suspend fun confirmRedeemDigitalProduct(distributionId: Int?): Response<ResponseBody> {
        return elvaToApiService.confirmRedeemDigitalProduct(provideBaseHeaderMap(), distributionId)
    }

    suspend fun bookmarkElvaToPurchasedProduct(distributionId: Int?): Response<ElvaToBookmarkResponse> {
        return elvaToApiService.bookmarkElvaToPurchasedProduct(provideBaseHeaderMap(), distributionId)
    }

    /**
     * Sends the cart update and returns the body unparsed, so callers cannot get an updated cart
     * from it without parsing.
     */
    suspend fun updateElvaToProducts(request: ElvaToUpdateCartItemRequest): Response<ResponseBody> {
        return elvaToApiService.updateElvaToProducts(provideBaseHeaderMap(), request)
    }

    suspend fun getRestockList(): Response<List<ElvaToRestockRecord>> {
        return elvaToApiService.getRestockList(provideBaseHeaderMap())
    }

    /**
     * Adding and removing take the product variant id, not a product group id, and pass null
     * through unchanged.
     */
    suspend fun addProductToRestockList(productVariantId: Int?): Response<ResponseBody> {
        return elvaToApiService.addProductToRestockList(provideBaseHeaderMap(), productVariantId)
    }

    suspend fun removeProductFromRestockList(productVariantId: Int?): Response<ResponseBody> {
        return elvaToApiService.removeProductFromRestockList(provideBaseHeaderMap(), productVariantId)
    }
}
