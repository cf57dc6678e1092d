/*
 * Two payment kinds, as a plain enum with no attached data.
 */
package com.pelnotro.loyalty.data.model.enumeration

enum  class PaymentType {
    SHOP_EASY,
    DIGITAL_PRODUCT,
}
