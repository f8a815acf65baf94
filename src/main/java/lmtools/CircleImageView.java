/*
 * Draws its image clipped to a centered circle and, by default, a 4-pixel white ring on top. The
 * clip sits between save and restore so that only the image is cut, and the ring is drawn
 * afterwards outside the clip.
 */
package lmtools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像。默认样式带一圈白边，setUseDefaultStyle(false) 去掉白边
 */
public class CircleImageView extends ImageView {
	private boolean useDefaultStyle = true;
	private Path path = new Path();
	private Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.WHITE);
		border.setStrokeWidth(4);
	}

	public void setUseDefaultStyle(boolean useDefaultStyle) {
		this.useDefaultStyle = useDefaultStyle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side: a 200 by 120 view gets r = 60, centered at (100,
		// 60).
		float r = Math.min(getWidth(), getHeight()) / 2f;
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (useDefaultStyle) {
			// The stroke is centered on its circle, so r - 2 keeps the 4-pixel ring between r - 4
			// and r, inside the view.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, border);
		}
	}
}
