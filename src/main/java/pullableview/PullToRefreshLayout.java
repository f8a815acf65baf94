/*
 * Watches touches over its first child. It takes over the gesture once a vertical drag starts at
 * the child's top or bottom edge. It moves the child by half the finger distance and on release
 * either snaps back or parks the child at the threshold. A parked child stays there until
 * refreshFinish or loadmoreFinish resets state to INIT.
 */
package pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包着一个列表（ListView / GridView）的下拉刷新、上拉加载布局。
 * 列表在顶部时往下拉、在底部时往上拉，列表跟着手指移动（一半距离）；
 * 松手时移动超过 60dp 就调用 onRefresh / onLoadMore，refreshFinish / loadmoreFinish 让列表回位。
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * Only INIT accepts a new pull. direction returns 0 while REFRESHING or LOADING.
	 */
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	private int state = INIT;
	private OnRefreshListener listener;
	private float downX, downY;
	// 1 = 下拉，-1 = 上拉，0 = 没在拉
	private int pull;
	private int touchSlop;
	private float threshold;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels; at density 3 that is 180 px of child movement, which means 360 px of
		// finger travel.
		threshold = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				down(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				pull = direction(ev);
				break;
		}
		// Returning true steals the rest of the gesture from the child, so later moves reach
		// onTouchEvent.
		return pull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildAt(0);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				down(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// Covers gestures that came straight to this view because the child did not take
				// the down event.
				if (pull == 0) {
					pull = direction(ev);
				}
				if (pull != 0) {
					// The offset is half the finger distance. The clamp stops a pull-down dragged
					// back past its start from moving the child upward, and the reverse for a
					// pull-up.
					float offset = (ev.getY() - downY) / 2;
					content.setTranslationY(pull > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float offset = content.getTranslationY();
				boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
				// pull is cleared before any listener call, so the next gesture starts with no
				// direction.
				int released = pull;
				pull = 0;
				// A pull counts only on ACTION_UP; a cancel always snaps back. At density 2 the
				// child must sit at least 120 px down, and it is then parked at exactly 120 px.
				if (up && released > 0 && offset >= threshold) {
					state = REFRESHING;
					content.setTranslationY(threshold);
					listener.onRefresh(this);
				} else if (up && released < 0 && -offset >= threshold) {
					state = LOADING;
					content.setTranslationY(-threshold);
					listener.onLoadMore(this);
				} else {
					content.setTranslationY(0);
				}
				break;
		}
		// Always consuming keeps the up and cancel events of this gesture coming here.
		return true;
	}

	// 刷新结束，列表回位
	public void refreshFinish(int refreshResult) {
		finish();
	}

	// 加载结束，列表回位
	public void loadmoreFinish(int refreshResult) {
		finish();
	}

	private void finish() {
		state = INIT;
		getChildAt(0).setTranslationY(0);
	}

	private void down(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		pull = 0;
	}

	// 竖直拖动超过 touchSlop 且列表已到顶（下拉）或到底（上拉）时返回方向
	private int direction(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// Rejects the move while busy, within touch slop, or when the drag is more horizontal than
		// vertical.
		if (state != INIT || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
			return 0;
		}
		View content = getChildAt(0);
		// canScrollVertically(-1) false means the child is at its top, so a downward drag becomes
		// a pull.
		if (dy > 0 && !content.canScrollVertically(-1)) {
			return 1;
		}
		if (dy < 0 && !content.canScrollVertically(1)) {
			return -1;
		}
		return 0;
	}
}
