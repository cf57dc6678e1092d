package cart

/** The product detail screen's helper set (cart, favourites, cart count), under the name it uses. */
typealias BaseProductPageController = app.cart.checkout.HelperManager
