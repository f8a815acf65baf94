/*
 * Shows one system message. The opening screen passes it through getLMMode, and it is listed in a
 * single-row ListView with SysmessageAdapter_info.
 */
package jlsx.grss.com.jlsx;

import adapter.SysmessageAdapter_info;

import android.widget.ListView;

import com.grss.jlsx.R;

import java.util.ArrayList;

import lmtools.LMFragmentActivity;

import mode.System_Message;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 系统消息详情
 */
public class Activity_Sysmessage extends LMFragmentActivity {
    @ViewInject(id = R.id.sysmessage_list)
    ListView sysmessage_list;

    @Override
    public Integer setContent() {
        return R.layout.activity_sysmessage;
    }

    @Override
    protected void findViews() {
        setLMtitle("系统消息");
    }

    @Override
    protected void init() {
        ArrayList<System_Message> list = new ArrayList<>();
        // The passed object is cast to System_Message, so the opener must have passed one under
        // this class's key. The list always holds exactly this one entry.
        list.add((System_Message) getLMMode(Activity_Sysmessage.class));
        sysmessage_list.setAdapter(new SysmessageAdapter_info(list, this));
    }
}
