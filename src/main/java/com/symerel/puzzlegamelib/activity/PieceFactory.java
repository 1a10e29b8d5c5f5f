/*
 * Cuts a bitmap into a row-by-line grid of jigsaw pieces. createPieces visits cells row by row.
 * For each cell it builds four edge point lists, derives the bounding box from them, then renders
 * a clipped bitmap with an outline. Top and left edges reuse the reversed bottom and right lists
 * of neighbours built earlier, so cells must be built in row-major order and appended to pieces
 * before the next cell starts. Only inner bottom and right edges get a tab, placed with a random
 * offset.
 */
package com.symerel.puzzlegamelib.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class PieceFactory {

    private int row;
    private int line;
    private Bitmap bitmap;
    /**
     * Largest random offset for a tab, one fifteenth of the shorter cell side.
     */
    private int slope; //斜率
    private int pieceWidthAVG;
    private int pieceHeightAVG;
    /**
     * Tab size, a quarter of the shorter cell side on both axes.
     */
    private int pieceCircleHeight;
    private int pieceCircleWidth;
    private List<Piece> pieces = new ArrayList<>();

    public void createPieces(Bitmap bitmap, int row, int line){
        this.bitmap = bitmap;
        this.row = row;
        this.line = line;
        pieceWidthAVG = bitmap.getWidth() / this.line;
        pieceHeightAVG = bitmap.getHeight() / this.row;
        int piecelength = Math.min(pieceWidthAVG, pieceHeightAVG);
        slope = piecelength / 15;
        pieceCircleHeight = piecelength / 4;
        pieceCircleWidth = piecelength / 4;
        for (int i = 0; i < this.row; i++){
            for (int j = 0; j < this.line; j++){
                Piece piece = new Piece();
                piece.id = new Point(i, j);
                piece.originAVG = new Point(j * pieceWidthAVG, i * pieceHeightAVG);
                setPathPoints(piece);
                setRealSize(piece);
                setBitmap(piece);
                // The bounds use source-bitmap coordinates and include the tabs, not just the grid
                // cell.
                piece.rect = new Rect(piece.originReal.x, piece.originReal.y,
                        piece.originReal.x + piece.width, piece.originReal.y + piece.height);
            }
        }
    }

    private int getRndD(){
        // The integer cast turns random times 2*slope into 0 to 2*slope-1, so the result runs from
        // -slope+1 to slope; slope 13 gives -12..13. When the shorter cell side is under 15, slope
        // is 0 and every offset is 0.
        return slope - (int)(Math.random() * 2 * slope);
    }

    /**
     * 头和尾均为相邻piece缺口的镜像
     */
    private void setPathPoints(Piece piece){

        //top都是把上一块的bottom倒过来画一遍
        if(piece.id.x == 0){
            piece.topPoints.add(new Point(piece.originAVG.x, piece.originAVG.y));
            piece.topPoints.add(new Point(piece.originAVG.x + pieceWidthAVG, piece.originAVG.y));
        }else{
            // Pieces are stored row-major, so the cell above is at index line*(row-1)+column.
            // Reversing its bottom list, which runs right to left, makes this top edge run left to
            // right.
            Piece topPiece = pieces.get(line * (piece.id.x - 1) + (piece.id.y));
            for(int i = topPiece.bottomPoints.size() - 1; i >= 0; i--){
                piece.topPoints.add(topPiece.bottomPoints.get(i));
            }
        }

        //left都是把上一块的right倒过来画一遍
        if(piece.id.y == 0){
            piece.leftPoints.add(new Point(piece.originAVG.x, piece.originAVG.y + pieceHeightAVG));
            piece.leftPoints.add(new Point(piece.originAVG.x, piece.originAVG.y));
        }else{
            Piece leftPiece = pieces.get(line * piece.id.x + piece.id.y -1);
            for(int i = leftPiece.rightPoints.size() - 1; i >= 0; i--){
                piece.leftPoints.add(leftPiece.rightPoints.get(i));

            }
        }
        //对于边界，保证无空洞
        if(piece.id.x == row - 1){
            piece.bottomPoints.add(new Point(piece.originAVG.x + pieceWidthAVG, piece.originAVG.y + pieceHeightAVG));
            piece.bottomPoints.add(new Point(piece.originAVG.x, piece.originAVG.y + pieceHeightAVG));
        }else{
            List<Point> points = piece.bottomPoints;
            Point p1 = new Point(piece.originAVG.x + pieceWidthAVG, piece.originAVG.y + pieceHeightAVG);
            // The tab bulges down into the next row. For a 200-pixel cell at (0,0) with tab 50 and
            // offset 0, the points are (200,200), (125,200), (137,225), (125,250), (100,262),
            // (75,250), (63,225), (75,200) and (0,200). The piece below reuses these in reverse as
            // its notch.
            Point p2 = new Point(p1.x - (pieceWidthAVG - pieceCircleWidth) / 2, p1.y + getRndD());
            Point p3 = new Point(p2.x + pieceCircleWidth / 4, p2.y + pieceCircleHeight / 2);
            Point p4 = new Point(p2.x, p2.y + pieceCircleHeight);
            Point p5 = new Point(p4.x - pieceCircleWidth / 2, p4.y + pieceCircleHeight / 4);
            Point p6 = new Point(p4.x - pieceCircleWidth, p4.y);
            Point p7 = new Point(p6.x - pieceCircleWidth / 4, p3.y);
            Point p8 = new Point(p6.x, p2.y);
            Point p9 = new Point(p1.x - pieceWidthAVG, p1.y);
            points.add(p1);
            points.add(p2);
            points.add(p3);
            points.add(p4);
            points.add(p5);
            points.add(p6);
            points.add(p7);
            points.add(p8);
            points.add(p9);
        }

        if(piece.id.y == line - 1){
            piece.rightPoints.add(new Point(piece.originAVG.x + pieceWidthAVG, piece.originAVG.y));
            piece.rightPoints.add(new Point(piece.originAVG.x + pieceWidthAVG, piece.originAVG.y + pieceHeightAVG));
        }else{
            List<Point> points = piece.rightPoints;
            Point p1 = new Point(piece.originAVG.x + pieceWidthAVG, piece.originAVG.y);
            // The same shape turned to bulge right into the next column. Here the offset shifts
            // the tab base horizontally instead of vertically.
            Point p2 = new Point(p1.x + getRndD(), p1.y + (pieceHeightAVG - pieceCircleWidth) / 2);
            Point p3 = new Point(p2.x + pieceCircleHeight / 2, p2.y - pieceCircleWidth / 4);
            Point p4 = new Point(p2.x + pieceCircleHeight, p2.y);
            Point p5 = new Point(p4.x + pieceCircleHeight / 4, p4.y + pieceCircleWidth / 2);
            Point p6 = new Point(p4.x, p4.y + pieceCircleWidth);
            Point p7 = new Point(p3.x, p6.y + pieceCircleWidth / 4);
            Point p8 = new Point(p2.x, p6.y);
            Point p9 = new Point(p1.x, p1.y + pieceHeightAVG);
            points.add(p1);
            points.add(p2);
            points.add(p3);
            points.add(p4);
            points.add(p5);
            points.add(p6);
            points.add(p7);
            points.add(p8);
            points.add(p9);
        }
        pieces.add(piece);
    }

    private void setRealSize(Piece piece){
        // The seeds start at the far side so that any real point replaces them. For example, the
        // 200-pixel cell with a bottom tab reaching y 262 gets height 262.
        int leftX = bitmap.getWidth();// 变小
        int topY = bitmap.getHeight();
        int bottomY = 0;// 变大
        int rightX = 0;
        for (int i = 0; i < piece.leftPoints.size(); i++) {
            Point point = piece.leftPoints.get(i);
            if (point.x < leftX) {
                leftX = point.x;
            }
        }

        for (int i = 0; i < piece.topPoints.size(); i++) {
            Point point = piece.topPoints.get(i);
            if (point.y < topY) {
                topY = point.y;
            }
        }

        for (int i = 0; i < piece.rightPoints.size(); i++) {
            Point point = piece.rightPoints.get(i);
            if (point.x > rightX) {
                rightX = point.x;
            }
        }

        for (int i = 0; i < piece.bottomPoints.size(); i++) {
            Point point = piece.bottomPoints.get(i);
            if (point.y > bottomY) {
                bottomY = point.y;
            }
        }

        piece.originReal = new Point(leftX, topY);
        piece.width = rightX - leftX;
        piece.height = bottomY - topY;
    }

    private void setBitmap(Piece piece){
        Path path = new Path();
        // Path coordinates are shifted by the bounding-box origin into bitmap-local space, and the
        // path starts at the cell's top-left corner, where the top edge begins.
        path.moveTo(piece.originAVG.x - piece.originReal.x, piece.originAVG.y - piece.originReal.y);
        setPath(piece.topPoints, path, piece.originReal);
        setPath(piece.rightPoints, path, piece.originReal);
        setPath(piece.bottomPoints, path, piece.originReal);
        setPath(piece.leftPoints, path, piece.originReal);
        piece.path = path;
        piece.bitmap = Bitmap.createBitmap(piece.width, piece.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(piece.bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
        // SRC_IN keeps only the source pixels that fall where the filled path already painted, so
        // the image is clipped to the piece shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(piece.originReal.x, piece.originReal.y,
                piece.originReal.x + piece.width, piece.originReal.y + piece.height), new Rect(0, 0, piece.width, piece.height), paint);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true); // 防止边缘的锯齿
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.BLACK);
        paint2.setStrokeWidth(2);
        canvas.drawPath(path, paint2);
    }

    private void setPath(List<Point> points, Path path, Point pathRealOrigin){
        for(int i = 0; i < points.size(); i++){
            // A two-point edge becomes straight lines to each corner. Longer lists become curves
            // over each pair of consecutive points, with the first point as control and the second
            // as end, so nine points give eight curves.
            if(points.size() == 2){
                Point p = points.get(i);
                path.lineTo(p.x - pathRealOrigin.x, p.y - pathRealOrigin.y);
            }else if(i + 1 < points.size()){
                Point p1 = points.get(i);
                Point p2 = points.get(i + 1);
                path.quadTo(p1.x - pathRealOrigin.x, p1.y - pathRealOrigin.y,
                        p2.x - pathRealOrigin.x, p2.y - pathRealOrigin.y);
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made through it affect this factory.
     */
    public List<Piece> getPieces() {
        return pieces;
    }
}
