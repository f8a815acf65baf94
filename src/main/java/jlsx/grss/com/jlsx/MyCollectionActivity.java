/*
 * Shows the user's saved venues in a grid, fetched page by page from the collectClubList endpoint
 * with the user's token. findViews wires the adapter and an empty list. init hooks
 * pull-to-refresh, loads page 1 and registers a receiver for the LMApplication.shoucang action.
 * Refresh and that broadcast both reset page to 1 and start a fresh list, while load-more raises
 * page and appends to the current list. Each answer fills the shared list and hands it to the
 * adapter, and a tapped cell opens VenueDetailsActivity with that cell's item.
 */
package jlsx.grss.com.jlsx;

import adapter.MyCollection_adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMApplication;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.MyCollection_mode;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;

/**
 * 我的收藏
 */


public class MyCollectionActivity extends LMFragmentActivity implements
        PullToRefreshLayout.OnRefreshListener{
    @ViewInject(id = R.id.mycollection_gridview)
    GridView mycollection_gridview;
    /**
     * Next page to request: 1 after a reset, then raised by one on each load-more (1, then 2, then
     * 3).
     */
    private int page = 1;
    /**
     * Accumulates items across pages. lod_json appends into it, so it must exist before any answer
     * arrives, and replacing it is how a reset clears the grid.
     */
    List<MyCollection_mode> myCollectionModes;
    MyCollection_adapter myCollection_adapter;

    @Override
    public Integer setContent() {
        return R.layout.mycollection_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("我的收藏");

        myCollection_adapter = new MyCollection_adapter();
        mycollection_gridview.setAdapter(myCollection_adapter);
        myCollectionModes = new ArrayList<MyCollection_mode>();

        mycollection_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter shows, which stays until a reload answers,
                // so a click opens the venue shown in that cell.
                startLMActivity(VenueDetailsActivity.class,myCollection_adapter.myCollectionModes.get(position));
            }
        });
    }

    @Override
    protected void init() {
        ((PullToRefreshLayout) findViewById(R.id.refresh_view))
                .setOnRefreshListener(this);
        lod_json(page);
        registerBroadcastReceiver();
    }

    /** 注册广播 */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // This filter holds only this one action, so onReceive is reached only for it.
        myIntentFilter.addAction(LMApplication.shoucang);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(LMApplication.shoucang)) {
                // Same reset as onRefresh: back to page 1 with a new empty list, so the reloaded
                // grid holds just page 1.
                page = 1;
                myCollectionModes = new ArrayList<MyCollection_mode>();
                lod_json(page);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init. The receiver is a field, so the same object that
        // was registered is removed.
        unregisterReceiver(mBroadcastReceiver);// 销毁时取消接收器。
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        myCollectionModes = new ArrayList<MyCollection_mode>();
        lod_json(page);
        // This finish call runs right after the request is sent, not when its answer comes back.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The list is not replaced here, so page 2's items land after page 1's in the same list.
        page++;
        lod_json(page);
        pullToRefreshLayout.loadmoreFinish(0);
    }

    public void lod_json(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("pag", page + "");
        map.put("token", LMTool.user.getToken());

        LM_postjson(HttpUrl.collectClubList, map, new LMMessage() {
            @Override
            public void LM(JSONObject jo) {
                Log.d("收藏场馆列表", jo + "");
                try {
                    if (code(jo)) {
                        JSONArray jsonArray = jo.optJSONArray("result");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jb = jsonArray.optJSONObject(i);
                            // 用Gson直接转换成Bean对象
                            MyCollection_mode myCollection_mode = new Gson().fromJson(jb + "",
                                    MyCollection_mode.class);

                            myCollectionModes.add(myCollection_mode);
                        }

                        // The adapter is given this same list object each time, so items appended
                        // by later pages are what it shows after the invalidate.
                        myCollection_adapter.myCollectionModes = myCollectionModes;
                        myCollection_adapter.notifyDataSetInvalidated();

                    } else {
                        // When code(jo) is false, the text from mess(jo) is shown instead and the
                        // grid is left as it was.
                        toast(mess(jo));
                    }
                } catch (Exception e) {
                    Log.d("cuowu",""+e);
                    toastERROR(e + "");
                }

            }
        });

    }


}
