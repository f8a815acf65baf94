/*
 * Coach application screen. init fills jiaolianshenqing_lin with four entry rows through ViewAdd,
 * each opening the activity where that part of the profile is completed. The red button submits
 * the application with the user's token. A successful reply whose first result has status 3 writes
 * that status into LMTool.user and closes the screen. findViews must run before init because it
 * creates viewAdd and wires the button.
 */
package jlsx.grss.com.jlsx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.HashMap;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import toolview.ViewAdd;

/**
 * 教练申请
 */

public class JiaoLianShenQingActivity extends LMFragmentActivity implements View.OnClickListener {
    ViewAdd viewAdd;
    @ViewInject(id = R.id.jiaolianshenqing_lin)
    LinearLayout jiaolianshenqing_lin; //基本资料 认证
    @ViewInject(id = R.id.button_red)
    TextView button_red;

    @Override
    public Integer setContent() {
        return R.layout.jiaolianshenqing_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("申请教练");
        viewAdd = new ViewAdd(lmActivity);
        button_red.setOnClickListener(this);
    }


    @Override
    protected void init() {
        button_red.setText("提交申请");
        // Views are appended in call order, so the order of these view_10_wu, view_1 and
        // addeditview calls is the order on screen.
        viewAdd.view_10_wu(jiaolianshenqing_lin);
        viewAdd.view_1(jiaolianshenqing_lin);
        // Each row passes an empty second text and a listener that opens the matching screen.
        viewAdd.addeditview(jiaolianshenqing_lin, "基本资料", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(BianJiZiLiaoActivity.class);
            }
        });
        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.view_10_wu(jiaolianshenqing_lin);

        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.addeditview(jiaolianshenqing_lin, "身份认证", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(Activity_identityauthentication.class);
            }
        });
        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.view_10_wu(jiaolianshenqing_lin);

        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.addeditview(jiaolianshenqing_lin, "专业认证", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(Activity_Professionalcertification.class);
            }
        });
        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.view_10_wu(jiaolianshenqing_lin);

        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.addeditview(jiaolianshenqing_lin, "支付绑定", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLMActivity(ShouKuanZhangHuActivity.class);
            }
        });
        viewAdd.view_1(jiaolianshenqing_lin);
        viewAdd.view_10_wu(jiaolianshenqing_lin);
        viewAdd.view_10_wu(jiaolianshenqing_lin);
    }

    /*
    申请教练
     */
    public void applyCoachAualification(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        LM_postjson(HttpUrl.applyCoachAualification, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                try {
                    // A failed code only toasts the server message; the user record and screen
                    // stay as they are.
                    if (!code(jsonObject)) {
                        toast(mess(jsonObject));
                        return;
                    }
                    // A missing result array makes this throw, which lands in the outer catch and
                    // shows the exception text.
                    JSONObject jsb = jsonObject.optJSONArray("result").optJSONObject(0);
                    // The server message is shown before the status check, so it appears whatever
                    // status comes back.
                    toast(mess(jsonObject));
                    try {
                        int status = jsb.optInt("status");
                        // Any other status leaves the screen open and the stored user unchanged;
                        // errors while reading it are swallowed by the inner catch.
                        if (status == 3) {
                            LMTool.user.setStatus(3);
                            finish();
                        }
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_red://申请教练
                // The token is read at click time from the shared user object.
                applyCoachAualification(LMTool.user.getToken());
                break;
        }
    }
}
