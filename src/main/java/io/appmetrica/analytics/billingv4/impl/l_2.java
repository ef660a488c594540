package io.appmetrica.analytics.billingv4.impl;

import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

/**
 * Runs on the UI executor: asks the handler's billing client for the current purchases of the
 * handler's type and hands the answer to the task.
 */
public final class l_2
  extends SafeRunnable
{
  private final k_2 a;
  private final i_2 b;

  public l_2(k_2 handler, i_2 task)
  {
    this.a = handler;
    this.b = task;
  }

  @Override
  public final void runSafety()
  {
    k_2.a(this.a).queryPurchasesAsync(k_2.c(this.a), this.b);
  }
}
