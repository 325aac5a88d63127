/*
 * Connects a billing client, verifies each purchase's signature against an embedded RSA public
 * key, and then either acknowledges the purchase or hands it to purchaseCallback. queryPurchases
 * queries only when billingClient.b() returns true. Otherwise it starts a connection, unless one
 * is already pending. processPurchases filters and verifies the purchases before routing those
 * whose first SKU is the listed one.
 */
package app.billing

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import app.logging.BillingLog

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.j0_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.y

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class BillingManager(
    context: Context,
    val onSetupFinished: () -> Unit,
    val skuDetailsCallback: (List<SkuDetails>) -> Unit,
    val purchaseCallback: (Purchase) -> Unit
) {

    @JvmField val billingClient = c_2(true, context, BillingStateListener(this))
    /**
     * Set by startConnection and cleared only in the setup-result callback, so repeated
     * queryPurchases calls start at most one connection at a time.
     */
    @JvmField var isConnecting: Boolean = false

    /**
     * The query is not retried after connecting, so callers need to call again once
     * onSetupFinished runs.
     */
    fun queryPurchases(sku: String) {
        if (billingClient.b())
            billingClient.d(sku, PurchaseQueryListener(this))
        else if (!isConnecting) {
            startConnection()
        }
    }

    fun startConnection() {
        isConnecting = true
        // A non-zero setup code only clears isConnecting and notifies no one, so the next
        // queryPurchases call tries again.
        billingClient.f(object : d_2 {
            override fun a(result: f_2) {
                isConnecting = false
                if (result.a == 0)
                    onSetupFinished()
            }
            override fun onBillingServiceDisconnected() {
                startConnection()
            }
        })
    }

    /**
     * Does nothing unless the result code is 0 and the list is non-null.
     */
    fun processPurchases(result: f_2, purchases: List<Purchase>?) {
        if (result.a == 0 && purchases != null) {
            for (purchase in purchases) {
                // A missing purchaseState defaults to 1, so only an explicit 4 is skipped.
                if (purchase.c.optInt("purchaseState", 1) == 4)
                    continue

                val signatureOrigin = purchase.a
                val signatureEncoded = purchase.b

                // Stays false when either string is empty, so such purchases are dropped without
                // notice.
                var validSignature = false
                if (signatureOrigin.isNotEmpty() && signatureEncoded.isNotEmpty()) {
                    // Checks a SHA1withRSA signature over the UTF-8 bytes of purchase.a with the
                    // Base64-decoded purchase.b; any exception, such as bad Base64, gives false
                    // rather than propagating.
                    validSignature = try {
                        val base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi4MwVTQpWqjEO7PxMzjvmykzGTpjPSwuffo27YgS8xmK61byUyhiH8zaq5CHhoFW8wVWfzO1Qz7sdOBN2LYHxnQHdjpc0D0pPVSBWxNA1wakTTCZKvysfv4thj7tYfD+s3MxZ0tGrcEBB7j1AfgxdV6MJgYdy/LxTjr4sLZnvy8bf4Or+H3fEaBfZr4bLkFckkWzrbhFqfFvnzocb5nwF7qxGCf96isgMoyA/N+LMpKlYV/UFVw6u4vTX5hIU5h/8b8nZO45iBKVbzaJsDpE+ADXmo48HzTVhXXy8bmqN/gAmDZNdBaBPo5Ql9lyht2DCULbtUux4D1bvyvkpWxXvwIDAQAB"
                        val decodedKey = Base64.decode(base64Key, Base64.DEFAULT)
                        val keySpec = X509EncodedKeySpec(decodedKey)
                        val keyFactory = KeyFactory.getInstance("RSA")
                        val key = keyFactory.generatePublic(keySpec)
                        val sig = Base64.decode(signatureEncoded, Base64.DEFAULT)
                        val signature = Signature.getInstance("SHA1withRSA")
                        signature.initVerify(key)
                        signature.update(signatureOrigin.toByteArray(Charsets.UTF_8))
                        signature.verify(sig)
                    } catch (exception: Exception) {
                        exception.message
                        false
                    }
                }

                if (validSignature) {
                    val skus = purchase.a()
                    // Only the first SKU decides the branch, and an empty list from a() throws
                    // here.
                    when (skus[0]) {
                        "facer_pro_monthly" -> {
                            // A missing acknowledged field counts as acknowledged, so only an
                            // explicit false sends an acknowledge request; otherwise the purchase
                            // goes straight to purchaseCallback.
                            if (!purchase.c.optBoolean("acknowledged", true)) {
                                val token: String? = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
                                if (token == null) {
                                    throw IllegalArgumentException("Purchase token must be set")
                                }
                                val params = a_2().also { it.a = token }
                                val listener = PurchaseAcknowledgeListener(this, purchase)
                                // Each failing check, taken in this order, reports through
                                // listener.b() instead of throwing: b() false, then an empty
                                // token, then k false, then a null result from j().
                                if (!billingClient.b()) {
                                    listener.b(y.l)
                                } else if (TextUtils.isEmpty(params.a)) {
                                    BillingLog.log("BillingClient", "Please provide a valid purchase token.")
                                    listener.b(y.i)
                                } else if (!billingClient.k) {
                                    listener.b(y.b)
                                } else if (billingClient.j(j0_2(billingClient, params, listener), 30000L, k0_2(0, listener), billingClient.g()) == null) {
                                    listener.b(billingClient.i())
                                }
                            }
                            else {
                                purchaseCallback(purchase)
                            }
                        }
                        else -> purchase.toString()
                    }
                }
            }
        }
    }
}
