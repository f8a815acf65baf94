/*
 * Shows the user's balance and starts withdrawals. Each onResume requests the amount from
 * getUserAssets. While the card number or bank name is still empty, it also requests the bound
 * card from bindingBank. The replies fill the shared fields money, cardNo and openAccountBank. The
 * withdraw button reads those fields: with no card it offers a dialog leading to
 * ShouKuanZhangHuActivity, otherwise it hands the money, card and bank to WithdrawalsActivity in a
 * Public_mode.
 */
package jlsx.grss.com.jlsx;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.HashMap;
import java.util.Map;

import lmtools.AlertDialog;
import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.Public_mode;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的资产
 */

public class MyAssetsActivity extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.button_red)
    TextView button_red;//提现
    @ViewInject(id = R.id.myassets_yue)
    TextView myassets_yue;//余额
    @ViewInject(id = R.id.myassets_keti)
    TextView myassets_keti;//可提现余额
    /**
     * Stays "0" until the assets reply arrives, so a tap before then passes "0" on.
     */
    private String money = "0";
    /**
     * An empty card or bank value means no card is known yet; every check below uses isEmpty on
     * both.
     */
    private String cardNo = ""; //卡号
    private String openAccountBank = ""; //开卡银行

    @Override
    public Integer setContent() {
        return R.layout.myassets_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("我的资产");
    }

    @Override
    protected void init() {
        button_red.setText("提现");
        button_red.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card is fetched only while unknown, so coming back from the binding screen requests
        // it again, but once both values are set they are not refreshed.
        if (cardNo.isEmpty() || openAccountBank.isEmpty()) {
            lod_json_s();
        }
        lod_json();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_red://提现
                // Both requests are asynchronous, so a tap before the card reply arrives also
                // takes this dialog branch.
                if (cardNo.isEmpty() || openAccountBank.isEmpty()) {//需要绑定银行卡
                    new AlertDialog(MyAssetsActivity.this).builder().setTitle("提示").setMsg("请先完善银行卡信息").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startLMActivity(ShouKuanZhangHuActivity.class);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {//已经绑定过
                    Public_mode public_mode = new Public_mode();
                    // context holds the amount, context1 the card number and context2 the bank;
                    // WithdrawalsActivity has to read the same fields.
                    public_mode.context = money;
                    public_mode.context1 = cardNo;
                    public_mode.context2 = openAccountBank;
                    startLMActivity(WithdrawalsActivity.class, public_mode);
                }
                break;
        }
    }

    /**
     * 获取提现金额
     ***/
    public void lod_json() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LMTool.user.getToken());
        LM_postjson(HttpUrl.getUserAssets, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("获取用户资产", "" + jsonObject);
                try {
                    if (!code(jsonObject)) {
                        toast(mess(jsonObject));
                        return;
                    }
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // An empty result leaves money and both labels as they were.
                    if (jsonArray.length() >= 1) {
                        JSONObject jsb = jsonArray.optJSONObject(0);
                        money = jsb.optString("amount");
                        // The available and total labels both show the same amount.
                        myassets_keti.setText("￥:" + money);
                        myassets_yue.setText("￥:" + money);
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }


    /**
     * 获取银行卡数据
     ***/
    public void lod_json_s() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LMTool.user.getToken());
        LM_postjson(HttpUrl.bindingBank, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("获取银行卡数据", "" + jsonObject);
                try {
                    if (code(jsonObject)) {
                        JSONObject jsb = jsonObject.optJSONArray("result").optJSONObject(0);
                        // optString returns an empty string for a missing key, so the card then
                        // still counts as unbound.
                        cardNo = jsb.optString("cardNo");
                        openAccountBank = jsb.optString("openAccountBank");
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }
}
