/*
 * Lists course orders in a ListView: each row shows a name, an order date and an amount from a
 * CourseordersMode. Rows are recycled, and a ViewHolder kept in the view's tag saves repeated
 * lookups. A tap is passed to an optional listener with the row's name TextView, its position and
 * its order. The list arrives only through setList, which must run before the adapter is attached.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;

import mode.CourseordersMode;

/**
 * Course orders: name, order date and amount. Tapping a row hands its order to the listener,
 * together with the row's name TextView.
 */
public class CourseordersAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CourseordersMode> list;
	private OnItemClickListener listener;

	/**
	 * The list stays null until setList is called. getCount dereferences it, so attaching the
	 * adapter before setList throws a NullPointerException.
	 */
	public CourseordersAdapter(Context context) {
		this.context = context;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setList(ArrayList<CourseordersMode> list) {
		// This only swaps the reference. The caller calls notifyDataSetChanged to redraw.
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.courseorders_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.courseorders_item_name);
			holder.date = (TextView) convertView.findViewById(R.id.courseorders_item_date);
			holder.amount = (TextView) convertView.findViewById(R.id.courseorders_item_amount);
			// The holder is stored in the tag, so findViewById runs only once for each inflated
			// row. Later reuses read the holder back in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CourseordersMode item = list.get(position);
		holder.name.setText(item.getName());
		holder.date.setText(item.getOrderDate());
		holder.amount.setText(item.getAmount());
		// The listener is set again on every bind, so it captures this position's item and the
		// holder's name view, even when the row is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(holder.name, position, item);
				}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		TextView name;
		TextView date;
		TextView amount;
	}

	public interface OnItemClickListener {
		void onClick(TextView itemView, int position, CourseordersMode item);
	}
}
