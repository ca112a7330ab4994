/*
 * Hosts the ruler screen. On create it reads the display's pixel width, horizontal dpi and a saved
 * scale factor, and from these derives static pixels-per-millimetre and pixels-per-tenth-inch
 * values. Clicks routed through mClick move that factor in 0.01 steps within bounds and keep the
 * derived values in step with it. They then either save the factor or restore the last saved one.
 * The settings dialog and options menu switch units through visableCench and open the adjustment
 * panel while turning off ScRuler.isTouchControl. Lifecycle callbacks forward pause, resume and
 * destroy to the banner ad and set CDefine.isActivity.
 */
package bong.android.ruler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {
/////////Admob

	private static final String AD_APP_ID = "ca-app-pub-0000000000000000~0000000000";
	private AdView adViewMob;

	public LinearLayout linearDisCtrl;
	public TextView tvSize;
	
	
	/**
	 * Last saved or applied scale factor; cancel restores sizeCtrlSize to this.
	 */
	public static double currentDisSize = 1;
	
	/**
	 * Scale factor being adjusted, which multiplies both derived pixel scales.
	 */
	public static double sizeCtrlSize = 1;
	
	public static double WID_PIXEL;	
	public static double HEI_PIXEL;
	public static double WID_INCH;
	public static double WID_MM;
	
	/**
	 * Pixels per millimetre times sizeCtrlSize; widPixPerMInch is pixels per tenth of an inch
	 * times the same factor, and the default is the unscaled value.
	 */
	public static double widPixPerMm;
	public static double widPixPerMInch;
	public static double widPixPerMmDefault;
	
	/**
	 * 0 shows centimetres and 1 shows inches, as set by the menu and dialog rows.
	 */
	public static int visableCench = 0;
	public static boolean isAdInit = false;
	
	Dialog   listDialog ;		
	public String TAG = "RulerMain";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Ads are initialised before initAdmob issues the first load request.
		MobileAds.initialize(this, AD_APP_ID);
		initAdmob();
			
		DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        linearDisCtrl = (LinearLayout)findViewById(R.id.distance_control);
        tvSize = (TextView)findViewById(R.id.tv_size);
        
        // Falls back to "1.00" when nothing is saved. ok_save stores the unrounded double text, so
        // the view shows every stored digit until an arrow reformats it.
        String prefSize = getSharedPreferences("RULER_PREF", Context.MODE_PRIVATE).getString("prefer_size", "1.00");
        tvSize.setText(prefSize);
        
		// parseDouble throws NumberFormatException if the stored text is not a number.
		currentDisSize = sizeCtrlSize = Double.parseDouble(tvSize.getText().toString());
        
        WID_PIXEL = displayMetrics.widthPixels;
        HEI_PIXEL = displayMetrics.heightPixels;
        
        // Width in inches is pixels over horizontal dpi, and multiplying by 254/10 gives
        // millimetres. For example, 1080 px at 400 dpi gives 2.7 in and 68.58 mm. That makes
        // widPixPerMm about 15.75 and widPixPerMInch 40, times the factor.
        WID_INCH = WID_PIXEL/displayMetrics.xdpi;
        WID_MM = (WID_INCH*254)/10;
        
        widPixPerMm =  (WID_PIXEL/WID_MM)*sizeCtrlSize;
        widPixPerMInch = (WID_PIXEL/WID_INCH)/10*sizeCtrlSize;
        widPixPerMmDefault = WID_PIXEL/WID_MM;
	}
	
	@Override
	protected void onDestroy() {
		if (adViewMob != null) {
			// Releases the ad view before the activity is torn down.
			adViewMob.destroy();
		}
		super.onDestroy();
	}
	
	public void initAdmob(){
    	adViewMob = (AdView) findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adViewMob.loadAd(adRequest);	
	}

	public void closeAdmob(){
		Log.w(TAG, "admob close");
	}	
	
	public void mClick(View view) {
		switch (view.getId()) {
		// Discards unsaved changes by restoring the last saved factor, re-enables ruler touch and
		// hides the panel.
		case R.id.cancel:			
			ScRuler.isTouchControl = true;
			sizeCtrlSize = currentDisSize;
			tvSize.setText(""+String.format("%.2f", sizeCtrlSize));
			widPixPerMm = (WID_PIXEL/WID_MM)*sizeCtrlSize;
	        widPixPerMInch = (WID_PIXEL/WID_INCH)/10*sizeCtrlSize;		
			linearDisCtrl.setVisibility(View.GONE);
			break;
		case R.id.left_arrow:
			
			// Decrements only while the factor is above 0.5, so the lowest value reached lies
			// within one 0.01 step below 0.5, depending on double rounding.
			if(sizeCtrlSize>0.5){
				sizeCtrlSize=sizeCtrlSize - 0.01;					
			}
			tvSize.setText(""+String.format("%.2f", sizeCtrlSize));
			widPixPerMm = (WID_PIXEL/WID_MM)*sizeCtrlSize;
	        widPixPerMInch = (WID_PIXEL/WID_INCH)/10*sizeCtrlSize;
	        
			break;
		// commit writes synchronously. The saved factor then becomes currentDisSize, so a later
		// cancel returns to it.
		case R.id.ok_save:			
			SharedPreferences pref = getSharedPreferences("RULER_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			
			edit.putString("prefer_size", sizeCtrlSize+"");
			edit.commit();
			ScRuler.isTouchControl = true;
			linearDisCtrl.setVisibility(View.GONE);	
			currentDisSize = sizeCtrlSize;
			widPixPerMm = (WID_PIXEL/WID_MM)*sizeCtrlSize;
	        widPixPerMInch = (WID_PIXEL/WID_INCH)/10*sizeCtrlSize;
			
			break;
		case R.id.right_arrow:
			
			// Increments only while the factor is below 1.5, so the highest value lies within one
			// step above 1.5.
			if(sizeCtrlSize<1.5){
				sizeCtrlSize=sizeCtrlSize + 0.01;
			}					
			tvSize.setText(""+String.format("%.2f", sizeCtrlSize));
			widPixPerMm = (WID_PIXEL/WID_MM)*sizeCtrlSize;
	        widPixPerMInch = (WID_PIXEL/WID_INCH)/10*sizeCtrlSize;
	        
			
			break;		
			
		case R.id.setting:
			// Row one opens the adjustment panel, and rows two and three pick centimetres or
			// inches.
			showListDialog("Setting", getString(R.string.menu_setting_unit), getString(R.string.menu_setting_unit) + "(cm)", getString(R.string.menu_setting_unit) + "(incn)");
			break;		
		default:
			break;
		}
	}
	

	
public void showListDialog(String strTitle, String strRow1, String strRow2, String strRow3) {
		
		// Each call builds a new dialog and overwrites listDialog, so the listeners dismiss the
		// most recent one.
		listDialog = new Dialog(this, R.style.Theme_Dialog);

		listDialog.setContentView(R.layout.dialog_list_base);
		

		TextView tv = (TextView) listDialog.findViewById(R.id.tv_listdialog_title);
		tv.setText(strTitle);
		
		TextView tv1 = (TextView) listDialog.findViewById(R.id.tv_listpopup_1);
		tv1.setText(strRow1);
		
		TextView tv2 = (TextView) listDialog.findViewById(R.id.tv_listpopup_2);
		tv2.setText(strRow2);

		TextView tv3 = (TextView) listDialog.findViewById(R.id.tv_listpopup_3);
		tv3.setText(strRow3);
		
		
		Button btnClose = (Button) listDialog.findViewById(R.id.btn_listpopup_close);
		
		LinearLayout linearRow1 = (LinearLayout) listDialog.findViewById(R.id.linear_listpopup_1);

		LinearLayout linearRow2 = (LinearLayout) listDialog.findViewById(R.id.linear_listpopup_2);
	
		LinearLayout linearRow3 = (LinearLayout) listDialog.findViewById(R.id.linear_listpopup_3);
		
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listDialog.dismiss();
			}
		});
		linearRow1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Matches the menu_settings branch: the ruler ignores touch while the adjustment
				// panel is shown.
				linearDisCtrl.setVisibility(View.VISIBLE);
				ScRuler.isTouchControl = false;
				listDialog.dismiss();
			}
		});

		linearRow2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				visableCench = 0;
				listDialog.dismiss();
			}
		});
	
		linearRow3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				visableCench = 1;
				listDialog.dismiss();
			}
		});
		
		
		listDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {							
		
		int id = item.getItemId();
		
		switch (id) {
		case R.id.cench:
			visableCench = 0;
			Log.i("normal", "cench ");			
			break;
		case R.id.inch:
			visableCench = 1;
			Log.i("normal", "inch: ");
			break;
		case R.id.menu_settings:
			Log.i("normal", "menu_settings ");
			linearDisCtrl.setVisibility(View.VISIBLE);
			ScRuler.isTouchControl = false;
			
			break;
		default:
			break;
		}
		
		// Returns false even for handled items, so the framework carries on with normal menu
		// processing.
		return false;
	}
	
	@Override
	protected void onPause() {
		if (adViewMob != null) {
			// The ad is paused before super and resumed after it, mirroring the lifecycle order.
			adViewMob.pause();
		}
		Log.d("ninz", " onPause");
		// Stays 0 while the activity is paused and becomes 1 again in onResume.
		CDefine.isActivity = 0;
		super.onPause();
	}


	@Override
	protected void onResume() {
		Log.d("ninz", " onResume");
		CDefine.isActivity = 1;
		super.onResume();
		if (adViewMob != null) {
			adViewMob.resume();
		}

	}

}
