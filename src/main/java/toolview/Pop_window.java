/*
 * Builds a focusable PopupWindow with two lists fed by the given region_mode lists. Each row is
 * shaded by comparing its position with the static typel or typer. A left tap calls its listener
 * and then redraws the left list. A right tap calls its listener and then dismisses the popup.
 */
package toolview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;

import mode.region_mode;

/**
 * 锚点下方弹出的左右两列选择框。typel / typer 是两列当前选中的行（静态，下次打开还在）。
 * 选左列只记下选择，弹框不关；选右列后关闭。监听在点击时才取，所以可以在 show 之后设置。
 */
public class Pop_window {

	/**
	 * Static and shared by every popup. This class never writes typel or typer; only getView reads
	 * them, so the listeners must update them for the shading to change.
	 */
	public static int typel;
	public static int typer;

	public interface OnItemOnClickListenerl {
		void onItemClick(region_mode item, int position);
	}

	public interface OnItemOnClickListenerr {
		void onItemClick(region_mode item, int position);
	}

	private PopupWindow popupWindow;
	private OnItemOnClickListenerl listenerl;
	private OnItemOnClickListenerr listenerr;

	public Pop_window(Context context, int width, int height, final ArrayList<region_mode> left, final ArrayList<region_mode> right) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_window, null);
		ListView listl = (ListView) view.findViewById(R.id.pop_window_left);
		ListView listr = (ListView) view.findViewById(R.id.pop_window_right);
		// Kept in a variable so the left click handler can redraw after its listener runs.
		final RegionAdapter adapterl = new RegionAdapter(left, true);
		listl.setAdapter(adapterl);
		listr.setAdapter(new RegionAdapter(right, false));
		listl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The listener runs before notifyDataSetChanged, so a change it makes to typel
				// shows at once. The right list is not redrawn because the popup closes.
				listenerl.onItemClick(left.get(position), position);
				adapterl.notifyDataSetChanged();
			}
		});
		listr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				listenerr.onItemClick(right.get(position), position);
				popupWindow.dismiss();
			}
		});
		// Focusable true lets the popup take touches and the back key. Together with the
		// background and setOutsideTouchable, a tap outside dismisses it.
		popupWindow = new PopupWindow(view, width, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
	}

	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	public void setItemOnClickListenerl(OnItemOnClickListenerl listener) {
		this.listenerl = listener;
	}

	public void setItemOnClickListenerr(OnItemOnClickListenerr listener) {
		this.listenerr = listener;
	}

	// 一行一个标题，选中的行底色变灰
	private class RegionAdapter extends BaseAdapter {
		private ArrayList<region_mode> list;
		private boolean isLeft;

		RegionAdapter(ArrayList<region_mode> list, boolean isLeft) {
			this.list = list;
			this.isLeft = isLeft;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Casting is safe here because this adapter only ever creates TextViews, so any
			// recycled view is one.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(parent.getContext());
				// 12dp of padding; at density 2 that is 24 px on each side.
				int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
				textView.setPadding(padding, padding, padding, padding);
				textView.setTextColor(Color.BLACK);
			}
			textView.setText(list.get(position).getTitle());
			int selected = isLeft ? typel : typer;
			// For example, with typel 0 only the first left row gets the gray background. A
			// selection index outside the list shades no row.
			textView.setBackgroundColor(position == selected ? 0xFFEEEEEE : Color.TRANSPARENT);
			return textView;
		}
	}
}
