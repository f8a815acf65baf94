/*
 * Shows the version-information screen: the layout is information_activity, findViews only sets
 * the title, and init does nothing.
 */
package jlsx.grss.com.jlsx;

import com.grss.jlsx.R;

import lmtools.LMFragmentActivity;

/**
 * 版本信息
 */

public class InformationActivity extends LMFragmentActivity
{
    @Override
    public Integer setContent() {
        return R.layout.information_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("版本信息");
    }

    @Override
    protected void init() {

    }
}
