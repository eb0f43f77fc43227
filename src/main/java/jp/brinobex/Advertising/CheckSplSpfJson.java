/*
 * Parses the bundled splspf.json into three static strings that the getters return; each stays
 * null until doOnCreate has read it.
 */
package jp.brinobex.Advertising;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import jp.brinobex.Tofu.R;

/**
 * The ad settings, read from the JSON file res/raw/splspf.json that ships with the app.
 */
public class CheckSplSpfJson {
    private static final String TAG = "CheckSplSpfJson";
    private static String adSplashFrequency;
    private static String splashTypeRank;
    private static String newsType;

    public static void doOnCreate(Activity activity) {
        InputStream in = activity.getResources().openRawResource(R.raw.splspf);
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            adSplashFrequency = json.getString("adSplashFrequency");
            splashTypeRank = json.getString("splashTypeRank");
            newsType = json.getString("newsType");
        } catch (JSONException e) {
            Log.e(TAG, "Failed to read the ad settings", e);
        }
        Log.d(TAG, "adSplashFrequency:" + adSplashFrequency + " splashTypeRank:" + splashTypeRank + " newsType:" + newsType);
    }

    public static String getAdSplashFrequency() {
        return adSplashFrequency;
    }

    public static String getSplashTypeRank() {
        return splashTypeRank;
    }

    public static String getNewsType() {
        return newsType;
    }
}
