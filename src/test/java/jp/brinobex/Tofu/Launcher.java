package jp.brinobex.Tofu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBilling;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the hosts' part. Android starts UnityPlayerActivity, with the Play Store's
 * billing service (its stand-in) bound as the device would; then, as the game's Unity scripts do,
 * it creates CommonPlugin and calls the methods that -Dcalls names, in order (and the static
 * UnityPlayerActivity.hideBanner that the scripts also call), for example
 * -Dcalls="showOptionalAd true;wait 40;showOptionalAd false;showRewardVideo;reportScore 0 120".
 * "wait N" lets N seconds of play go by. The log, and what Android shows, go to standard out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static UnityPlayerActivity activity;
    private static AlertDialog dialog;

    @Test
    public void run() throws Exception {
        // Robolectric's log lines go to standard out, in order with the printed calls and what
        // Android shows.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreBilling store = new PlayStoreBilling(app);
        int[][] products = {{R.string.Item_No_Ads, 360}, {R.string.Item_Coin_900, 120}, {R.string.Item_Coin_5000, 600},
                {R.string.Item_Coin_11000, 1200}, {R.string.Item_Coin_24000, 2400}};
        // Prices are yen in micros: 2400 gives 2400000000, past the int limit, hence the long
        // 1000000L.
        for (int[] product : products) store.addProduct(app.getString(product[0]), product[1] * 1000000L, "JPY");
        // Bound before the activity is built, so a bind made while it starts finds this store.
        bindBilling(app, store);

        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        CommonPlugin plugin = new CommonPlugin();
        // An unset property gives one empty entry, which the blank check skips.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) call(plugin, call.trim());
        }
    }

    static void bindBilling(Application app, PlayStoreBilling store) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    private static void call(CommonPlugin plugin, String call) throws Exception {
        String[] parts = call.split("\\s+", 2);
        System.out.println("> " + call);
        if (parts[0].equals("wait")) {
            // The sleep lets real time pass for code that reads the clock; idleFor moves the
            // looper's clock on and runs the tasks due in that span.
            Thread.sleep(Long.parseLong(parts[1]) * 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
            return;
        }
        List<Method> methods = new ArrayList<>(Arrays.asList(CommonPlugin.class.getMethods()));
        methods.add(UnityPlayerActivity.class.getMethod("hideBanner", boolean.class));
        for (Method method : methods) {
            Class<?>[] types = method.getParameterTypes();
            // The split limit keeps any extra words in the last argument, and null means arguments
            // are needed but none were given: "reportScore 0 120" against two parameters gives 0
            // and 120.
            String[] args = types.length == 0 ? new String[0] : parts.length < 2 ? null : parts[1].split("\\s+", types.length);
            if (!method.getName().equals(parts[0]) || args == null || args.length != types.length) continue;
            try {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only int and boolean are converted; Boolean.valueOf gives false for any word
                    // but true, so only the int parse can fail.
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                            : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                Object answer = method.invoke(plugin, values);
                if (answer != null) System.out.println("= " + answer);
                idle();
                return;
            } catch (NumberFormatException e) {
                // another form of the method may take this argument
            }
        }
        System.out.println("no method " + call);
    }

    /** Runs the main looper until no task is left, delayed ones and those that tasks post included. */
    static void runMainLooper() {
        while (!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
    }

    /** Lets the main looper run, and shows what Android then shows: started activities, a new dialog. */
    private static void idle() {
        runMainLooper();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Android starts " + intent.getAction() + " " + intent.toUri(0));
        }
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog not yet printed is printed, and then only once.
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("Android shows the dialog \"" + shadowOf(latest).getTitle() + "\": " + shadowOf(latest).getMessage());
        }
    }
}
