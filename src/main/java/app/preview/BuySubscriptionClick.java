/*
 * Handles a purchase button tap. It takes the SkuDetails held in the LiveData and, if one is
 * present, asks the fragment's BillingManager to launch a purchase, then turns the outcome into
 * one of two fragment actions. onClick decides whether the client is usable and whether a
 * subscription may be bought. launchBillingFlow checks the SKU list, builds BillingFlowParams and
 * an extras Bundle, submits the request through BillingClientImpl, waits up to 5000 ms, and starts
 * ProxyBillingActivity with the returned PendingIntent. Every failure result it returns is first
 * passed to billingClient.h, and onClick maps code -2 to FeatureUnsupportedAction and any other
 * non-zero or missing result to BillingErrorAction.
 */
package app.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.billing.BillingManager;
import app.scanmode.BillingViewModel;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.y;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import voiceapp.facer.control.fragment.SubscriptionFragment.BillingErrorAction;
import voiceapp.facer.control.fragment.SubscriptionFragment.FeatureUnsupportedAction;
import voiceapp.facer.control.fragment.SubscriptionFragment;

public final class BuySubscriptionClick implements View.OnClickListener {

    public final androidx.lifecycle.MutableLiveData skuDetailsLiveData;
    public final SubscriptionFragment fragment;

    public BuySubscriptionClick(androidx.lifecycle.MutableLiveData skuDetailsLiveData, SubscriptionFragment fragment) {
        this.skuDetailsLiveData = skuDetailsLiveData;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        LiveData skuLiveData = skuDetailsLiveData;
        SubscriptionFragment fragment = this.fragment;

        // getValue is null until a SkuDetails has been set, and in that case the tap is ignored
        // without any error being shown.
        SkuDetails skuDetails = (SkuDetails) skuLiveData.getValue();

        if (skuDetails != null) {

            BillingViewModel billingViewModel = fragment.getBillingViewModel();
            Activity activity = fragment.requireActivity();
            // Both actions are built up front, but at most one is invoked, and neither is invoked
            // when the result code is 0.
            BillingErrorAction billingErrorAction = new BillingErrorAction(fragment);
            FeatureUnsupportedAction featureUnsupportedAction = new FeatureUnsupportedAction(fragment);

            BillingManager billingManager = billingViewModel.billingManager;

            Integer responseCode;

            BillingResult responseResult;

            // When billingClient.b() is false, no purchase is attempted. A connection is started
            // unless isConnecting shows one is already under way, and the null responseResult
            // later leads to billingErrorAction; nothing here retries the purchase once connected.
            if (!billingManager.billingClient.b()) {
                if (!billingManager.isConnecting) {
                    billingManager.startConnection();
                }
                responseResult = null;
            } else if (!"subs".equals(skuDetails.getType())) {
                responseResult = launchBillingFlow(billingManager, activity, skuDetails);
            } else {
                BillingClientImpl billingClient = billingManager.billingClient;

                BillingResult billingResult;

                // The client state picks a result: b() false gives y.l, field h set gives y.k, and
                // otherwise y.n. Only a result whose code a is 0 goes on to the launch.
                if (!billingClient.b()) {
                    billingResult = y.l;
                } else if (billingClient.h) {
                    billingResult = y.k;
                } else {
                    billingResult = y.n;
                }

                if (billingResult.a == 0) {
                    responseResult = launchBillingFlow(billingManager, activity, skuDetails);
                } else {
                    // Any non-zero code from that check is replaced by -2. For example, when h is
                    // false the y.n result is not reported as it is, and the user gets
                    // featureUnsupportedAction rather than billingErrorAction.
                    responseResult = new BillingResult();
                    responseResult.a = -2;
                    responseResult.b = "";
                }
            }

            if (responseResult != null) {
                responseCode = responseResult.a;
            } else {
                responseCode = null;
            }

            // The null test must come first, because responseCode is an Integer and comparing a
            // null value with 0 would unbox it and throw NullPointerException. Code 0 does nothing
            // here, -2 invokes featureUnsupportedAction, and null or any other code invokes
            // billingErrorAction.
            if ((responseCode == null) || responseCode != 0) {

                if ((responseCode == null) || responseCode != -2) {
                    billingErrorAction.invoke();
                } else {
                    featureUnsupportedAction.invoke();
                }
            }
        }
    }

    // Builds the purchase parameters for the single SKU and starts the Play billing flow.
    private static BillingResult launchBillingFlow(BillingManager billingManager, Activity activity,
                                                   SkuDetails skuDetails) {
        // The list always holds exactly the one SKU passed in, so the emptiness checks below do
        // not fire and the multi-SKU block is skipped.
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        boolean hasSkuDetails = !skuDetailsList.isEmpty();
        if (!hasSkuDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!hasSkuDetails) {
            throw new NullPointerException();
        }
        // A null skuDetails ends here with IllegalArgumentException; onClick only ever passes a
        // non-null value.
        if (skuDetailsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        // With several SKUs, each must share the first one's type and packageName. A pair is
        // exempt when either side has type play_pass_subs, so subs with inapp throws but subs with
        // play_pass_subs does not.
        if (skuDetailsList.size() > 1) {
            SkuDetails firstDetails = skuDetailsList.get(0);
            String firstType = firstDetails.getType();
            int count = skuDetailsList.size();
            for (int i = 0; i < count; i++) {
                SkuDetails details = skuDetailsList.get(i);
                if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                        && !firstType.equals(details.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = firstDetails.b.optString("packageName");
            int packageCount = skuDetailsList.size();
            for (int i = 0; i < packageCount; i++) {
                SkuDetails details = skuDetailsList.get(i);
                if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                        && !firstPackage.equals(details.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        BillingFlowParams params = new BillingFlowParams();
        // params.a is true only when the SKU's packageName entry is non-empty. Of everything set
        // here, it is the only value that can make hasExtraParams true.
        params.a = hasSkuDetails && !skuDetailsList.get(0).b.optString("packageName").isEmpty();
        params.b = null;
        params.c = null;
        // TextUtils.isEmpty returns true for null, so both flags are false and this exception is
        // not reached with these arguments.
        boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchase && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
        updateParams.a = null;
        // A zero updateParams.b keeps prorationMode out of the extras Bundle and out of
        // hasExtraParams.
        updateParams.b = 0;
        params.d = updateParams;
        params.f = new ArrayList<>(skuDetailsList);
        params.g = false;
        a6.r_2 sharedEmpty = a6.t_2.d;
        params.e = a6.b_2.g;

        BillingClientImpl billingClient = billingManager.billingClient;
        BillingResult result;
        // Every refusal below follows one pattern: the chosen result is handed to billingClient.h
        // and also returned, so onClick sees the same code.
        if (!billingClient.b()) {
            result = y.l;
            billingClient.h(result);
            return result;
        }

        ArrayList<SkuDetails> purchaseSkus = new ArrayList<>();
        purchaseSkus.addAll(params.f);
        a6.t_2 productDetailsList = params.e;
        Iterator<SkuDetails> skuIterator = purchaseSkus.iterator();
        // The first SKU supplies the sku and type passed to the request; any further SKUs travel
        // only as additionalSkus in the extras.
        SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
        Iterator productIterator = productDetailsList.iterator();
        BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams)
                (productIterator.hasNext() ? productIterator.next() : null);
        if (firstSku == null) {
            throw new NullPointerException();
        }
        String sku = firstSku.getSku();
        String skuType = firstSku.getType();

        // A subscription SKU needs billingClient.h to be true, which is the same test onClick
        // applies before calling here.
        if (skuType.equals("subs") && !billingClient.h) {
            a6.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
            result = y.n;
            billingClient.h(result);
            return result;
        }
        // With the values set above, only params.a can make this true, so a SKU with a packageName
        // needs field j. An empty packageName gives hasExtraParams false and skips this refusal.
        boolean hasExtraParams = params.b != null || params.c != null || params.d.b != 0 || params.a || params.g;
        if (hasExtraParams && !billingClient.j) {
            a6.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
            result = y.h;
            billingClient.h(result);
            return result;
        }
        // More than one SKU needs field o, and a non-empty productDetailsList needs field p; each
        // refusal returns its own y constant.
        if (purchaseSkus.size() > 1 && !billingClient.o) {
            a6.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
            result = y.p;
            billingClient.h(result);
            return result;
        }
        if (!productDetailsList.isEmpty() && !billingClient.p) {
            a6.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            result = y.r;
            billingClient.h(result);
            return result;
        }

        Future future;
        // When field j is false, only sku and skuType go into an n_2 task, and none of the extras
        // below are built.
        if (billingClient.j) {
            boolean supportsPendingPurchases = billingClient.k;
            boolean pendingPurchasesEnabled = billingClient.q;
            boolean alternativeBillingEnabled = billingClient.r;
            String libraryVersion = billingClient.b;
            int helperDefault = a6.i_2.a;
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", libraryVersion);
            int prorationMode = params.d.b;
            if (prorationMode != 0) {
                extraParams.putInt("prorationMode", prorationMode);
            }
            if (!TextUtils.isEmpty(params.b)) {
                extraParams.putString("accountId", params.b);
            }
            if (!TextUtils.isEmpty(params.c)) {
                extraParams.putString("obfuscatedProfileId", params.c);
            }
            if (params.g) {
                extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putStringArrayList("skusToReplace",
                        new ArrayList<>(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty(params.d.a)) {
                extraParams.putString("oldSkuPurchaseToken", params.d.a);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("originalExternalTransactionId", null);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("paymentsPurchaseParams", null);
            }
            // Pending purchases are flagged only when both field k and field q are true; field r
            // alone controls the alternative billing flag.
            if (supportsPendingPurchases && pendingPurchasesEnabled) {
                extraParams.putBoolean("enablePendingPurchases", true);
            }
            if (alternativeBillingEnabled) {
                extraParams.putBoolean("enableAlternativeBilling", true);
            }

            // Each per-SKU list gets one entry for every SKU, empty strings and zeros included, so
            // positions line up across the lists. A list is put into the Bundle only if at least
            // one of its entries is non-empty or non-zero. For example, offer_id values x and
            // empty give SKU_OFFER_ID_LIST [x, ], while two empty values leave the key out.
            // skuDetailsTokens differs: it collects only non-empty tokens.
            if (!purchaseSkus.isEmpty()) {
                ArrayList<String> detailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                boolean hasOfferIdToken = false;
                boolean hasOfferId = false;
                boolean hasOfferType = false;
                boolean hasSerializedDocId = false;
                for (SkuDetails details : purchaseSkus) {
                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                        detailsTokens.add(details.b.optString("skuDetailsToken"));
                    }
                    // The offer token is read from offerIdToken, and from offer_id_token only when
                    // the first is empty.
                    String offerIdToken = details.b.optString("offerIdToken");
                    if (offerIdToken.isEmpty()) {
                        offerIdToken = details.b.optString("offer_id_token");
                    }
                    String offerId = details.b.optString("offer_id");
                    int offerType = details.b.optInt("offer_type");
                    String serializedDocId = details.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferId |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    hasOfferType |= offerType != 0;
                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!detailsTokens.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", detailsTokens);
                }
                if (hasOfferIdToken) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferId) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferType) {
                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocId) {
                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                // The first SKU is sent as the sku argument, so only the entries from the second
                // on are listed here, each with its type.
                if (purchaseSkus.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(purchaseSkus.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(purchaseSkus.size() - 1);
                    for (int i = 1; i < purchaseSkus.size(); i++) {
                        additionalSkus.add(purchaseSkus.get(i).getSku());
                        additionalSkuTypes.add(purchaseSkus.get(i).getType());
                    }
                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            } else {
                ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                ArrayList<String> detailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                if (productDetailsList.size() > 0) {
                    throw new NullPointerException();
                }
                // This path always adds SKU_OFFER_ID_TOKEN_LIST, so the token check that follows
                // then depends only on field m.
                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                if (!detailsTokens.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", detailsTokens);
                }
                if (!additionalSkus.isEmpty()) {
                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            }

            // Offer id tokens need field m; without it, y.q is returned before any request is
            // sent.
            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                result = y.q;
                billingClient.h(result);
                return result;
            }

            boolean hasSkuPackage;
            // hasSkuPackage records whether skuPackageName was added, and it is one of the inputs
            // to apiVersion.
            if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                extraParams.putString("skuPackageName", firstSku.b.optString("packageName"));
                hasSkuPackage = true;
            } else {
                if (firstProduct != null) {
                    throw new NullPointerException();
                }
                hasSkuPackage = false;
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("accountName", null);
            }

            // A PROXY_PACKAGE extra on the launching activity's intent is passed on together with
            // that package's versionName. A package that is not installed gets the text "package
            // not found" instead of failing the purchase, and a null intent is only logged.
            Intent activityIntent = activity.getIntent();
            if (activityIntent == null) {
                a6.i_2.f("BillingClient", "Activity's intent is null.");
            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                extraParams.putString("proxyPackage", proxyPackage);
                try {
                    extraParams.putString("proxyPackageVersion",
                            billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    extraParams.putString("proxyPackageVersion", "package not found");
                }
            }

            // The first matching rule wins: field p with a non-empty productDetailsList gives 17,
            // else field n with a skuPackageName gives 15, else field k gives 9, else 6. For
            // example, p false, n true and a SKU with a packageName give 15.
            int apiVersion = billingClient.p && !productDetailsList.isEmpty() ? 17
                    : billingClient.n && hasSkuPackage ? 15 : billingClient.k ? 9 : 6;
            future = billingClient.j(new com.android.billingclient.api.m_2(billingClient, apiVersion, sku, skuType,
                    params, extraParams), 5000L, null, billingClient.c);
        } else {
            future = billingClient.j(new com.android.billingclient.api.n_2(billingClient, sku, skuType), 5000L,
                    null, billingClient.c);
        }

        try {
            // The wait is capped at 5000 ms. A timeout or cancellation returns y.m, and any other
            // exception returns y.l, including one from the Bundle cast or from startActivity.
            Bundle buyResult = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int buyResponseCode = a6.i_2.a(buyResult, "BillingClient");
            String debugMessage = a6.i_2.d(buyResult, "BillingClient");
            // A non-zero code in the reply is returned as a new BillingResult carrying that code
            // and the reply's debug message, so onClick shows billingErrorAction unless the code
            // is -2.
            if (buyResponseCode != 0) {
                a6.i_2.f("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                result = new BillingResult();
                result.a = buyResponseCode;
                result.b = debugMessage;
                billingClient.h(result);
                return result;
            }
            // The PendingIntent stored under BUY_INTENT is handed to ProxyBillingActivity, which
            // the activity starts; the purchase outcome is not awaited here.
            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
            buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyResult.getParcelable("BUY_INTENT"));
            activity.startActivity(buyIntent);
        } catch (TimeoutException | CancellationException e) {
            a6.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
            result = y.m;
            billingClient.h(result);
            return result;
        } catch (Exception e) {
            a6.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
            result = y.l;
            billingClient.h(result);
            return result;
        }
        // Reaching this point means the reply code was 0 and ProxyBillingActivity was started; y.k
        // is returned without going through billingClient.h.
        return y.k;
    }
}
