/*
 * Supplies venue cells to a grid from the public myCollectionModes field, each showing the club
 * image and the club name. A null list counts as zero cells, so the grid can be attached before
 * the data arrives.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.List;

import mode.MyCollection_mode;

import net.tsz.afinal.FinalBitmap;

/**
 * Venue cells: image and name. The caller assigns myCollectionModes; until then the grid is empty.
 */
public class MyCollection_adapter extends BaseAdapter {

	/**
	 * Assigned directly by callers, who must call notifyDataSetChanged afterwards because nothing
	 * here watches the field.
	 */
	public List<MyCollection_mode> myCollectionModes;

	@Override
	public int getCount() {
		return myCollectionModes == null ? 0 : myCollectionModes.size();
	}

	@Override
	public Object getItem(int position) {
		return myCollectionModes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycollection_item, parent, false);
		}
		MyCollection_mode item = myCollectionModes.get(position);
		// The image loader and the inflater both take their Context from the parent, so none is
		// stored.
		FinalBitmap.create(parent.getContext()).display(convertView.findViewById(R.id.mycollection_item_image), item.getClubImg());
		((TextView) convertView.findViewById(R.id.mycollection_item_name)).setText(item.getClubName());
		return convertView;
	}
}
