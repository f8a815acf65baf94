/*
 * Lets the user see their lesson count and set their lesson price. init posts to setUpCourse with
 * only the token to load both values, and the button posts again with a checked price. Each answer
 * rewrites both fields. Half a second after start, a timer toggles the soft keyboard.
 */
package jlsx.grss.com.jlsx;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的课程
 */

public class MyLessonsActivity extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.mylessons_lessons)
    TextView mylessons_lessons;
    @ViewInject(id = R.id.mylessons_price)
    EditText mylessons_price;
    @ViewInject(id = R.id.button_red)
    TextView button_red;

    @Override
    public Integer setContent() {
        return R.layout.mylessons_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("我的课程");
        button_red.setOnClickListener(this);
    }

    @Override
    protected void init() {
        lod_json_lesson("");
        yanchi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_red:
                // Checks run in order: empty, below 1, above 888. For example, 0.5 fails the
                // second check, 888 passes, 888.5 fails the third, and only text that passes all
                // three is sent.
                if (mylessons_price.getText().toString().isEmpty()){
                    mylessons_price.setError("价格不能为空");
                }else if (Double.parseDouble(mylessons_price.getText().toString())<1){
                    mylessons_price.setError("价格不能为0");
                }else if (Double.parseDouble(mylessons_price.getText().toString())>888){
                    mylessons_price.setError("课程价格不能超过888元");
                }else{
                    lod_json_lesson(mylessons_price.getText().toString());
                }
                break;
        }
    }

    /**
     * An empty price means a plain load. A non-empty one is also sent as the new price, and only
     * then is the save toast shown.
     */
    public void lod_json_lesson(final String price) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LMTool.user.getToken());
        if (!price.isEmpty()) {
            map.put("price", price);
        }
        LM_postjson(HttpUrl.setUpCourse, map, new LMMessage() {
            @Override
            public void LM(JSONObject jo) {
                Log.d("获取课程数量和价格", jo + "");
                try {
                    if (code(jo)) {
                        JSONArray ja = jo.optJSONArray("result");
                        // Only the first object of result is read.
                        JSONObject jb = ja.optJSONObject(0);
                        mylessons_lessons.setText(jb.optString("orderCount")+"节");
                        // optInt drops any fraction, so a price of 99.5 in the answer shows as 99.
                        mylessons_price.setText(jb.optInt("price")+"");
                        // Puts the cursor after the text just written, so typing continues at its
                        // end.
                        mylessons_price.setSelection(mylessons_price.getText().length());
                        if (!price.isEmpty()){
                            toast("保存成功");
                        }

                    } else {
                        toast(mess(jo));
                    }

                } catch (Exception e) {
                    toastERROR(e + "");
                }
            }
        });

    }
    public void yanchi(){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread 500 ms after yanchi is called. toggleSoftInput
                // shows the keyboard if it is hidden and hides it if it is shown.
                InputMethodManager inputManager = (InputMethodManager) mylessons_price.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 500);
    }
}
