/*
 * Joins three inputs into ProductInfo objects: price and period data come from the SKU details;
 * signature, token, time and quantity come from the history record; and only the auto-renew flag
 * comes from the current purchases. The billing response arrives on the UI thread and all work
 * moves to the worker executor. A non-OK response sends nothing and skips the callback, but the
 * listener is still removed from its ListenerHolder.
 */
package io.appmetrica.analytics.billingv4.impl;

import androidx.annotation.UiThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;

import io.appmetrica.analytics.billinginterface.internal.Period;
import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.billinginterface.internal.ProductType;
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * The task a handler hands on: receives the current purchases, joins them with the purchase
 * history records and their SKU details into product infos, sends these, calls back and then
 * tells the owner that it is done.
 */
public final class PurchasesResponseListenerImpl
  implements PurchasesResponseListener
{
  /**
   * Supplies the worker executor and the billing info sender.
   */
  private final UtilsProvider utilsProvider;
  private final Function0<Unit> callback;
  /**
   * History records drive the output, so a SKU bought earlier but no longer current still yields
   * an info.
   */
  private final List<PurchaseHistoryRecord> purchaseHistoryRecords;
  /**
   * Only SKUs found in this list produce infos.
   */
  private final List<SkuDetails> skuDetails;
  /**
   * Keeps this listener until runSafety removes it.
   */
  private final ListenerHolder owner;

  public PurchasesResponseListenerImpl(@NotNull UtilsProvider utilsProvider, @NotNull Function0<Unit> callback, @NotNull List<PurchaseHistoryRecord> purchaseHistoryRecords, @NotNull List<SkuDetails> skuDetails, @NotNull ListenerHolder owner)
  {
    this.utilsProvider = utilsProvider;
    this.callback = callback;
    this.purchaseHistoryRecords = purchaseHistoryRecords;
    this.skuDetails = skuDetails;
    this.owner = owner;
  }

  @Override
  @UiThread
  public final void onQueryPurchasesResponse(@NotNull final BillingResult billingResult, @NotNull final List<Purchase> purchases)
  {
    // Removal follows sending in the same runnable, so the owner holds the listener until the work
    // is done.
    this.utilsProvider.getWorkerExecutor().execute(new SafeRunnable()
    {
      @Override
      public final void runSafety()
      {
        PurchasesResponseListenerImpl.this.sendProductInfos(billingResult, purchases);
        PurchasesResponseListenerImpl.this.owner.removeListener(PurchasesResponseListenerImpl.this);
      }
    });
  }

  private void sendProductInfos(BillingResult result, List<Purchase> purchases)
  {
    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
    {
      return;
    }
    Map<String, SkuDetails> details = new HashMap<>();
    for (SkuDetails skuDetails : this.skuDetails)
    {
      // Keyed by SKU; if a SKU repeats, the last details win.
      details.put(skuDetails.getSku(), skuDetails);
    }
    Map<String, Purchase> current = new HashMap<>();
    for (Purchase purchase : purchases)
    {
      // A purchase with several SKUs is entered under each one; if two purchases share a SKU, the
      // later one wins.
      for (String sku : purchase.getSkus())
      {
        current.put(sku, purchase);
      }
    }
    List<ProductInfo> infos = new ArrayList<>();
    for (PurchaseHistoryRecord record : this.purchaseHistoryRecords)
    {
      for (String sku : record.getSkus())
      {
        SkuDetails skuDetails = details.get(sku);
        // History SKUs without details are dropped; for example, a record for SKUs a and b where
        // only a has details gives one info.
        if (skuDetails == null)
        {
          continue;
        }
        Purchase purchase = current.get(sku);
        // The auto-renew flag is false when the SKU is not among the current purchases, such as an
        // expired subscription.
        infos.add(new ProductInfo(toProductType(skuDetails.getType()), sku, record.getQuantity(),
          skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(),
          skuDetails.getIntroductoryPriceAmountMicros(), Period.parse(skuDetails.getIntroductoryPricePeriod()),
          skuDetails.getIntroductoryPriceCycles(), Period.parse(skuDetails.getSubscriptionPeriod()),
          record.getSignature(), record.getPurchaseToken(), record.getPurchaseTime(),
          purchase != null && purchase.isAutoRenewing(), record.getOriginalJson()));
      }
    }
    this.utilsProvider.getBillingInfoSender().sendInfo(infos);
    // Reached only after a successful response, so the callback never runs for a non-OK result.
    this.callback.invoke();
  }

  // The SKU types are BillingClient's "inapp" and "subs".
  private static ProductType toProductType(String type)
  {
    // Calling equals on the literal handles a null type, which falls through to UNKNOWN like any
    // other unmatched string.
    if ("inapp".equals(type))
    {
      return ProductType.INAPP;
    }
    return "subs".equals(type) ? ProductType.SUBS : ProductType.UNKNOWN;
  }
}
