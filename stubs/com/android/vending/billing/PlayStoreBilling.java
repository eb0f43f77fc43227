/*
 * Stand-in for the Play Store's billing service (version 3). It answers unpaid: it owns nothing
 * and buys nothing by itself. Products are those added to its catalogue; an item is owned only
 * once a test's own call to completePurchase, the player paying on the purchase screen, hands the
 * app the Play Store's result. A consumed item can be bought again.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayStoreBilling extends IInAppBillingService.Stub {
    private static final String TAG = "PlayStore";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    private static final int OK = 0;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private int orders;

    public PlayStoreBilling(Context context) {
        this.context = context;
    }

    public void addProduct(String sku, long priceMicros, String currency) {
        try {
            catalogue.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
                    .put("price_amount_micros", priceMicros).put("price_currency_code", currency));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The player pays for sku on the purchase screen: returns the result that screen hands the app. */
    public Intent completePurchase(String sku) throws JSONException {
        JSONObject data = new JSONObject().put("orderId", "order." + ++orders).put("packageName", context.getPackageName())
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "token." + orders);
        owned.put(sku, data);
        Log.i(TAG, "purchased " + sku);
        // The result carries no INAPP_DATA_SIGNATURE, unlike the Play Store's, which signs the
        // purchase data.
        return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", data.toString());
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            // Details hold only id, type, micros price and currency, without the real service's
            // formatted price, title and description.
            if (catalogue.containsKey(sku)) details.add(catalogue.get(sku).toString());
        }
        Bundle result = response(OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!catalogue.containsKey(sku)) return response(ITEM_UNAVAILABLE);
        if (owned.containsKey(sku)) return response(ITEM_ALREADY_OWNED);
        Log.i(TAG, "purchase screen for " + sku);
        Intent screen = new Intent(ACTION_PURCHASE).setPackage("com.android.vending").putExtra("sku", sku);
        Bundle result = response(OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = response(OK);
        // Only INAPP_PURCHASE_ITEM_LIST is filled; the real service also returns
        // INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST, and apiVersion, packageName and
        // type are ignored here.
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, JSONObject> item : owned.entrySet()) {
            if (item.getValue().optString("purchaseToken").equals(purchaseToken)) {
                owned.remove(item.getKey());
                Log.i(TAG, "consumed " + item.getKey());
                return OK;
            }
        }
        return ITEM_NOT_OWNED;
    }

    private static Bundle response(int code) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", code);
        return result;
    }
}
