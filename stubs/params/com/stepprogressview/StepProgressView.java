// Stand-in for StepProgressView (params.com.stepprogressview, not served): a horizontal bar that fills to the current progress out of 100.
package params.com.stepprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalProgress = 100;
    private int currentProgress;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setColor(Color.WHITE);
    }

    /** Clamped to 0..100. */
    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(totalProgress, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float left = getPaddingLeft();
        canvas.drawRect(left, top, left + width, bottom, trackPaint);
        canvas.drawRect(left, top, left + width * currentProgress / totalProgress, bottom, progressPaint);
    }
}
