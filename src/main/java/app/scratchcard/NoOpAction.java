package app.scratchcard;

import bh.Unit;

import oh.Function0;

/**
 * Returns Unit with no side effects, for callers that need a Function0.
 */
public final class NoOpAction implements Function0 {
  @Override
  public final Object invoke() { return Unit.INSTANCE; }
}
