/*
 * Payout account screen: on open it queries the bound bank card and fills the two fields. Save
 * checks that both fields are filled in, then sends them with the user's token. The same method
 * and URL serve both cases; an empty cardNo chooses the query. A successful save shows the
 * server's message and closes the screen.
 */
package jlsx.grss.com.jlsx;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.HashMap;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 收款账户
 */
public class ShouKuanZhangHuActivity extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.shoukuan_bank)
    EditText shoukuan_bank;//开户银行
    @ViewInject(id = R.id.shoukuan_cardno)
    EditText shoukuan_cardno;//卡号
    @ViewInject(id = R.id.button_red)
    TextView button_red;//保存

    @Override
    public Integer setContent() {
        return R.layout.shoukuanzhanghu_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("收款账户");
    }

    @Override
    protected void init() {
        button_red.setText("保存");
        button_red.setOnClickListener(this);
        // 不带卡号和银行只查询，用返回的数据填入当前的银行卡
        lod_json_bank("", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_red:
                // The bank is checked before the card number, so only the first empty field gets
                // an error mark and nothing is sent.
                if (viewTool.edi_str(shoukuan_bank).isEmpty()) {
                    shoukuan_bank.setError("开户银行不能为空");
                } else if (viewTool.edi_str(shoukuan_cardno).isEmpty()) {
                    shoukuan_cardno.setError("卡号不能为空");
                } else {
                    // The card number comes first, to match the parameter order of lod_json_bank.
                    // Swapping the two would send the card number as the bank.
                    lod_json_bank(viewTool.edi_str(shoukuan_cardno), viewTool.edi_str(shoukuan_bank));
                }
                break;
        }
    }

    /**
     * 查询或保存银行卡，cardNo 为空时只查询
     */
    public void lod_json_bank(final String cardNo, String openAccountBank) {
        Map<String, String> map = new HashMap<>();
        // The token is read from the logged-in user. My reaches this screen only through rows that
        // are not login-checked, so the token may be missing.
        map.put("token", LMTool.user.getToken());
        // With an empty cardNo only the token is sent, which makes it a query. The save branch
        // above cannot send an empty card number.
        if (!cardNo.isEmpty()) {
            map.put("cardNo", cardNo);
            map.put("openAccountBank", openAccountBank);
        }
        LM_postjson(HttpUrl.bindingBank, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("收款账户", "" + jsonObject);
                try {
                    if (!code(jsonObject)) {
                        toast(mess(jsonObject));
                        return;
                    }
                    if (cardNo.isEmpty()) {
                        // A missing result array or entry makes this line throw a
                        // NullPointerException. The catch below shows it, and the fields keep
                        // their text.
                        JSONObject jsb = jsonObject.optJSONArray("result").optJSONObject(0);
                        shoukuan_cardno.setText(jsb.optString("cardNo"));
                        shoukuan_bank.setText(jsb.optString("openAccountBank"));
                    } else {
                        // After a save, the message is shown before finish closes the screen.
                        toast(mess(jsonObject));
                        finish();
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }
}
