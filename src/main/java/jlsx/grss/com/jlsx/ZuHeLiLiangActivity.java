/*
 * Builds a fixed training menu of five body-part rows (chest, shoulders, back, biceps, triceps) in
 * one LinearLayout through ViewAdd. Each row is framed the same way: a blank spacer, a view_1
 * call, the labelled row and another view_1 call. The order of calls in init is therefore the
 * order of the rows on screen.
 */
package jlsx.grss.com.jlsx;

import android.view.View;
import android.widget.LinearLayout;

import com.grss.jlsx.R;

import lmtools.LMFragmentActivity;

import net.tsz.afinal.annotation.view.ViewInject;

import toolview.ViewAdd;

/**
 * 组合力量训练
 */
public class ZuHeLiLiangActivity extends LMFragmentActivity {
    @ViewInject(id = R.id.zuheliliang_lin)
    LinearLayout zuheliliang_lin;
    ViewAdd viewAdd;

    @Override
    public Integer setContent() {
        return R.layout.zuheliliang_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("组合力量训练");
        // ViewAdd is created here with this activity so that init can add rows to the layout.
        viewAdd = new ViewAdd(lmActivity);
    }

    @Override
    protected void init() {
        // Each group begins with the blank spacer, so a gap also appears above the first row.
        viewAdd.view_10_wu(zuheliliang_lin);//空view
        viewAdd.view_1(zuheliliang_lin);
        viewAdd.addeditview(zuheliliang_lin, "胸部", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This view_1 call closes the chest group before the next spacer starts the shoulder
        // group.
        viewAdd.view_1(zuheliliang_lin);

        viewAdd.view_10_wu(zuheliliang_lin);//空view
        viewAdd.view_1(zuheliliang_lin);
        viewAdd.addeditview(zuheliliang_lin, "肩部", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewAdd.view_1(zuheliliang_lin);

        viewAdd.view_10_wu(zuheliliang_lin);//空view
        viewAdd.view_1(zuheliliang_lin);
        viewAdd.addeditview(zuheliliang_lin, "背部", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewAdd.view_1(zuheliliang_lin);

        viewAdd.view_10_wu(zuheliliang_lin);//空view
        viewAdd.view_1(zuheliliang_lin);
        viewAdd.addeditview(zuheliliang_lin, "肱二头", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewAdd.view_1(zuheliliang_lin);

        viewAdd.view_10_wu(zuheliliang_lin);//空view
        viewAdd.view_1(zuheliliang_lin);
        viewAdd.addeditview(zuheliliang_lin, "肱三头", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The last view_1 call closes the triceps group; no spacer follows the final row.
        viewAdd.view_1(zuheliliang_lin);
    }
}
