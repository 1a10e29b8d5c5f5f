/*
 * Finger-drawing view with undo and redo. A touch-down starts a new Path, moves extend it with
 * smoothed quadratic segments, and touch-up commits it into an offscreen white RGB_565 bitmap and
 * pushes a path-and-paint record onto savePath. onDraw paints that bitmap and then the stroke
 * still in progress on top. Because committed strokes are baked into the bitmap, undo rebuilds the
 * bitmap from the remaining records, while redo pops deletePath and draws the stroke again.
 * saveBitmap writes the bitmap out as a PNG.
 */
package com.symerel.drawinglib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PaintView extends View {

    /**
     * Minimum finger travel in pixels, on either axis, before a move event extends the path.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private Paint mPaint;
    private float mX, mY;
    /**
     * Strokes currently shown, oldest first; the last entry is the next one undo removes.
     */
    private ArrayList<DrawPath> savePath;//记录路径和画笔
    /**
     * Undone strokes, used as a stack by redo. A new stroke does not clear this list, so redo can
     * still bring back strokes undone before it, drawn above the newer ones.
     */
    private ArrayList<DrawPath> deletePath;//删除记录
    private DrawPath dp;//记录路径和画笔
    private int paintColor = Color.BLACK;//画笔颜色
    private int bitmapWidth;
    private int bitmapHeight;


    public PaintView(Context context) {
        super(context);
        // The context must be an Activity, otherwise the cast throws ClassCastException. The
        // bitmap is screen-sized minus 90 pixels of height, for example 1080x1920 gives 1080x1830.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        bitmapWidth = outMetrics.widthPixels;
        bitmapHeight = outMetrics.heightPixels - 90;
        initCanvas();
        savePath = new ArrayList<DrawPath>();
        deletePath = new ArrayList<DrawPath>();
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        bitmapWidth = outMetrics.widthPixels;
        bitmapHeight = outMetrics.heightPixels - 90;
        initCanvas();
        savePath = new ArrayList<DrawPath>();
        deletePath = new ArrayList<DrawPath>();
    }


    /**
     * Replaces the offscreen bitmap with a fresh white one, which erases every committed stroke.
     * undo and removeAllPaint use this to start again from blank.
     */
    public void initCanvas(){
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mBitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.RGB_565);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.WHITE);
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Only the Paint built in the next onDraw picks up the colour, so later strokes use it while
     * committed strokes keep their own.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint is built on every frame. A stroke record captures whichever Paint the last
        // onDraw before its touch-down created, which fixes that stroke's colour and 5-pixel round
        // style.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(paintColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if(mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * 撤销的核心思想就是将画布清空，
     * 将保存下来的Path路径最后一个移除掉，
     * 重新将路径画在画布上面。
     */
    public void undo(){
        System.out.println(savePath.size() + "--------------");
        // With no saved strokes, nothing happens. Otherwise the bitmap is wiped and every
        // remaining record is redrawn in its original order.
        if(savePath != null && savePath.size() > 0) {
            initCanvas();
            DrawPath lastDrawPath = savePath.get(savePath.size() - 1);
            deletePath.add(lastDrawPath);
            savePath.remove(savePath.size() - 1);
            Iterator<DrawPath> iter = savePath.iterator();
            while (iter.hasNext()) {
                DrawPath drawPath = iter.next();
                mCanvas.drawPath(drawPath.path, drawPath.paint);
            }
            invalidate();// 刷新
        }
    }

    /**
     * 重做的核心思想就是将撤销的路径保存到另外一个集合里面(栈)，
     * 然后从redo的集合里面取出最顶端对象，
     * 画在画布上面即可
     */
    public void redo(){
        // Drawing the restored stroke on top of the current bitmap is enough, because it is also
        // appended last to savePath and so stays last in any later rebuild.
        if(deletePath.size() > 0){
            DrawPath dp = deletePath.get(deletePath.size() - 1);
            savePath.add(dp);
            mCanvas.drawPath(dp.path, dp.paint);
            deletePath.remove(deletePath.size() - 1);
            invalidate();// 刷新
        }
    }

    public void removeAllPaint() {
        initCanvas();
        invalidate();
        savePath.clear();
        deletePath.clear();
    }

    //保存绘制的图片
    public  String saveBitmap()  {
        // Any existing file with this name is deleted before writing. The full path is returned on
        // success, and an empty string is returned if opening or writing the file throws.
        String fileNmae = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()))+"paint.png";
        String filePath = "";
        File fileFolder = new File("/sdcard/notes/");
        File file = new File("/sdcard/notes/", fileNmae);
        filePath="/sdcard/notes/" + fileNmae;
        if (!fileFolder.exists()) {
            fileFolder.mkdir();// 如果notes文件夹不存在则重新创建
        }else {
            if (file.exists()){
                file.delete();
            }
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  "";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The record shares this Path object, so the points added by the move handler end
                // up in savePath even after touch_up sets mPath to null.
                mPath = new Path();
                dp = new DrawPath();
                dp.path = mPath;
                dp.paint = mPaint;
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        return true;
    }

    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * 手指在屏幕上移动时调用的方法
     */
    private void touch_move(float x, float y) {
        // Each accepted move adds a curve whose control point is the previous point and whose end
        // is the midpoint. For example, from (100,100) a move to (102,103) is ignored, while a
        // move to (110,100) adds a curve through (100,100) ending at (105,100), and (110,100)
        // becomes the new previous point.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // Closes the gap from the last midpoint to the last accepted point before the stroke is
        // baked into the bitmap. Clearing mPath afterwards stops onDraw from drawing the stroke a
        // second time as live.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);
        // kill this so we don't double draw
        // 记录最后路径与画笔的状态
        savePath.add(dp);
        mPath = null;
    }

    /**
     * Pairs a stroke's path with the paint it was drawn with, so undo can replay it exactly.
     */
    class DrawPath {
        Path path;// 路径
        Paint paint;// 画笔
    }
}
