/*
 * Drives MainActivity under Robolectric through start-up, its options menu, the setting dialog and
 * the calibration arrows, then checks the displayed scale, the static pixel-per-millimetre values,
 * the stored preference and ScRuler's touch flag. Unit and touch state sit in statics that outlive
 * one activity, so they are reset before each test. A scale must be saved before start() builds
 * the activity, because the activity reads it on start-up. Several tests start a second activity
 * to check what a later launch shows.
 */
package bong.android.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Resets the shared statics so each test begins in centimetres (0) with touch enabled,
	 * whatever the previous test left behind.
	 */
	@Before
	public void resetStatics() {
		MainActivity.visableCench = 0;
		ScRuler.isTouchControl = true;
	}

	/**
	 * Uses commit so the value is written before the next start() reads the same file and key.
	 */
	static void saveScale(String scale) {
		RuntimeEnvironment.getApplication().getSharedPreferences("RULER_PREF", Context.MODE_PRIVATE)
				.edit().putString("prefer_size", scale).commit();
	}

	/**
	 * Runs create, start and resume, so the activity is fully laid out and has already read the
	 * saved scale.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startShowsSavedScaleAndScalesRuler() {
		saveScale("1.20");
		MainActivity activity = start();
		assertEquals("1.20", activity.tvSize.getText().toString());
		assertEquals(MainActivity.widPixPerMmDefault * 1.2, MainActivity.widPixPerMm, 1e-9);
	}

	@Test
	public void menuSwitchesUnitAndOpensCalibration() {
		MainActivity activity = start();
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(activity, activity.tvSize).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		activity.onOptionsItemSelected(menu.findItem(R.id.inch));
		assertEquals(1, MainActivity.visableCench);
		activity.onOptionsItemSelected(menu.findItem(R.id.cench));
		assertEquals(0, MainActivity.visableCench);
		// Calibration mode shows the control bar and turns ruler touches off.
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
		assertEquals(View.VISIBLE, activity.linearDisCtrl.getVisibility());
		assertFalse(ScRuler.isTouchControl);
	}

	static Dialog openSettingDialog(MainActivity activity) {
		activity.findViewById(R.id.setting).performClick();
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void settingDialogRows() {
		MainActivity activity = start();
		Dialog dialog = openSettingDialog(activity);
		// The second row's label gets "(cm)" because the unit is still centimetres.
		String unit = activity.getString(R.string.menu_setting_unit);
		assertEquals("Setting", text(dialog, R.id.tv_listdialog_title));
		assertEquals(unit, text(dialog, R.id.tv_listpopup_1));
		assertEquals(unit + "(cm)", text(dialog, R.id.tv_listpopup_2));
		dialog.findViewById(R.id.linear_listpopup_1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, activity.linearDisCtrl.getVisibility());
		assertFalse(ScRuler.isTouchControl);

		// Each row click dismisses the dialog, so it is reopened before the next row is tested.
		dialog = openSettingDialog(activity);
		dialog.findViewById(R.id.linear_listpopup_3).performClick();
		assertEquals(1, MainActivity.visableCench);
		assertFalse(dialog.isShowing());

		dialog = openSettingDialog(activity);
		// Closing the dialog leaves the inch unit chosen by the third row unchanged.
		dialog.findViewById(R.id.btn_listpopup_close).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, MainActivity.visableCench);
	}

	/**
	 * Returns the scale text right after the click, so each step can be checked.
	 */
	static String clickShowing(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		return activity.tvSize.getText().toString();
	}

	@Test
	public void arrowsStepAndRescaleWithinBounds() {
		MainActivity activity = start();
		// Each arrow moves the scale by 0.01 and rescales widPixPerMm with it: 1.00 becomes 1.01,
		// then 1.00 again.
		assertEquals("1.01", clickShowing(activity, R.id.right_arrow));
		assertEquals(MainActivity.widPixPerMmDefault * 1.01, MainActivity.widPixPerMm, 1e-9);
		assertEquals("1.00", clickShowing(activity, R.id.left_arrow));
		assertEquals(MainActivity.widPixPerMmDefault, MainActivity.widPixPerMm, 1e-9);

		// A fresh activity at 1.50 does not go above it, and one at 0.50 does not go below it.
		saveScale("1.50");
		assertEquals("1.50", clickShowing(start(), R.id.right_arrow));
		saveScale("0.50");
		assertEquals("0.50", clickShowing(start(), R.id.left_arrow));
	}

	@Test
	public void saveStoresScaleForNextStart() {
		MainActivity activity = start();
		// The shadow's menu click enters calibration mode before the arrow is pressed.
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		clickShowing(activity, R.id.right_arrow);
		clickShowing(activity, R.id.ok_save);
		assertEquals(View.GONE, activity.linearDisCtrl.getVisibility());
		assertTrue(ScRuler.isTouchControl);
		// Compared as a number so that only the value of the stored string matters.
		assertEquals(1.01, Double.parseDouble(activity.getSharedPreferences("RULER_PREF", Context.MODE_PRIVATE).getString("prefer_size", null)), 1e-9);
		assertEquals("1.01", start().tvSize.getText().toString());
	}

	@Test
	public void cancelRestoresSavedScale() {
		saveScale("1.10");
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		clickShowing(activity, R.id.right_arrow);
		// Cancel drops the unsaved 1.11 and returns to the saved 1.10.
		assertEquals("1.10", clickShowing(activity, R.id.cancel));
		assertEquals(MainActivity.widPixPerMmDefault * 1.1, MainActivity.widPixPerMm, 1e-9);
		assertEquals(View.GONE, activity.linearDisCtrl.getVisibility());
		assertTrue(ScRuler.isTouchControl);
	}

	@Test
	public void pauseAndResumeSetActivityFlag() {
		// Keeps the controller so the same activity can be paused and resumed.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause();
		assertEquals(0, CDefine.isActivity);
		controller.resume();
		assertEquals(1, CDefine.isActivity);
	}
}
