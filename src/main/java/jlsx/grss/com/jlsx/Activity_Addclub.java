/*
 * Shows the user's friends as a checkable list and sends the checked ones as invitations to join
 * the community passed in the intent extra "Activity_Addclub". findViews reads that community and
 * requests its current members. init binds the adapter to the shared friend list. The member
 * response marks friends who already belong by setting their city to "1" and redraws the list.
 * Checkbox callbacks from the adapter keep a comma-terminated id string and a count in step. The
 * confirm button posts that string, and a successful reply closes the screen.
 */
package jlsx.grss.com.jlsx;

import adapter.AddclubAdapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.grss.jlsx.R;
import com.hyphenate.easeui.model.HX_Friend_mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lmtools.AlertDialog;
import lmtools.HttpUrl;
import lmtools.LMApplication;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.CommunityTidings;
import mode.GrssUserEntity;
import mode.MyCommunity;
import mode.UserAdmire;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;

import pelrelor.TitleBar;

public class Activity_Addclub extends LMFragmentActivity implements View.OnClickListener,
        AddclubAdapter.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    private AddclubAdapter addclubAdapter;
    private RelativeLayout rela_addclub_headsearch;
    private ListView listView;
    /**
     * How many friends are currently checked; incremented and decremented by the checkbox callback
     * and tested before sending.
     */
    private int checkNum;
    /**
     * Holds the same list object as LMApplication.friends when that list has entries, so changes
     * made here also reach that shared list.
     */
    private List<HX_Friend_mode> friendlist;
    private MyCommunity myCommunity = null;
    /**
     * Checked user ids, each followed by a comma, e.g. "12,34,"; the trailing comma is cut off
     * only when the invitation is sent.
     */
    private String str = "";
    /**
     * Members of the community from the last successful member response; rebuilt on every such
     * response.
     */
    private ArrayList<UserAdmire> userAdmirelist = new ArrayList<UserAdmire>();
    private TitleBar titleBar;

    @Override
    public Integer setContent() {
        return R.layout.activity_addclub;
    }

    @Override
    protected void findViews() {
        setNOLMtitle("添加社友");
        titleBar = new TitleBar(this);
        titleBar.setTitle("添加社友");
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);
        titleBar.setTextView_title_right("确定");
        titleBar.getTextView_title_right().setTextColor(getResources().getColor(R.color.red));
        titleBar.getTextView_title_right().setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView_addclub);
        // Without this extra no member lookup is made and the confirm button sends nothing.
        myCommunity = (MyCommunity) getIntent().getSerializableExtra("Activity_Addclub");
        if (myCommunity != null) {
            // The response handler reads friendlist and addclubAdapter, both of which init
            // assigns.
            getCommunityUser("", myCommunity.getId());
        }
    }


    @Override
    protected void init() {
        ((PullToRefreshLayout) findViewById(R.id.refresh_view)).setOnRefreshListener(this);
        friendlist = LMApplication.friends;
        // A null or empty global list is replaced by a new empty list so the adapter always has a
        // list to show.
        if (friendlist == null || friendlist.size() <= 0) {
            friendlist = new ArrayList<HX_Friend_mode>();
        }
        addclubAdapter = new AddclubAdapter(friendlist, this);
        addclubAdapter.setOnItemClickListener(this);
        listView.setAdapter(addclubAdapter);
    }

    /**
     * The token argument is not put into the request; only communityId is sent.
     */
    public void getCommunityUser(String token, String communityId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("communityId", communityId);
        LM_postjson(HttpUrl.getCommunityUser, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("wen", jsonObject + "社区居民");
                try {
                    if (code(jsonObject)) {
                        // A fresh list is made so members from an earlier response do not remain.
                        userAdmirelist = new ArrayList<UserAdmire>();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // A missing "result" array makes optJSONArray return null, and the
                        // exception that follows is shown by the catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonchild = jsonArray.optJSONObject(i);
                            UserAdmire userAdmire = new UserAdmire();
                            userAdmire.setBirthday(jsonchild.optString("birthday"));
                            userAdmire.setCity(jsonchild.optString("city"));
                            userAdmire.setCoachType(jsonchild.optString("coachType"));
                            userAdmire.setConstellation(jsonchild.optString("constellation"));
                            userAdmire.setFansCount(jsonchild.optString("fansCount"));
                            userAdmire.setFollowCount(jsonchild.optString("followCount"));
                            userAdmire.setFollowRelationship(jsonchild.optInt("followRelationship"));
                            userAdmire.setGuidanceCount(jsonchild.optString("guidanceCount"));
                            userAdmire.setInfoComplete(jsonchild.optInt("infoComplete"));
                            userAdmire.setIsActivity(jsonchild.optInt("isActivity"));
                            userAdmire.setNikeName(jsonchild.optString("nikeName"));
                            userAdmire.setPassword(jsonchild.optString("password"));
                            userAdmire.setRegCoachDate(jsonchild.optString("regDate"));
                            userAdmire.setToken(jsonchild.optString("token"));
                            userAdmire.setUserId(jsonchild.optString("userId"));
                            userAdmire.setUserPhoto(jsonchild.optString("userPhoto"));
                            userAdmire.setUserType(jsonchild.optString("userType"));
                            userAdmire.setUserPhone(jsonchild.optString("userPhone"));
                            userAdmire.setUserSex(jsonchild.optInt("userSex"));
                            userAdmire.setUserQQ(jsonchild.optString("userQQ"));
                            userAdmirelist.add(userAdmire);
                        }
                        // Compares every friend with every member by userId; a match overwrites
                        // that friend's city with "1", and friends with no match keep their
                        // existing city value.
                        for (int i = 0; i < friendlist.size(); i++) {
                            for (int k = 0; k < userAdmirelist.size(); k++) {
                                if (friendlist.get(i).getUserId().equals(userAdmirelist.get(k).getUserId())) {
                                    friendlist.get(i).setCity("1");
                                }
                            }
                        }
                        addclubAdapter.setList(friendlist);
                        addclubAdapter.notifyDataSetChanged();
                    } else {
                        // A reply whose code check fails shows the server's message and leaves the
                        // list as it was.
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR(e + "");
                }
            }
        });
    }

    /**
     * Inflates the search header and routes clicks on its search row to onClick, which opens the
     * friend search screen.
     */
    private View addhead() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_addclub_head, null);
        rela_addclub_headsearch = (RelativeLayout) view.findViewById(R.id.rela_addclub_headsearch);
        rela_addclub_headsearch.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_title_back:
                finish();
                break;
            case R.id.textView_title_right:
                // checkNum above zero means str holds at least one "id," entry, so dropping the
                // last character is valid: "12,34," becomes "12,34".
                if (checkNum > 0) {
                    if (myCommunity != null) {
                        invitationFriend(LMTool.user.getToken(), myCommunity.getId(),
                                str.substring(0, str.length() - 1));

                    }
                } else {
                    // With nothing checked, a prompt asks the user to pick friends; the button's
                    // own listener does nothing further.
                    new AlertDialog(this).builder().setTitle("提示")
                            .setMsg("请选择加入的好友")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                break;
            case R.id.rela_addclub_headsearch:
                startLMActivity(Activity_SearchFriends.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Ends the pull gesture at once with status 0; no data is reloaded.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onClick(CheckBox itemView, int position, HX_Friend_mode friend, int type) {
        switch (type) {
            case 1:
                if (itemView.isChecked()) {
                    // Called after the box has changed state, so isChecked() gives the new state.
                    str += friend.getUserId() + ",";
                    checkNum++;
                } else {
                    // Rebuilds str without the friend's id: "12,34,56," with 34 unchecked splits
                    // to [12, 34, 56], since split drops the trailing empty piece, and rejoins as
                    // "12,56,".
                    String[] strArray = str.split(",");
                    str = "";
                    for (int i = 0; i < strArray.length; i++) {
                        if (!strArray[i].equals(friend.getUserId())) {
                            str += strArray[i] + ",";
                        }
                    }
                    checkNum--;
                }
                break;

            case 2:
                // The detail screen receives a CommunityTidings that carries only the friend's
                // user id in a new GrssUserEntity.
                CommunityTidings communityTidings = new CommunityTidings();
                GrssUserEntity grssUserEntity = new GrssUserEntity();
                grssUserEntity.setUserId(friend.getUserId());
                communityTidings.setGrssUser(grssUserEntity);
                startLMActivity(Activity_Frienddetails.class, communityTidings);
                break;
        }
    }

    /**
     * 邀请好友加入社团
     */
    public void invitationFriend(String token, String communityId, String userIds) {
        // userIds is the comma-separated list built from the checked friends.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("communityId", communityId);
        map.put("userIds", userIds);
        LM_postjson(HttpUrl.invitationFriend, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("wen", jsonObject + "邀请加入社区");
                try {
                    if (code(jsonObject)) {
                        // The screen closes only on success; the server message is shown whether
                        // or not the call succeeded.
                        finish();
                    }
                    toast(mess(jsonObject));
                } catch (Exception e) {
                    toastERROR(e + "");
                }
            }
        });
    }
}
