/*
 * Change-phone form. The get-code link checks the new number with lmTool.getuserphoneistrue; if it
 * passes, it asks sendVerifyCode for a code of type "cphone" and writes the returned code into the
 * code field. The confirm button posts the old phone, password, code, new phone and stored token
 * to changePhone. On success the first result is saved as the user and the screen closes, and the
 * server message is toasted in both cases.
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
 * 更换手机
 */
public class ModifyPhoneActivity extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.modifyphone_getcode)
    TextView modifyphone_getcode;//获取验证码
    @ViewInject(id = R.id.button_red)
    TextView button_red;//提交

    @ViewInject(id = R.id.modifyphone_code)
    EditText modifyphone_code;//验证码
    @ViewInject(id = R.id.modifyphone_oldPhone)
    EditText modifyphone_oldPhone;//老电话
    @ViewInject(id = R.id.modifyphone_password)
    EditText modifyphone_password;//登录密码
    @ViewInject(id = R.id.modifyphone_newPhone)
    EditText modifyphone_newPhone;//新手机号

    @Override
    public Integer setContent() {
        return R.layout.modifyphone_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("更换手机");
    }

    @Override
    protected void init() {
        modifyphone_getcode.setOnClickListener(this);
        button_red.setOnClickListener(this);
        button_red.setText("确认");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_red://更新手机号码
                // No local checks run on submit; the four fields are read as they stand and the
                // server judges them.
                lod_json_update(viewTool.edi_str(modifyphone_oldPhone),
                        viewTool.edi_str(modifyphone_password),
                        viewTool.edi_str(modifyphone_code),
                        viewTool.edi_str(modifyphone_newPhone));
                break;
            case R.id.modifyphone_getcode://验证码
                // The new number is checked because the code request is made for it; a failing
                // number shows an inline error and sends nothing.
                if (lmTool.getuserphoneistrue(modifyphone_newPhone)) {
                    lod_json_ss(viewTool.edi_str(modifyphone_newPhone));
                } else {
                    modifyphone_newPhone.setError("请输入正确的手机号码");
                }
                break;
        }
    }

    /*
    发送验证码
    */
    public void lod_json_ss(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "cphone");
        LM_postjson(HttpUrl.sendVerifyCode, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("验证码", "" + jsonObject);
                try {
                    if (!code(jsonObject)) {//如果出错了 则弹出错误信息
                        toast(mess(jsonObject));
                        return;
                    }
                    JSONObject jsb = jsonObject.optJSONArray("result").optJSONObject(0);
                    // optString gives an empty string when the reply has no code, which clears the
                    // field.
                    modifyphone_code.setText(jsb.optString("code"));
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    /**更换手机*/


    public void lod_json_update(String oldPhone, String password, String code, String newPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("oldPhone", oldPhone);
        map.put("password", password);
        map.put("code", code);
        map.put("newPhone", newPhone);
        // The token comes from the shared user object at request time.
        map.put("token", LMTool.user.getToken());
        LM_postjson(HttpUrl.changePhone, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("更换手机", "" + jsonObject);
                try {
                    // The first result element is saved through SAVEUSER before the screen closes.
                    if (code(jsonObject)) {//成功则保存用户信息并关闭
                        JSONObject jsb = jsonObject.optJSONArray("result").optJSONObject(0);
                        lmTool.SAVEUSER(jsb);
                        finish();
                    }
                    // Runs on both paths, after finish on success, so the server message is always
                    // shown.
                    toast(mess(jsonObject));
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });

    }

}
