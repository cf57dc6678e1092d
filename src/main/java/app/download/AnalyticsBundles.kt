package app.download

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

/** E-commerce analytics bundles of the e-shop (add to cart, begin checkout, purchase) and their logging. */
object AnalyticsBundles {

    private const val CURRENCY = "HKD"

    /** Logs [event] with [bundle]; a null bundle logs nothing. */
    @JvmStatic
    fun logEvent(bundle: Bundle?, event: String) {
        if (bundle == null) return
        Firebase.analytics.logEvent(event, bundle)
    }

    private fun item(id: Int?, name: String?, price: Double?, quantity: Int): Bundle = Bundle().apply {
        putString("item_id", id?.toString())
        putString("item_name", name)
        if (price != null) putDouble("price", price)
        putLong("quantity", quantity.toLong())
    }

    /** The add_to_cart parameters for [quantity] of product [productId] of [group]. */
    @JvmStatic
    fun buildAddToCartBundle(group: ElvaToProductGroup?, productId: Int?, quantity: Int, price: Double?): Bundle {
        val itemBundle = item(productId, group?.getName(), price, quantity).apply {
            putString("item_group_id", group?.id?.toString())
        }
        return Bundle().apply {
            putString("currency", CURRENCY)
            if (price != null) putDouble("value", price * quantity)
            putParcelableArray("items", arrayOf(itemBundle))
        }
    }

    /** The begin_checkout / purchase parameters for the cart [products], the applied [couponIds] and the total. */
    @JvmStatic
    fun purchaseBundle(products: List<ElvaToCartProduct>?, couponIds: List<String>?, totalPaymentPrice: Double?): Bundle {
        val items = products.orEmpty().map {
            item(it.productId, it.info.productName, it.info.price?.toDouble(), it.state.quantity)
        }
        return Bundle().apply {
            putString("currency", CURRENCY)
            if (totalPaymentPrice != null) putDouble("value", totalPaymentPrice)
            if (!couponIds.isNullOrEmpty()) putString("coupon", couponIds.joinToString(","))
            putParcelableArray("items", items.toTypedArray())
        }
    }
}
