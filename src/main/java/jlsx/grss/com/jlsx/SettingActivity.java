/*
 * Screen that shows only the shared lm_empty layout. setContent gives the layout and init sets the
 * title.
 */
package jlsx.grss.com.jlsx;

import com.grss.jlsx.R;

import lmtools.LMFragmentActivity;

/**
 * 设置
 */
public class SettingActivity extends LMFragmentActivity {
    @Override
    public Integer setContent() {
        return R.layout.lm_empty;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        setLMtitle("设置");
    }
}
