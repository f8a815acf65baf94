/*
 * Shows one venue's details from the MyCollection_mode handed to this screen: cover image,
 * gallery, name, phone, address, description, a coach list and a favourite star. findViews reads
 * that mode and builds the coach list and adapter, and init fills the views from them and starts
 * the requests. The coach list loads for everyone, but the favourite state loads only for a
 * logged-in user, and onResume loads it again after a login. The types field mirrors the server's
 * favourite flag, so it decides whether a star tap adds or cancels; every successful change is
 * broadcast.
 */
package jlsx.grss.com.jlsx;

import adapter.CoachInformation_adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lmtools.AlertDialog;
import lmtools.HttpUrl;
import lmtools.LMApplication;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;
import lmtools.LMViewHolder;
import lmtools.ListViewForScrollView;

import mode.CoachInformation_mode;
import mode.MyCollection_mode;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenueDetailsActivity extends LMFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.venuedetails_image)
    ImageView venuedetails_image;
    @ViewInject(id = R.id.venuedetails_image_left)
    TextView venuedetails_image_left;
    @ViewInject(id = R.id.venuedetails_image_right)
    ImageView venuedetails_image_right;
    @ViewInject(id = R.id.venuedetails_title)
    TextView venuedetails_title;
    @ViewInject(id = R.id.venuedetails_phone)
    TextView venuedetails_phone;
    @ViewInject(id = R.id.venuedetails_address)
    TextView venuedetails_address;
    @ViewInject(id = R.id.venuedetails_details)
    TextView venuedetails_details;
    @ViewInject(id = R.id.venuedetails_img_lin)
    LinearLayout venuedetails_img_lin;
    @ViewInject(id = R.id.venuedetails_jiaolian)
    TextView venuedetails_jiaolian;
    @ViewInject(id = R.id.venuedetails_changguan)
    TextView venuedetails_changguan;
    @ViewInject(id = R.id.venuedetails_changguan_lin)
    LinearLayout venuedetails_changguan_lin;
    @ViewInject(id = R.id.venuedetails_jiaolian_lin)
    LinearLayout venuedetails_jiaolian_lin;
    private ListViewForScrollView venuedetails_jiaolian_list;
    private CoachInformation_adapter coachInformation_adapter;
    MyCollection_mode myCollection_mode;
    List<CoachInformation_mode> modeList = new ArrayList<>();
    /**
     * Favourite flag. It is 1 once the server reports or confirms a favourite and 0 after a
     * cancel. Any other value from isCollection also shows the plain icon, and a tap then sends a
     * collect request, because onClick only checks for 1.
     */
    private int types = 0;
    /**
     * Login state seen at the last check, so onResume can tell when the user has logged in or out
     * since then.
     */
    private boolean isok = false;

    @Override
    public Integer setContent() {
        return R.layout.venuedetails_activity;
    }

    @Override
    protected void findViews() {
        setNOLMtitle("场馆详情");
        myCollection_mode = (MyCollection_mode) getLMMode(VenueDetailsActivity.class);
        venuedetails_jiaolian_list = (ListViewForScrollView) findViewById(R.id.venuedetails_jiaolian_list);
        venuedetails_jiaolian_list.setFocusable(false);
        coachInformation_adapter = new CoachInformation_adapter();
    }

    @Override
    protected void init() {
        venuedetails_phone.setOnClickListener(this);
        venuedetails_jiaolian.setOnClickListener(this);
        venuedetails_changguan.setOnClickListener(this);
        // The venue tab starts selected (red), matching what onClick's venue case sets, while the
        // coach tab keeps its layout colour until tapped.
        venuedetails_changguan.setTextColor(getResources().getColor(R.color.red_zi));
        venuedetails_image_right.setOnClickListener(this);
        finalB(venuedetails_image, myCollection_mode.getClubImg());
        FinalBitmap.create(LMApplication.lmFragmentActivity).display(venuedetails_image, myCollection_mode.getClubImg(), dab, dab);//加载网络图片
        venuedetails_title.setText(myCollection_mode.getClubName());
        venuedetails_phone.setText(myCollection_mode.getClubTel());
        venuedetails_address.setText(myCollection_mode.getClubAddress());
        venuedetails_details.setText(myCollection_mode.getClubDesc());
        addimage();
        // The adapter is attached before lod_json runs, so the response only has to swap in the
        // list and call notifyDataSetChanged.
        venuedetails_jiaolian_list.setAdapter(coachInformation_adapter);
        lod_json(myCollection_mode.getClubId());
        // The details request sends the user's token, so it runs only when logged in; otherwise
        // the star keeps its layout icon and types stays 0.
        isok = LMTool.user.isok();
        if (LMTool.user.isok()) {
            lod_json_details(myCollection_mode.getClubId());
        }//判断登陆
        findViewById(R.id.line_venud_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a geo URI from the stored coordinates. For example, latitude 31.2 and
                    // longitude 121.5 give "geo:31.2,121.5".
                    String str = "geo:" + myCollection_mode.getLatitude() + "," + myCollection_mode.getLongitude();
                    Uri uri = Uri.parse(str);

                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                } catch (Exception e) {
                    new AlertDialog(VenueDetailsActivity.this).builder()
                            .setTitle("提示")
                            .setMsg("您的手机未装地图应用！")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a change in login state acts here. Logging in, for example by coming back from the
        // login page opened by a star tap, fetches the favourite state again. Logging out only
        // updates the flag and leaves the icon as it was.
        if (isok != LMTool.user.isok()) {
            if (LMTool.user.isok()) {
                lod_json_details(myCollection_mode.getClubId());
            }
            isok = LMTool.user.isok();
        }
    }

    private void addimage() {
        // Adds one inflated row per gallery URL, in list order; an empty list adds nothing. Each
        // image is full window width and two fifths of it tall, so a width of 1080 gives 1080 * 2
        // / 5 = 432.
        for (int i = 0; i < myCollection_mode.getClubImgs().size(); i++) {
            View view = LinearLayout.inflate(this, R.layout.venuedetails_item, null);
            ImageView images = LMViewHolder.get(view, R.id.venuedetails_item_image);
            images.setLayoutParams(new LinearLayout.LayoutParams(LMApplication.window_width, LMApplication.window_width * 2 / 5));
            finalB(images, myCollection_mode.getClubImgs().get(i));
            FinalBitmap.create(LMApplication.lmFragmentActivity).display(images, myCollection_mode.getClubImgs().get(i), dab, dab);//加载网络图片
            venuedetails_img_lin.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // The two tabs are exclusive: each case shows its own layout, hides the other and swaps
        // the red and white text colours, so exactly one tab is highlighted.
        switch (v.getId()) {
            case R.id.venuedetails_changguan:
                venuedetails_changguan_lin.setVisibility(View.VISIBLE);
                venuedetails_jiaolian_lin.setVisibility(View.GONE);
                venuedetails_jiaolian.setTextColor(getResources().getColor(R.color.white));
                venuedetails_changguan.setTextColor(getResources().getColor(R.color.red_zi));
                break;
            case R.id.venuedetails_jiaolian:
                venuedetails_jiaolian_lin.setVisibility(View.VISIBLE);
                venuedetails_changguan_lin.setVisibility(View.GONE);
                venuedetails_jiaolian.setTextColor(getResources().getColor(R.color.red_zi));
                venuedetails_changguan.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.venuedetails_phone:
                new AlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("是否联系该商家")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL places the call straight to the stored number, so
                                // the confirm dialog is the only step before dialling.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + myCollection_mode.getClubTel()));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
                break;
            case R.id.venuedetails_image_right:
                // A logged-in user toggles based on types (1 cancels, anything else adds), while a
                // logged-out user is sent to the login page.
                if (LMTool.user.isok()) {
                    if (types == 1) {
                        lod_json_Qx(myCollection_mode.getClubId());
                    } else {
                        lod_json_shoucang(myCollection_mode.getClubId());
                    }
                } else {
                    startLMActivity(Activity_Login.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取教练信息
     */
    public void lod_json(String clubId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("clubId", clubId);

        // Posts the club id and, on success, turns each element of the result array into a coach
        // entry. A failure code shows the server's message, and any exception thrown while parsing
        // is shown through toastERROR.
        LM_postjson(HttpUrl.listCoachByClub, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("教练信息", jsonObject + "");
                try {
                    if (code(jsonObject)) { // 成功
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            // Each element is printed back to a JSON string and mapped by Gson
                            // onto CoachInformation_mode fields.
                            CoachInformation_mode mode = new Gson().fromJson(jsonObject1 + "", CoachInformation_mode.class);
                            modeList.add(mode);
                        }
                        // The adapter receives this activity's own list object, so both share the
                        // same entries.
                        coachInformation_adapter.modeList = modeList;
                        coachInformation_adapter.notifyDataSetChanged();
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    /**
     * 获取场馆信息
     */
    public void lod_json_details(String clubId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LMTool.user.getToken());
        map.put("clubId", clubId);

        LM_postjson(HttpUrl.getClub, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("场馆信息详情", jsonObject + "");
                try {
                    if (code(jsonObject)) { // 成功
                        // Only the first element of the result array is read, and its isCollection
                        // value becomes types.
                        JSONObject jsonObject1 = jsonObject.optJSONArray("result").optJSONObject(0);
                        types = jsonObject1.optInt("isCollection");
                        // Icon png_48 marks a favourite and png_46 the opposite, the same pair the
                        // collect and cancel callbacks set.
                        if (jsonObject1.optInt("isCollection") == 1) {
                            venuedetails_image_right.setImageResource(R.drawable.png_48);

                        } else {
                            venuedetails_image_right.setImageResource(R.drawable.png_46);
                        }
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    /**
     * 收藏场馆详情
     */
    public void lod_json_shoucang(String clubId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LMTool.user.getToken());
        map.put("clubId", clubId);
        Log.d("收藏场馆详情参数", clubId);
        LM_postjson(HttpUrl.collectClub, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("收藏场馆详情参数", jsonObject + "");
                try {
                    if (code(jsonObject)) { // 成功
                        // Setting types to 1 here means the next star tap sends a cancel request.
                        types = 1;
                        venuedetails_image_right.setImageResource(R.drawable.png_48);
                        toast("收藏成功！");
                        guangbo();
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    /**
     * 取消收藏场馆详情
     */
    public void lod_json_Qx(String clubId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LMTool.user.getToken());
        map.put("clubId", clubId);
        Log.d("取消收藏场馆详情参数", clubId);

        LM_postjson(HttpUrl.cancelCollect, map, new LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                Log.d("取消收藏场馆详情参数", jsonObject + "");
                try {
                    if (code(jsonObject)) { // 成功
                        // Back to 0, so the next star tap sends a collect request again.
                        types = 0;
                        venuedetails_image_right.setImageResource(R.drawable.png_46);
                        toast("取消收藏！");
                        guangbo();
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    toastERROR("" + e);
                }
            }
        });
    }

    //发送广播
    public void guangbo() {
        // Sends a broadcast with the LMApplication.shoucang action, which tells any receiver
        // registered for it that this user's favourites changed.
        Intent mIntent = new Intent(LMApplication.shoucang);
        sendBroadcast(mIntent);
    }
}
