/*
 * The My tab: it builds a fixed menu of rows into one LinearLayout, and each row opens another
 * screen through the hosting MainActivity. onCreateView reads MainActivity.main first, because
 * both ViewAdd and the click handlers need that activity. addrow draws each row between spacers
 * and dividers. Screens marked with the token flag open the login screen instead while the user is
 * not logged in.
 */
package fragment_mode;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.grss.jlsx.R;

import jlsx.grss.com.jlsx.Activity_Courseorders;
import jlsx.grss.com.jlsx.Activity_Login;
import jlsx.grss.com.jlsx.InformationActivity;
import jlsx.grss.com.jlsx.JiaoLianShenQingActivity;
import jlsx.grss.com.jlsx.MainActivity;
import jlsx.grss.com.jlsx.MasterActivity;
import jlsx.grss.com.jlsx.ModifyPhoneActivity;
import jlsx.grss.com.jlsx.MyCollectionActivity;
import jlsx.grss.com.jlsx.MyFriendsActivity;
import jlsx.grss.com.jlsx.WoDeZhangHuActivity;
import jlsx.grss.com.jlsx.ZuHeLiLiangActivity;

import lmtools.LMTool;

import pelrelor.TitleBar;

import toolview.ViewAdd;

/**
 * 我的：打开账户、订单、收藏、好友等界面
 */
public class WoDe_mode extends Fragment {
    public MainActivity activity;
    private LinearLayout wode_mode_lin;
    private ViewAdd viewAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the static set by MainActivity before its tabs are created. Reading it here
        // means this fragment works only inside that activity.
        activity = MainActivity.main;
        View view = inflater.inflate(R.layout.wode_mode, container, false);
        new TitleBar(view).setTitle("我的");
        wode_mode_lin = (LinearLayout) view.findViewById(R.id.wode_mode_lin);
        viewAdd = new ViewAdd(activity);
        // The order of these calls is the order of the rows on screen. The third argument is true
        // for screens that send the user's token.
        addrow("我的账户", WoDeZhangHuActivity.class, false);
        addrow("课程订单", Activity_Courseorders.class, true);
        addrow("我的收藏", MyCollectionActivity.class, true);
        addrow("我的好友", MyFriendsActivity.class, false);
        addrow("达人推荐", MasterActivity.class, false);
        addrow("申请教练", JiaoLianShenQingActivity.class, true);
        addrow("更换手机", ModifyPhoneActivity.class, true);
        addrow("组合力量训练", ZuHeLiLiangActivity.class, false);
        addrow("版本信息", InformationActivity.class, false);
        return view;
    }

    /**
     * 一行：空白、分割线、行、分割线。token 为 true 的界面要发用户的 token，未登录时先去登录
     */
    private void addrow(String title, final Class<?> cls, final boolean token) {
        viewAdd.view_10_wu(wode_mode_lin);
        viewAdd.view_1(wode_mode_lin);
        viewAdd.addeditview(wode_mode_lin, title, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time, so logging in and coming back makes the same row
                // open its target on the next tap. Nothing here reopens the target after login.
                if (token && !LMTool.user.isok()) {
                    activity.startLMActivity(Activity_Login.class);
                } else {
                    activity.startLMActivity(cls);
                }
            }
        });
        viewAdd.view_1(wode_mode_lin);
    }
}
