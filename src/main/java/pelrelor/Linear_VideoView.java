/*
 * Inflates one row layout into the given parent and returns an Exercisep that holds the row's name
 * TextView and delete ImageView. The caller can then set the text and handle the delete tap.
 */
package pelrelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

import mode.Exercisep;

/**
 * 往一个 LinearLayout 里加一行（名称 + 删除图标），返回这行的控件。
 */
public class Linear_VideoView {

	private Context context;

	public Linear_VideoView(Context context) {
		this.context = context;
	}

	public Exercisep Linear_Homeadd(LinearLayout parent) {
		// Inflating with attachToRoot false keeps the parent's layout params. addView then appends
		// the row as the last child.
		View view = LayoutInflater.from(context).inflate(R.layout.linear_videoview_row, parent, false);
		parent.addView(view);
		Exercisep exercisep = new Exercisep();
		exercisep.textView_two_item_name = (TextView) view.findViewById(R.id.linear_videoview_name);
		exercisep.imageView = (ImageView) view.findViewById(R.id.linear_videoview_delete);
		return exercisep;
	}
}
