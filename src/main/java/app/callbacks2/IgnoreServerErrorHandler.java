/*
 * Swallows a server error: it ignores the argument and returns Unit.
 */
package app.callbacks2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class IgnoreServerErrorHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
