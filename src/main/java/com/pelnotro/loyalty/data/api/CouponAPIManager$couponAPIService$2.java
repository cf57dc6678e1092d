/*
 * Builds the coupon Retrofit service when first asked. The shared INSTANCE is the initializer
 * given to the lazy delegate in CouponAPIManager. Invoke combines the configured host, the
 * manager's HTTP client and a Gson converter.
 */
package com.pelnotro.loyalty.data.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CouponAPIManager$couponAPIService$2 extends Lambda<CouponAPIService> implements Function0<CouponAPIService> {
    /**
     * Stateless, so one shared instance is enough to serve as the lazy initializer.
     */
    public static final CouponAPIManager$couponAPIService$2 INSTANCE = new CouponAPIManager$couponAPIService$2();

    public CouponAPIManager$couponAPIService$2() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final CouponAPIService invoke() {
        BaseAPIManager manager = CouponAPIManager.INSTANCE;
        Retrofit.Builder builder = new Retrofit.Builder();
        // Same host setting as the pin entry in provideCertificatePinner.
        builder.baseUrl(System.getProperty("loyalty.host.coupon", "https://coupon.shop.example"));
        // The client comes from the manager singleton, so its provideCertificatePinner override is
        // available to that client.
        builder.client(manager.provideOKHttpClient());
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        // Throws NullPointerException with this message if create returned null.
        Objects.requireNonNull(converterFactory, "factory == null");
        builder.addConverterFactory(converterFactory);
        return builder.build().create(CouponAPIService.class);
    }
}
