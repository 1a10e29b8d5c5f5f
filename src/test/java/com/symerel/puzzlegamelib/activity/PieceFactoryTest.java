/*
 * Cuts a 300x240 bitmap into a 3-row by 4-column grid of pieces and checks the geometry of each
 * piece. The checks cover where each piece starts on the grid, that neighbouring pieces share the
 * same edge points, that the bitmap size matches the piece size, the right and bottom of the rect,
 * and that the outline path fits inside the piece bitmap.
 */
package com.symerel.puzzlegamelib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieceFactoryTest {

    @Test
    public void piecesFitTogetherAndHoldTheirPaths() {
        PieceFactory factory = new PieceFactory();
        // With 4 columns and 3 rows, each cell is 300/4 = 75 wide and 240/3 = 80 tall, which is
        // why origins are expected at (col*75, row*80).
        factory.createPieces(Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888), 3, 4);
        List<Piece> pieces = factory.getPieces();
        assertEquals(12, pieces.size());
        for (Piece piece : pieces) {
            // id.x holds the row and id.y the column, and getPieces is indexed row-major as row*4
            // + col.
            int row = piece.id.x, col = piece.id.y;
            assertEquals(new Point(col * 75, row * 80), piece.originAVG);
            if (row > 0) {
                // A shared edge is stored in both pieces but walked in opposite directions, so the
                // top edge must equal the bottom edge of the piece above in reverse order.
                assertEquals(reversed(pieces.get((row - 1) * 4 + col).bottomPoints), piece.topPoints);
            }
            if (col > 0) {
                assertEquals(reversed(pieces.get(row * 4 + col - 1).rightPoints), piece.leftPoints);
            }
            assertEquals(piece.width, piece.bitmap.getWidth());
            assertEquals(piece.height, piece.bitmap.getHeight());
            assertEquals(piece.originReal.x + piece.width, piece.rect.right);
            assertEquals(piece.originReal.y + piece.height, piece.rect.bottom);
            RectF bounds = new RectF();
            // The path is in the piece bitmap's own coordinates, so its bounds must lie within
            // 0..width and 0..height.
            piece.path.computeBounds(bounds, true);
            assertTrue(bounds + " in " + piece.width + "x" + piece.height,
                    bounds.left >= 0 && bounds.top >= 0 && bounds.right <= piece.width && bounds.bottom <= piece.height);
        }
    }

    /**
     * Reverses a copy, so the piece's own point list is left unchanged for later comparisons.
     */
    private static List<Point> reversed(List<Point> points) {
        List<Point> copy = new ArrayList<>(points);
        Collections.reverse(copy);
        return copy;
    }
}
