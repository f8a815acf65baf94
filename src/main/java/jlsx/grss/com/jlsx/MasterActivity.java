/*
 * Recommended-users list. findViews creates friend_modeList and posts an empty map to
 * listHotUsers. Each element of the reply's result is parsed into a Friend_mode with Gson and
 * appended to the list, and add_view then rebuilds master_lin from it. Each row shows the avatar
 * and nickname; its add button opens LMTool.friends_dialog for that user id. The avatar opens
 * Activity_Frienddetails with a CommunityTidings that carries only the user's id.
 */
package jlsx.grss.com.jlsx;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lmtools.CircleImageView;
import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;
import lmtools.LMViewHolder;

import mode.CommunityTidings;
import mode.Friend_mode;
import mode.GrssUserEntity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 达人推荐
 */

public class MasterActivity extends LMFragmentActivity {
    @ViewInject(id = R.id.master_lin)
    LinearLayout master_lin;
    List<Friend_mode> friend_modeList;

    @Override
    public Integer setContent() {
        return R.layout.master_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("达人推荐");
        // Created before the request so the callback has a list to append to.
        friend_modeList = new ArrayList<>();
        lod_json_search();
    }

    @Override
    protected void init() {
    }

    public void lod_json_search() {
        Map<String, String> map = new HashMap<>();
        LM_postjson(HttpUrl.listHotUsers, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("达人推荐",""+jsonObject);
                try {
                    if (!code(jsonObject)) {
                        toast(mess(jsonObject));
                        return;
                    }
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsb = jsonArray.optJSONObject(i);
                        // Each element is turned back into JSON text for Gson, so Friend_mode's
                        // fields decide what is kept.
                        Friend_mode mode = new Gson().fromJson("" + jsb, Friend_mode.class);
                        friend_modeList.add(mode);
                    }
                    // Reached only after every element is parsed; an exception mid-loop skips the
                    // rebuild and shows the error text instead.
                    add_view();
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }


    public void add_view() {
        // Clearing first keeps rows from doubling if add_view runs again; the list itself is only
        // ever appended to.
        master_lin.removeAllViews();
        for (int i = 0; i < friend_modeList.size(); i++) {
            // Final so the row's click listeners capture this entry rather than the loop variable.
            final Friend_mode mode = friend_modeList.get(i);
            View view = LinearLayout.inflate(this, R.layout.activity_friending_item, null);
            TextView activity_friending_item_name = LMViewHolder.get(view, R.id.activity_friending_item_name);
            TextView activity_friending_item_add = LMViewHolder.get(view, R.id.activity_friending_item_add);
            CircleImageView activity_friending_item_head = LMViewHolder.get(view, R.id.activity_friending_item_head);
            FinalBitmap.create(this).display(activity_friending_item_head, mode.getUserPhoto());
            activity_friending_item_name.setText(mode.getNikeName());
            activity_friending_item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LMTool.friends_dialog(mode.getUserId());
                }
            });
            activity_friending_item_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the user id is filled in, so the details screen has to work from that
                    // id alone.
                    CommunityTidings communityTidings = new CommunityTidings();
                    GrssUserEntity grssUserEntity = new GrssUserEntity();
                    grssUserEntity.setUserId(mode.getUserId());
                    communityTidings.setGrssUser(grssUserEntity);
                    startLMActivity(Activity_Frienddetails.class, communityTidings);
                }
            });
            master_lin.addView(view);
        }
    }
}
