/*
 * Login screen: the button sends the phone and password fields to the login URL. On success, the
 * first entry of the result array is stored as the user through SAVEUSER and the screen closes. On
 * failure, the server's message is shown.
 */
package jlsx.grss.com.jlsx;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.grss.jlsx.R;

import java.util.HashMap;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 登录
 */
public class Activity_Login extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.login_phone)
    EditText login_phone;//手机号
    @ViewInject(id = R.id.login_password)
    EditText login_password;//密码
    @ViewInject(id = R.id.login_button)
    Button login_button;//登录

    @Override
    public Integer setContent() {
        return R.layout.activity_login;
    }

    @Override
    protected void findViews() {
        setLMtitle("登录");
    }

    @Override
    protected void init() {
        login_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // The fields are read as they are, with no check here, so empty text is sent as
                // empty values.
                lod_json_login(viewTool.edi_str(login_phone), viewTool.edi_str(login_password));
                break;
        }
    }

    /**
     * 登录，成功则保存用户信息并关闭
     */
    public void lod_json_login(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        // The callback runs when the response arrives. code decides success and mess supplies the
        // server's message text.
        LM_postjson(HttpUrl.login, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("登录", "" + jsonObject);
                try {
                    if (code(jsonObject)) {
                        // getJSONArray and getJSONObject throw when result is missing or empty.
                        // The catch below then shows the exception through toastERROR, and the
                        // screen stays open.
                        lmTool.SAVEUSER(jsonObject.getJSONArray("result").getJSONObject(0));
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
