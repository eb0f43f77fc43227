/*
 * Defines short string codes, one per advertising provider or ad format; the class holds only
 * these constants and has no behavior.
 */
package jp.brinobex.Advertising;

//Reserving for Advertising Providers
public class FlagsManager {

	public static final String ADMOB = "AM";
	public static final String ADG = "AG";
	public static final String APPLOVIN = "L";
	public static final String IMOBILE = "I";
	public static final String IMOBILE_FULL= "IF";
	public static final String FIVE = "F";
	public static final String NEND_FULL= "NF";
	public static final String IDX = "IX";

}
