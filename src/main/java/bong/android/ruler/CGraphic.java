/*
 * Static drawing helpers that share one Paint and one ShapeDrawable for every call on a Canvas.
 * initialize() must run before any drawing call, because each helper uses paint or mDrawable and
 * these stay null until then. Each helper sets colour, size or bounds on the shared objects just
 * before drawing. Settings it leaves untouched, such as text alignment, style or drawable alpha,
 * carry over from earlier calls.
 */
package bong.android.ruler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public class CGraphic {
	public static Paint paint = null;
	public static ShapeDrawable mDrawable = null;
	
	public static Paint colorPaint = null;
	static Paint alphaPaint = new Paint();
	static LightingColorFilter lightblack = null;
	static LightingColorFilter lightled = null;
	
	public CGraphic(){		
	}
	
	public static void initialize()
	{
		// The null checks let initialize run more than once without replacing objects that callers
		// may already hold.
		if(mDrawable == null)
		{
			mDrawable = new ShapeDrawable();
		}
		if(paint == null)
		{
			paint = new Paint();
		}
		if(colorPaint == null)
		{
			colorPaint = new Paint();
		}

		lightblack = new LightingColorFilter(Color.BLACK, 0);
		lightled = new LightingColorFilter(Color.RED, 20);
	}
	
	public static void SetColor(int color)
	{
		paint.setColor(color);
		mDrawable.getPaint().setColor(color);
	}
	
	public static void SetFontColor(int color , int size)
	{
		paint.setColor(color);
		paint.setTextSize(size);
	}
	
	public static void ClearBlack(Canvas canvas)
	{
		paint.setColor(Color.BLACK);
		// Fills only the fixed CDefine.LCD_WID by LCD_HEI area from the origin, whatever the
		// canvas size is.
		canvas.drawRect(0, 0, CDefine.LCD_WID, CDefine.LCD_HEI, paint);
	}
	
	public static void ClearWhite(Canvas canvas)
	{
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, CDefine.LCD_WID, CDefine.LCD_HEI, paint);
	}
	
	public static void DrawRect(Canvas canvas , int x, int y, int w, int h, int color)
	{
		mDrawable.getPaint().setColor(color);
		// setBounds takes left, top, right and bottom, so w and h are far edges; DrawRect(c, 10,
		// 20, 50, 60, col) covers x 10 to 50 and y 20 to 60.
		mDrawable.setBounds(x, y, w, h);
		mDrawable.draw(canvas);
	}
	
	public static void DrawRect(Canvas canvas , int x, int y, int w, int h, int color, int alpha)
	{
		mDrawable.getPaint().setColor(color);
		mDrawable.setBounds(x, y, w, h);
		// The alpha stays on mDrawable, so later DrawRect or FillRect calls without an alpha also
		// draw with this value.
		mDrawable.setAlpha(alpha);
		mDrawable.draw(canvas);
	}
	public static void DrawRect(Canvas canvas , float x, float y, float w, float h, int color)
	{
		mDrawable.getPaint().setColor(color);
		// The casts truncate toward zero, so 10.7 becomes 10.
		mDrawable.setBounds((int)x, (int)y, (int)w, (int)h);
		mDrawable.draw(canvas);
	}
	
	public static void FillRect(Canvas canvas , int x, int y, int w, int h, int color)
	{
		mDrawable.getPaint().setColor(color);
		mDrawable.setBounds(x, y, w, h);
		mDrawable.draw(canvas);
	}
	
	public static void DrawLine(Canvas canvas , float x0, float y0, float x1, float y1, int color)
	{
		paint.setColor(color);
		canvas.drawLine(x0, y0, x1, y1, paint);
	}
	
	public static void DrawStr(Canvas canvas , int x, int y, String str)
	{
		// Only the size is set here; colour, style and alignment are whatever earlier calls left
		// on paint.
		paint.setTextSize(35);
		canvas.drawText(str, x, y, paint);
	}
	
	public static void DrawStr(Canvas canvas , int x, int y, String str, int size, Paint.Align align)
	{
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(size);
		paint.setTextAlign(align);
		canvas.drawText(str, x, y, paint);
	}
}
