/*
 * Function0 that does nothing except return Unit.INSTANCE.
 */
package app.scratchcard;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0<Unit> {
  @Override
  public final Unit invoke() { return Unit.INSTANCE; }
}
