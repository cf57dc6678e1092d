package com.pelnotro.loyalty.data.api;

import g.z.b.a;
import g.z.c.k;

import java.util.Objects;

import z.d0;

public final class CouponAPIManager$couponAPIService$2 extends k implements a<CouponAPIService> {
    public static final CouponAPIManager$couponAPIService$2 INSTANCE = new CouponAPIManager$couponAPIService$2();

    public CouponAPIManager$couponAPIService$2() {
        super(0);
    }

    @Override // g.z.b.a
    public final CouponAPIService invoke() {
        BaseAPIManager manager = CouponAPIManager.INSTANCE;
        d0.b builder = new d0.b();
        // Same host as the pin entry in provideCertificatePinner; change both together.
        builder.a("https://coupon.shop.example");
        builder.c(manager.provideOKHttpClient());
        z.i0.a.a converterFactory = z.i0.a.a.c();
        // Fails at once with "factory == null" instead of adding a null converter.
        Objects.requireNonNull(converterFactory, "factory == null");
        builder.d.add(converterFactory);
        return builder.b().b(CouponAPIService.class);
    }
}
