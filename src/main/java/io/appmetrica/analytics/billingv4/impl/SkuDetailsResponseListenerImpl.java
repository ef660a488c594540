/*
 * Receives the billing library's SKU details reply and moves handling to a worker thread. There, a
 * successful reply with at least one SKU becomes a purchases listener, registered with the shared
 * owner, and a purchases query posted to the UI executor. After handling, this listener removes
 * itself from the owner whatever the reply was. The static getters expose its fields to companion
 * classes.
 */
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

public final class SkuDetailsResponseListenerImpl
  implements SkuDetailsResponseListener
{
  private final String type;
  private final BillingClient billingClient;
  private final UtilsProvider utilsProvider;
  private final Function0<Unit> callback;
  private final List<PurchaseHistoryRecord> purchaseHistoryRecords;
  private final ListenerHolder owner;

  public SkuDetailsResponseListenerImpl(@NotNull String type, @NotNull BillingClient billingClient, @NotNull UtilsProvider utilsProvider, @NotNull Function0<Unit> callback, @NotNull List<? extends PurchaseHistoryRecord> purchaseHistoryRecords, @NotNull ListenerHolder owner)
  {
    this.type = type;
    this.billingClient = billingClient;
    this.utilsProvider = utilsProvider;
    this.callback = callback;
    // Unchecked cast that keeps the caller's list reference as given.
    this.purchaseHistoryRecords = (List<PurchaseHistoryRecord>) purchaseHistoryRecords;
    this.owner = owner;
  }

  /**
   * Static accessors give other classes in the package read access to the private fields.
   */
  public static final BillingClient getBillingClient(SkuDetailsResponseListenerImpl handler)
  {
    return handler.billingClient;
  }

  public static final ListenerHolder getOwner(SkuDetailsResponseListenerImpl handler)
  {
    return handler.owner;
  }

  public static final String getType(SkuDetailsResponseListenerImpl handler)
  {
    return handler.type;
  }

  public static final UtilsProvider getUtilsProvider(SkuDetailsResponseListenerImpl handler)
  {
    return handler.utilsProvider;
  }

  @Override
  @UiThread
  public final void onSkuDetailsResponse(@NotNull final BillingResult billingResult, @Nullable final List<SkuDetails> skuDetailsList)
  {
    // The callback is marked for the UI thread, so the work is moved to the worker executor.
    this.utilsProvider.getWorkerExecutor().execute(new SafeRunnable()
    {
      @Override
      public final void runSafety()
      {
        SkuDetailsResponseListenerImpl.handleResponse(SkuDetailsResponseListenerImpl.this, billingResult, skuDetailsList);
        // Removal comes after handleResponse, so the owner keeps this listener registered until
        // its processing is done, on success or failure.
        SkuDetailsResponseListenerImpl.getOwner(SkuDetailsResponseListenerImpl.this).removeListener(SkuDetailsResponseListenerImpl.this);
      }
    });
  }

  // Only a successful, non-empty response schedules further processing
  public static final void handleResponse(SkuDetailsResponseListenerImpl handler, BillingResult result, List list)
  {
    // The new task carries the callback, the stored history records and the returned SKU list, so
    // the purchases step can pair them.
    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty())
    {
      PurchasesResponseListenerImpl task = new PurchasesResponseListenerImpl(handler.utilsProvider, handler.callback, handler.purchaseHistoryRecords, list, handler.owner);
      // Registered with the owner before the query is posted, so the task is held while the query
      // runs.
      handler.owner.addListener(task);
      handler.utilsProvider.getUiExecutor().execute(new QueryPurchasesRunnable(handler, task));
    }
  }
}
