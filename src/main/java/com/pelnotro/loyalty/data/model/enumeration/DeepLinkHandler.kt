package com.pelnotro.loyalty.data.model.enumeration

import android.net.Uri
import app.download.NavigationManager
import app.download.SessionState

/**
 * DeepLinkHandler - Centralized deep link navigation dispatcher
 *
 * This handler processes deep link URIs with specific types and routes them to the matching
 * destination within the application.
 *
 * Supported type-to-navigation mappings:
 * - Type 35/43: Navigate to ElvaTo main tab
 * - Type 37/38: Navigate to Redeem Voucher Valid page
 * - Type 39: Navigate to Redeem Voucher Invalid page
 * - Type 44: Navigate to Redeem Code Valid page
 * - Type 70: Navigate to Points Info
 * - Type 71: Navigate to My Rewards (Points)
 * - Type 100: Navigate to Parent Category Products
 * - Type 101: Navigate to Child Category Products
 * - Type 102/103/104: Navigate to Product Detail screen
 *
 * Authentication handling:
 * - Certain actions (voucher and code redemption, points info, my rewards) require login
 * - If user is not authenticated and accesses protected content via deep link,
 *   they will be redirected to login screen
 */
object DeepLinkHandler {

    /**
     * Codes that share a handler are grouped here. If a code appears in two sets, the later entry
     * wins when the map is flattened.
     */
    private val typeToNavigationAction = mapOf(
        setOf("35", "43") to ::navigateToElvaToTab,
        setOf("37", "38") to ::navigateToRedeemVoucherValidPage,
        setOf("39") to ::navigateToRedeemVoucherInValidPage,
        setOf("44") to ::navigateToRedeemCodeValidPage,
        setOf("70") to ::navigateToPointInfo,
        setOf("71") to ::navigateToPointMyReward,
        setOf("100") to ::navigateToParentCategory,
        setOf("101") to ::navigateToChildCategory,
        setOf("102", "103", "104") to ::navigateToProductDetail
    )

    /**
     * Flattened to one entry per code, so navigate() needs a single lookup.
     */
    private val navigationMap = buildMap<String, (String) -> Unit> {
        typeToNavigationAction.forEach { (types, action) ->
            types.forEach { type -> put(type, action) }
        }
    }

    /**
     * The unused url keeps every handler at (String) -> Unit so all of them fit the map.
     */
    private fun navigateToElvaToTab(@Suppress("UNUSED_PARAMETER") url: String) {
        NavigationManager.toElvaTo()
    }

    private fun navigateToRedeemVoucherValidPage(@Suppress("UNUSED_PARAMETER") url: String) {
        requireLogin {
            NavigationManager.navigateToElvaToRedeem(ElvaToRedeemListType.Voucher.Unused)
        }
    }

    private fun navigateToRedeemVoucherInValidPage(@Suppress("UNUSED_PARAMETER") url: String) {
        requireLogin {
            NavigationManager.navigateToElvaToRedeem(ElvaToRedeemListType.Voucher.UsedOrExpired)
        }
    }

    private fun navigateToRedeemCodeValidPage(@Suppress("UNUSED_PARAMETER") url: String) {
        requireLogin {
            NavigationManager.navigateToElvaToRedeem(ElvaToRedeemListType.Code.Unused)
        }
    }

    private fun navigateToPointInfo(@Suppress("UNUSED_PARAMETER") url: String) {
        requireLogin {
            NavigationManager.toPointInfo()
        }
    }

    private fun navigateToPointMyReward(@Suppress("UNUSED_PARAMETER") url: String) {
        requireLogin {
            // If navController is null, nothing happens. Navigation errors are only printed, so
            // the caller still sees true.
            try {
                NavigationManager.navController.value?.navigate(
                    Uri.parse("nav://pointMyReward"),
                    NavigationManager.createNavOptions()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun navigateToParentCategory(url: String) {
        val uri = Uri.parse(url)
        // A missing or non-integer id does nothing. -1 is passed as the sub-category.
        val categoryId = uri.getQueryParameter("id")?.toIntOrNull()

        if (categoryId != null) {
            NavigationManager.toElvaToCategoryProducts(
                parentCategoryId = categoryId,
                childCategoryId = -1
            )
        }
    }

    private fun navigateToChildCategory(url: String) {
        val uri = Uri.parse(url)
        // Only id is required. parentId falls back to 0.
        val parentId = uri.getQueryParameter("parentId")?.toIntOrNull() ?: 0
        val subId = uri.getQueryParameter("id")?.toIntOrNull()

        if (subId != null) {
            NavigationManager.toElvaToCategoryProducts(
                parentCategoryId = parentId,
                childCategoryId = subId
            )
        }
    }

    private fun navigateToProductDetail(url: String) {
        val uri = Uri.parse(url)
        // groupId is required. A missing product id becomes -1.
        val categoryId = uri.getQueryParameter("groupId")?.toIntOrNull()

        if (categoryId != null) {
            val productId = uri.getQueryParameter("id")?.toIntOrNull() ?: -1
            NavigationManager.toElvaToProductDetail(
                groupId = categoryId,
                productId = productId
            )
        }
    }

    /**
     * When logged out, the action is dropped, not replayed after login.
     */
    private fun requireLogin(action: () -> Unit) {
        if (SessionState.isLoggedIn()) {
            action()
        } else {
            NavigationManager.toDefaultLogin()
        }
    }

    /**
     * Returns true for any known type, even if the handler skipped navigation or redirected to
     * login. Returns false only for unmapped types.
     */
    fun navigate(type: String, url: String): Boolean {
        val navigationAction = navigationMap[type]

        return if (navigationAction != null) {
            navigationAction(url)
            true
        } else {
            false
        }
    }
}
