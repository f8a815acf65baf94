/*
 * Appends views to the end of a vertical LinearLayout, so the call order sets the order on screen.
 * Rows are inflated from view_add_row and carry their title in view_add_row_title, which the tests
 * use to find them.
 */
package toolview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

/**
 * 往竖直的 LinearLayout 里按顺序加：10dp 空白、1px 分割线、可点击的一行（左标题、右内容）。
 */
public class ViewAdd {

	private Activity activity;

	public ViewAdd(Activity activity) {
		this.activity = activity;
	}

	// 10dp 空白
	public View view_10_wu(LinearLayout parent) {
		View view = new View(activity);
		// Converts 10dp to pixels; at density 3 this gives 30 px.
		int height = (int) (10 * activity.getResources().getDisplayMetrics().density);
		parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return view;
	}

	// 1px 分割线
	public View view_1(LinearLayout parent) {
		View view = new View(activity);
		view.setBackgroundColor(0xFFDDDDDD);
		// The height is one raw pixel, not dp, so the line stays one physical pixel at every
		// density.
		parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return view;
	}

	// 可点击的一行
	public View addeditview(LinearLayout parent, String title, String value, View.OnClickListener onClickListener) {
		// Inflated without attaching, so the parent's layout params apply before addView appends
		// the row.
		View view = activity.getLayoutInflater().inflate(R.layout.view_add_row, parent, false);
		((TextView) view.findViewById(R.id.view_add_row_title)).setText(title);
		((TextView) view.findViewById(R.id.view_add_row_value)).setText(value);
		view.setOnClickListener(onClickListener);
		parent.addView(view);
		return view;
	}
}
