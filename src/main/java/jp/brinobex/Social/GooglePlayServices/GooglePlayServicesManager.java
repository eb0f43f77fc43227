/*
 * Holds one GoogleApiClient for Play Games and one binding to the Play Store billing service, both
 * made in doOnCreate, which must run before any other call. The client connects in doOnStart and
 * disconnects in doOnStop. A failed connect opens the sign-in screen only when
 * showWorldLeaderboard asked for it, and that screen's result comes back through
 * doOnActivityResult. Scores reported while signed out go to the outbox and are submitted from
 * onConnected. Billing calls use the service stub set by the connection callback, and each does
 * nothing until that callback has run.
 */
package jp.brinobex.Social.GooglePlayServices;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import jp.brinobex.Tofu.R;
import jp.brinobex.Tofu.UnityPlayerActivity;

/**
 * Google Play Games (sign-in, the world-ranking leaderboard) and Google Play in-app billing
 * (version 3). A score given while signed out waits in DefaultOutbox until sign-in.
 */
public class GooglePlayServicesManager {
    private static final String TAG = "GooglePlayServices";
    /**
     * Request codes that mark the sign-in and leaderboard screens' results; doOnActivityResult
     * acts only on RC_SIGN_IN.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 9002;
    /**
     * Every billing call passes API version 3 and the "inapp" type, so subscriptions are never
     * queried.
     */
    private static final int BILLING_API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private static Activity _activity = null;
    private static GoogleApiClient mGoogleApiClient = null;
    /**
     * Set and cleared on the main thread by mServiceConn; null means billing is not usable yet or
     * any more.
     */
    private static IInAppBillingService mService = null;
    /**
     * Loaded from local storage in doOnCreate, so a score kept in an earlier session is still sent
     * at the next sign-in.
     */
    private static final DefaultOutbox mOutbox = new DefaultOutbox();
    // The sign-in screen opens only when the player asks for the leaderboard, not at start-up.
    private static boolean mSignInRequested = false;

    private static final ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "billing service connected");
            mService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public static void doOnCreate(Activity activity) {
        _activity = activity;
        mOutbox.loadLocal(activity);
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d(TAG, "signed in");
                        if (!mOutbox.isEmpty()) {
                            // The kept score is submitted before the outbox is reset, and
                            // onConnected runs only once the client is connected.
                            submitScore(mOutbox.getLeaderboard_world_ranking());
                            mOutbox.saveLocal(_activity, DefaultOutbox.RESET);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        // After a suspension the client reconnects at once instead of waiting for
                        // the next doOnStart.
                        mGoogleApiClient.connect();
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.d(TAG, "not signed in: " + result.getErrorCode());
                        // Clearing the flag first means a later failure, such as the next start-up
                        // connect, stays silent until the player asks again. Without a resolution
                        // nothing opens.
                        if (mSignInRequested && result.hasResolution()) {
                            mSignInRequested = false;
                            try {
                                result.startResolutionForResult(_activity, RC_SIGN_IN);
                            } catch (IntentSender.SendIntentException e) {
                                Log.e(TAG, "sign-in screen failed", e);
                            }
                        }
                    }
                })
                .addApi(Games.API)
                .build();

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The stub arrives later through mServiceConn, so billing calls made straight after
        // doOnCreate find mService null and return.
        activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public static void doOnStart(Activity activity) {
        mGoogleApiClient.connect();
    }

    public static void doOnStop(Activity activity) {
        mGoogleApiClient.disconnect();
    }

    public static void doOnDestroy(Activity activity) {
        if (mService != null) {
            activity.unbindService(mServiceConn);
            mService = null;
        }
    }

    public static void doOnActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "sign-in result:" + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                // A successful sign-in reconnects, and onConnected then flushes the outbox. The
                // leaderboard is not opened until it is asked for again.
                mGoogleApiClient.connect();
            }
        }
    }

    //Leaderboard
    public static void showWorldLeaderboard(Activity activity) {
        if (mGoogleApiClient.isConnected()) {
            String leaderboardId = activity.getResources().getString(R.string.leaderboard_world_ranking);
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardId), RC_LEADERBOARD);
        } else {
            // The flag lets onConnectionFailed open the sign-in screen for this attempt only.
            mSignInRequested = true;
            mGoogleApiClient.connect();
        }
    }

    public static void pushAcomplishements(Activity activity, int score, int id) {
        Log.d(TAG, "pushAcomplishements:" + id + ":" + score);
        if (mGoogleApiClient.isConnected()) {
            submitScore(score);
        } else {
            Log.d(TAG, "signed out: the score waits in the outbox");
            // While signed out, the score is kept in the outbox, which onConnected submits after
            // sign-in.
            mOutbox.saveLocal(activity, score);
        }
    }

    /**
     * Both the live and the queued path end here, always on the leaderboard named by
     * R.string.leaderboard_world_ranking; the int score widens to long.
     */
    private static void submitScore(long score) {
        Games.Leaderboards.submitScore(mGoogleApiClient, _activity.getResources().getString(R.string.leaderboard_world_ranking), score);
    }

    //IAP
    private static boolean isBillingReady() {
        // Logs a warning whenever billing is not connected, so each skipped billing call leaves a
        // trace.
        if (mService == null) Log.w(TAG, "billing service not connected");
        return mService != null;
    }

    public static void buyItem(String sku) {
        Log.d(TAG, "buyItem:" + sku);
        if (!isBillingReady()) return;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(BILLING_API_VERSION, _activity.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            // A RESPONSE_CODE of 0 is the billing API's OK. Any other code, such as an already
            // owned item, is logged and stops the purchase.
            if (buyIntentBundle.getInt("RESPONSE_CODE") != 0) {
                Log.w(TAG, "no buy intent: " + buyIntentBundle.getInt("RESPONSE_CODE"));
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The store's purchase screen reports back to the activity's onActivityResult under
            // the request code in R.integer.IAP_Request_Code, with an empty fill-in intent and no
            // flags.
            _activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                    _activity.getResources().getInteger(R.integer.IAP_Request_Code), new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            Log.e(TAG, "buyItem failed", e);
        }
    }

    /**
     * Consuming by purchase token lets a consumable item be bought again. Only the response code
     * is logged, so a failure does not reach the caller.
     */
    public static void consumePurchase(String token) {
        if (!isBillingReady()) return;
        try {
            int response = mService.consumePurchase(BILLING_API_VERSION, _activity.getPackageName(), token);
            Log.d(TAG, "consumePurchase:" + response);
        } catch (RemoteException e) {
            Log.e(TAG, "consumePurchase failed", e);
        }
    }

    public static void restoreItem() {
        if (!isBillingReady()) return;
        try {
            Bundle ownedItems = mService.getPurchases(BILLING_API_VERSION, _activity.getPackageName(), ITEM_TYPE_INAPP, null);
            if (ownedItems.getInt("RESPONSE_CODE") != 0) return;
            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            // Owning the no-ads item sets the static flag for this run, stores it in the
            // activity's preferences for later runs, then tells Unity.
            if (ownedSkus.contains(_activity.getResources().getString(R.string.Item_No_Ads))) {
                UnityPlayerActivity._removeAds = true;
                SharedPreferences.Editor editor = _activity.getPreferences(Context.MODE_PRIVATE).edit();
                editor.putBoolean(_activity.getString(R.string.remove_ads), true);
                // commit writes synchronously, so the flag is on disk before RemoveAdsSuccess
                // reaches the NativeManager object.
                editor.commit();
                UnityPlayer.UnitySendMessage("NativeManager", "RemoveAdsSuccess", "");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "restoreItem failed", e);
        }
    }

    // The purchase goes to Tenjin as a transaction, priced from the store's details of the product.
    public static void ReportPurchase(Activity activity, String sku, String purchaseData, String dataSignature) {
        if (!isBillingReady()) return;
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(sku);
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            // Only the one SKU is queried, so DETAILS_LIST normally holds one entry and one
            // transaction is reported.
            Bundle skuDetails = mService.getSkuDetails(BILLING_API_VERSION, activity.getPackageName(), ITEM_TYPE_INAPP, query);
            if (skuDetails.getInt("RESPONSE_CODE") != 0) return;
            TenjinSDK instance = TenjinSDK.getInstance(activity, activity.getResources().getString(R.string.Tenjin_Key));
            for (String details : skuDetails.getStringArrayList("DETAILS_LIST")) {
                JSONObject jo = new JSONObject(details);
                // Converts micros to units as a double: 120000000 micros gives 120.0 and 1990000
                // gives 1.99. The quantity is always 1.
                double price = jo.getLong("price_amount_micros") / 1000000.0;
                instance.transaction(sku, jo.getString("price_currency_code"), 1, price, purchaseData, dataSignature);
            }
        } catch (RemoteException | JSONException e) {
            Log.e(TAG, "ReportPurchase failed", e);
        }
    }
}
