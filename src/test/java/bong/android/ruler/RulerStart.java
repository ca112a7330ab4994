package bong.android.ruler;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric and saves one frame of the ruler as target/ruler.png. Run it
 * with mvn -q test -Dtest=RulerStart; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulerStart {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File png = new File("target/ruler.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			drawFrame(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png.getAbsolutePath() + " scale " + activity.tvSize.getText());
	}

	/**
	 * The host's part: Robolectric never calls surfaceCreated and its holder hands out no canvas,
	 * so the paints are made here and ScRuler draws one frame into a bitmap.
	 */
	static Bitmap drawFrame(MainActivity activity) {
		CGraphic.initialize();
		Bitmap frame = Bitmap.createBitmap((int) MainActivity.WID_PIXEL, (int) MainActivity.HEI_PIXEL, Bitmap.Config.ARGB_8888);
		activity.findViewById(R.id.scbase).draw(new Canvas(frame));
		return frame;
	}
}
