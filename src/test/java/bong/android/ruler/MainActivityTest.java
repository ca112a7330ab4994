package bong.android.ruler;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsSavedScaleAndScalesRuler() {
		RuntimeEnvironment.getApplication().getSharedPreferences("RULER_PREF", Context.MODE_PRIVATE)
				.edit().putString("prefer_size", "1.20").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("1.20", activity.tvSize.getText().toString());
		assertEquals(MainActivity.widPixPerMnDefault * 1.2, MainActivity.widPixPerMm, 1e-9);
	}
}
