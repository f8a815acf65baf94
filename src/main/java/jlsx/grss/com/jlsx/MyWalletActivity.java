/*
 * Builds the wallet menu in code by appending rows to one LinearLayout: a collection-account row
 * that opens ShouKuanZhangHuActivity and an assets row that opens MyAssetsActivity. The call order
 * in init is the order the children appear. view_10_wu and view_1 calls are placed before, between
 * and after the two rows.
 */
package jlsx.grss.com.jlsx;

import android.view.View;
import android.widget.LinearLayout;

import com.grss.jlsx.R;

import lmtools.LMFragmentActivity;

import net.tsz.afinal.annotation.view.ViewInject;

import toolview.ViewAdd;

/**
 * 我的钱包
 */


public class MyWalletActivity extends LMFragmentActivity {

    @ViewInject(id = R.id.wodezhanghu_lin)
    LinearLayout wodezhanghu_lin;

    ViewAdd viewAdd;


    @Override
    public Integer setContent() {
        return R.layout.wodezhanghu_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("我的钱包");
        viewAdd = new ViewAdd(this);
    }

    @Override
    protected void init() {

        viewAdd.view_10_wu(wodezhanghu_lin);
        viewAdd.view_1(wodezhanghu_lin);
        // Each row's listener starts its screen with no extra data.
        viewAdd.addeditview(wodezhanghu_lin, "收款账户", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startLMActivity(ShouKuanZhangHuActivity.class);
            }
        });
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.view_10_wu(wodezhanghu_lin);
        viewAdd.view_1(wodezhanghu_lin);
        viewAdd.addeditview(wodezhanghu_lin, "我的资产", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(MyAssetsActivity.class);
            }
        });
        viewAdd.view_1(wodezhanghu_lin);
    }
}
