package com.pelnotro.loyalty.data.api;

import android.net.Uri;

import com.pelnotro.loyalty.data.api.request.SmartPaymentRequest;
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse;

import g.f;
import g.x.d;

import j.i.a.c.e.r.e;

import java.util.ArrayList;
import java.util.List;

import u.h;

import z.c0;

public final class CouponAPIManager extends BaseAPIManager {
    public static final CouponAPIManager INSTANCE = new CouponAPIManager();

    // Lazily built Retrofit service for the coupon API
    public static final f couponAPIService$delegate = e.t0(CouponAPIManager$couponAPIService$2.INSTANCE);

    @Override
    public h provideCertificatePinner() {
        // Stays empty when the host cannot be parsed, so no pin is then added for this host.
        List<h.b> pinArr = new ArrayList<>();
        // Must be the same host as the base URL set when the service is built, or the pin never
        // matches.
        String hostname = Uri.parse("https://coupon.shop.example").getHost();
        if (hostname != null) {
            String[] pins = {"sha256/nSkcPtL2R0N4YoYsFjhbeCA2bIn/lRtTiADJ6Bbw3y0="};
            for (String pin : pins) {
                pinArr.add(new h.b(hostname, pin));
            }
        }
        return new h(g.v.f.N(pinArr), null, 2);
    }

    private final CouponAPIService getCouponAPIService() {
        return (CouponAPIService) couponAPIService$delegate.getValue();
    }

    /**
     * Each payment call sends the base header map; the response arrives through the continuation.
     */
    public final Object payWithSmartPayment(SmartPaymentRequest requestBody, d<? super c0<SmartPaymentResponse>> continuation) {
        return getCouponAPIService().payWithSmartPayment(provideBaseHeaderMap(), requestBody, continuation);
    }
}
