package app.cart

/**
 * Where cart sections are built. CART keeps pre-order items in one group; CHECKOUT splits every
 * group by pick-up dates and stores.
 */
enum class FulfilmentMode {
    CART,
    CHECKOUT,
}
