/*
 * Backs a ListView with Video_1 names, one TextView per row, and reports a row tap to an optional
 * listener with that row's item. The list is held by reference. setList only swaps the reference,
 * so the caller must call notifyDataSetChanged for the rows to refresh.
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

import mode.Video_1;

/**
 * Sub-category names. Tapping a row hands its Video_1 to the listener.
 */
public class ChesttrainingAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Video_1> list;
	private OnItemClickListener listener;

	public ChesttrainingAdapter(Context context, ArrayList<Video_1> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setList(ArrayList<Video_1> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null. The constructor stores whatever it is given, and size() is
		// called on it directly.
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
		if (convertView == null) {
			// A recycled row is reused without a holder, so the name view is looked up again on
			// every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.chesttraining_item, parent, false);
		}
		final Video_1 item = list.get(position);
		((TextView) convertView.findViewById(R.id.chesttraining_item_name)).setText(item.getName());
		// The click listener is replaced on each bind, so a recycled row reports its new position
		// and item rather than the ones it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v, position, item);
				}
			}
		});
		return convertView;
	}

	public interface OnItemClickListener {
		void onClick(View itemView, int position, Video_1 item);
	}
}
