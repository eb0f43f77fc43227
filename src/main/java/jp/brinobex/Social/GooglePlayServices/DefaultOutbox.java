/*
 * Keeps one leaderboard ranking value in memory and mirrors it to a private SharedPreferences file
 * so it survives restarts. loadLocal fills the field from storage, and saveLocal writes the field
 * or a given score back.
 */
package jp.brinobex.Social.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ランキングをローカルに保存・読み込みする
 */
public class DefaultOutbox
{
  /**
   * Sentinel that saveLocal refuses to store.
   */
  private static final long NODATA = -998;
  /**
   * Lowest value saveLocal accepts, and the default loadLocal returns when nothing has been
   * stored.
   */
  static final long RESET = -999;

  private static final String PREFERENCES_NAME = "DefaultOutbox";

  private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";

  private long leaderboard_world_ranking = -1;

  boolean isEmpty()
  {
    // Any negative value counts as empty, including the initial -1, NODATA and RESET.
    return leaderboard_world_ranking < 0;
  }

  public void saveLocal(Context ctx) {
	    saveLocal(ctx, leaderboard_world_ranking);
  }
  
  public void saveLocal(Context ctx, long score)
  {
	// For example, -998 is skipped, -999 is stored, -1000 is skipped and 0 is stored. A skipped
	// score leaves both the field and storage unchanged.
	if( score != NODATA && score >= RESET ){
		leaderboard_world_ranking = score;
		SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(LEADERBOARD_WORLD_RANKING_NAME, leaderboard_world_ranking);
		editor.apply();
	}
  }

  public void loadLocal(Context ctx)
  {
	  SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	  leaderboard_world_ranking = settings.getLong(LEADERBOARD_WORLD_RANKING_NAME, RESET);
  }

  public long getLeaderboard_world_ranking() {
    return leaderboard_world_ranking;
  }

  public void setLeaderboard_world_ranking(long leaderboard_world_ranking) {
    this.leaderboard_world_ranking = leaderboard_world_ranking;
  }
}
