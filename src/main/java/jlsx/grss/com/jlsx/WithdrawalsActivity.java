/*
 * Withdraws money to a bank card. The balance, card number and bank name arrive in a Public_mode
 * and are shown when the screen is set up. The typed amount is checked against the balance before
 * lod_json_mm posts it with the login token. On success the screen closes; on a failure code the
 * server's message is shown.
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

import mode.Public_mode;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawalsActivity extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.button_red)
    TextView button_red;
    @ViewInject(id = R.id.withdrawals_money)
    EditText withdrawals_money;
    @ViewInject(id = R.id.withdrawals_bankname)
    TextView withdrawals_bankname;
    @ViewInject(id = R.id.withdrawals_banknum)
    TextView withdrawals_banknum;
    @ViewInject(id = R.id.withdrawals_moneytop)
    TextView withdrawals_moneytop;
    Public_mode public_mode;

    @Override
    public Integer setContent() {
        return R.layout.withdrawals_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("提现");
        // context is the balance the requested amount is checked against, context1 must have
        // at least four characters, and context2 is shown as is.
        public_mode = (Public_mode) getLMMode(WithdrawalsActivity.class);
        // The balance text is shown after a yuan sign, and the same string is parsed later for the
        // limit check.
        withdrawals_moneytop.setText("￥" + public_mode.context);
        // Shows only the last four characters of the card number; for example, "12345678" displays
        // as "5678".
        withdrawals_banknum.setText(public_mode.context1.substring(public_mode.context1.length() - 4, public_mode.context1.length()));
        withdrawals_bankname.setText(public_mode.context2);
    }

    @Override
    protected void init() {
        button_red.setText("提现");
        button_red.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_red:
                String amount = withdrawals_money.getText().toString();
                // Checks run in order: empty, zero, then above balance. Both values are parsed as
                // double, so e.g. balance "100.50" rejects "150" and accepts "100".
                if (amount.isEmpty()) {
                    withdrawals_money.setError("金额不能为空");
                } else if (Double.parseDouble(amount) == 0) {
                    withdrawals_money.setError("金额不能为0");
                } else if (Double.parseDouble(public_mode.context) < Double.parseDouble(amount)) {
                    toast("提现金额不能多于余额");
                } else {
                    // The amount goes to the server exactly as typed, not as the parsed double, so
                    // "100.0" is sent as "100.0".
                    lod_json_mm(amount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the token and amount to the withdrawal endpoint. A success code shows a toast and
     * finishes the activity, which returns to the previous screen. Any other code shows the
     * server's message, and exceptions are reported through toastERROR.
     */
    public void lod_json_mm(String money) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LMTool.user.getToken());
        map.put("money", money);
        LM_postjson(HttpUrl.drawMoney, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("提现", jsonObject + "");
                try {
                    if (code(jsonObject)) { // 成功
                        jsonObject.optJSONArray("result").optJSONObject(0);
                        toast("提现成功");
                        finish();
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
