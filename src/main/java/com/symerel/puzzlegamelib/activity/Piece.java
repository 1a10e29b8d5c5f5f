/*
 * Mutable record for one jigsaw piece, filled in by PieceFactory: its grid position, the cell
 * origin, the bounding-box origin and size, the outline path, the clipped bitmap, a done flag, and
 * the four edge point lists that make up the outline.
 */
package com.symerel.puzzlegamelib.activity;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Piece {
    public Point id;//Point.x = pieceRow;Point.y = pieceColumn;
    public Bitmap bitmap;
    public Point originAVG;
    public Point originReal;
    public int width, height;
    public Rect rect;
    public Path path;
    public boolean isDone;

    public List<Point> topPoints = new ArrayList<>();
    public List<Point> rightPoints = new ArrayList<>();
    public List<Point> bottomPoints = new ArrayList<>();
    public List<Point> leftPoints = new ArrayList<>();
}
