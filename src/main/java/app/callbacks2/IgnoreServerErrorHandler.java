package app.callbacks2;

import bh.z_2;

import oh.l_2;

/**
 * Accepts any error and does nothing with it.
 */
public final class IgnoreServerErrorHandler implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return z_2.a;
    }
}
