/*
 * Ignores its argument, refetches point info by passing true to fetchPointInfo, and returns Unit.
 */
package app.callbacks2;

import kotlin.Unit;

import app.pointinfo.PointInfoRepository;

import kotlin.jvm.functions.Function1;

public final class EnableFeatureHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        PointInfoRepository.fetchPointInfo(true);
        return Unit.INSTANCE;
    }
}
