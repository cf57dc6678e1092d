/*
 * Holds four order fields as strings, unchanged from the constructor, with getters returning them.
 */
package com.pelnotro.loyalty.data.model.js;

public final class CompleteOrderJSModel {
    public final String Currency;
    public final String Description;
    public final String OrderId;
    public final String PaymentAmount;

    /**
     * Argument order is order id, amount, currency, description, which differs from the field
     * order.
     */
    public CompleteOrderJSModel(String orderId, String paymentAmount, String currency, String description) {
        this.OrderId = orderId;
        this.PaymentAmount = paymentAmount;
        this.Currency = currency;
        this.Description = description;
    }

    public final String getCurrency() {
        return this.Currency;
    }

    public final String getDescription() {
        return this.Description;
    }

    public final String getOrderId() {
        return this.OrderId;
    }

    public final String getPaymentAmount() {
        return this.PaymentAmount;
    }
}
