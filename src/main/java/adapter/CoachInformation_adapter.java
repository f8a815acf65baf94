/*
 * Supplies coach rows to an AdapterView from the public modeList field, each showing the photo and
 * the nickname. getCount treats a null list as empty, so the adapter can be attached before the
 * data arrives.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.List;

import mode.CoachInformation_mode;

import net.tsz.afinal.FinalBitmap;

/**
 * Coach rows: head and name. The caller assigns modeList; until then the list is empty.
 */
public class CoachInformation_adapter extends BaseAdapter {

	/**
	 * Callers assign this field directly. Nothing here watches it, so after assigning, the caller
	 * has to call notifyDataSetChanged.
	 */
	public List<CoachInformation_mode> modeList;

	@Override
	public int getCount() {
		return modeList == null ? 0 : modeList.size();
	}

	@Override
	public Object getItem(int position) {
		return modeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coachinformation_item, parent, false);
		}
		CoachInformation_mode item = modeList.get(position);
		// The Context comes from the parent view, so the adapter does not store one.
		FinalBitmap.create(parent.getContext()).display(convertView.findViewById(R.id.coachinformation_item_head), item.getUserPhoto());
		((TextView) convertView.findViewById(R.id.coachinformation_item_name)).setText(item.getNikeName());
		return convertView;
	}
}
