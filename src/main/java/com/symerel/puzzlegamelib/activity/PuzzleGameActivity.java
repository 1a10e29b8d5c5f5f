/*
 * Runs a jigsaw game on an image from the app's assets. Glide shows the image in ivMain, and an
 * RxJava poll waits until the decoded bitmap is there. setPieces then scales the bitmap to fit,
 * cuts it into rows by cols pieces and scatters one draggable ImageView per piece over
 * layoutContent. The grid size is reread from the default shared preferences on each resume, and
 * the game restarts when it changed. The shared onTouchListener drags a piece, snaps it home when
 * it is released near enough, and calls done once every piece is marked in place; it reads
 * paddingLeft and paddingTop from setPieces to turn image coordinates into layout margins.
 */
package com.symerel.puzzlegamelib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.symerel.puzzlegamelib.databinding.PgActivityPuzzleGameBinding;
import com.symerel.utillib.activity.BaseActivity;
import com.symerel.utillib.util.MyUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 拼图游戏页面
 */
@SuppressLint("ClickableViewAccessibility")
public class PuzzleGameActivity extends BaseActivity<PgActivityPuzzleGameBinding> {

    private static final String TAG = "PuzzleGameActivity";

    /**
     * Grid size of the current game. Both start at 0, because onCreate's 4 by 4 start does not set
     * them, so the first onResume always differs and starts again with the stored values.
     */
    private int rows, cols;
    /**
     * Gap between ivMain's left edge and the centred, fitted image, set by setPieces; the touch
     * listener adds it to a piece's home leftMargin.
     */
    private int paddingLeft;
    /**
     * Same gap on the vertical axis, added to a piece's home topMargin.
     */
    private int paddingTop;
    /**
     * Path under the assets folder, taken from the "assets_path" extra.
     */
    private String assetsPath;
    /**
     * Pieces of the current game, replaced by each setPieces; on release the touch listener scans
     * them to see whether all are in place.
     */
    private List<Piece> pieces;


    public static void start(Context from, String assetsPath) {
        Intent intent = new Intent(from, PuzzleGameActivity.class);
        intent.putExtra("assets_path", assetsPath);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.ivBack.setOnClickListener(view -> onBackPressed());
        binding.ivSetting.setOnClickListener(view -> startActivity(new Intent(PuzzleGameActivity.this, PuzzleGameSettingActivity.class)));

        this.assetsPath = getIntent().getStringExtra("assets_path");
        // The onResume that follows starts again at once, and startGame's clear() drops this first
        // wait before it cuts any pieces.
        startGame(assetsPath, 4, 4);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both values are stored as strings with default "4"; a non-numeric value makes parseInt
        // throw.
        int rows = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("lp_rows", "4"));
        int cols = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("lp_cols", "4"));

        // The game restarts only when the grid changed, so coming back from the settings screen
        // with the same size keeps the pieces where they are.
        if (this.rows != rows || this.cols != cols) {
            this.rows = rows;
            this.cols = cols;
            startGame(assetsPath, rows, cols);
        }
    }

    /**
     * 开始游戏
     */
    private void startGame(String assetsPath, final int rows, final int cols) {
        // Disposes the previous start's pending wait, along with anything else held in
        // compositeDisposable.
        compositeDisposable.clear();
        Glide.with(this).load("file:///android_asset/" + assetsPath).into(binding.ivMain);
        // Every 500 ms it looks whether Glide has shown the decoded image in ivMain (Glide loads only
        // once ivMain is laid out); the first time it has, setPieces reads its drawable and size. The
        // subscription is added to compositeDisposable so it is disposed by the next start, which
        // alone cuts pieces, or with the activity.
        Observable.interval(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> binding.ivMain.getDrawable() instanceof BitmapDrawable).take(1).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // The loading indicator stays up until the first tick finds the bitmap, or until
                // an error occurs.
                showLoading();
            }

            @Override
            public void onNext(Long aLong) {
                cancelLoading();
                setPieces(rows, cols);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoading();
                showMessage(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置拼图碎片
     */
    private void setPieces(final int rows, final int cols) {
        // startGame calls this only once ivMain holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) binding.ivMain.getDrawable()).getBitmap();

        //重设图片的缩放大小
        float scale = Math.min(binding.ivMain.getWidth() / (float) bitmap.getWidth(), binding.ivMain.getHeight() / (float) bitmap.getHeight());
        // Worked example: a 1000x500 bitmap in a 1080x1200 view gives scale min(1.08, 2.4) = 1.08,
        // so the image is 1080x540, paddingLeft is 0 and paddingTop is (1200 - 540) / 2 = 330.
        paddingLeft = (int) ((binding.ivMain.getWidth() - bitmap.getWidth() * scale) / 2f);
        paddingTop = (int) ((binding.ivMain.getHeight() - bitmap.getHeight() * scale) / 2f);

        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        // Rescales the bitmap to its displayed size so piece pixels match screen pixels; filter
        // false means no bilinear smoothing.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // Drops the previous game's piece views before the new ones are added.
        binding.layoutContent.removeAllViews();

        PieceFactory factory = new PieceFactory();

        Rect outSize = new Rect();
        // The display size is used only to choose random scatter positions.
        getWindowManager().getDefaultDisplay().getRectSize(outSize);
        int screenWidth = outSize.width();
        int screenHeight = outSize.height();

        // Runs before xuxian, which draws the outlines from the pieces field assigned here.
        factory.createPieces(bitmap, rows, cols);
        pieces = factory.getPieces();

        xuxian(bitmap);

        // Every piece's top margin is at least 300 dp.
        int padding = MyUtil.dp2px(this, 300);
        for (int i = 0; i < pieces.size(); i++) {
            final Piece piece = pieces.get(i);
            ImageView imageView = new ImageView(this);
            imageView.setClickable(true);
            // The tag carries the piece, so the touch listener can find its home position on
            // release.
            imageView.setTag(piece);
            imageView.setOnTouchListener(onTouchListener);
            imageView.setImageBitmap(piece.bitmap);

            // left lies in [0, screenWidth - screenWidth / rows); e.g. 1080 px and 4 rows gives 0
            // to 809. top lies from padding up to below screenHeight minus (screenHeight -
            // padding) / cols.
            int left = (int) (Math.random() * (screenWidth - (screenWidth / rows)));
            int top = (int) (Math.random() * ((screenHeight - padding) - ((screenHeight - padding) / cols))) + padding;

            // Each view has the piece's own size and is placed by margins inside the
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(piece.width, piece.height);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;

            binding.layoutContent.addView(imageView, layoutParams);
        }
    }

    /**
     * 设置原图的虚线边框
     */
    private void xuxian(Bitmap bitmap) {
        Bitmap originBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Draws onto a mutable copy of the scaled bitmap the pieces were cut from, in the same pixels
        // as their paths, and shows the copy, so the dashed outline is part of the displayed image
        // while Glide's cached bitmap stays clean.
        Canvas canvas = new Canvas(originBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        DashPathEffect effect = new DashPathEffect(new float[]{4, 4}, 0);
        paint.setPathEffect(effect);

        for (int i = 0; i < pieces.size(); i++) {
            Piece piece = pieces.get(i);
            // The path is relative to originReal; offset moves it in place onto the image, so
            // calling this again on the same pieces shifts the outline once more.
            piece.path.offset(piece.originReal.x, piece.originReal.y);
            canvas.drawPath(piece.path, paint);
        }

        binding.ivMain.setImageBitmap(originBitmap);
    }

    /**
     * 当拼图都复位完成后的回调
     */
    protected void done() {

    }


    /**
     * One listener instance serves every piece, and its x, y and layoutParams fields hold the
     * single drag in progress. For that reason ACTION_DOWN detaches it from all other pieces until
     * the release reattaches it.
     */
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        //上次的坐标
        private int x, y;
        //view的布局
        private RelativeLayout.LayoutParams layoutParams;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //当按下时，其他的拼图禁止点击
                    for (int i = 0; i < binding.layoutContent.getChildCount(); i++) {
                        if (binding.layoutContent.getChildAt(i) != v) {
                            binding.layoutContent.getChildAt(i).setOnTouchListener(null);
                        }
                    }
                    //记录初始坐标
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    //将当前拼图上移
                    binding.layoutContent.bringChildToFront(v);
                    //获取当前拼图的位置
                    layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    break;
                // Moves the piece by the raw screen delta since the last event, so it follows the
                // finger from wherever it was grabbed; e.g. raw x going from 300 to 312 adds 12 to
                // leftMargin.
                case MotionEvent.ACTION_MOVE:
                    //计算坐标位移，并刷新拼图位置
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;

                    layoutParams.leftMargin += movedX;
                    layoutParams.topMargin += movedY;

                    binding.layoutContent.updateViewLayout(v, layoutParams);

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Object object = v.getTag();
                    if (object instanceof Piece) {
                        Piece piece = (Piece) object;
                        // The home margin is originReal plus ivMain's position in its parent plus
                        // the fitted image's padding, used directly as a margin in layoutContent.
                        int offsetX = Math.abs(piece.originReal.x + (int) binding.ivMain.getX() + paddingLeft - layoutParams.leftMargin);
                        int offsetY = Math.abs(piece.originReal.y + (int) binding.ivMain.getY() + paddingTop - layoutParams.topMargin);
                        double offsetlength = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                        double pieceHypotenuseLength = Math.sqrt(piece.width * piece.width + piece.height * piece.height);
                        boolean isDone;
                        // The piece snaps when its distance is under 20% of its diagonal; e.g. a
                        // 200x150 piece has a 250 px diagonal, so anything within 50 px snaps.
                        if (offsetlength / pieceHypotenuseLength < 0.2) {
                            layoutParams.leftMargin = piece.originReal.x + (int) binding.ivMain.getX() + paddingLeft;
                            layoutParams.topMargin = piece.originReal.y + (int) binding.ivMain.getY() + paddingTop;
                            binding.layoutContent.updateViewLayout(v, layoutParams);
                            piece.isDone = true;
                            // isDone starts true and the loop stops at the first piece not in
                            // place, so done() fires only when every piece is marked.
                            isDone = true;
                            for (int i = 0; i < pieces.size(); i++) {
                                isDone = pieces.get(i).isDone;
                                if (!isDone) {
                                    break;
                                }
                            }
                            if (isDone) {
                                done();
                            }
                        } else {
                            // Dragging a snapped piece away clears its mark, so done() waits until
                            // it is placed again.
                            piece.isDone = false;
                        }
                    }

                    // Reattaches the listener to every child, undoing what ACTION_DOWN detached.
                    for (int i = 0; i < binding.layoutContent.getChildCount(); i++) {
                        binding.layoutContent.getChildAt(i).setOnTouchListener(onTouchListener);
                    }
                    break;
            }
            // Returning false passes the event on to the view; because the view is clickable it
            // consumes the down and keeps receiving the rest of the gesture.
            return false;
        }
    };
}
