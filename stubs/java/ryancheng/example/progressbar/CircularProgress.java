/*
 * Stands in for the CircularProgress view (ryancheng.example.progressbar), which no registry here
 * serves: a busy indicator, an arc that turns while the view is attached. Written from its callers.
 */
package ryancheng.example.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircularProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private ValueAnimator spin;
	private float angle;

	public CircularProgress(Context context) {
		this(context, null);
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		paint.setColor(0xff33b5e5);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		spin = ValueAnimator.ofFloat(0, 360);
		spin.setDuration(1000);
		spin.setRepeatCount(ValueAnimator.INFINITE);
		spin.setInterpolator(new LinearInterpolator());
		spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		spin.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		spin.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, angle, 270, false, paint);
	}
}
