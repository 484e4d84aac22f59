package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Test-only access to the billing stand-in's store: a test sets it to paid by adding a purchase. */
public class TestStore {

    public static Purchase own(String productId, String profileId, int playPurchaseState, String token)
            throws JSONException {
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA." + token)
                .put("productId", productId).put("purchaseState", playPurchaseState)
                .put("purchaseToken", token).put("obfuscatedAccountId", "acc")
                .put("obfuscatedProfileId", profileId).toString(), "signature");
        BillingClient.owned.add(purchase);
        return purchase;
    }

    public static void clear() {
        BillingClient.owned.clear();
    }
}
