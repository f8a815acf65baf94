/*
 * Fills grid cells for the order detail from a fixed list of MyCourse entries, writing each
 * entry's content and title into two TextViews. The list comes through the constructor and cannot
 * be replaced. Rows are recycled, and both views are looked up again on every call.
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

import mode.MyCourse;

/**
 * Grid cells of the order detail: each shows a MyCourse value above its title.
 */
public class Courseorders_infoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyCourse> list;

	public Courseorders_infoAdapter(Context context, ArrayList<MyCourse> list) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching it keeps the cell's layout params
			// from the XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.courseorders_info_item, parent, false);
		}
		MyCourse item = list.get(position);
		((TextView) convertView.findViewById(R.id.courseorders_info_item_content)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.courseorders_info_item_title)).setText(item.getTitle());
		return convertView;
	}
}
