/*
 * Shows the video category list: a PullableListView backed by video_onelist and a VideOneAdapter.
 * getParentCategoryList posts page and num. Its callback flattens every array found under every
 * key of the first "result" object into Video_1 items, appends them to video_onelist and hands the
 * list to the adapter. Pulling down starts a fresh list from page 1. Pulling up asks for the next
 * page once the list holds at least num items. Tapping an item opens Activity_Chesttraining with
 * that Video_1.
 */
package fragment_mode;

import adapter.VideOneAdapter;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jlsx.grss.com.jlsx.Activity_Chesttraining;
import jlsx.grss.com.jlsx.MainActivity;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;

import mode.Recipe;
import mode.Video_1;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;
import pullableview.PullableListView;

import pelrelor.TitleBar;

/**
 * 视频界面
 */

public class Mode_two extends Fragment implements VideOneAdapter.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    public MainActivity activity;
    private PullableListView listView_two;
    private VideOneAdapter videoOneAdapter;
    private ArrayList<Video_1>video_onelist;
    private TitleBar titleBar;
    /**
     * Pages are numbered from 1, and num is the page size. Both are sent to the server as strings.
     */
    private int page=1;
    private int num=20;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity=MainActivity.main;
        View view=inflater.inflate(R.layout.mode_two,container,false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        titleBar=new TitleBar(view);
        titleBar.setTitle("视频");
        PullToRefreshLayout ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
        video_onelist=new ArrayList<>();
        // The adapter starts with the same, still empty, list instance that the request callback
        // appends to.
        videoOneAdapter=new VideOneAdapter(activity,getActivity(),video_onelist);
        listView_two= (PullableListView) view.findViewById(R.id.listView_two);
        listView_two.setAdapter(videoOneAdapter);
        listView_two.setDividerHeight(0);
        videoOneAdapter.notifyDataSetChanged();
        videoOneAdapter.setOnItemClickListener(this);
        getParentCategoryList(""+page,""+num);
    }
    /**
     * 视频一级目录列表
     */
    public void getParentCategoryList(String page,String num){
        Map<String,String>map=new HashMap<>();
        map.put("page",page);
        map.put("num",num);
        activity.LM_postjson(HttpUrl.getParentCategoryList, map, new LMFragmentActivity.LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("wen",jsonObject+"视频列表");
                try {
                    if (activity.code(jsonObject)){
                        JSONObject jsonchild1=jsonObject.optJSONArray("result").optJSONObject(0);
                        // Every key of the first result object is expected to map to an array, and
                        // the arrays are added one after another in the iterator's key order. If a
                        // key holds something other than an array, optJSONArray returns null and
                        // the length call throws; the exception is shown through toastERROR.
                        Iterator<String> it_jsonchild=jsonchild1.keys();
                        while (it_jsonchild.hasNext()){
                            String key=it_jsonchild.next();
                            JSONArray jsonArray1=jsonchild1.optJSONArray(key);
                            for (int j=0;j<jsonArray1.length();j++){
                                JSONObject jsonchild=jsonArray1.optJSONObject(j);
                                Video_1 video_1=new Video_1();
                                video_1.setCateCode(jsonchild.optString("cateCode"));
                                video_1.setCreateDate(jsonchild.optString("createDate"));
                                video_1.setId(jsonchild.optString("id"));
                                video_1.setName(jsonchild.optString("name"));
                                video_1.setPrarentId(jsonchild.optString("prarentId"));
                                // programaId is read as an int, so it becomes 0 when the field is
                                // missing or not a number.
                                video_1.setProgramaId(jsonchild.optInt("programaId"));
                                video_1.setUpdateDate(jsonchild.optString("updateDate"));
                                video_onelist.add(video_1);
                            }
                        }
                        // The current field is passed on every reply, because onRefresh may have
                        // replaced video_onelist with a new list after the adapter was created.
                        videoOneAdapter.setList(video_onelist);
                        videoOneAdapter.notifyDataSetChanged();
                    }else {
                        activity.toast(activity.mess(jsonObject));
                    }
                }catch (Exception e){activity.toastERROR(e+"");}
            }
        });
    }
    @Override
    public void onClick(View view, int position, Video_1 video_1, Recipe recipe, int type) {
        // Only the tapped Video_1 is passed on. The position, the recipe and the type are not
        // used.
        activity.startLMActivity(Activity_Chesttraining.class,video_1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Replacing the list and resetting page to 1 before the request makes the reply fill a
        // clean list. refreshFinish(0) is called right away rather than in the reply callback.
        video_onelist=new ArrayList<>();
        page=1;
        getParentCategoryList(""+page,""+num);
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // More is loaded once the list holds a full page of num items, so exactly 20 items ask
        // for page 2.
        if (video_onelist.size()>=num){
            page++;
            getParentCategoryList(""+page,""+num);
        }
        // loadmoreFinish(0) runs whether or not a page was requested, so the pull-up indicator
        // always closes.
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
