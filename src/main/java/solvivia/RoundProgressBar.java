/*
 * Draws a circular progress ring: a light gray full circle, a blue arc from 12 o'clock sweeping in
 * proportion to progress/max, and the whole percent centred inside. The ring fits the smaller side
 * of the view, centred in it. setMax keeps max at 1 or more, setProgress keeps progress within
 * 0..max, and both setProgress and setTextSize ask for a redraw through postInvalidate.
 */
package solvivia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint();
    private RectF oval = new RectF();
    /** 圆环宽度 */
    private float roundWidth = 10;
    private float textSize = 15;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // The stroke is centred on the circle's path, so the radius is pulled in by half the ring
        // width to keep the ring inside; a 100 px side with width 10 gives radius 45.
        float radius = centre - roundWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // 底环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);

        // 进度
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Start angle -90 is 12 o'clock; the sweep is 360·progress/max, so 25 of 100 gives 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        // 百分比
        int percent = (int) (progress * 100L / max);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        String text = percent + "%";
        // Text is centred horizontally by its measured width, and its baseline sits half the text
        // size below centre.
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 2, paint);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Keeps the divisions in onDraw from dividing by zero.
        if (max <= 0) {
            max = 1;
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** 可在子线程调用 */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }
}
