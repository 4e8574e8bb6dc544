/*
 * Chart x-axis renderer that lets labels span several lines, drawing each newline-separated part
 * with the standard axis value drawing.
 */
package sxs.extensions;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class SxsXAxisRenderer extends XAxisRenderer {

    public SxsXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // Draws each line of a multi-line label below the previous one
    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // A label without newlines yields one element and is drawn as a single line; an empty
        // label still yields one empty element.
        String[] line = formattedLabel.split("\n");
        Utils.drawXAxisValue(c, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
        for (int i=1; i<line.length; i++) {
            // Line i is offset by i text heights. With text size 30 and y 100, three lines land at
            // 100, 130 and 160.
            Utils.drawXAxisValue(c, line[i], x, y+mAxisLabelPaint.getTextSize()*i, mAxisLabelPaint, anchor, angleDegrees);
        }
    }
}
