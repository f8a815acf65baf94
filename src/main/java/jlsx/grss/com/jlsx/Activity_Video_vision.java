/*
 * Shows the videos of one category in a grid and, when that category arrives marked "exer", lets
 * the user tick videos into a stored selection. init reads the category from the intent and loads
 * its videos through getVideoList. In selection mode it also builds the vid prefix and reads the
 * saved Recipe records through searchTools, so videos picked earlier show as checked. Ticks and
 * unticks from the adapter save or delete records and move checkNum, the count that the back
 * button, the back key and the confirm button all test. Pull to refresh clears the list and the
 * count and loads the same category again.
 */
package jlsx.grss.com.jlsx;

import adapter.VideoAdapter;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.GridView;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lmtools.AlertDialog;
import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;

import mode.Recipe;
import mode.Video_1;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;

import pelrelor.ActivityCacheTask1;
import pelrelor.SearchTools;
import pelrelor.TitleBar;
import pelrelor.Tools;

public class Activity_Video_vision extends LMFragmentActivity implements OnClickListener, VideoAdapter.OnItemClickListener ,
        PullToRefreshLayout.OnRefreshListener{
    /**
     * Filled through the ViewInject annotation rather than by a findViewById call in findViews.
     */
    @ViewInject(id = R.id.gridview_vision)
    GridView gridview_vision;//视频列表
    private VideoAdapter videoAdapter;//视频列表适配器
    private TitleBar titleBar;
    private Tools tools;
    private ArrayList<Video_1> videoList;//GridView数据
    /**
     * Category handed over by the caller; its id drives every load and its name becomes the title.
     */
    private Video_1 category;
    /**
     * Count of selected records as this screen tracks it: raised once for each saved record
     * matching a loaded video, raised once per tick and lowered once per untick. Any value above
     * zero blocks leaving and allows confirming.
     */
    private int checkNum=0;
    /**
     * Comma-joined prefix for every vcId saved from this screen; set only in selection mode.
     */
    private String vid;
    private String str="";
    private SearchTools searchTools;
    private int checkint=0;
    /**
     * Saved Recipe records; starts empty and is only filled from searchTools.
     */
    private List<Recipe> history_search_list = new ArrayList<Recipe>();
    @Override
    public Integer setContent() {
        return R.layout.activity_video_vision;
    }
    @Override
    protected void findViews() {
        titleBar=new TitleBar(this);
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);
    }
    @Override
    protected void init() {
        tools = Tools.Initialize(this);
        ((PullToRefreshLayout)findViewById(R.id.refresh_view)).setOnRefreshListener(this);
        videoList = new ArrayList<Video_1>();
        videoAdapter = new VideoAdapter(this, videoList);
        videoAdapter.setOnItemClickListener(this);
        gridview_vision.setAdapter(videoAdapter);
        // If this extra is missing, nothing is loaded, no title is set and searchTools stays null.
        category=(Video_1)getIntent().getSerializableExtra("Activity_Video_vision");
        if (category !=null){
            getVideoList(category.getId());
            titleBar.setTitle(category.getName());
            setNOLMtitle(category.getName());
            // Only the "exer" value turns on selection mode. Otherwise searchTools is never created
            // and history_search_list stays empty, so no item gets marked as checked.
            if (category.getIsexer().equals("exer")){
                ActivityCacheTask1.addActivity(this);
                videoAdapter.isexer= category.getIsexer();
                // Writing "3.1" before vid is built makes the prefix end with this category's id.
                tools.EditSP("3.1", category.getId());
                tools.EditSP("3.2", category.getName());

                titleBar.setTextView_title_right("确认");
                titleBar.getTextView_title_right().setTextColor(getResources().getColor(R.color.white_hui_zi));
                titleBar.getTextView_title_right().setOnClickListener(this);
                // Example: with "L", "P" and "C" stored under "1.1", "1" and "2" and a category id
                // of "7", vid is "L,P,C,7".
                vid = (tools.ReadSP("1.1", "") + "," + tools.ReadSP("1", "") + "," + tools.ReadSP("2", "") + "," +tools.ReadSP("3.1", ""));//动作编码id格式
                try {
                    //读取已选视频记录
                    searchTools = SearchTools.Initialize(this);
                    history_search_list = new ArrayList<Recipe>();
                    // If reading fails, the error is only logged and the list keeps its empty
                    // start, so no loaded video is checked.
                    history_search_list = searchTools.Find_Historys_AllR(history_search_list);
                }catch (Exception e){
                    Log.e("wen",""+e.toString());
                }
            }
        }

    }
    //获取视频列表
    public void getVideoList(String id){
        Map<String,String> map=new HashMap<>();
        map.put("catId",id);
        // The response's result array holds one object per video with id, url, name and catId;
        // each becomes a Video_1 appended to videoList.
        LM_postjson(HttpUrl.getVideoList, map,new LMMessage() {
            @Override
            public void LM(JSONObject json) {
                try {
                    if (code(json)){
                        JSONArray jsonArray=json.optJSONArray("result");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject  jsonchild=jsonArray.optJSONObject(i);
                            Video_1 video_1=new Video_1();
                            try {
                                // setCheck is only called when records exist. Each record whose
                                // video id equals this item's id checks the item and adds one to
                                // checkNum, so two records for one video add two.
                                if (history_search_list.size() > 0){
                                    video_1.setCheck(false);
                                    for (int k = 0; k < history_search_list.size(); k++) {
                                        Recipe r = history_search_list.get(k);
                                        if (r.getVideoid().equals(jsonchild.optString("id"))) {
                                            video_1.setCheck(true);
                                            checkNum++;
                                            Log.e("wen",r.getVideoid()+ "～" + jsonchild.optString("id"));
                                        }
                                    }
                                }
                            }catch (Exception e){
                                Log.e("wen",""+e);
                                toastERROR(e+"!!"+checkNum+"str"+str);
                            }
                            video_1.setUrl(jsonchild.optString("url"));//视频URL
                            video_1.setName(jsonchild.optString("name"));//视频名称
                            video_1.setCatId(jsonchild.optString("catId"));//父类别编号
                            video_1.setId(jsonchild.optString("id"));//视频ID
                            videoList.add(video_1);
                        }
                        // Needed because onRefresh replaces videoList with a new object, and
                        // the adapter would otherwise keep drawing the old one.
                        videoAdapter.setList(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }else {
                        toast(mess(json));
                    }
                }catch (Exception e){
                    toastERROR(""+e);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Leaving is allowed only while checkNum is zero; the re-read of the records does not
        // enter that test.
        switch (v.getId()){
            case R.id.textView_title_back://返回按钮
                history_search_list=new ArrayList<>();
                if (searchTools != null) {
                    history_search_list = searchTools.Find_Historys_AllR(history_search_list);
                }
                if (checkNum > 0) {
                    // The dialog only informs: its button does nothing, so the user has to untick
                    // every video before the screen closes.
                    new AlertDialog(this).builder().setTitle("提示")
                            .setMsg("您已选视频请取消.")
                            .setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            case R.id.textView_title_right:
                // Confirming is allowed only with at least one video checked. It then calls
                // removeList on the activities registered through addActivity in init.
                if (checkNum > 0) {
                    new AlertDialog(this).builder().setTitle("提示")
                            .setMsg("是否确认已选视频")
                            .setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCacheTask1.removeList();
                                }
                            }).setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

                } else {
                    new AlertDialog(this).builder().setTitle("提示")
                            .setMsg("请选择视频！")
                            .setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }
    //监听接口获取到每一个item数据
    @Override
    public void onClick(CheckBox itemView, int position, Video_1 video_1, int type) {
        switch (type){
            case 1://勾选或取消勾选视频
                // Ticking saves a Recipe with the stored "1.1" value, the video's name and id, and
                // a vcId of vid, the video id and a closing semicolon.
                if (itemView.isChecked()){
                    Recipe recipe=new Recipe();
                    recipe.setLanname(tools.ReadSP("1.1",""));
                    recipe.setVideoname(video_1.getName());
                    recipe.setVideoid(video_1.getId());
                    // Example: with vid "L,P,C,7" and video id "42", the saved vcId is
                    // "L,P,C,7,42;".
                    recipe.setVcId(vid+","+video_1.getId()+";");
                    searchTools.SAVE_HistoryR(recipe);
                    checkNum++;
                }else {
                    Recipe r = new Recipe();
                    // The records are read again so the deletion sees the current store. Every
                    // record with this video id is deleted, yet checkNum drops by only one.
                    history_search_list=new ArrayList<Recipe>();
                    history_search_list = searchTools.Find_Historys_AllR(history_search_list);
                    for (int i = 0; i < history_search_list.size(); i++) {
                        r = history_search_list.get(i);
                        if (r.getVideoid().equals(video_1.getId())) {
                            searchTools.DELETE_NumR(r);
                        }
                    }
                    checkNum--;
                }
                break;
            case 2://跳到视频界面
                // Opens Activity_Video with the tapped video passed as its mode object.
                startLMActivity(Activity_Video.class, video_1);
                break;
            default:
                break;
        }
    }
    /**
     * 监听Back键按下事件,屏蔽系统默认行为
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same test as the title back button. Both branches return true, so the system's default
        // back handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            history_search_list=new ArrayList<Recipe>();
            if (searchTools != null) {
                history_search_list = searchTools.Find_Historys_AllR(history_search_list);
            }

            if (checkNum > 0) {
                new AlertDialog(Activity_Video_vision.this).builder().setTitle("提示")
                        .setMsg("您已选视频请取消.")
                        .setPositiveButton("确认", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A fresh list keeps the reload from appending to the items already shown, and checkNum
        // starts again from zero because the reload counts the saved records once more.
        videoList=new ArrayList<>();
        checkNum=0;
        history_search_list=new ArrayList<Recipe>();
        if (searchTools != null) {
            history_search_list = searchTools.Find_Historys_AllR(history_search_list);
        }
        getVideoList(category.getId()); //获取视频列表
        // refreshFinish is called right after getVideoList returns, not from the response
        // callback.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No paging exists here; a load-more gesture is closed at once.
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
