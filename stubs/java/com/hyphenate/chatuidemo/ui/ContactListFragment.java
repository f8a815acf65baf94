// Stand-in for the chat module's ContactListFragment. The chat service it listed contacts from is
// not rebuilt: this plain fragment lists the nicknames in LMApplication.friends.
package com.hyphenate.chatuidemo.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.easeui.model.HX_Friend_mode;

import java.util.ArrayList;
import java.util.List;

import lmtools.LMApplication;

public class ContactListFragment extends Fragment {

	public ContactListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<String> names = new ArrayList<String>();
		if (LMApplication.friends != null) {
			for (HX_Friend_mode friend : LMApplication.friends) {
				names.add(friend.getNikeName());
			}
		}
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		return listView;
	}
}
