package jlsx.grss.com.jlsx;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.grss.jlsx.R;

import fragment_mode.Mode_one;
import fragment_mode.Mode_two;
import fragment_mode.System_mode;

import lmtools.LMFragmentActivity;

/**
 * 主界面：首页、视频、消息三个标签
 */
public class MainActivity extends LMFragmentActivity implements View.OnClickListener {
    /**
     * 三个标签页通过它联网、弹提示，所以要在它们创建之前赋值
     */
    public static MainActivity main;
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        main = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public Integer setContent() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews() {
        setNOLMtitle("首页");
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_one),
                (TextView) findViewById(R.id.main_tab_two),
                (TextView) findViewById(R.id.main_tab_three)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void init() {
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_one:
                showTab(0);
                break;
            case R.id.main_tab_two:
                showTab(1);
                break;
            case R.id.main_tab_three:
                showTab(2);
                break;
        }
    }

    /**
     * 第一次选中时才创建并加入该标签页，之后只切换显示
     */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new Mode_one();
                    break;
                case 1:
                    fragments[index] = new Mode_two();
                    break;
                default:
                    fragments[index] = new System_mode();
                    break;
            }
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.RED : Color.GRAY);
        }
    }
}
