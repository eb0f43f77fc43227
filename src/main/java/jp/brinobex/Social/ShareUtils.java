/*
 * Builds view and send intents and starts them from the given activity. For Twitter sharing it
 * asks the package manager whether com.twitter.android exists. If it does, a SEND intent goes to
 * that app, with an optional image served by the nested ImageProvider. If not, a web tweet URL
 * carries the message and any image is dropped.
 */
package jp.brinobex.Social;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * Opens URLs and shares to Twitter: through its app when installed, else its web tweet page.
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static void launchUrl(Activity activity, String url) {
        Log.d(TAG, "launchUrl:" + url);
        // Any scheme Uri.parse accepts is passed on; if no activity can handle it, startActivity
        // throws.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void launchTwitterWithMessage(Activity activity, String message) {
        launchTwitterWithImage(activity, message, null);
    }

    /**
     * The image goes to the Twitter app as a content URI of ImageProvider, readable by that app
     * alone; filepath null shares the message only.
     */
    public static void launchTwitterWithImage(Activity activity, String message, String filepath) {
        Intent intent;
        if (isInstalled(activity, TWITTER_PACKAGE)) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(TWITTER_PACKAGE);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("text/plain");
            if (filepath != null) {
                Uri image = new Uri.Builder().scheme("content").authority(activity.getPackageName() + ".share")
                        .path(filepath).build();
                // Replaces text/plain with the image's type, so a .png path is sent as image/png.
                intent.setType(ImageProvider.typeOf(image));
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            // Uri.encode escapes the message for the query, so "Tofu 120" becomes text=Tofu%20120.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(message)));
        }
        Log.d(TAG, "launchTwitter:" + intent);
        activity.startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; flag 0 asks for no extra
     * details.
     */
    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Serves the shared image files read-only to the app that the share intent grants.
     */
    public static class ImageProvider extends ContentProvider {
        static String typeOf(Uri uri) {
            String type = URLConnection.guessContentTypeFromName(uri.getPath());
            return type != null ? type : "image/*";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return typeOf(uri);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the path from the URI read-only whatever mode is asked; a missing file throws
            // FileNotFoundException to the caller.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only files are served; the table operations return null or zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
