/*
 * Shows System_Message objects in a different row layout with a title, send time, content and an
 * image loaded from the message's image URL. Recycled rows keep their child views in a ViewHolder
 * stored as the row's tag. Rows get no click handlers in getView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;

import mode.System_Message;

import net.tsz.afinal.FinalBitmap;

public class SysmessageAdapter_info extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private ArrayList<System_Message> list ;

	/**
	 * The backing list is swapped without notifying the view, so rows change only after
	 * notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<System_Message> list) {
		this.list = list;
	}


	public SysmessageAdapter_info(ArrayList<System_Message> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list must be non-null, from the constructor or from setList, or this throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// findViewById runs only for new rows. Recycled rows take their cached holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_sysmessage_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.textView_sysmessage_title);
			holder.textView_sysmessage_data = (TextView) convertView.findViewById(R.id.textView_sysmessage_data);

			holder.textView_sysmessage_content = (TextView) convertView.findViewById(R.id.textView_sysmessage_content);
			holder.imageView_sysmessage_url = (ImageView) convertView.findViewById(R.id.imageView_sysmessage_url);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The message is read again on every bind, so a recycled row is overwritten with this
		// position's data.
		System_Message message = list.get(position);

		holder.tv.setText(message.getTitle());
		holder.textView_sysmessage_data.setText(message.getSendTime());
		holder.textView_sysmessage_content.setText(message.getContent());

		// A new FinalBitmap is created on every bind and loads the message's image URL into this
		// row's image view.
		FinalBitmap finalBitmap = FinalBitmap.create(context);
		finalBitmap.display(holder.imageView_sysmessage_url, message.getImgUrl());

		return convertView;
	}

	private final class ViewHolder {
		TextView tv;
		TextView textView_sysmessage_data;
		TextView textView_sysmessage_content;
		ImageView imageView_sysmessage_url;
	}
	public interface OnItemClickListener {
		void onClick(RelativeLayout view, int position, String info);
	}
}
