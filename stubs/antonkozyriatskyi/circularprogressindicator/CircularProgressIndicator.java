// Stand-in for antonkozyriatskyi's CircularProgressIndicator (not served): a ring filled to the progress out of 100, with the progress as text in its middle.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    /** Turns the current progress into the text shown in the ring. */
    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    /**
     * Fixed at 100 in this stub; the library also defaults to 100, but setMaxProgress changes it.
     */
    private static final double MAX_PROGRESS = 100;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private double currentProgress;
    private ProgressTextAdapter textAdapter = progress -> String.valueOf((int) progress);

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(stroke);
        dotPaint.setColor(Color.DKGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextAdapter(ProgressTextAdapter textAdapter) {
        this.textAdapter = textAdapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, size - inset, size - inset);
        // Here the dot paint draws the whole circle as a gray track, and no dot follows the arc,
        // unlike the library, which marks the arc's end with its dot.
        canvas.drawOval(ring, dotPaint);
        float sweep = (float) (360 * Math.max(0, Math.min(currentProgress, MAX_PROGRESS)) / MAX_PROGRESS);
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        textPaint.setTextSize(size / 3.5f);
        float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(textAdapter.formatText(currentProgress), size / 2, y, textPaint);
    }
}
