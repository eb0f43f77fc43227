/*
 * Lets Unity scripts reach native Android features. Most public methods pass a call to sharing,
 * rating, analytics, ad, leaderboard, purchase or vibration helpers, along with the Activity
 * captured at construction. That Activity sits in a static field, so all instances share it, and
 * the static canShowRewardVideo depends on a constructor having run first. Results go back to
 * Unity through UnitySendMessage in videoAdCompleted, or through the helpers.
 */
package jp.brinobex.Tofu;

import android.app.Activity;
import android.os.Vibrator;
import android.util.Log;

import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import jp.brinobex.Advertising.Providers.FlurryHelper;
import jp.brinobex.Advertising.Providers.MovieAdsHelper;
import jp.brinobex.Advertising.SceneManager;
import jp.brinobex.Advertising.SplashAdManager;
import jp.brinobex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.brinobex.Social.RateApp;
import jp.brinobex.Social.ShareUtils;

public class CommonPlugin
{
	private final static String TAG = "CommonPlugin";

	/**
	 * Static and shared by all instances. It is null until the first constructor runs, and each
	 * later construction overwrites it.
	 */
	private static Activity activity;
	  public CommonPlugin()
	  {
		  Log.d(TAG,"CommonPlugin");
		  // Captures the Activity that the Unity player is currently running in.
		  activity = UnityPlayer.currentActivity;
	  }
	public void showCommonWebJPN()
	  {
		    String launchUrl = "" ;
		    Log.d(TAG,"launchUrl:"+launchUrl);
		    ShareUtils.launchUrl(activity,launchUrl);
	  }

	  public void showCommonWebUSA()
	  {
		    String launchUrl = "" ;
		    Log.d(TAG,"launchUrl:"+launchUrl);
		    ShareUtils.launchUrl(activity,launchUrl);
	  }
	  
	  public void showReviewPopup()
	  {
		  Log.d(TAG,"showReviewPopup");
		  RateApp.showRateDialog(activity);
	  }

	  public void reportToFlurry(String eventname)
	  {
		  Log.d(TAG,"reportToFlurry:"+eventname);
		  FlurryHelper.reportFlurryWithEvent(eventname);
	  }
	  
	  public void launchTwitterWithMessage(String message)
	  {
		  Log.d(TAG,"launchTwitterWithMessage:"+message);
		  ShareUtils.launchTwitterWithMessage(activity,message);
	  }

	  public void launchTwitterWithImage(String message, String filepath)
	  {
		  Log.d(TAG,"launchTwitterWithMessage:"+message);
		  ShareUtils.launchTwitterWithImage(activity,message,filepath);
	  }

	  /**
	   * The id is only logged; the world leaderboard is shown whatever id is passed.
	   */
	  public void showLeaderBoard(int id) {
		  Log.d(TAG,"showLeaderBoard:"+id);
		  GooglePlayServicesManager.showWorldLeaderboard(activity);
	  }
	  
	  public void reportScore(String id, int score) {
		  Log.d(TAG,"reportScore:"+id+":"+score);
		  // The id arrives as text and is parsed, so a non-numeric id throws NumberFormatException
		  // before anything is reported. Note that score comes before id in the call.
		  GooglePlayServicesManager.pushAcomplishements(activity, score, Integer.parseInt(id));
	  }

	  public void reportScore(int id, int score) {
		  GooglePlayServicesManager.pushAcomplishements(activity, score, id);
	  }	  

	  public void updateAd(int currentscene) {
	  	Log.d(TAG,"updateAd:"+currentscene);
	  }
	  
	  public void showOptionalAdRank() {
		  Log.d(TAG,"showOptionalAdRank");
		  // The listener only logs the close, and Unity receives no notification.
		  SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
				@Override
				public void onClose(){
					Log.d(TAG,"showOptionalAdRank ... onClose");
				}
		  };
		  SplashAdManager.showOptionalAdRank(activity, listener);
	  }
	  
	  public void showOptionalAd(boolean firstAd) {
		  Log.d(TAG,"showOptionalAd:"+firstAd);
	      SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
				@Override
				public void onClose(){
					Log.d(TAG,"showOptionalAd ... onClose");
				}
		  };
		  // firstAd is only logged; a fixed 0 is always passed to showOptionalAd.
		  SplashAdManager.showOptionalAd(activity, 0, listener);
	  }
	  
	  public void showExitAd() {
		  
	  }
	  
	  public void showWallAd() {

	  }

	  public void videoAdCompleted(boolean bool) { 
		  	  Log.d(TAG,"videoAdCompleted bool:"+bool);
			  // Unity's NativeManager object receives OnFinishedMovie with the string "true" or
			  // "false" matching the flag.
			  if(bool == true){
				  UnityPlayer.UnitySendMessage("NativeManager","OnFinishedMovie","true");
				  
			  }else{
				  UnityPlayer.UnitySendMessage("NativeManager","OnFinishedMovie","false");
			  }
	  }
	  
	  public void reportRetentionCount(int count){
		  // The Tenjin instance is looked up by the key from string resources on every call.
		  TenjinSDK instance = TenjinSDK.getInstance(activity, activity.getResources().getString(R.string.Tenjin_Key));

		  // Only day counts 1 to 7, 14 and 30 map to events. For example, a count of 10 falls to
		  // default and sends nothing.
		  switch(count){
		    case 1:
		      instance.eventWithName("Retention_1d");
		      break;
		    case 2:
		      instance.eventWithName("Retention_2d");
		      break;
		    case 3:
		      instance.eventWithName("Retention_3d");
		      break;
		    case 4:
		      instance.eventWithName("Retention_4d");
		      break;
		    case 5:
		      instance.eventWithName("Retention_5d");
		      break;
		    case 6:
		      instance.eventWithName("Retention_6d");
		      break;
		    case 7:
		      instance.eventWithName("Retention_7d");
		      break;
		    case 14:
		      instance.eventWithName("Retention_14d");
		      break;
		    case 30:
		      instance.eventWithName("Retention_30d");
		      break;
		    default:break;
		  }
	  }

	  public void reportSessionPlayCount(int count){
		  TenjinSDK instance = TenjinSDK.getInstance(activity, activity.getResources().getString(R.string.Tenjin_Key));

		  // Only counts 1 to 5, 10 and 20 are reported. For example, 6 or 15 sends nothing.
		  switch(count){
		    case 1:
		      instance.eventWithName("Ending_1");
		      break;
		    case 2:
		      instance.eventWithName("Ending_2");
		      break;
		    case 3:
		      instance.eventWithName("Ending_3");
		      break;
		    case 4:
		      instance.eventWithName("Ending_4");
		      break;
		    case 5:
		      instance.eventWithName("Ending_5");
		      break;
		    case 10:
		      instance.eventWithName("Ending_10");
		      break;
		    case 20:
		      instance.eventWithName("Ending_20");
		      break;
		    default:break;
		  }
	  }
	  
	  /**
	   * Static method that reads the static activity, so it works only after an instance has been
	   * constructed.
	   */
	  public static boolean canShowRewardVideo(){
		  return MovieAdsHelper.IsCanShowMovieAds(activity);
	  }
	  
	  public void showRewardVideo() {
		  MovieAdsHelper.ShowMovieAds(activity);
	  }
	  
	  public void checkCanShowPopupRect() {
	  }
	  
	  public void hidePopupRect() {
	  }
	  
	  public static void showPopupRect() {
	  }
	  
	  public void shortVibrate(){
		  vibrateLight();
	  }
	  
	  public void vibrateLight(){
		  // Vibrates for 35 ms using the duration overload.
		  Vibrator vibrator  = (Vibrator)activity.getSystemService(Activity.VIBRATOR_SERVICE);
		  vibrator.vibrate(35);
	  }
	  
	  public void vibrateLightLong(){
	  }
	  
	  public void vibrateSuperLight(){
		  Vibrator vibrator  = (Vibrator)activity.getSystemService(Activity.VIBRATOR_SERVICE);
		  // A shorter 20 ms pulse than vibrateLight.
		  vibrator.vibrate(20);
	  }
	  
	  public void buyCoin24000(){
		  // Product ids come from string resources. UnityPlayerActivity.onActivityResult matches
		  // returned SKUs against these same resources to credit coins or remove ads.
		  GooglePlayServicesManager.buyItem(activity.getResources().getString(R.string.Item_Coin_24000));
	  }
	  public void buyCoin11000(){
		  GooglePlayServicesManager.buyItem(activity.getResources().getString(R.string.Item_Coin_11000));
	  }
	  public void buyCoin5000(){
		  GooglePlayServicesManager.buyItem(activity.getResources().getString(R.string.Item_Coin_5000));
	  }
	  public void buyCoin900(){
		  GooglePlayServicesManager.buyItem(activity.getResources().getString(R.string.Item_Coin_900));
	  }
	  public void buyNoAd(){
		  GooglePlayServicesManager.buyItem(activity.getResources().getString(R.string.Item_No_Ads));
	  }
	  /**
	   * Restoring goes through the manager alone, with no Activity passed.
	   */
	  public void restorePurchases(){
		  GooglePlayServicesManager.restoreItem();
	  }
	  public void hideAllAds()
	  {
		  SceneManager.HideAllAds(activity);
	  }
	  
	  public void showIndicator(){
		  
	  }
	  
	  public void hideIndicator(){
		  
	  }
}
