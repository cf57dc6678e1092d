/*
 * Singleton entry point for coupon payment calls. The first call to payWithSmartPayment builds the
 * lazy Retrofit service, and later calls reuse it. Its pinner override pins one hash to the host
 * from the same setting as the base URL.
 */
package com.pelnotro.loyalty.data.api;

import android.net.Uri;

import com.pelnotro.loyalty.data.api.request.SmartPaymentRequest;
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;

import retrofit2.Response;

public final class CouponAPIManager extends BaseAPIManager {
    public static final CouponAPIManager INSTANCE = new CouponAPIManager();

    // Lazily built Retrofit service for the coupon API
    public static final Lazy<CouponAPIService> couponAPIService$delegate = LazyKt.lazy(CouponAPIManager$couponAPIService$2.INSTANCE);

    @Override
    public CertificatePinner provideCertificatePinner() {
        List<CertificatePinner.Pin> pinArr = new ArrayList<>();
        // Read from the same setting as the base URL set when the service is built, so the pin
        // matches the host called.
        String hostname = Uri.parse(System.getProperty("loyalty.host.coupon", "https://coupon.shop.example")).getHost();
        // Uri.getHost returns null for a value without a host part; then no pin is added and the
        // pinner holds an empty set.
        if (hostname != null) {
            String[] pins = {"sha256/nSkcPtL2R0N4YoYsFjhbeCA2bIn/lRtTiADJ6Bbw3y0="};
            for (String pin : pins) {
                pinArr.add(new CertificatePinner.Pin(hostname, pin));
            }
        }
        // toSet drops duplicate pins.
        return new CertificatePinner(CollectionsKt.toSet(pinArr), null);
    }

    private final CouponAPIService getCouponAPIService() {
        // Kotlin's default lazy is synchronized, so the service is built once even under
        // concurrent first calls.
        return couponAPIService$delegate.getValue();
    }

    public final Object payWithSmartPayment(SmartPaymentRequest requestBody, Continuation<? super Response<SmartPaymentResponse>> continuation) {
        // Header map is rebuilt on every call; the Object result follows the coroutine convention
        // of a value or a suspension marker.
        return getCouponAPIService().payWithSmartPayment(provideBaseHeaderMap(), requestBody, continuation);
    }
}
