package io.appmetrica.analytics.billingv4.impl;

import androidx.annotation.UiThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives SKU details, moves their handling to the worker executor and then reports back to the
 * owner.
 */
public final class SkuDetailsResponseListenerImpl
  implements SkuDetailsResponseListener
{
  private final String a;
  private final BillingClient b;
  private final UtilsProvider c;
  private final Function0<Unit> d;
  private final List<PurchaseHistoryRecord> e;
  private final ListenerHolder f;

  public SkuDetailsResponseListenerImpl(@NotNull String name, @NotNull BillingClient billingClient, @NotNull UtilsProvider utilsProvider, @NotNull Function0<Unit> callback, @NotNull List<? extends PurchaseHistoryRecord> purchaseHistoryRecords, @NotNull ListenerHolder owner)
  {
    this.a = name;
    this.b = billingClient;
    this.c = utilsProvider;
    this.d = callback;
    // The list is stored as passed, with no copy, so later changes made by the caller show up
    // here.
    this.e = (List<PurchaseHistoryRecord>) purchaseHistoryRecords;
    this.f = owner;
  }

  /**
   * These static accessors let other classes read the private fields.
   */
  public static final BillingClient a(SkuDetailsResponseListenerImpl handler)
  {
    return handler.b;
  }

  public static final ListenerHolder b(SkuDetailsResponseListenerImpl handler)
  {
    return handler.f;
  }

  public static final String c(SkuDetailsResponseListenerImpl handler)
  {
    return handler.a;
  }

  public static final UtilsProvider d(SkuDetailsResponseListenerImpl handler)
  {
    return handler.c;
  }

  @Override
  @UiThread
  public final void onSkuDetailsResponse(@NotNull final BillingResult billingResult, @Nullable final List<SkuDetails> skuDetailsList)
  {
    // The callback is marked as arriving on the UI thread, so processing moves to the worker
    // executor.
    this.c.getWorkerExecutor().execute(new SafeRunnable()
    {
      @Override
      public final void runSafety()
      {
        SkuDetailsResponseListenerImpl.a(SkuDetailsResponseListenerImpl.this, billingResult, skuDetailsList);
        // Runs after processing whatever the response code was, so the owner is told even when
        // nothing was scheduled.
        SkuDetailsResponseListenerImpl.b(SkuDetailsResponseListenerImpl.this).b(SkuDetailsResponseListenerImpl.this);
      }
    });
  }

  // Only a successful, non-empty response schedules further processing
  public static final void a(SkuDetailsResponseListenerImpl handler, BillingResult result, List list)
  {
    // Response code 0 is BillingClient's OK.
    if (result.getResponseCode() == 0 && list != null && !list.isEmpty())
    {
      PurchasesResponseListenerImpl task = new PurchasesResponseListenerImpl(handler.c, handler.d, handler.e, list, handler.f);
      // The task is given to the owner before it is posted to the UI executor.
      handler.f.a(task);
      handler.c.getUiExecutor().execute(new QueryPurchasesRunnable(handler, task));
    }
  }
}
