/*
 * Lists the subcategories under a video category received through getLMMode and opens a tapped
 * entry in Activity_Chesttraining_info. init fetches the children by parent id and appends them to
 * video_onelist, which the adapter shows. When the category's isexer is "exer", its id and
 * programa name are saved through Tools under keys "1" and "1.1", and the screen is registered
 * with ActivityCacheTask1. A tapped entry inherits the parent's isexer value before it is passed
 * on, so the next screen can run the same check.
 */
package jlsx.grss.com.jlsx;

import adapter.ChesttrainingAdapter;

import android.util.Log;
import android.view.View;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;

import mode.Video_1;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;
import pullableview.PullableListView;

import pelrelor.ActivityCacheTask1;
import pelrelor.TitleBar;
import pelrelor.Tools;

/**
 * 胸教汇总
 */
public class Activity_Chesttraining extends LMFragmentActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, ChesttrainingAdapter.OnItemClickListener {
    private ChesttrainingAdapter chesttrainingAdapter;
    private PullableListView listView_chesttraining;
    private ArrayList<Video_1> video_onelist;
    /**
     * Page counter; only onRefresh and onLoadMore change it, and it is not part of the request
     * sent.
     */
    private int page = 1;      //页数
    /**
     * Page size; onLoadMore also uses it as the threshold for advancing the page.
     */
    private int num = 20;      //每页展示数
    private Video_1 video_1;
    private Tools tools;
    private TitleBar titleBar;

    @Override
    public Integer setContent() {
        return R.layout.activity_chesttraining;
    }

    @Override
    protected void findViews() {
        titleBar = new TitleBar(this);
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);
        // With no category passed, the title stays unset and init fetches nothing; the click and
        // refresh handlers still read video_1.
        video_1 = (Video_1) getLMMode(Activity_Chesttraining.class);
        if (video_1 != null) {
            setNOLMtitle(video_1.getName());
            titleBar.setTitle(video_1.getName());
        }
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        video_onelist = new ArrayList<Video_1>();
        chesttrainingAdapter = new ChesttrainingAdapter(this, video_onelist);
        chesttrainingAdapter.setOnItemClickListener(this);
        listView_chesttraining = (PullableListView) findViewById(R.id.listView_chesttraining);
        listView_chesttraining.setAdapter(chesttrainingAdapter);
        listView_chesttraining.setDividerHeight(0);
    }

    @Override
    protected void init() {
        tools = Tools.Initialize(this);
        if (video_1 != null) {
            setNOLMtitle(video_1.getName());
            titleBar.setTitle(video_1.getName());
            getSubCategoryList(video_1.getId(), page + "", num + "");
            // isexer must be non-null here; onClick sets it on each child before opening the next
            // screen.
            if (video_1.getIsexer().equals("exer")) {
                // Saves the category id and programa name so that other code reading these Tools
                // keys can find this category.
                tools.EditSP("1", video_1.getId());
                tools.EditSP("1.1", video_1.getProgramaName());
                ActivityCacheTask1.addActivity(this);
            }
        }
    }

    /***
     * 获取二级分类列表（下一级分类）
     */
    public void getSubCategoryList(String prarentId, String page, String num) {
        // page and num are accepted, but only parentId goes into the request, and only when it is
        // non-empty.
        Map<String, String> map = new HashMap<String, String>();
        if (!prarentId.equals("")) {
            map.put("parentId", prarentId);
        }
        LM_postjson(HttpUrl.getSubCategoryList, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("wen", jsonObject + "视频列表");
                try {
                    if (code(jsonObject)) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // Rows are appended to video_onelist, so each successful call adds to
                        // whatever the list already holds.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonchild = jsonArray.optJSONObject(i);
                            Video_1 video_1 = new Video_1();
                            video_1.setCateCode(jsonchild.optString("cateCode"));
                            video_1.setCreateDate(jsonchild.optString("createDate"));
                            video_1.setId(jsonchild.optString("id"));
                            video_1.setName(jsonchild.optString("name"));
                            // The child's parent id is read from the response key "prarentId",
                            // which differs from the "parentId" request key.
                            video_1.setPrarentId(jsonchild.optString("prarentId"));
                            video_1.setProgramaId(jsonchild.optInt("programaId"));
                            video_1.setUpdateDate(jsonchild.optString("updateDate"));
                            video_onelist.add(video_1);
                        }
                        // The adapter is pointed at the current list object, which matters after
                        // onRefresh has replaced it.
                        chesttrainingAdapter.setList(video_onelist);
                        chesttrainingAdapter.notifyDataSetChanged();
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR(e + "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View itemView, int position, Video_1 info) {
        // Copies the parent's isexer onto the tapped child, because the next screen tests that
        // value for "exer" in its init.
        info.setIsexer(video_1.getIsexer());
        startLMActivity(Activity_Chesttraining_info.class, info);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Starts from a new empty list and page 1 so the reloaded rows replace the old ones; the
        // spinner is closed right away rather than when the reply arrives.
        video_onelist = new ArrayList<Video_1>();
        page = 1;
        getSubCategoryList(video_1.getId(), page + "", num + "");
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances the page only when more than num rows are loaded, e.g. 21 rows with num 20
        // gives page 2; no request follows.
        if (video_onelist.size() > num) {
            page++;
        }
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
