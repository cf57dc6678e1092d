package app.callbacks2;

import bh.z_2;

import app.pointinfo.PointInfoRepository;

import oh.l_2;

public final class EnableFeatureHandler implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        // Ignores its argument and always refreshes point info with true.
        PointInfoRepository.fetchPointInfo(true);
        return z_2.a;
    }
}
