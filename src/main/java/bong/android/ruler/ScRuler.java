/*
 * Draws an on-screen ruler on a SurfaceView. When the surface is created, a background thread
 * starts; about ten times a second it locks the canvas, redraws the tick marks and posts the
 * frame. Tick spacing comes from MainActivity.widPixPerMm or widPixPerMInch, chosen by
 * visableCench. Touches write the x position into static fields, and the next frame reads them to
 * draw a red marker and its distance from the left edge in cm and inches. The loop runs while
 * CDefine.isActivity equals 1, and surfaceCreated sets that flag before starting the thread.
 */
package bong.android.ruler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ScRuler extends SurfaceView implements SurfaceHolder.Callback, Runnable, SensorEventListener {
    // 전역변수들
    static Resources res;

    // 기본변수들
    private SurfaceHolder holder;
    public static Thread thread;
    private static Context mContext;
    private static Canvas mCanvas;
    /**
     * Marker x position in pixels from the left edge, shared between the touch handler and the
     * render thread.
     */
    public static double touchLocation;
    public static boolean isTouchVisible;
    /**
     * When false, onTouchEvent returns false and the marker stays where it is.
     */
    public static boolean isTouchControl = true;

    public ScRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CDefine.isActivity=1;

        isTouchVisible=false;
        isTouchControl=true;
        CGraphic.initialize();
        res = getResources();

        // Starts the marker at mid-screen, so the bottom-right readout has a value before the
        // first touch.
        touchLocation=MainActivity.WID_PIXEL/2;

        // A new thread is started on every surfaceCreated call, and the static field keeps only
        // the latest one.
        thread = new Thread(this);
        thread.start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void run() {

        // The loop exits only when CDefine.isActivity changes from 1; the flag is rechecked once
        // per frame.
        while (CDefine.isActivity ==1) {
            Canvas canvas = null;

            try {
                // lockCanvas can return null, in which case process still runs but drawing and
                // posting are skipped. The 100 ms sleep gives roughly ten frames per second.
                canvas = holder.lockCanvas();
                process();
                if(canvas!=null) onDraw(canvas);
                Thread.sleep(100);
            } catch(InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Posting in finally releases the locked canvas even if the sleep is interrupted.
                if(canvas!=null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(isTouchControl==false) return false;

        isTouchVisible=true;
        // Only x matters. Returning true keeps the move events of the gesture coming, so dragging
        // moves the marker.
        touchLocation=event.getX();

        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 배경 흰색
        CGraphic.DrawRect(canvas, 0, 0, (int)MainActivity.WID_PIXEL, (int)MainActivity.HEI_PIXEL, Color.WHITE);

        // 기본변수 설정
        double widPixPerMm=MainActivity.widPixPerMm;
        double widPixPerMInch=MainActivity.widPixPerMInch;

        // 화면설정
        int counter=0;
        if(MainActivity.visableCench==0) {
            // Each i is one tick at i*widPixPerMm. Every 10th tick is 60 px long and labelled,
            // every 5th is 40 px, and the rest are 20 px. For example, i=25 gives 25%10=5 and
            // 25%5=0, so it draws a 40 px tick.
            for(int i=0; i<=MainActivity.WID_MM*2; i++) {
                if(i%10==0) {
                    float point=(float)(i*widPixPerMm);//곱하기
                    CGraphic.DrawLine(canvas, point, 0, point, 60, Color.BLACK);
                    // The label is right-aligned 2 px left of its tick. counter rises once per
                    // labelled tick, so i=0 shows "0" and i=10 shows "1".
                    CGraphic.DrawStr(canvas, (int)(i*widPixPerMm)-2, 60, ""+counter, 26, Paint.Align.RIGHT);
                    counter++;
                } else if(i%5==0) {
                    float point=(float)(i*widPixPerMm);
                    CGraphic.DrawLine(canvas, point, 0, point, 40, Color.BLACK);
                } else {
                    float point=(float)(i*widPixPerMm);
                    CGraphic.DrawLine(canvas, point, 0, point, 20, Color.BLACK);
                }
            }
        } else {
            for(int i=0; i<=MainActivity.WID_INCH*10*2; i++) {
                if(i%10==0) {
                    float point=(float)(i*widPixPerMInch);//곱하기
                    CGraphic.DrawLine(canvas, point, 0, point, 60, Color.BLACK);
                    CGraphic.DrawStr(canvas, (int)(i*widPixPerMInch)-2, 60, ""+counter, 26, Paint.Align.RIGHT);
                    counter++;
                } else if(i%5==0) {
                    float point=(float)(i*widPixPerMInch);
                    CGraphic.DrawLine(canvas, point, 0, point, 40, Color.BLACK);
                } else {
                    float point=(float)(i*widPixPerMInch);
                    CGraphic.DrawLine(canvas, point, 0, point, 20, Color.BLACK);
                }
            }
        }

        // 터치 표시
        double sizeCm = (touchLocation/widPixPerMm)/10.0;
        double sizeInch = sizeCm/2.54;
        if(isTouchVisible==true) {
            CGraphic.DrawLine(canvas, (float)touchLocation, 0, (float)touchLocation, (float)MainActivity.HEI_PIXEL, Color.RED);
            if(MainActivity.visableCench==0) {
                CGraphic.DrawStr(canvas, (int)touchLocation - 5, (int)MainActivity.HEI_PIXEL / 2, "" + String.format("%.2f", sizeCm), 26, Paint.Align.RIGHT);
            } else {
                CGraphic.DrawStr(canvas, (int)touchLocation - 5, (int)MainActivity.HEI_PIXEL / 2, "" + String.format("%.2f", sizeInch), 26, Paint.Align.RIGHT);
            }
        }

        // 우하단 cm, inch 표시
        CGraphic.SetColor(Color.BLACK);
        // Drawn every frame, even while the marker is hidden, so it shows the current
        // touchLocation value.
        CGraphic.DrawStr(canvas, (int)MainActivity.WID_PIXEL-50, (int)(MainActivity.HEI_PIXEL-(MainActivity.HEI_PIXEL/4))-10, ""+String.format("%.2f", sizeCm), 22, Paint.Align.RIGHT);
        CGraphic.DrawStr(canvas, (int)MainActivity.WID_PIXEL-50, (int)(MainActivity.HEI_PIXEL-(MainActivity.HEI_PIXEL/4))+20, ""+String.format("%.2f", sizeInch), 22, Paint.Align.RIGHT);
        CGraphic.DrawStr(canvas, (int)MainActivity.WID_PIXEL-10, (int)(MainActivity.HEI_PIXEL-(MainActivity.HEI_PIXEL/4))-10, "cm", 22, Paint.Align.RIGHT);
        CGraphic.DrawStr(canvas, (int)MainActivity.WID_PIXEL-10, (int)(MainActivity.HEI_PIXEL-(MainActivity.HEI_PIXEL/4))+20, "in", 22, Paint.Align.RIGHT);

        super.onDraw(canvas);
    }



    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Called once per frame on the render thread, before drawing.
     */
    public void process() {
    }

}
