package io.appmetrica.analytics.billingv4.impl;

import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

/**
 * Runs on the UI executor: asks the handler's billing client for the current purchases of the
 * handler's type and hands the answer to the task.
 */
public final class QueryPurchasesRunnable
  extends SafeRunnable
{
  private final SkuDetailsResponseListenerImpl handler;
  private final PurchasesResponseListenerImpl task;

  public QueryPurchasesRunnable(SkuDetailsResponseListenerImpl handler, PurchasesResponseListenerImpl task)
  {
    this.handler = handler;
    this.task = task;
  }

  @Override
  public final void runSafety()
  {
    SkuDetailsResponseListenerImpl.getBillingClient(this.handler).queryPurchasesAsync(SkuDetailsResponseListenerImpl.getType(this.handler), this.task);
  }
}
