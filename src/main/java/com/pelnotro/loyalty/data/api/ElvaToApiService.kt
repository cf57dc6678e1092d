/*
 * Declares the remote calls for two shopping flows as Retrofit suspend functions. Paths under
 * /elvato cover product browsing, favourites, restock alerts, the pickup cart, discounts and
 * orders. Paths under /eshop cover the same cart, pricing and order steps for digital products,
 * plus their redemption. Every method takes a header map from its caller, so authentication and
 * other headers are assembled outside this interface. Each returns a Retrofit Response, so the
 * caller checks the HTTP status and a possibly null body itself. Both flows reuse the same
 * discount and order request types.
 */
package com.pelnotro.loyalty.data.api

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
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. Because every path starts with a slash, it
 * replaces any path portion of the configured base URL and keeps only its scheme and host. HTTP
 * error codes come back as unsuccessful Response objects rather than exceptions, while network
 * failures are thrown from the suspend call.
 */
interface ElvaToApiService {

    @GET("/api/v1/elvato/init")
    suspend fun getInit(@HeaderMap headers: Map<String, String>): Response<ElvaToInitResponse>

    @GET("/api/v1/elvato/categories")
    suspend fun getCategories(@HeaderMap headers: Map<String, String>): Response<List<ElvaToCategory>>

    @GET("/api/v1/elvato/order-history")
    suspend fun getOrderHistory(@HeaderMap headers: Map<String, String>): Response<List<OrderHistoryModel>>

    @GET("/api/v1/categories/{categoryId}/products-groups")
    suspend fun getProductGroupsFromCategories(
        @Path("categoryId") categoryId: Int,
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToCategoryListResponse>

    /**
     * The take value becomes part of the URL path, for example 10 gives
     * /product-groups/popular/10.
     */
    @GET("/api/v1/elvato/product-groups/popular/{take}")
    suspend fun getPopularProductGroups(
        @Path("take") take: Int,
        @HeaderMap headers: Map<String, String>
    ): Response<List<ElvaToProductGroup>>

    /**
     * Retrofit URL-encodes the search text before placing it in the path, so spaces and reserved
     * characters are escaped rather than changing the route.
     */
    @GET("/api/v1/elvato/product-groups/search/{key}")
    suspend fun searchProductGroup(
        @Path("key") key: String,
        @HeaderMap headers: Map<String, String>
    ): Response<List<ElvaToProductGroup>>

    @GET("/api/v1/elvato/favorites")
    suspend fun getProductGroupFavourites(
        @HeaderMap headers: Map<String, String>
    ): Response<List<ElvaToProductGroup>>

    /**
     * Shares its path with the next method: POST adds the group to favourites and DELETE removes
     * it, and both return the same action response.
     */
    @POST("/api/v1/elvato/favorites/{productGroupId}")
    suspend fun addProductGroupToFavorites(
        @Path("productGroupId") productGroupId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToFavouriteActionResponse>

    @DELETE("/api/v1/elvato/favorites/{productGroupId}")
    suspend fun removeProductGroupFromFavorites(
        @Path("productGroupId") productGroupId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToFavouriteActionResponse>

    @GET("/api/v1/elvato/restock-notification")
    suspend fun getRestockList(
        @HeaderMap headers: Map<String, String>
    ): Response<List<ElvaToRestockRecord>>

    /**
     * The variant id is nullable in the signature, but Retrofit rejects a null path value with an
     * IllegalArgumentException when the call is made, so callers must pass a real id.
     */
    @POST("/api/v1/elvato/restock-notification/{productVariantId}")
    suspend fun addProductToRestockList(
        @HeaderMap headers: Map<String, String>,
        @Path("productVariantId") productVariantId: Int?
    ): Response<ResponseBody>

    @DELETE("/api/v1/elvato/restock-notification/{productVariantId}")
    suspend fun removeProductFromRestockList(
        @HeaderMap headers: Map<String, String>,
        @Path("productVariantId") productVariantId: Int?
    ): Response<ResponseBody>

    @GET("/api/v1/elvato/product-groups/{id}")
    suspend fun getProductGroupDetail(
        @Path("id") id: Int,
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToProductGroupDetailResponse>

    /**
     * Uses POST so the request object can be sent as a body, and the answer carries the date as a
     * string.
     */
    @POST("/api/v1/elvato/next-pick-up-date")
    suspend fun getNextPickUpDate(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToNextPickUpDateRequest
    ): Response<ElvaToNextPickUpDateResponse>

    /**
     * Fetching the cart is a POST because it needs a request body.
     */
    @POST("/api/v1/elvato/shopping-cart")
    suspend fun getElvaToProductCart(
        @HeaderMap headers: Map<String, String>,
        @Body request: GetShoppingCartRequest
    ): Response<ElvaToShoppingCartResponse>

    @GET("/api/v1/elvato/shopping-cart/items-count")
    suspend fun getElvaToCartItemCount(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToCartCountResponse>

    /**
     * Update, add and remove share one path and are told apart only by PUT, POST and DELETE. The
     * update returns a raw body, so the caller reads or discards it without automatic parsing.
     */
    @PUT("/api/v1/elvato/shopping-cart/product")
    suspend fun updateElvaToProducts(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToUpdateCartItemRequest
    ): Response<ResponseBody>

    @POST("/api/v1/elvato/shopping-cart/product")
    suspend fun addElvaToProductToCart(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToAddProductToCartRequest
    ): Response<ElvaToProductActionResponse>

    @HTTP(method = "DELETE", path = "/api/v1/elvato/shopping-cart/product", hasBody = true)
    suspend fun removeElvaToProductFromCart(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToRemoveCartItemRequest
    ): Response<ElvaToProductActionResponse>

    @POST("/api/v1/elvato/calculate-discount")
    suspend fun calculateElvaToProductDiscount(
        @HeaderMap headers: Map<String, String>,
        @Body request: CalculateDiscountRequest
    ): Response<ElvaToCalculateDiscountResponse>

    @POST("/api/v1/elvato/branch-with-capacity")
    suspend fun getBranchWithCapacity(
        @HeaderMap headers: Map<String, String>,
        @Body request: GetBranchWithCapacityRequest
    ): Response<BranchWithCapacityResponse>

    @POST("/api/v1/elvato/order")
    suspend fun submitElvaToOrder(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToSubmitOrderRequest
    ): Response<ElvaToSubmitOrderResponse>

    /**
     * The code travels as a query parameter, not a body. If it is null, Retrofit omits the
     * parameter and the request is sent without it.
     */
    @POST("/api/v1/elvato/discount-code/apply")
    suspend fun applyDiscountCode(
        @HeaderMap headers: Map<String, String>,
        @Query("discountCode") discountCode: String?,
    ): Response<ApplyDiscountCodeResponse>

    @POST("/api/v1/elvato/discount-code/unapply")
    suspend fun removeDiscountCode(
        @HeaderMap headers: Map<String, String>,
        @Query("discountCode") discountCode: String?,
    ): Response<ResponseBody>

    /**
     * From here on the header map allows null values, but Retrofit throws an
     * IllegalArgumentException at call time if any entry is actually null, so only the type is
     * looser.
     */
    @GET("/api/v1/elvato/purchase-products")
    suspend fun getPurchasedElvaToProducts(@HeaderMap headers: Map<String, String?>): Response<ElvaToPurchaseProductsResponse>

    @GET("/api/v1/elvato/purchase-product-detail/{distributionId}")
    suspend fun getPurchasedElvaToProductDetail(
        @HeaderMap headers: Map<String, String?>,
        @Path("distributionId") distributionId: Int?,
    ): Response<ElvaToRedeemVoucher>

    /**
     * Returns the list element type of the store list response directly, without its wrapper.
     */
    @POST("/api/v1/elvato/common-branches")
    suspend fun getCommonBranch(
        @HeaderMap headers: Map<String, String?>,
        @Body request: CommonBranchRequest
    ): Response<List<StoreListResponse.ListData>>

    @POST("/api/v1/elvato/bookmark/{distributionId}")
    suspend fun bookmarkElvaToPurchasedProduct(
        @HeaderMap headers: Map<String, String?>,
        @Path("distributionId") distributionId: Int?
    ): Response<ElvaToBookmarkResponse>

    /**
     * Mirrors the add and remove pair above on the eshop path, with separate request types for
     * digital items but the same action response.
     */
    @POST("/api/v1/eshop/shopping-cart/product")
    suspend fun addDigitalProductToCart(
        @HeaderMap headers: Map<String, String?>,
        @Body request: EGiftingAddProductToCartRequest
    ):Response<ElvaToProductActionResponse>
    @HTTP(method = "DELETE", path="/api/v1/eshop/shopping-cart/product", hasBody = true)
    suspend fun removeDigitalProductFromCart(
        @HeaderMap headers: Map<String, String?>,
        @Body request: EGiftingRemoveCartItemRequest
    ):Response<ElvaToProductActionResponse>

    /**
     * This and the next method hit the same endpoint. The variant without a parameter still issues
     * a POST, for which Retrofit sends an empty request body.
     */
    @POST("/api/v1/eshop/shopping-cart")
    suspend fun getDigitalProductCart(
        @HeaderMap headers: Map<String, String?>,
        @Body request: GetShoppingCartRequest
    ): Response<ElvaToCartDigitalProductResponse>

    @POST("/api/v1/eshop/shopping-cart")
    suspend fun getDigitalProductCartWithoutBody(
        @HeaderMap headers: Map<String, String?>
    ): Response<ElvaToCartDigitalProductResponse>

    /**
     * Reuses the pickup flow's discount request and response types against the eshop calculation
     * endpoint.
     */
    @POST("/api/v1/eshop/calculate")
    suspend fun calculateDigitalProductDiscount(
        @HeaderMap headers: Map<String, String?>,
        @Body request: CalculateDiscountRequest
    ): Response<ElvaToCalculateDiscountResponse>

    /**
     * Also reuses the order request and response types from the pickup flow.
     */
    @POST("/api/v1/eshop/submit-order")
    suspend fun submitDigitalProductOrder(
        @HeaderMap headers: Map<String, String?>,
        @Body request: ElvaToSubmitOrderRequest
    ): Response<ElvaToSubmitOrderResponse>

    @GET("/api/v1/eshop/purchase-products")
    suspend fun getPurchasedDigitalProducts(
        @HeaderMap headers: Map<String, String?>
    ): Response<EGiftingDigitalEShopPurchaseProductsResponse>

    /**
     * As with the other distribution id calls, a null id fails inside Retrofit before any request
     * is sent.
     */
    @GET("/api/v1/eshop/purchase-product-detail/{distributionId}")
    suspend fun getPurchasedDigitalProductDetail(
        @HeaderMap headers: Map<String, String?>,
        @Path("distributionId") distributionId: Int?,
    ): Response<ElvaToRedeemCode>

    /**
     * Confirms redemption with a GET and returns the raw body, leaving any content for the caller
     * to interpret.
     */
    @GET("/api/v1/eshop/confirm-redeemed/{distributionId}")
    suspend fun confirmRedeemDigitalProduct(
        @HeaderMap headers: Map<String, String?>,
        @Path("distributionId") distributionId: Int?,
    ): Response<ResponseBody>


    companion object {
        // Holds the same version segment that each path above spells out literally.
        const val SHOP_EASY_API_VERSION = "v1"
    }
}
