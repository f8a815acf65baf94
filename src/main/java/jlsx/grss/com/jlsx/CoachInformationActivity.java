/*
 * Screen that shows only the shared lm_empty layout. setContent supplies the layout and init sets
 * the title.
 */
package jlsx.grss.com.jlsx;

import com.grss.jlsx.R;

import lmtools.LMFragmentActivity;

/**
 * 教练信息
 */
public class CoachInformationActivity extends LMFragmentActivity {
    @Override
    public Integer setContent() {
        return R.layout.lm_empty;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        setLMtitle("教练信息");
    }
}
