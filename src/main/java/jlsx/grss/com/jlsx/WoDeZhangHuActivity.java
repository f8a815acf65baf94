/*
 * Builds the account menu in code by adding rows to one LinearLayout through ViewAdd: wallet,
 * lessons, business card and settings, each opening its own activity. A bind-phone row is inserted
 * after the wallet only when the user has no phone number stored. Rows are separated by the same
 * three ViewAdd calls, so the order of calls in init is the order of the menu on screen.
 */
package jlsx.grss.com.jlsx;

import android.view.View;
import android.widget.LinearLayout;

import com.grss.jlsx.R;

import lmtools.ActivityCacheTask;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.Public_mode;

import net.tsz.afinal.annotation.view.ViewInject;

import toolview.ViewAdd;

/**
 * 我的账户
 */
public class WoDeZhangHuActivity extends LMFragmentActivity {
    @ViewInject(id = R.id.wodezhanghu_lin)
    LinearLayout wodezhanghu_lin;
    ViewAdd viewAdd;
    Public_mode public_mode;

    @Override
    public Integer setContent() {
        return R.layout.wodezhanghu_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("我的账户");
        viewAdd = new ViewAdd(lmActivity);
        // Registers this screen with ActivityCacheTask, which keeps a shared list of open
        // activities.
        ActivityCacheTask.addActivity(this);
    }

    @Override
    protected void init() {
        // A fresh Public_mode is created on each init; only its type is set before it is passed to
        // the registration screen.
        public_mode = new Public_mode();
        viewAdd.view_10_wu(wodezhanghu_lin);//空view
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.addeditview(wodezhanghu_lin, "我的钱包", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(MyWalletActivity.class);
            }
        });
        // The bind-phone row is added only when the user's phone string is empty. Its separators
        // are added inside the branch, so the wallet row's layout stays the same whether or not
        // the row is there.
        if (LMTool.user.getUserPhone().isEmpty()) {
            viewAdd.view_1(wodezhanghu_lin);
            viewAdd.view_10_wu(wodezhanghu_lin);
            viewAdd.view_1(wodezhanghu_lin);
            viewAdd.addeditview(wodezhanghu_lin, "绑定手机", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 is set on the shared mode just before Activity_Register opens, so
                    // that screen receives it along with the mode.
                    public_mode.type = 3;
                    startLMActivity(Activity_Register.class, public_mode);
                }
            });
        }
        // Each later row is preceded by the separator trio (view_1, view_10_wu, view_1), and a
        // final view_1 closes the list.
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.view_10_wu(wodezhanghu_lin);
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.addeditview(wodezhanghu_lin, "我的课程", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(MyLessonsActivity.class);
            }
        });
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.view_10_wu(wodezhanghu_lin);
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.addeditview(wodezhanghu_lin, "我的名片", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(BusinessCardActivity.class);
            }
        });
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.view_10_wu(wodezhanghu_lin);
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.addeditview(wodezhanghu_lin, "设置", "", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startLMActivity(SettingActivity.class);
            }
        });
        viewAdd.view_1(wodezhanghu_lin);
    }
}
