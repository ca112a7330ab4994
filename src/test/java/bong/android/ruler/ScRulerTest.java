/*
 * Renders ScRuler frames into bitmaps with native graphics and reads pixels back. This checks tick
 * placement in each unit, the touch marker, the CGraphic clears and font colour, and that the
 * drawing loop ends. Touch and unit state are static, so they are reset before each test starts a
 * new activity.
 */
package bong.android.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScRulerTest {
	MainActivity activity;

	@Before
	public void start() {
		MainActivity.visableCench = 0;
		ScRuler.isTouchControl = true;
		// Hides the marker until a touch shows it.
		ScRuler.isTouchVisible = false;
		activity = MainActivityTest.start();
	}

	/** Whether a column within a pixel of x is inked at height y; lines are anti-aliased grey. */
	static boolean inked(Bitmap frame, double x, int y) {
		// Scans one column on each side of x, because x is truncated to an int and the lines are
		// blurred. A green value below 160 counts as ink.
		for (int column = (int) x - 1; column <= (int) x + 1; column++) {
			if (Color.green(frame.getPixel(column, y)) < 160) return true;
		}
		return false;
	}

	@Test
	public void ticksStandPerMillimetreThenPerTenthInch() {
		Bitmap frame = RulerStart.drawFrame(activity);
		// The 10 mm tick reaches height 50. The 1 mm tick reaches 15 but not 25.
		assertTrue(inked(frame, 10 * MainActivity.widPixPerMm, 50));
		assertTrue(inked(frame, MainActivity.widPixPerMm, 15));
		assertFalse(inked(frame, MainActivity.widPixPerMm, 25));

		shadowOf(activity).clickMenuItem(R.id.inch);
		frame = RulerStart.drawFrame(activity);
		assertTrue(inked(frame, 10 * MainActivity.widPixPerMInch, 50));
		// In inches the long ticks sit every tenth inch, so the 10 mm position is blank.
		assertFalse(inked(frame, 10 * MainActivity.widPixPerMm, 50));
	}

	static boolean touch(MainActivity activity, float x) {
		// A single ACTION_DOWN at height 100. The result says whether the view consumed it.
		return activity.findViewById(R.id.scbase).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
	}

	@Test
	public void touchMovesMarkerUnlessCalibrating() {
		assertTrue(touch(activity, 100));
		assertEquals(100, ScRuler.touchLocation, 0);
		assertTrue(ScRuler.isTouchVisible);
		int marker = RulerStart.drawFrame(activity).getPixel(100, 100);
		// A full red value with little green means the marker, not a grey tick.
		assertTrue(Color.red(marker) == 255 && Color.green(marker) < 160);

		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		// During calibration the touch is refused and the marker stays at 100.
		assertFalse(touch(activity, 200));
		assertEquals(100, ScRuler.touchLocation, 0);
	}

	@Test
	public void clearsAndFontColourTakeTheTextPaint() {
		Bitmap frame = RulerStart.drawFrame(activity);
		Canvas canvas = new Canvas(frame);
		// Draws in red first so the clears are seen to override the paint's colour.
		CGraphic.DrawLine(canvas, 0, 0, 1, 1, Color.RED);
		CGraphic.ClearBlack(canvas);
		assertEquals(Color.BLACK, frame.getPixel(50, 50));
		CGraphic.SetColor(Color.RED);
		CGraphic.ClearWhite(canvas);
		assertEquals(Color.WHITE, frame.getPixel(50, 50));
		CGraphic.SetFontColor(Color.BLUE, 40);
		assertEquals(Color.BLUE, CGraphic.paint.getColor());
	}

	@Test
	public void drawingLoopOutlivesAMissingCanvas() throws Exception {
		// The loop runs on this thread until the helper thread sets isActivity to 0 after 250 ms.
		// The test passes if run() returns even though no canvas is ever handed out.
		CGraphic.initialize();
		CDefine.isActivity = 1;
		new Thread(() -> {
			try { Thread.sleep(250); } catch (InterruptedException e) { }
			CDefine.isActivity = 0;
		}).start();
		((ScRuler) activity.findViewById(R.id.scbase)).run();
	}
}
