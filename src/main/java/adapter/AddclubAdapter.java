package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.grss.jlsx.R;
import com.hyphenate.easeui.model.HX_Friend_mode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalBitmap;

/**
 * Friends with a checkbox each. A friend whose city is "1" is already a member of the community:
 * its box is shown checked and cannot be changed. The listener gets type 1 after a box was
 * toggled (read isChecked() then) and type 2 when the row is tapped.
 */
public class AddclubAdapter extends BaseAdapter {

	private Context context;
	private List<HX_Friend_mode> list;
	// userIds the user has checked, so a recycled row shows the right state
	private Set<String> checkedIds = new HashSet<String>();
	private OnItemClickListener listener;

	public AddclubAdapter(List<HX_Friend_mode> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setList(List<HX_Friend_mode> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.addclub_item, parent, false);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.addclub_item_head);
			holder.name = (TextView) convertView.findViewById(R.id.addclub_item_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.addclub_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HX_Friend_mode friend = list.get(position);
		FinalBitmap.create(context).display(holder.head, friend.getUserPhoto());
		holder.name.setText(friend.getNikeName());
		if ("1".equals(friend.getCity())) {
			holder.check.setChecked(true);
			holder.check.setEnabled(false);
		} else {
			holder.check.setChecked(checkedIds.contains(friend.getUserId()));
			holder.check.setEnabled(true);
		}
		// The CheckBox has toggled itself before onClick runs.
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.check.isChecked()) {
					checkedIds.add(friend.getUserId());
				} else {
					checkedIds.remove(friend.getUserId());
				}
				if (listener != null) {
					listener.onClick(holder.check, position, friend, 1);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(holder.check, position, friend, 2);
				}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		ImageView head;
		TextView name;
		CheckBox check;
	}

	public interface OnItemClickListener {
		void onClick(CheckBox itemView, int position, HX_Friend_mode item, int type);
	}
}
