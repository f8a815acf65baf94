/*
 * Runs the home screen: a RecyclerView whose header view is a carousel, followed by rows built
 * from a list of DataInfoOne entries. initView first shows the rows without images and then calls
 * lod_json, which posts to HttpUrl.homePage. When the reply's code check passes, lod_json rebuilds
 * the header from the "carousel" array and swaps in a new adapter that carries the image URLs.
 * Because the adapter reads the shared header field only when it is created, lunbo must run before
 * loadListData. Pull-to-refresh repeats the request and stops the spinner through the handler, and
 * taps on the address, the search icon or rows 1 to 3 open dialogs, screens or a toast.
 */
package fragment_mode;

import adapter.AdapterOne;

import advertising.Adv_mode;
import advertising.Advertising;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jlsx.grss.com.jlsx.Activity_Search;
import jlsx.grss.com.jlsx.CoachInformationActivity;
import jlsx.grss.com.jlsx.MainActivity;
import jlsx.grss.com.jlsx.RecommendedVenuesActivity;

import lmtools.HttpUrl;
import lmtools.LMApplication;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;
import lmtools.LMViewHolder;
import lmtools.OneWheelDialog_1;

import mode.DataInfoOne;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mode_one extends Fragment implements AdapterOne.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private TextView textView_address;
    private ImageView imageView_one_right;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public MainActivity activity;
    private RecyclerView mRecyclerView;
    private AdapterOne adapter;
    View header;
    Advertising advertising;
    private String competition_url;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Message
     * 0 only ends the refresh spinner. Message 1 also shows a toast first.
     */
    Handler handler=new Handler(){ //在主线程所以就不用同步锁啦
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0: //下拉刷新
                    mSwipeRefreshLayout.setRefreshing(false);//设置刷新状态为结束
                    break;
                case 1: //上拉刷新
                    Toast.makeText(activity, "上拉加载", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity comes from the static MainActivity.main, not from getActivity(). Every
        // later toast, screen launch and request goes through this reference.
        activity=MainActivity.main;
        View view=inflater.inflate(R.layout.mode_one,container,false);
        try{
            // Any exception thrown while wiring the views is swallowed, so a view that is only
            // partly set up can still be returned.
            initView(view);
        }catch (Exception e){}
        return view;
    }
    /**
     * 实例化
     * @param view
     */
    private void initView(View view) {
        textView_address= LMViewHolder.get(view,R.id.textView_one_address);
        imageView_one_right=(ImageView)view.findViewById(R.id.imaveView_one_right);
        imageView_one_right.setOnClickListener(this);
        mRecyclerView= LMViewHolder.get(view, R.id.recyclerview_one);
        mSwipeRefreshLayout = LMViewHolder.get(view, R.id.swipeRefreshLayout_one);
        //设置刷新时的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,
                R.color.colorPrimaryDark,R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(this);  //实现 SwipeRefreshLayout.OnRefreshListener

        // Only the end position of the refresh indicator is set: 25dp, converted to pixels with
        // the screen's display metrics. The start position stays 0 and there is no scaling.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
        textView_address.setOnClickListener(this);
        advertising=new Advertising(activity);
        List<Adv_mode> carouselInfolist=new ArrayList<>();
        // The header is built from an empty carousel so the first adapter has one.
        header=advertising.lunbo(carouselInfolist);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        /**
         * 广告轮播图用
         */
        List<DataInfoOne> datalist = new ArrayList<>();
            // Index 0 holds an entry with no image. The three entries after it sit at indexes 1 to
            // 3, which are the positions handled in onClick(View, int), so removing this entry
            // would shift every row's action by one.
            DataInfoOne data= new DataInfoOne("" ,"占位置的，蛋用没有，但是少了它还不行");
            datalist.add(data);
        DataInfoOne data1= new DataInfoOne("" ,"场馆信息");
        datalist.add(data1);
        DataInfoOne data2= new DataInfoOne("" ,"教练信息");
        datalist.add(data2);
        DataInfoOne data3= new DataInfoOne("" ,"更多赛事 敬请期待");
        datalist.add(data3);
        // The rows appear in a vertical, non-reversed list before any reply arrives. The
        // placeholder header is already set at this point.
        loadListData(false, true, datalist);
        lod_json();
    }
    /**
     * 加载列表视图参数展示
     */
    private void loadListData(boolean reverseLayout, boolean isVertical, List<DataInfoOne> dataInfo) {
        // Each call builds a new layout manager and a new AdapterOne with the current header and
        // list. The click listener has to be attached again every time because the adapter is new.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setReverseLayout(reverseLayout);
        layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter = new AdapterOne(getActivity(),header, dataInfo, isVertical));
        adapter.setOnItemClickListener(this);
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh sends a new request and, with zero delay, queues message 0. The spinner
        // therefore stops on the handler's next turn rather than when the reply arrives.
        lod_json();
        handler.sendEmptyMessageDelayed(0,0);
    }

    /**
     * 显示当前城市
     */
    @Override
    public void onResume() {
        super.onResume();
        // The city label is read again from LMApplication.Dangqian_city on every resume. Changes
        // made while the fragment was not visible therefore show up here.
        textView_address.setText(LMApplication.Dangqian_city);
    }

    /**
     * 点击时间
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView_one_address:
                // The wheel dialog receives the address TextView itself, so the dialog is handed
                // the view to update with the chosen value.
                OneWheelDialog_1 oneWheelDialog_1=new OneWheelDialog_1(activity);
                oneWheelDialog_1.Long_dialog(textView_address);
                break;
            case  R.id.imaveView_one_right: //搜索界面
                activity.startLMActivity(Activity_Search.class);
                break;
        }
    }

    /**
     * 点击事件实现  首页value
     * @param position 返回点击的位置  1 = 场馆信息，2 = 教练信息 ，3 = 更多赛事 放在期待
     */
    @Override
    public void onClick(View itemView, int position) {
        // Only positions 1, 2 and 3 do anything. Position 0, the filler row, and any other value
        // are ignored.
        switch (position){
            case 1:
                activity.startLMActivity(RecommendedVenuesActivity.class);
                break;
            case 2:
                activity.startLMActivity(CoachInformationActivity.class);
                break;
            case 3:
                activity.toast("敬请期待");
                break;
        }
    }
    /**
     * 轮播图
     *
     */
    public void lunbo(JSONArray array) {
        // Each element of the array is turned back into a JSON string and parsed by Gson into an
        // Adv_mode. An empty array gives an empty carousel. Only the header field is replaced
        // here; it becomes visible only after loadListData builds a new adapter.
        advertising=new Advertising(activity);
        List<Adv_mode> carouselInfolist=new ArrayList<>();
        for (int a=0;a<array.length();a++){
            JSONObject carousel=array.optJSONObject(a);
            Adv_mode carousel_mode=new Gson().fromJson(carousel+"", Adv_mode.class);
            carouselInfolist.add(carousel_mode);
        }
            header=advertising.lunbo(carouselInfolist);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     *
     * 首页信息  homePage
     */
    public void lod_json(){
        LMTool.NowActivity=activity;
        LMTool.ShowDialog();
        Map<String,String>map=new HashMap<>();
        // The request body is an empty map. The reply is handled in the callback, which rebuilds
        // the list only when activity.code accepts the reply.
        activity.LM_postjson(HttpUrl.homePage, map, new LMFragmentActivity.LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("homePage",jsonObject+"");
                try {
                    if (activity.code(jsonObject)){
                        // The payload is the first object of the "result" array. Its club, coach
                        // and competition objects supply the images for rows 1 to 3. If any of
                        // these is missing, optJSONObject returns null and the call on it throws;
                        // the catch then shows the exception as a toast.
                        JSONObject result=jsonObject.optJSONArray("result").optJSONObject(0);
                        lunbo(result.optJSONArray("carousel"));
                        List<DataInfoOne> datalist = new ArrayList<>();
                        DataInfoOne data= new DataInfoOne("" ,"占位置的，蛋用没有，但是少了它还不行");
                        datalist.add(data);
                        DataInfoOne data1= new DataInfoOne(result.optJSONObject("club").optString("imageUrl") ,"场馆信息");
                        datalist.add(data1);
                        DataInfoOne data2= new DataInfoOne(result.optJSONObject("coach").optString("imageUrl") ,"教练信息");
                        datalist.add(data2);
                        DataInfoOne data3= new DataInfoOne(result.optJSONObject("competition").optString("imageUrl") ,"更多赛事 敬请期待");
                        datalist.add(data3);
                        loadListData(false, true,datalist);
                        // The competition's "linkUrl" is stored in competition_url, and only after
                        // the list has been rebuilt.
                        competition_url=result.optJSONObject("competition").optString("linkUrl");
                    }else {
                        activity.toast(activity.mess(jsonObject));
                    }
                }catch (Exception e){activity.toast(e+"");}
            }
        },false);
    }
}
