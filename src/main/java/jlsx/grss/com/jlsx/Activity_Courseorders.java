/*
 * Shows course orders in two swipeable pages, one for orders requested with state "1" and one for
 * state "2", with two tab labels above that follow the pager. findViews inflates both pages and
 * wires the tabs, init gives each list its own adapter and pull-to-refresh listener, and onResume
 * empties both lists and requests both states again. getCourseOrder turns each JSON result item
 * into a CourseordersMode with a nested UserEx and GrssUserEntity, appends it to the list chosen
 * by state and rebinds that list's adapter. Tapping a row opens Activity_Courseorders_info with
 * the tapped order.
 */
package jlsx.grss.com.jlsx;

import adapter.CourseordersAdapter;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;

import mode.CourseordersMode;
import mode.GrssUserEntity;
import mode.UserEx;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;
import pullableview.PullableListView;

import pelrelor.TitleBar;

public class Activity_Courseorders extends Activity_Base implements View.OnClickListener,
        CourseordersAdapter.OnItemClickListener {
    private TitleBar titleBar;
    private TextView textView_courseorders_pending;
    private TextView textView_courseorders_pending_bottom;
    private TextView textView_courseorders_processed;
    private TextView textView_courseorders_processed_bottom;
    private PullableListView listView1;
    private PullableListView listView2;
    private PullToRefreshLayout ptrl1;
    private PullToRefreshLayout ptrl2;

    /**
     * Adapter and list for state "1" orders on page 0; the list object is replaced on resume and
     * on refresh, so the adapter is handed the current one after each response.
     */
    private CourseordersAdapter courseordersAdapter1;
    private ArrayList<CourseordersMode> courseordersList1;
    private CourseordersAdapter courseordersAdapter2;
    private ArrayList<CourseordersMode> courseordersList2;
    /**
     * The two inflated page roots: index 0 holds the state "1" list, index 1 the state "2" list.
     */
    private View views[];

    /**
     * Page number and page size sent with every request by both pages; page1 is only ever set to
     * 1, so each request asks for the first 20 orders.
     */
    private int page1 = 1, num1 = 20;

    @Override
    public Integer setContent() {
        return R.layout.activity_courseorders;
    }

    @Override
    protected void findViews() {
        setNOLMtitle("课程订单");
        titleBar = new TitleBar(this);
        titleBar.setTitle("课程订单");
        titleBar.getTextView_title_back().setText("返回");
        // The back label routes to onClick, which closes this screen.
        titleBar.getTextView_title_back().setOnClickListener(this);

        textView_courseorders_pending = (TextView) findViewById(R.id.textView_courseorders_pending);
        textView_courseorders_pending_bottom = (TextView) findViewById(R.id.textView_courseorders_pending_bottom);
        textView_courseorders_processed = (TextView) findViewById(R.id.textView_courseorders_processed);
        textView_courseorders_processed_bottom = (TextView) findViewById(R.id.textView_courseorders_processed_bottom);
        textView_courseorders_pending.setOnClickListener(this);
        textView_courseorders_processed.setOnClickListener(this);

        // mPager is inherited; it must be set before the pager helpers of the base class are
        // called with it.
        mPager = (ViewPager) findViewById(R.id.viewPager_courseorders);
        super.initPagerAdaper(mPager);
        // Both pages are inflated without a parent, and their inner refresh layouts and lists are
        // looked up before the array is handed to the pager.
        views = new View[2];
        views[0] = LayoutInflater.from(this).inflate(R.layout.activity_courseorders_1, null);
        views[1] = LayoutInflater.from(this).inflate(R.layout.activity_courseorders_2, null);
        initViews();
        super.initPagerMode(views);
        // Starts on page 0 so the first tab is highlighted and its underline shown.
        left_right_hua(0);
        // Swipes call left_right_hua so the tabs follow the pager; the setCurrentItem inside it
        // then targets the page that is already selected.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int id) {
                left_right_hua(id);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Finds each page's refresh layout and list inside its own inflated root, not in the activity
     * layout; init dereferences all four fields, so this must run first.
     */
    private void initViews() {
        ptrl1 = (PullToRefreshLayout) views[0].findViewById(R.id.listView_courseorders_view1);
        ptrl2 = (PullToRefreshLayout) views[1].findViewById(R.id.listView_courseorders_view2);
        listView1 = (PullableListView) views[0].findViewById(R.id.listView_courseorders_1);
        listView2 = (PullableListView) views[1].findViewById(R.id.listView_courseorders_2);
    }

    /**
     * Id 0 gives the first tab white text and a visible underline and greys the second; any other
     * id does the reverse. It then moves the pager to id, so a tap on the second tab calls this
     * with 1 and both the tabs and page 1 change together.
     */
    private void left_right_hua(int id) {
        if (id == 0) {
            textView_courseorders_pending.setTextColor(getResources().getColor(R.color.white));
            textView_courseorders_processed.setTextColor(getResources().getColor(R.color.white_hui_zi));
            textView_courseorders_pending_bottom.setVisibility(View.VISIBLE);
            textView_courseorders_processed_bottom.setVisibility(View.INVISIBLE);
        } else {
            textView_courseorders_pending.setTextColor(getResources().getColor(R.color.white_hui_zi));
            textView_courseorders_processed.setTextColor(getResources().getColor(R.color.white));
            textView_courseorders_pending_bottom.setVisibility(View.INVISIBLE);
            textView_courseorders_processed_bottom.setVisibility(View.VISIBLE);
        }
        getViewPager().setCurrentItem(id);
    }

    /**
     * Sends token, state, page and num as strings in the posted map; state "1" fills list 1 and
     * adapter 1, any other value fills list 2 and adapter 2. Items are appended to the current
     * list, never replacing it, so callers empty the matching list first, as onResume and both
     * refresh listeners do; otherwise rows would repeat.
     */
    public void getCourseOrder(String token, String state, String page, String num) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("state", state);
        map.put("page", page);
        map.put("num", num);
        LM_postjson(HttpUrl.getCourseOrder, map, new LMFragmentActivity.LMMessage() {
            @Override
            public void LM(JSONObject jsonObject) {
                // The response carries users' passwords and tokens, so it is not logged in full
                Log.d("wen", "课程列表");
                try {
                    // code() decides whether the response succeeded; on failure the server's
                    // message from mess() is shown as a toast and the list is left as it was.
                    if (code(jsonObject)) {
                        // If "result" is missing, optJSONArray returns null and length() throws,
                        // which the catch below turns into an error toast.
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonchild = jsonArray.optJSONObject(i);
                            CourseordersMode courseordersMode = new CourseordersMode();
                            courseordersMode.setName(jsonchild.optString("name"));
                            courseordersMode.setId(jsonchild.optString("id"));
                            courseordersMode.setAmount(jsonchild.optString("amount"));
                            courseordersMode.setComment(jsonchild.optString("comment"));
                            courseordersMode.setCourseId(jsonchild.optString("courseId"));
                            courseordersMode.setFrontImageUrl(jsonchild.optString("frontImageUrl"));
                            courseordersMode.setOrderCount(jsonchild.optString("orderCount"));
                            courseordersMode.setOrderDate(jsonchild.optString("orderDate"));
                            courseordersMode.setPayDate(jsonchild.optString("payDate"));
                            courseordersMode.setRearImageUrl(jsonchild.optString("rearImageUrl"));
                            courseordersMode.setSideImageUrl(jsonchild.optString("sideImageUrl"));
                            // State is read as an int; the detail screen compares it with 2 to
                            // pick its title and button.
                            courseordersMode.setState(jsonchild.optInt("state"));
                            courseordersMode.setUserId(jsonchild.optString("userId"));
                            courseordersMode.setUserComment(jsonchild.optString("userComment"));
                            courseordersMode.setCoachComment(jsonchild.optString("coachComment"));
                            // A UserEx is created and attached even when "userEx" is absent, so
                            // getUserEx() on these orders does not return null and the detail
                            // screen can call its getters.
                            UserEx userEx = new UserEx();
                            JSONObject jsonObjectchildex = jsonchild.optJSONObject("userEx");
                            if (jsonObjectchildex != null) {
                                userEx.setAge(jsonObjectchildex.optString("age"));
                                String sex;
                                // Sex code 1 and 2 map to the two gender labels; any other value,
                                // including a missing key where optInt yields 0, becomes a single
                                // space.
                                if (jsonObjectchildex.optInt("sex") == 1) {
                                    sex = "男";
                                } else if (jsonObjectchildex.optInt("sex") == 2) {
                                    sex = "女";
                                } else {
                                    sex = " ";
                                }
                                userEx.setSex(sex);
                                userEx.setHeight(jsonObjectchildex.optString("height"));
                                userEx.setWeight(jsonObjectchildex.optString("weight"));
                                userEx.setHabitusExp(jsonObjectchildex.optString("habitusExp"));
                                userEx.setWaist(jsonObjectchildex.optString("waist"));
                                userEx.setHipline(jsonObjectchildex.optString("hipline"));
                                userEx.setHiplineRatio(jsonObjectchildex.optString("hiplineRatio"));
                                userEx.setBodyFat(jsonObjectchildex.optString("bodyFat"));
                                userEx.setMetabolismRatio(jsonObjectchildex.optString("metabolismRatio"));
                                userEx.setStillHeartbeat(jsonObjectchildex.optString("stillHeartbeat"));
                                userEx.setBloodPressure(jsonObjectchildex.optString("bloodPressure"));
                                userEx.setFrontImageUrl(jsonObjectchildex.optString("frontImageUrl"));
                                userEx.setSideImageUrl(jsonObjectchildex.optString("sideImageUrl"));
                                userEx.setRearImageUrl(jsonObjectchildex.optString("rearImageUrl"));
                            }
                            courseordersMode.setUserEx(userEx);
                            // Like UserEx, a GrssUserEntity is always attached, filled only when
                            // "grssUser" is present.
                            GrssUserEntity grssUser = new GrssUserEntity();

                            JSONObject jsonObjectchild = jsonchild.optJSONObject("grssUser");
                            if (jsonObjectchild != null) {
                                grssUser.setBirthday(jsonObjectchild.optString("birthday"));
                                grssUser.setCity(jsonObjectchild.optString("city"));
                                grssUser.setCoachType(jsonObjectchild.optString("coachType"));
                                grssUser.setConstellation(jsonObjectchild.optString("constellation"));
                                grssUser.setFansCount(jsonObjectchild.optString("fansCount"));
                                grssUser.setFollowCount(jsonObjectchild.optString("followCount"));
                                grssUser.setFollowRelationship(jsonObjectchild.optInt("followRelationship"));
                                grssUser.setGuidanceCount(jsonObjectchild.optString("guidanceCount"));
                                grssUser.setInfoComplete(jsonObjectchild.optString("infoComplete"));
                                grssUser.setIsActivity(jsonObjectchild.optString("isActivity"));
                                grssUser.setNikeName(jsonObjectchild.optString("nikeName"));
                                grssUser.setPassword(jsonObjectchild.optString("password"));
                                grssUser.setRegCoachDate(jsonObjectchild.optString("regCoachDate"));
                                grssUser.setRegDate(jsonObjectchild.optString("regDate"));
                                grssUser.setStatus(jsonObjectchild.optString("status"));
                                grssUser.setToken(jsonObjectchild.optString("token"));
                                grssUser.setUserDesc(jsonObjectchild.optString(""));
                                grssUser.setUserHeight(jsonObjectchild.optString("userHeight"));
                                grssUser.setUserId(jsonObjectchild.optString("userId"));
                                grssUser.setUserPhone(jsonObjectchild.optString("userPhone"));
                                grssUser.setUserSex(jsonObjectchild.optString("userSex"));
                                grssUser.setUserPhoto(jsonObjectchild.optString("userPhoto"));
                                grssUser.setUserQQ(jsonObjectchild.optString("userQQ"));
                                grssUser.setUserType(jsonObjectchild.optString("userType"));
                                grssUser.setUserDesc(jsonObjectchild.optString("userDesc"));
                                grssUser.setUserWeibo(jsonObjectchild.optString("userWeibo"));
                                grssUser.setUserWeight(jsonObjectchild.optString("userWeight"));
                                grssUser.setUserWeixin(jsonObjectchild.optString("userWeixin"));
                            }
                            courseordersMode.setGrssUser(grssUser);
                            // The target list is chosen again for each item; callers pass only the
                            // literals "1" and "2", so state is never null here.
                            if (state.equals("1")) {
                                courseordersList1.add(courseordersMode);
                            } else {
                                courseordersList2.add(courseordersMode);
                            }
                        }
                        // Hands the adapter the current list object before notifying, because
                        // onResume and the refresh listeners replace the list the adapter was
                        // first given.
                        if (state.equals("1")) {
                            courseordersAdapter1.setList(courseordersList1);
                            courseordersAdapter1.notifyDataSetChanged();
                        } else {
                            courseordersAdapter2.setList(courseordersList2);
                            courseordersAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        toast(mess(jsonObject));
                    }
                } catch (Exception e) {
                    // Any exception during parsing shows its text as a toast; items added before
                    // the failure stay in the list, but the adapter is not notified of them.
                    toastERROR("" + e);
                }
            }
        });
    }

    /**
     * Uses ptrl1, ptrl2, listView1 and listView2, which only initViews assigns, so findViews must
     * have run first; both adapters start bound to empty lists.
     */
    @Override
    protected void init() {
        //下拉刷新，上拉加载
        ptrl1.setOnRefreshListener(new MyListener());
        listView1.setVerticalScrollBarEnabled(false);
        ptrl2.setOnRefreshListener(new MyListener1());
        listView2.setVerticalScrollBarEnabled(false);

        courseordersAdapter1 = new CourseordersAdapter(this);
        courseordersAdapter2 = new CourseordersAdapter(this);
        courseordersAdapter1.setOnItemClickListener(this);
        courseordersAdapter2.setOnItemClickListener(this);
        courseordersList1 = new ArrayList<>();
        courseordersList2 = new ArrayList<>();
        courseordersAdapter1.setList(courseordersList1);
        courseordersAdapter2.setList(courseordersList2);
        listView1.setAdapter(courseordersAdapter1);
        courseordersAdapter1.notifyDataSetChanged();
        listView2.setAdapter(courseordersAdapter2);
        courseordersAdapter2.notifyDataSetChanged();
    }

    /**
     * Each time the screen comes back, both lists are replaced with empty ones and both states are
     * requested from page 1, so returning from the detail screen reloads both pages instead of
     * adding to them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        courseordersList1 = new ArrayList<>();
        courseordersList2 = new ArrayList<>();
        getCourseOrder(LMTool.user.getToken(), "1", "" + page1, "" + num1);
        getCourseOrder(LMTool.user.getToken(), "2", "" + page1, "" + num1);
    }

    /**
     * Handles the back label and the two tab labels; tab taps go through left_right_hua, which
     * also moves the pager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_title_back:
                finish();
                break;
            case R.id.textView_courseorders_pending:
                left_right_hua(0);
                break;
            case R.id.textView_courseorders_processed:
                left_right_hua(1);
                break;
            default:
                break;
        }
    }

    /**
     * The tapped order object is passed on through startLMActivity; the detail screen reads it
     * back with getLMMode.
     */
    @Override
    public void onClick(TextView itemView, int position, CourseordersMode courseordersMode) {
        startLMActivity(Activity_Courseorders_info.class, courseordersMode);
    }

    /**
     * Pull-to-refresh for page 1 (state "2" orders): empties that list and requests page 1 again.
     */
    public class MyListener1 implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            courseordersList2 = new ArrayList<CourseordersMode>();
            page1 = 1;
            getCourseOrder(LMTool.user.getToken(), "2", "" + page1, "" + num1);
            // The refresh indicator is finished right after the request is issued, not from the
            // response callback.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more only ends the footer animation; no further page is requested.
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    /**
     * Pull-to-refresh for page 0 (state "1" orders), built the same way as MyListener1 with state
     * "1".
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            courseordersList1 = new ArrayList<CourseordersMode>();
            page1 = 1;
            getCourseOrder(LMTool.user.getToken(), "1", "" + page1, "" + num1);
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
