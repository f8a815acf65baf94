/*
 * Builds the reply to one course order from stored video selections. Each onResume reloads the
 * category list from the server. Tapping a category opens Activity_Chesttraining with isexer set
 * to "exer", and videos picked there are saved as records that searchTools keeps. The confirm
 * button joins the vcId of every saved record and posts them, with the order id, the user token
 * and the typed text, through handleOrder; removeList1 runs on success. Item taps with a
 * non-negative type offer to delete the record they carry.
 */
package jlsx.grss.com.jlsx;

import adapter.VideOneAdapter;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lmtools.AlertDialog;
import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.CourseordersMode;
import mode.Recipe;
import mode.Video_1;

import org.json.JSONArray;
import org.json.JSONObject;

import pelrelor.ActivityCacheTask1;
import pelrelor.SearchTools;
import pelrelor.TitleBar;
import pelrelor.Tools;

import widgets.NoScrollListview;

public class Activity_exerciseprescription extends LMFragmentActivity implements OnClickListener, VideOneAdapter.OnItemClickListener {
    private TextView button_red;
    private NoScrollListview listview_exer;
    private VideOneAdapter videoOneAdapter;
    private ArrayList<Video_1> video_onelist;//ListView数据
    private TitleBar titleBar;
    /**
     * page and num are never changed, so only the first 20 entries are ever requested.
     */
    private int page = 1;
    private int num = 20;
    /**
     * Order this screen answers, fetched through getLMMode; its id is sent as orderId.
     */
    private CourseordersMode courseordersMode;
    private EditText editText_exer_text;
    private List<Recipe> history_search_list = new ArrayList<Recipe>();
    private Tools tools;
    private SearchTools searchTools;

    @Override
    public Integer setContent() {
        return R.layout.activity_exercisprescription;
    }

    @Override
    protected void findViews() {
        titleBar = new TitleBar(this);
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);
        setNOLMtitle("运动处方");
        titleBar.setTitle("运动处方");
        button_red = (TextView) findViewById(R.id.button_red);
        editText_exer_text = (EditText) findViewById(R.id.editText_exer_text);
        button_red.setText("确定");
        button_red.setOnClickListener(this);
        listview_exer = (NoScrollListview) findViewById(R.id.listview_exer);
        // Registered so that ActivityCacheTask1.removeList1, which is called after a successful
        // handleOrder, covers this screen.
        ActivityCacheTask1.addActivity1(this);
        courseordersMode = (CourseordersMode) getLMMode(Activity_exerciseprescription.class);
        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText_exer_text.getWindowToken(), 0);
        tools=Tools.Initialize(this);
        searchTools = SearchTools.Initialize(this);
        // Initial read only; the confirm button reads the store again before using it.
        history_search_list = searchTools.Find_Historys_AllR(history_search_list);
    }

    @Override
    protected void init() {
        video_onelist = new ArrayList<Video_1>();
        videoOneAdapter = new VideOneAdapter(this, this, video_onelist);
        listview_exer.setAdapter(videoOneAdapter);
        listview_exer.setDividerHeight(0);
        videoOneAdapter.notifyDataSetChanged();
        videoOneAdapter.setOnItemClickListener(this);
    }

    //获取视频列表
    public void getParentCategoryList(String page, String num) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        map.put("num", num);
        LM_postjson(HttpUrl.getParentCategoryList, map, new LMMessage() {
            @Override
            public void LM(JSONObject json) {
                Log.d("wen", json + "视频列表");
                try {
                    if (code(json)) {
                        JSONObject jsonchild1 = json.optJSONArray("result").optJSONObject(0);
                        Iterator<String> keys = jsonchild1.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray jsonArray1 = jsonchild1.optJSONArray(key);
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonchild = jsonArray1.optJSONObject(i);
                                Video_1 video_1 = new Video_1();
                                video_1.setCateCode(jsonchild.optString("cateCode"));//CateCode
                                video_1.setCreateDate(jsonchild.optString("createDate"));//CreateDate格式
                                video_1.setId(jsonchild.optString("id"));//mId
                                video_1.setName(jsonchild.optString("name"));//视频父Name
                                video_1.setPrarentId(jsonchild.optString("prarentId"));//视频PrarentId
                                // programaId is read as an int; every other field is read as a
                                // string.
                                video_1.setProgramaId(jsonchild.optInt("programaId"));//视频ProgramaId
                                video_1.setUpdateDate(jsonchild.optString("updateDate"));//视频UpdateDate
                                video_1.setProgramaName(jsonchild.optString("programaName"));//视频ProgramaName
                                video_onelist.add(video_1);
                            }
                        }

                        // The list is handed over again because onResume replaces video_onelist,
                        // and the adapter would otherwise still hold the earlier one.
                        videoOneAdapter.setList(video_onelist);
                        videoOneAdapter.notifyDataSetChanged();
                    } else {
                        toast(mess(json));
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground resets ActivityCacheTask1.mLst to an empty list.
        ActivityCacheTask1.mLst = new ArrayList<>();
        // A fresh list keeps the reload from appending a second copy of the categories already
        // shown.
        video_onelist = new ArrayList<Video_1>();
        getParentCategoryList("" + page, "" + num);//获取视频列表
    }

    //处理订单
    public void handleOrder(String token, String orderId, String vcIds, String coachComment) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("orderId", orderId);
        map.put("vcIds", vcIds);
        map.put("coachComment", coachComment);
        LM_postjson(HttpUrl.handleOrder_V2, map, new LMMessage() {
            @Override
            public void LM(JSONObject json) {
                Log.d("wen", json + "处理订单");
                try {
                    if (code(json)) {
                        // Closes the screens registered through addActivity1, this one included;
                        // on failure the server message is toasted and the screen stays open.
                        ActivityCacheTask1.removeList1();
                    } else {
                        toast(mess(json));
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
            case R.id.button_red://完成
                history_search_list = new ArrayList<Recipe>();
                // Read fresh so that videos picked in the category screens since this screen
                // opened are included.
                history_search_list = searchTools.Find_Historys_AllR(history_search_list);
                if (history_search_list.size() > 0) {
                    String vcId = "";
                    for (int i = 0; i < history_search_list.size(); i++) {
                        Recipe r = history_search_list.get(i);
                        vcId = vcId + r.getVcId();
                    }

                    // Each vcId ends in a semicolon, so joining them and dropping the last
                    // character leaves semicolons only between entries. Example: "a,1;" and "b,2;"
                    // give "a,1;b,2;" and then "a,1;b,2".
                    vcId = vcId.substring(0, vcId.length() - 1);
                    // LMTool.user supplies the token.
                    handleOrder(LMTool.user.getToken(), courseordersMode.getId(), vcId, editText_exer_text.getText().toString());
                } else {
                    // With no saved records nothing is sent; both dialog buttons only close the
                    // prompt.
                    new AlertDialog(this).builder().setTitle("提示")
                            .setMsg("请选择视频！")
                            .setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
                break;
            case R.id.textView_title_back://返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View itemView, final int position, Video_1 info, final Recipe r, int type) {
        // A negative type means a category row was tapped: it is opened with isexer set to "exer".
        // Any other value asks whether to delete the saved record r.
        if (type < 0) {
            info.setIsexer("exer");
            startLMActivity(Activity_Chesttraining.class, info);
        } else {
            new AlertDialog(Activity_exerciseprescription.this).builder().setTitle("提示")
                    .setMsg("要删除<" + r.getVideoname() + ">视频吗？")
                    .setPositiveButton("确认", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除数据
                            searchTools.DELETE_NumR(r);
                            // video_onelist itself is not altered here; the adapter is just given
                            // it again and told to redraw.
                            videoOneAdapter.setList(video_onelist);
                            videoOneAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }
}
