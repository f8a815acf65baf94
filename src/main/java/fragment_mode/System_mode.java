/*
 * Shows a paged list of system messages. getSysMessage posts the user's token together with page
 * and num. Each object in the "result" array becomes a System_Message appended to
 * system_messagesList, and the empty-state layout is shown or hidden to match the list. The inner
 * MyListener handles pull-down, which resets to page 1 on a new list, and pull-up, which requests
 * the next page once at least num messages are held. findview must run before initView because
 * initView uses the views it looks up.
 */
package fragment_mode;

import adapter.SysmessageAdapter;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jlsx.grss.com.jlsx.Activity_Sysmessage;
import jlsx.grss.com.jlsx.MainActivity;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.System_Message;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;
import pullableview.PullableListView;

public class System_mode extends Fragment implements SysmessageAdapter.OnItemClickListener {
    public  MainActivity activity;
    private PullToRefreshLayout ptrl;
    private PullableListView listView;
    private SysmessageAdapter sysmessageAdapter;
    private ArrayList<System_Message>system_messagesList;
    private LinearLayout line_mode_message;
    private int page=1;
    /**
     * Ten messages are requested per page. The page counter starts at 1.
     */
    private int num=10;
    private int size=0;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity=MainActivity.main;
        view=inflater.inflate(R.layout.dynamic_mode,container,false);
        findview();
        initView();
        return view;
    }

    /**
     * 初始化
     */
    private void findview() {
        ptrl = ((PullToRefreshLayout) view.findViewById(R.id.dynamic_view));
        listView= (PullableListView) view.findViewById(R.id.dynamic_list);
        line_mode_message=(LinearLayout)view.findViewById(R.id.line_mode_message);
    }
    /**
     * 初始化参数
     */
    private void initView() {
        // A separate inner listener object handles the pull gestures, while the fragment itself
        // handles item taps.
        ptrl.setOnRefreshListener(new MyListener());
        system_messagesList=new ArrayList<>();
        sysmessageAdapter=new SysmessageAdapter(system_messagesList,getActivity());
        sysmessageAdapter.setOnItemClickListener(this);
        listView.setAdapter(sysmessageAdapter);
        // The first page is requested with the token from LMTool.user.
        getSysMessage(LMTool.user.getToken(),""+page,""+num);
    }
    /**
     * 获取系统消息列表
     */
    public void getSysMessage(String token,String page,String num){
        Map<String,String>map=new HashMap<>();
        map.put("token",token);
        map.put("page",page);
        map.put("num",num);
        activity.LM_postjson(HttpUrl.getSysMessage, map, new LMFragmentActivity.LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("wen",jsonObject+"系统消息");
                try {
                    if (activity.code(jsonObject)){
                        JSONArray array=jsonObject.optJSONArray("result");
                        for (int a=0;a<array.length();a++){
                            JSONObject jsonResult=array.optJSONObject(a);
                            System_Message system_message=new System_Message();
                            system_message.setTitle(jsonResult.optString("title"));
                            system_message.setContent(jsonResult.optString("content"));
                            system_message.setId(jsonResult.optString("id"));
                            system_message.setImgUrl(jsonResult.optString("imgUrl"));
                            system_message.setLinkUrl(jsonResult.optString("linkUrl"));
                            system_message.setRecipientUserId(jsonResult.optString("recipientUserId"));
                            system_message.setSendTime(jsonResult.optString("sendTime"));
                            system_messagesList.add(system_message);
                        }
                        // setList receives the current field, because a refresh may have replaced
                        // it with a new list since the adapter was built.
                        sysmessageAdapter.setList(system_messagesList);
                        sysmessageAdapter.notifyDataSetChanged();
                    }else {
                        activity.toast(activity.mess(jsonObject));
                    }
                    // The empty-state check runs after both branches. For example, after a
                    // pull-down the list is new and empty; if the server then rejects the request,
                    // the toast appears and the empty-state layout becomes visible.
                    if (system_messagesList.size()>0){
                        line_mode_message.setVisibility(View.GONE);
                    }else {
                        line_mode_message.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){ activity.toastERROR(e+"");}
            }
        });
    }

    /**
     * 点击事件
     * @param relativeLayout
     * @param i   回调监听 点击的什么位置/1
     * @param systemMessage 系统消息列表回调监听
     */
    @Override
    public void onClick(RelativeLayout relativeLayout, int i, System_Message systemMessage) {
        // The tapped index is written into the message object before it is handed to
        // Activity_Sysmessage, so the opened screen gets the position together with the message.
        systemMessage.position=i;
        activity.startLMActivity(Activity_Sysmessage.class,systemMessage);
    }

    /**
     * MyListener is a non-static inner class, so it can reset the fragment's list and page fields
     * directly.
     */
    public class MyListener implements  PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The list is replaced and page reset to 1 before the request, so the reply fills an
            // empty list. refreshFinish(0) is called right away rather than after the reply.
            system_messagesList=new ArrayList<>();
            page=1;
            getSysMessage(LMTool.user.getToken(),""+page,""+num);
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full page of num messages asks for the next one.
            if (system_messagesList.size()>=num){
                page=page+1;
                getSysMessage(LMTool.user.getToken(),""+page,""+num);
            }
            // loadmoreFinish(0) runs even when fewer than num messages are held and no page is
            // requested.
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
