/*
 * Main screen with four tab TextViews. Each click goes through showTab, which hides the current
 * fragment and either shows the chosen one or creates and adds it under the tag "tab" plus its
 * index. init finds fragments that survived re-creation by those tags, so it must keep using the
 * same tags as showTab. The static main is set before anything else, because the tab fragments
 * read it.
 */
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
import fragment_mode.WoDe_mode;

import lmtools.LMFragmentActivity;

/**
 * 主界面：首页、视频、消息、我的四个标签
 */
public class MainActivity extends LMFragmentActivity implements View.OnClickListener {
    /**
     * 各标签页通过它联网、弹提示，所以要在它们创建之前赋值
     */
    public static MainActivity main;
    private TextView[] tabs;
    /**
     * One slot for each tab index, from 0 to 3. A slot stays null until that tab is first shown or
     * is found again in init.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet. The first showTab then hides nothing, and its index never
     * equals the one passed in.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything the base onCreate
        // triggers and for every fragment created later.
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
                (TextView) findViewById(R.id.main_tab_three),
                (TextView) findViewById(R.id.main_tab_four)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void init() {
        // 重建（如旋转）后沿用系统恢复的标签页，仍显示原来那一个
        int shown = 0;
        // After a fresh start every lookup returns null and shown stays 0, so the first tab opens.
        // If the system restored tabs, the last one that is not hidden is selected.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null && !fragments[i].isHidden()) {
                shown = i;
            }
        }
        showTab(shown);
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
            case R.id.main_tab_four:
                showTab(3);
                break;
        }
    }

    /**
     * 第一次选中时才创建并加入该标签页，之后只切换显示
     */
    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing: no transaction is made and the
        // colors stay as they are.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            // The previous tab is only hidden, never removed, so its view and state stay for the
            // next time it is shown.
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
                case 2:
                    fragments[index] = new System_mode();
                    break;
                default:
                    fragments[index] = new WoDe_mode();
                    break;
            }
            // The "tab" plus index tag must match the lookup in init, or restored fragments would
            // not be found and duplicates would be added.
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab turns red and the other three turn gray. For example, showTab(2)
            // colors only the third tab red.
            tabs[i].setTextColor(i == index ? Color.RED : Color.GRAY);
        }
    }
}
