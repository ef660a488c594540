package io.appmetrica.analytics.billingv4.impl;

import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

/**
 * Runs on the UI executor: asks the handler's billing client for the current purchases of the
 * handler's type and hands the answer to the task.
 */
public final class QueryPurchasesRunnable
  extends SafeRunnable
{
  private final SkuDetailsResponseListenerImpl a;
  private final PurchasesResponseListenerImpl b;

  public QueryPurchasesRunnable(SkuDetailsResponseListenerImpl handler, PurchasesResponseListenerImpl task)
  {
    this.a = handler;
    this.b = task;
  }

  @Override
  public final void runSafety()
  {
    SkuDetailsResponseListenerImpl.a(this.a).queryPurchasesAsync(SkuDetailsResponseListenerImpl.c(this.a), this.b);
  }
}
