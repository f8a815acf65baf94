/*
 * A ListView with only the two standard constructors. PullToRefreshLayout relies on its built-in
 * canScrollVertically checks.
 */
package pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 PullToRefreshLayout 里的 ListView。
 */
public class PullableListView extends ListView {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
