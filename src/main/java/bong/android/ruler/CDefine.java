/*
 * Static shared settings: a 480 by 480 drawing area and activity-state flags.
 */
package bong.android.ruler;

public class CDefine {
	static  public int LCD_WID = 480 , LCD_HEI = 480 ;

	public static int isActivity = 0;

	public static boolean isFirstLoading;
	
	public CDefine(){
		
	}
}
