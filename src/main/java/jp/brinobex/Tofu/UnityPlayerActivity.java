/*
 * Hosts the Unity player and passes it lifecycle callbacks, input and configuration changes, while
 * also driving the advertising and Google Play services managers. onCreate sets up immersive
 * fullscreen, restores the saved remove-ads flag, starts analytics and the MoPub SDK, and counts
 * online launches to decide whether to ask Unity for a cross-promotion. The banner ad is built
 * only after MoPub reports that initialization has finished. It lives in a static field that the
 * static hideBanner also uses. Purchase results in onActivityResult either set the remove-ads flag
 * or credit coins, telling Unity through messages to NativeManager.
 */
package jp.brinobex.Tofu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.igaworks.IgawCommon;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Locale;

import jp.brinobex.Advertising.AdvertisingManager;
import jp.brinobex.Advertising.CheckSplSpfJson;
import jp.brinobex.Advertising.SceneManager;
import jp.brinobex.Social.GooglePlayServices.GooglePlayServicesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity
{
	private static final String TAG = "UnityPlayerActivity";
	
	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
	
	
    /**
     * Static banner view. It stays null until MoPub initialization completes and ads are not
     * removed, and onDestroy clears it again.
     */
    private static MoPubView bannerAd = null;
	
    /**
     * Read by the MoPub init callback and by hideBanner. onCreate loads it from preferences, and a
     * No Ads purchase sets it to true.
     */
    public static boolean _removeAds = false;
    
	// Setup activity layout
	@Override 
	protected void onCreate (Bundle savedInstanceState)
	{
	  super.onCreate(savedInstanceState);
	  // Crash reporting is registered first so that failures in the rest of setup are reported.
	  Fabric.with(this, new Crashlytics());
	  
	  // Window features must be requested before setContentView, or Android throws.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			               WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	  mUnityPlayer = new UnityPlayer(this);
	  // The Unity setting defaults to true when absent.
	  if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  
	  // HideNaviBar and SetImmersiveMode
	  getWindow().getDecorView().setSystemUiVisibility(
	                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                    |View.SYSTEM_UI_FLAG_FULLSCREEN
	                    |View.SYSTEM_UI_FLAG_IMMERSIVE
	  );
	  
	  switch (mUnityPlayer.getSettings().getInt("gles_mode", 1))
	  {
	    case 0:
	      break;
	    case 2:
	      break;
	    case 1:
	    default:
	      break;
	  }
	  
	  setContentView(mUnityPlayer.getView());
	  
	  mUnityPlayer.requestFocus();    
	
	  setContentView(mUnityPlayer.getView());
	  mUnityPlayer.requestFocus();
	  
	  //Remove Ads
	  // retrieve saved ads state if stored
	  SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
	  // Reads the per-activity preference file under a key from string resources. onActivityResult
	  // writes the same file and key after a No Ads purchase.
	  _removeAds = sharedPref.getBoolean(getString(R.string.remove_ads), false);
	  
	  IgawCommon.autoSessionTracking(this.getApplication());
	   
	  final SdkConfiguration sdkConfiguration;
	   // MOPUB Nessary code 
	  sdkConfiguration = new SdkConfiguration.Builder(getResources().getString(R.string.MOPUB_REWARDVIDEO)).build();
	  
	   // MOPUB code
	   MoPub.initializeSdk(this, sdkConfiguration, initSdkListener());
   
	   // 広告関連初期化
       AdvertisingManager.doOnCreate(this,(FrameLayout) getWindow().getDecorView());
	   
	   SceneManager.setWindowSize(this, 320, 480);
	   GooglePlayServicesManager.doOnCreate(this);
	 
	   if(isOnline()){
		   Log.d("myTag","online");
			// The launch counter only advances on online launches, so offline starts are not
			// counted.
			SharedPreferences sharedPreferences = getSharedPreferences("NewsPopUp", MODE_PRIVATE);
			int _appOpen = sharedPreferences.getInt("LaunchCount", 0 );
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if( editor != null ) {
			editor.putInt("LaunchCount", _appOpen + 1);
			editor.commit();
			}
			
			// _appOpen holds the count before this launch. Counts 0, 1 and 2 are skipped, so the
			// check first runs on the fourth online launch and on every one after it.
			if(_appOpen >= 3){
				// Unity's CrossPromotion object is asked to show its promotion only when the news
				// type is "3" and the checked package is not installed.
				if(CheckSplSpfJson.getNewsType().equals("3")){
					boolean isInstalled = 	appInstalledOrNot("jp.emiwatanabe.ShibuyaBasketBall"); 
					if(!isInstalled){
						UnityPlayer.UnitySendMessage("CrossPromotion", "ShowCrossPromotion", "");
					}
				}
			}
		}
	}
	 
	/**
	 * Supplies the callback passed to MoPub.initializeSdk in onCreate.
	 */
	private SdkInitializationListener initSdkListener() {
	    return new SdkInitializationListener() {
	      
	        @Override
	        public void onInitializationFinished() {
	            // SDK initialization is complete, it is now safe to load ads
	            AdvertisingManager.doOnCreateMopub();
	        	// _removeAds is read when the callback fires, so a No Ads purchase completed
	        	// before initialization finishes also suppresses the banner.
	        	if(!_removeAds){
	            	showBanner();
				}
	        }
	    };
	}
	
	private void showBanner(){
    	  Log.v("MOPUBHe", "show banner...");
     	  // Each call creates a new view and overwrites the static reference. The ad request
     	  // starts before the view is attached.
     	  bannerAd = new MoPubView(this);
    	  bannerAd.setAdUnitId(getResources().getString(R.string.MOPUB_BANNER));
    	 // Request an ad
    	  bannerAd.loadAd();
    	  
    	  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
    	            FrameLayout.LayoutParams.WRAP_CONTENT, // width
    	            FrameLayout.LayoutParams.WRAP_CONTENT); // height
    	  // The params object is shared with the view, so setting gravity afterwards still takes
    	  // effect before addView.
    	  bannerAd.setLayoutParams(params);
    	  params.gravity = Gravity.BOTTOM | Gravity.CENTER;
    	  
          bannerAd.setBannerAdListener(new MoPubView.BannerAdListener(){
  			@Override
  			public void onBannerLoaded(MoPubView banner) {
                Log.v("MOPUBHe", "Banner loaded ...");
			}
  			
  			@Override
  			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
  				Log.v("MOPUBHe", "Banner loaded failed ..." + errorCode);
  			}
  			
  			@Override
  			public void onBannerClicked(MoPubView banner) {
  				Log.v(TAG, "Banner clicked ...");
  			}
  			
  			@Override
  			public void onBannerExpanded(MoPubView banner) {
  				Log.v("MOPUBHe", "Banner explanded ...");
  			}
  			
  			@Override
  			public void onBannerCollapsed(MoPubView banner) {
  				Log.v("MOPUBHe", "Banner collapsed ...");
  			}
          });
      	
      	FrameLayout view = (FrameLayout) getWindow().getDecorView();
  		// The banner is layered over the Unity view inside the decor FrameLayout.
  		view.addView(bannerAd);
	  }

    /**
     * Static entry point. true hides the banner and false shows it, but once ads are removed it
     * always hides. With no banner yet, it does nothing.
     */
    public static void hideBanner(boolean boo){
    	if( _removeAds ){
    		if( bannerAd != null){
    			bannerAd.setVisibility(View.GONE);
    		}
    	}else{
    		if( boo == true){
    			if(bannerAd != null) bannerAd.setVisibility(View.GONE);
    		}else{
    			if(bannerAd != null) bannerAd.setVisibility(View.VISIBLE);
    		}
    	}
    }

	    
    private boolean appInstalledOrNot(String packageName) {
      PackageManager pm = getPackageManager();
      boolean app_installed = false;
      try{
    	  // A NameNotFoundException means the package is absent, and the method returns false.
    	  pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
  		  app_installed = true;
      }catch(PackageManager.NameNotFoundException e){
    	  	app_installed = false;
  	  }
  	  return app_installed; 
    }
  
	@Override 
	protected void onDestroy ()
	{
	  // Unity is shut down first, then the managers and the banner, and super.onDestroy runs last.
	  mUnityPlayer.quit();
	  AdvertisingManager.doOnDestroy(this);
	  GooglePlayServicesManager.doOnDestroy(this);
	  if (bannerAd != null) {
		  bannerAd.destroy();
		  // Clearing the static reference keeps hideBanner from touching a destroyed view.
		  bannerAd = null;
	  }
	  super.onDestroy();
	}
	
	// Pause Unity
	@Override 
	protected void onPause()
	{
	  super.onPause();
	  mUnityPlayer.pause();
	  AdvertisingManager.doOnPause(this);
	}
	
	// Resume Unity
	@Override 
	protected void onResume()
	{
	  super.onResume();
	  mUnityPlayer.resume();
	  AdvertisingManager.doOnResume(this);
	  
	  // Tenjin connects again on every resume.
	  TenjinSDK instance = TenjinSDK.getInstance(this, getResources().getString(R.string.Tenjin_Key));
	  instance.connect();
	}
	
	@Override 
	protected void onStart()
	{
		super.onStart();
		AdvertisingManager.doOnStart(this);
		GooglePlayServicesManager.doOnStart(this);
				
	}
	
	@Override 
	protected void onStop()
	{
		// The managers are stopped before super.onStop, which is the reverse of the order in
		// onStart.
		AdvertisingManager.doOnStop(this);
		GooglePlayServicesManager.doOnStop(this);
		super.onStop();
	}
	
	// Keep the latest intent so that getIntent() returns it
	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    setIntent(intent);
	}
	
	@Override
	public void onBackPressed()
	{
		Log.d(TAG,"onBackPressed");
		// Back opens the exit dialog instead of finishing the Activity. onKeyDown handles
		// KEYCODE_BACK the same way.
		AdvertisingManager.showExitDialog(this);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		 super.onActivityResult( requestCode, responseCode, intent );
		 //IAP
		 GooglePlayServicesManager.doOnActivityResult(requestCode,responseCode,intent);
		 
		 if (requestCode == this.getResources().getInteger(R.integer.IAP_Request_Code)) {
	            int responseCodeStr = intent.getIntExtra("RESPONSE_CODE", 0);
	            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
	            String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");

	            try {
	                // Success is judged by the Activity result code, not by the RESPONSE_CODE
	                // extra.
	                if (responseCode == RESULT_OK) {
	                    // purchaseData must be JSON with productId and purchaseToken fields.
	                    // Malformed data raises JSONException, which is logged, and nothing is
	                    // credited.
	                    JSONObject jo = new JSONObject(purchaseData);
	                    String sku = jo.getString("productId");
	                    String token = jo.getString("purchaseToken");
	                    if(sku.equals(this.getResources().getString(R.string.Item_No_Ads))){

	    					// No Ads is persisted and never consumed, so the flag survives
	    					// restarts through the preference read in onCreate.
	    					_removeAds = true;
	    			        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
	    			        SharedPreferences.Editor editor = sharedPref.edit();
	    		            editor.putBoolean(getString(R.string.remove_ads), true);
	    		            editor.commit();
	    					UnityPlayer.UnitySendMessage("NativeManager", "RemoveAdsSuccess", "");

	                    }else{
	                    	// Coin SKUs send Unity the amount as a string, for example
	                    	// BuyCoinSuccess900 with "900".
	                    	if( sku.equals(this.getResources().getString(R.string.Item_Coin_900))){
	                    		UnityPlayer.UnitySendMessage("NativeManager","BuyCoinSuccess900", "900");
	                    	}else if(sku.equals(this.getResources().getString(R.string.Item_Coin_5000))){
	                    		UnityPlayer.UnitySendMessage("NativeManager","BuyCoinSuccess5000", "5000");
	                    	}else if(sku.equals(this.getResources().getString(R.string.Item_Coin_11000))){
	                    		UnityPlayer.UnitySendMessage("NativeManager","BuyCoinSuccess11000", "11000");
	                    	}else if(sku.equals(this.getResources().getString(R.string.Item_Coin_24000))){
	                    		UnityPlayer.UnitySendMessage("NativeManager","BuyCoinSuccess24000", "24000");
	                    	}
	                    	
	                    	// Consumption runs for every SKU other than No Ads, including one that
	                    	// matches no coin resource, so it can be bought again.
	                    	GooglePlayServicesManager.consumePurchase(token);
	                    }
	                    // Reported for every successful purchase in either branch.
	                    GooglePlayServicesManager.ReportPurchase(this, sku, purchaseData, dataSignature);
	                }
	            }
	            catch (JSONException e) {
	                Log.v("IAP","Failed to parse purchase data.");
	                e.printStackTrace();
	            }
	        }
		}
	  
	// Toggle Fullscreen
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	  super.onWindowFocusChanged(hasFocus);
	  mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
	  // ACTION_MULTIPLE events go straight to Unity. Other keys take normal dispatch, which
	  // reaches onKeyDown and onKeyUp.
	  if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event);
	  return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)	{
		return mUnityPlayer.injectEvent(event);	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		Log.d(TAG,"onKeyDown");
		// Back is consumed by the exit dialog and never reaches Unity.
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			AdvertisingManager.showExitDialog(this);
			res = true;
		}else{
			res = mUnityPlayer.injectEvent(event);
		}
		return res;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		// Touch and generic motion events are handed to Unity untouched, and its result is
		// returned.
		return mUnityPlayer.injectEvent(event); 
	}
	/*API12*/
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) { 
		return mUnityPlayer.injectEvent(event); 
	}

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }
	
  
  //タイトルからアプリ名とる
  private String getAppName(String title){
	  	Log.d(TAG,"title:"+title);
	  	// Expects 「 followed by 」 in the title and returns the text between the first pair. For
	  	// example, "新作「ABC」公開" gives "ABC". A title without 「 makes firstD[1] throw
	  	// ArrayIndexOutOfBoundsException.
	  	String[] firstD = title.split("「");
	  	String[] strsB = firstD[1].split("」");
	  	Log.d(TAG,"strsB[0]:"+strsB[0]);
	  	
	  	return strsB[0];
  }
  
  private boolean checkInstalled(String scheme){
	  boolean flag = false;
	  PackageManager pm = getPackageManager();
	    // Scans every installed application linearly; a null scheme yields false.
	    List<ApplicationInfo> infos = pm.getInstalledApplications(0);
	    for(ApplicationInfo ai : infos) {
	    	if(scheme != null && scheme.equals(ai.packageName)) {
	    		flag = true;
	    	    break;
	        }
	    }
	    return flag;
  }
  
  public boolean isOnline(){
      boolean isOnline = false;
      ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo info = cm.getActiveNetworkInfo();
      if(info != null){
          int type = info.getType();
          
          // Only mobile and Wi-Fi networks count as online, and other network types return false.
          if(type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI){
              isOnline = true;
              Log.d("myTag","NetworkInfo:"+ info.getTypeName());
          }
      }
      return isOnline;
  }
  
  private void createRecomDialog(final String title, final String url) {
      
      AlertDialog.Builder adb = new AlertDialog.Builder(this);
      
      Locale lc = Locale.getDefault();

      // Japanese text is used only for an exact ja_JP match; any other locale gets the English
      // dialog.
      if(lc.equals(Locale.JAPAN)){
          adb.setTitle("お知らせ");
          adb.setMessage(title);
          adb.setPositiveButton("はい",
          
          new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
              // The event name comes from getAppName, so a title without brackets throws here
              // before the URL opens.
              FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
              
              Uri uri = Uri.parse(url);

              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              startActivity(intent);
             
           }
          });

          adb.setNegativeButton("いいえ",
                                new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                   //キャンセルの場合何も行わない
                                }
                                });
      }else{
          adb.setTitle("Hot News!");
          adb.setMessage(title);
          adb.setPositiveButton("YES",
   
          new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
              // Same handling as the Japanese button: log the tap, then open the URL with
              // ACTION_VIEW.
              FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
              
              Uri uri = Uri.parse(url);
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              startActivity(intent);
             
           }
          });

          adb.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                   //キャンセルの場合何も行わない
                                }
                                });

      }
      AlertDialog ad = adb.create();
      ad.show();
   
  }
}
