// Stand-in for Play Billing's BillingClientImpl (c_2 is its shrunk name and extends it): the
// billing client, with the fields and methods the app calls. It is plain and answers unpaid: it
// connects on the main thread, answers SKU details from a small catalogue of its own, holds no
// purchase (only a test's own call to addPurchaseForTest adds one) and answers every buy request
// with BILLING_UNAVAILABLE.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingClientImpl {

    /** Response code of a buy request: billing is not available here. */
    static final int BILLING_UNAVAILABLE = 3;

    /** Library version, sent with a buy request. */
    public String b = "stand-in";
    /** Main-thread handler: every listener is called on it. */
    public Handler c = new Handler(Looper.getMainLooper());
    /** Application context. */
    public Context e;
    /** Feature flags, set once connected: subscriptions (h), extra buy params (j), API v9 (k),
     *  offer-id tokens (m), API v15 (n), multi-item purchases (o), ProductDetails (p). */
    public boolean h, j, k, m, n, o, p;
    /** Pending purchases enabled (q), alternative billing enabled (r). */
    public boolean q, r;

    private final PurchasesUpdatedListener listener;
    private boolean ready;
    private ExecutorService executor;
    /** Purchases by SKU type; empty unless a test adds one. */
    private final Map<String, List<Purchase>> purchases = new HashMap<>();

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.q = enablePendingPurchases;
        this.listener = listener;
    }

    /** endConnection. */
    public void a() {
        ready = false;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** isReady. */
    public boolean b() {
        return ready;
    }

    /** queryPurchasesAsync: the purchases of the type (none unless a test added one). */
    public void d(String skuType, PurchasesResponseListener responseListener) {
        if (!ready) {
            c.post(() -> responseListener.onQueryPurchasesResponse(y.l, new ArrayList<>()));
            return;
        }
        List<Purchase> found;
        synchronized (purchases) {
            List<Purchase> ofType = purchases.get(skuType);
            found = ofType == null ? new ArrayList<>() : new ArrayList<>(ofType);
        }
        c.post(() -> responseListener.onQueryPurchasesResponse(y.k, found));
    }

    /** querySkuDetailsAsync: the catalogue's SKUs among the ids asked, of the type asked. */
    public void e(j_2 params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            c.post(() -> responseListener.onSkuDetailsResponse(y.l, null));
            return;
        }
        ArrayList<SkuDetails> found = new ArrayList<>();
        // Play Billing asks Google Play for SKU details. Here only the built-in catalogue answers,
        // and ids not in it are dropped without an error.
        for (String sku : params.b) {
            SkuDetails details = catalogue(sku);
            if (details != null && details.getType().equals(params.a)) {
                found.add(details);
            }
        }
        c.post(() -> responseListener.onSkuDetailsResponse(y.k, found));
    }

    /** startConnection: connects and reports OK on the main thread. */
    public void f(d_2 stateListener) {
        if (ready) {
            stateListener.a(y.k);
            return;
        }
        // Play Billing binds to the Play Store's billing service and can report a failure. This
        // stub always reports OK on the next main-loop turn, setting h, j, k and n.
        c.post(() -> {
            ready = true;
            h = true;
            j = true;
            k = true;
            n = true;
            stateListener.a(y.k);
        });
    }

    /** The handler listeners are called on. */
    public Handler g() {
        return c;
    }

    /** Hands a failed purchase-flow result to the PurchasesUpdatedListener. */
    public void h(BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** The result to report when an async request could not be submitted. */
    public BillingResult i() {
        return y.l;
    }

    /**
     * executeAsync: runs the request on a background thread; onTimeout (if any) runs on the
     * handler when the request has not finished in time. Null if it cannot be submitted.
     */
    public Future<?> j(Callable<?> request, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "BillingClientStandIn");
                thread.setDaemon(true);
                return thread;
            });
        }
        Future<?> future;
        try {
            future = executor.submit(request);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** Test hook: adds a purchase that later purchase queries of skuType answer. */
    public void addPurchaseForTest(String skuType, Purchase purchase) {
        synchronized (purchases) {
            List<Purchase> ofType = purchases.get(skuType);
            if (ofType == null) {
                ofType = new ArrayList<>();
                purchases.put(skuType, ofType);
            }
            ofType.add(purchase);
        }
    }

    /** Acknowledges the purchase with this token: OK if the client holds it (j0_2). */
    BillingResult acknowledge(String purchaseToken) {
        synchronized (purchases) {
            for (List<Purchase> ofType : purchases.values()) {
                for (Purchase purchase : ofType) {
                    if (purchaseToken.equals(purchase.c.optString("purchaseToken"))) {
                        return y.k;
                    }
                }
            }
        }
        // Play Billing sends the acknowledgement to Google Play. Here a token the client does not
        // hold gives 8, ITEM_NOT_OWNED.
        return new BillingResult(8, "Item not owned.");
    }

    /** The answer to a buy request (m_2, n_2): billing unavailable, no buy intent. */
    Bundle buyIntentResponse() {
        Bundle response = new Bundle();
        // Play Billing gets a buy intent from the Play Store. This stub always answers
        // BILLING_UNAVAILABLE, so no purchase flow can start.
        response.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        response.putString("DEBUG_MESSAGE", "Purchases are not available (billing stand-in).");
        return response;
    }

    /** The catalogue: the one monthly subscription. */
    private SkuDetails catalogue(String sku) {
        if (!"facer_pro_monthly".equals(sku)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", "subs")
                    .put("title", "Facer PRO")
                    .put("description", "Unlimited scans, no ads, no watermark")
                    .put("price", "$2.99")
                    .put("price_amount_micros", 2990000L)
                    .put("price_currency_code", "USD")
                    .put("subscriptionPeriod", "P1M")
                    .put("packageName", e.getPackageName());
            return new SkuDetails(json.toString());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
