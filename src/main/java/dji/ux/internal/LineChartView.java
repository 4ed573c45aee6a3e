/*
 * Draws a line chart of a float array across the full view width, over an optional grid of four
 * cells each way. setData stores the array, and each redraw rebuilds one reused Path. The points
 * are spaced evenly, scaled against the highest value and joined by straight or cubic segments.
 * The path is stroked, then extended down to the bottom corners and filled. The setters change
 * paints or flags and request a redraw.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line chart of the data it is given, scaled to the highest value, filled below the line, over
 * an optional grid; the line is straight or cubic between the points.
 */
public class LineChartView extends View {

    /**
     * Four cells give three inner grid lines in each direction.
     */
    private static final int GRID_CELLS = 4;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Path path = new Path();
    /**
     * Kept so getBackgroundColor can return the last colour set; the constructor sets it to
     * translucent black.
     */
    private int backgroundColor;
    private boolean drawCubic;
    private boolean drawGrid = true;
    private float[] data;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        setLineColor(Color.WHITE);
        setFillColor(Color.argb(128, 255, 255, 255));
        setGridColor(Color.argb(64, 255, 255, 255));
        setBackgroundColor(Color.argb(96, 0, 0, 0));
    }

    /**
     * The array is kept, so later changes to it show on the next draw.
     */
    public void setData(float[] data) {
        this.data = data;
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public int getGridColor() {
        return gridPaint.getColor();
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public int getLineColor() {
        return linePaint.getColor();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public boolean getDrawCubic() {
        return drawCubic;
    }

    public void setDrawCubic(boolean drawCubic) {
        this.drawCubic = drawCubic;
        invalidate();
    }

    public boolean getDrawGrid() {
        return drawGrid;
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (drawGrid) {
            for (int i = 1; i < GRID_CELLS; i++) {
                canvas.drawLine(width * i / GRID_CELLS, 0, width * i / GRID_CELLS, height, gridPaint);
                canvas.drawLine(0, height * i / GRID_CELLS, width, height * i / GRID_CELLS, gridPaint);
            }
        }
        // A line needs at least two points, so null or single-value data leaves only the grid.
        if (data == null || data.length < 2) {
            return;
        }
        // The scale starts at 1, so data that stays below 1 is not stretched to the full height.
        // For example, {0, 5, 10} in a 300x100 view gives max 10, step 150 and points (0,100),
        // (150,50) and (300,0).
        float max = 1;
        for (float value : data) {
            max = Math.max(max, value);
        }
        float step = width / (data.length - 1);
        path.reset();
        path.moveTo(0, height - data[0] / max * height);
        for (int i = 1; i < data.length; i++) {
            float x = i * step;
            float y = height - data[i] / max * height;
            if (drawCubic) {
                float previousY = height - data[i - 1] / max * height;
                // Both control points sit halfway between the two x positions, one at the previous
                // height and one at the new height. As a result, the curve leaves and reaches each
                // point level.
                path.cubicTo(x - step / 2, previousY, x - step / 2, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        // The same path, already stroked as the line, is closed along the bottom edge so the fill
        // covers the area under the line.
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, fillPaint);
    }
}
