/*
 * Shows a pull-to-refresh list of video categories, loaded page by page, and opens
 * Activity_Chesttraining with the tapped entry. findViews builds the adapter over video_onelist
 * and requests page 1. Each reply is parsed into Video_1 objects, appended to the list and handed
 * back to the adapter. onRefresh starts again from page 1 with a new list, and onLoadMore asks for
 * the next page. getSubCategoryList fills the same list from a flat result array.
 */
package jlsx.grss.com.jlsx;

import adapter.VideOneAdapter;

import android.util.Log;
import android.view.View;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;

import mode.Recipe;
import mode.Video_1;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;
import pullableview.PullableListView;

import pelrelor.TitleBar;

public class Activity_videoone extends LMFragmentActivity implements
        View.OnClickListener,PullToRefreshLayout.OnRefreshListener,VideOneAdapter.OnItemClickListener {

    private TitleBar titleBar;
    private PullableListView listView_two;
    private VideOneAdapter videoOneAdapter;
    private ArrayList<Video_1> video_onelist;
    /**
     * page starts at 1 and is advanced by onLoadMore; num is the page size of 20 sent with every
     * request and used as the load-more threshold.
     */
    private int page=1;
    private int num=20;

    @Override
    public Integer setContent() {
        return R.layout.activity_chesttraining;
    }

    @Override
    protected void findViews() {
        titleBar=new TitleBar(this);
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);
        setNOLMtitle("视频");
        titleBar.setTitle("视频");
        ((PullToRefreshLayout)findViewById(R.id.refresh_view)).setOnRefreshListener(this);

        // The adapter is built over this list, and the first request for page 1 is sent once the
        // list view is set up.
        video_onelist=new ArrayList<>();
        videoOneAdapter=new VideOneAdapter(this,this,video_onelist);
        listView_two=(PullableListView)findViewById(R.id.listView_chesttraining);
        listView_two.setAdapter(videoOneAdapter);
        listView_two.setDividerHeight(0);
        videoOneAdapter.notifyDataSetChanged();
        videoOneAdapter.setOnItemClickListener(this);

        // 获取列表
        getParentCategoryList(""+page,""+num);

    }

    @Override
    protected void init() {


    }


    /**
     * page and num are sent as strings. Every group of result[0] is appended to video_onelist, so
     * later pages add to earlier ones.
     */
    public void getParentCategoryList(String page,String num){
        Map<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("num",num);
        LM_postjson(HttpUrl.getParentCategoryList, map, new LMMessage() {
            @Override
            public void LM(JSONObject json) {
                Log.d("wen",json+"视频列表");
                try{
                    // Only a successful code is parsed; otherwise the server's message is shown
                    // and the list stays as it was.
                    if(code(json)){
                        // result[0] holds the groups of categories, as in Mode_two. If it is
                        // missing, the loop throws and the catch reports it with toastERROR.
                        JSONObject groups=json.optJSONArray("result").optJSONObject(0);
                        // Each key of the group object maps to an array of category entries, and
                        // the entries of every group go into one flat list.
                        Iterator<String> keys=groups.keys();
                        while(keys.hasNext()){
                        JSONArray jarray=groups.optJSONArray(keys.next());
                        for(int i=0;i<jarray.length();i++){
                            JSONObject jsonchild=jarray.optJSONObject(i);
                            Video_1 video_1=new Video_1();
                            video_1.setCateCode(jsonchild.optString("cateCode"));
                            video_1.setCreateDate(jsonchild.optString("createDate"));
                            video_1.setId(jsonchild.optString("id"));
                            video_1.setName(jsonchild.optString("name"));
                            video_1.setPrarentId(jsonchild.optString("prarentId"));
                            video_1.setProgramaId(jsonchild.optInt("programaId"));
                            video_1.setUpdateDate(jsonchild.optString("updateDate"));
                            video_onelist.add(video_1);
                        }
                        }

                        // The list is passed to the adapter again before notifying, which after a
                        // refresh hands it the new list object.
                        videoOneAdapter.setList(video_onelist);
                        videoOneAdapter.notifyDataSetChanged();

                    }
                    else{
                        toast(mess(json));
                    }
                }catch (Exception e){
                    toastERROR(e+"");
                }
            }
        });

    }


    /**
     * Sends parentId only when prarentId is not empty and expects result to be a flat array,
     * appending its entries to the same list the parent query fills.
     */
    public void getSubCategoryList(String prarentId, String page, String num){
        Map<String,String> map=new HashMap<>();
        if(!prarentId.equals("")){
            map.put("parentId",prarentId);
        }
        LM_postjson(HttpUrl.getSubCategoryList, map, new LMMessage() {
            @Override
            public void LM(JSONObject json) {
                Log.d("wen",json+"视频列表");
                try{
                    if(code(json)){
                        JSONArray jarray=json.optJSONArray("result");
                        for(int i=0;i<jarray.length();i++){
                            JSONObject jsonchild=jarray.optJSONObject(i);
                            Video_1 video_1=new Video_1();
                            video_1.setCateCode(jsonchild.optString("cateCode"));
                            video_1.setCreateDate(jsonchild.optString("createDate"));
                            video_1.setId(jsonchild.optString("id"));
                            video_1.setName(jsonchild.optString("name"));
                            video_1.setPrarentId(jsonchild.optString("prarentId"));
                            video_1.setProgramaId(jsonchild.optInt("programaId"));
                            video_1.setUpdateDate(jsonchild.optString("updateDate"));
                            video_onelist.add(video_1);
                        }

                        videoOneAdapter.setList(video_onelist);
                        videoOneAdapter.notifyDataSetChanged();

                    }
                    else{
                        toast(mess(json));
                    }
                }catch (Exception e){
                    toastERROR(e+"");
                }
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView_title_back:
                this.finish();
                break;
        }

    }

    @Override
    public void onClick(View itemView, int position, Video_1 info, Recipe recipe, int type) {
        // The tapped Video_1 is passed on to Activity_Chesttraining through startLMActivity.
        startLMActivity(Activity_Chesttraining.class, info);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Replaces the list with a new empty one and restarts at page 1; the callback's setList
        // gives the new list to the adapter.
        video_onelist = new ArrayList<>();
        page=1;
        getParentCategoryList(""+page,""+num);
        // The refresh indicator is closed at once, before the request returns.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A next page is requested once a full page of num items is held.
        if(video_onelist.size()>=num){
            // Example: with 20 items held, page becomes 2; with 15 items no request is sent.
            // Because the list keeps growing, once it reaches 20 every later pull asks for the
            // next page.
            page+=1;
            getParentCategoryList(""+page,""+num);
        }
        // The load-more indicator is closed at once, whether or not a page was requested.
        pullToRefreshLayout.loadmoreFinish(0);

    }
}
