/*
 * Hosts the contact list fragment in the myfriends_content container under a titled page.
 */
package jlsx.grss.com.jlsx;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.grss.jlsx.R;
import com.hyphenate.chatuidemo.ui.ContactListFragment;

import lmtools.LMFragmentActivity;

/**
 * 我的好友
 */
public class MyFriendsActivity extends LMFragmentActivity {
    FragmentManager fragmentManager = getFragmentManager();
    /**
     * Begun once, when the activity object is built. findViews commits it at most once, and only
     * when the container holds no fragment yet.
     */
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    ContactListFragment contactListFragment;
    @Override
    public Integer setContent() {
        return R.layout.myfriends_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("我的好友");
        // Built on every findViews call, but added only when the container is empty.
        contactListFragment = new ContactListFragment();

        // After a recreate the restored list is kept and no second one is added.
        if (fragmentManager.findFragmentById(R.id.myfriends_content) == null) {
            fragmentTransaction.add(R.id.myfriends_content,contactListFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void init() {

    }
}
