/*
 * Lists recommended venues in a grid from the listByGrssClub endpoint, with an optional district
 * and venue-type filter. findViews sets up the adapter and search button and loads page 1, while
 * init only hooks pull-to-refresh. Tapping the region label opens a two-column popup: a left tap
 * stores the district, and a right tap stores the type and reloads from page 1. Refresh resets
 * page and list, and load-more appends the next page to the same list. Each answer is handed to
 * the adapter, and a tapped cell opens VenueDetailsActivity with its item.
 */
package jlsx.grss.com.jlsx;

import adapter.MyCollection_adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lmtools.HttpUrl;
import lmtools.LMApplication;
import lmtools.LMFragmentActivity;

import mode.MyCollection_mode;
import mode.region_mode;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

import pullableview.PullToRefreshLayout;

import toolview.Pop_window;

/**
 * 推荐场馆
 */
public class RecommendedVenuesActivity extends LMFragmentActivity implements
        PullToRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    @ViewInject(id = R.id.recommendedvenues_gridview)
    GridView recommendedvenues_gridview;
    @ViewInject(id = R.id.recommendedvenues_region)
    TextView recommendedvenues_region;
    @ViewInject(id = R.id.title_right_image)
    ImageView title_right_image;
    /**
     * Next page to request: 1 after a reset or filter change, then raised by one on each
     * load-more.
     */
    private int page = 1;
    /**
     * District title from the popup's left column. It stays set across popups, so a later type
     * pick reuses it.
     */
    private String area = "";
    /**
     * Type id from the right column, such as "Gym". While it is empty, no filter is sent at all.
     */
    private String type = "";
    /**
     * Accumulates items across pages. It is replaced by a new list on refresh or a filter change
     * and appended to on load-more.
     */
    List<MyCollection_mode> myCollectionModes;
    MyCollection_adapter myCollection_adapter;

    @Override
    public Integer setContent() {
        return R.layout.recommendedvenues_activity;
    }

    @Override
    protected void findViews() {
        setLMtitle("推荐场馆");
        myCollection_adapter = new MyCollection_adapter();
        recommendedvenues_gridview.setAdapter(myCollection_adapter);
        myCollectionModes = new ArrayList<MyCollection_mode>();

        // The title bar's right image is made visible and used here as the entry to the search
        // screen.
        title_right_image.setVisibility(View.VISIBLE);
        title_right_image.setOnClickListener(this);
        title_right_image.setImageResource(R.drawable.png_163);
        recommendedvenues_region.setOnClickListener(this);

        recommendedvenues_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter shows, which stays until a reload answers.
                startLMActivity(VenueDetailsActivity.class, myCollection_adapter.myCollectionModes.get(position));
            }
        });
        // The first load starts from findViews here; init adds only the refresh listener.
        lod_json(page);
    }

    @Override
    protected void init() {
        ((PullToRefreshLayout) findViewById(R.id.refresh_view)).setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommendedvenues_region:
                // Both lists are rebuilt on each click, so addmessage fills fresh ones and entries
                // never pile up from earlier clicks.
                ActionItemsl = new ArrayList<region_mode>();
                ActionItemsr = new ArrayList<region_mode>();

                addmessage(pop_window);
                // The popup is as wide as its parent and a third of LMApplication.window_hith
                // tall. A new one is built on each click.
                pop_window = new Pop_window(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        LMApplication.window_hith / 3, ActionItemsl, ActionItemsr);
                pop_window.show(v);
                pop_window.setItemOnClickListenerl(new Pop_window.OnItemOnClickListenerl() {
                    @Override
                    public void onItemClick(region_mode item, int position) {
                        // A left tap only records the district; nothing loads until a type is
                        // tapped.
                        area = item.getTitle();
                        // The chosen positions go into static fields of Pop_window, so they are
                        // shared by every popup built from that class.
                        Pop_window.typel = position;
                    }
                });
                pop_window.setItemOnClickListenerr(new Pop_window.OnItemOnClickListenerr() {
                    @Override
                    public void onItemClick(region_mode item, int position) {
                        Pop_window.typer = position;
                        // With no district picked, the first left entry is used. For example,
                        // picking 瑜伽 alone sends area 朝阳区 and type Yoga.
                        if (area.equals("")) {
                            area = ActionItemsl.get(0).getTitle();
                        }
                        type = item.getId();
                        // A new list and page 1, so the filtered result replaces the old grid
                        // instead of adding to it.
                        myCollectionModes = new ArrayList<MyCollection_mode>();
                        page = 1;
                        lod_json(page);

                    }
                });

                break;
            case R.id.title_right_image:
                startLMActivity(Activity_Search.class);
                break;
        }
    }

    ArrayList<region_mode> ActionItemsl;
    ArrayList<region_mode> ActionItemsr;

    Pop_window pop_window;

    /**
     * Fills the left list with 16 district titles and the right list with 6 venue types, in the
     * order they appear in the popup.
     */
    private void addmessage(Pop_window pop_window) {
        region_mode actionItem_1 = new region_mode();
        actionItem_1.setTitle("朝阳区");
        ActionItemsl.add(actionItem_1);

        region_mode actionItem_2 = new region_mode();
        actionItem_2.setTitle("海淀区");
        ActionItemsl.add(actionItem_2);

        region_mode actionItem_3 = new region_mode();
        actionItem_3.setTitle("丰台区");
        ActionItemsl.add(actionItem_3);


        region_mode actionItem_4 = new region_mode();
        actionItem_4.setTitle("通州区");
        ActionItemsl.add(actionItem_4);


        region_mode actionItem_5 = new region_mode();
        actionItem_5.setTitle("大兴区");
        ActionItemsl.add(actionItem_5);

        region_mode actionItem_6 = new region_mode();
        actionItem_6.setTitle("顺义区");
        ActionItemsl.add(actionItem_6);


        region_mode actionItem_7 = new region_mode();
        actionItem_7.setTitle("昌平区");
        ActionItemsl.add(actionItem_7);


        region_mode actionItem_8 = new region_mode();
        actionItem_8.setTitle("东城区");
        ActionItemsl.add(actionItem_8);

        region_mode actionItem_21 = new region_mode();
        actionItem_21.setTitle("房山区");
        ActionItemsl.add(actionItem_21);

        region_mode actionItem_22 = new region_mode();
        actionItem_22.setTitle("怀柔区");
        ActionItemsl.add(actionItem_22);

        region_mode actionItem_23 = new region_mode();
        actionItem_23.setTitle("门头沟区");
        ActionItemsl.add(actionItem_23);

        region_mode actionItem_24 = new region_mode();
        actionItem_24.setTitle("密云县");
        ActionItemsl.add(actionItem_24);

        region_mode actionItem_25 = new region_mode();
        actionItem_25.setTitle("平谷区");
        ActionItemsl.add(actionItem_25);


        region_mode actionItem_26 = new region_mode();
        actionItem_26.setTitle("石景山区");
        ActionItemsl.add(actionItem_26);


        region_mode actionItem_27 = new region_mode();
        actionItem_27.setTitle("西城区");
        ActionItemsl.add(actionItem_27);

        region_mode actionItem_28 = new region_mode();
        actionItem_28.setTitle("延庆县");
        ActionItemsl.add(actionItem_28);


        // Right-column entries also carry an id, and that id is what gets sent as type. The left
        // entries carry only a title.
        region_mode actionItem_11 = new region_mode();
        actionItem_11.setTitle("健身房");
        actionItem_11.setId("Gym");
        ActionItemsr.add(actionItem_11);

        region_mode actionItem_222 = new region_mode();
        actionItem_222.setTitle("游泳房");
        actionItem_222.setId("Swimming");
        ActionItemsr.add(actionItem_222);

        region_mode actionItem_33 = new region_mode();
        actionItem_33.setTitle("健身工作室");
        actionItem_33.setId("FitStudio");
        ActionItemsr.add(actionItem_33);

        region_mode actionItem_44 = new region_mode();
        actionItem_44.setTitle("游泳工作室");
        actionItem_44.setId("SwimStudio");
        ActionItemsr.add(actionItem_44);

        region_mode actionItem_55 = new region_mode();
        actionItem_55.setTitle("瑜伽");
        actionItem_55.setId("Yoga");
        ActionItemsr.add(actionItem_55);

        region_mode actionItem_66 = new region_mode();
        actionItem_66.setTitle("羽毛球");
        actionItem_66.setId("Badminton");
        ActionItemsr.add(actionItem_66);


    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        myCollectionModes = new ArrayList<MyCollection_mode>();
        lod_json(page);
        // Runs right after the request is sent, not when the answer arrives.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page++;
        // The list is kept, so the next page's items follow those already shown.
        lod_json(page);
        pullToRefreshLayout.loadmoreFinish(0);
    }

    public void lod_json(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("pag", page + "");

        // area and type are sent together, and only once a type is chosen. For example, after 海淀区
        // then 瑜伽, the request carries pag, area=海淀区 and type=Yoga.
        if (!type.equals("")){
            map.put("area", area);
            map.put("type", type);
        }

        LM_postjson(HttpUrl.listByGrssClub, map, new LMMessage() {
            @Override
            public void LM(JSONObject jo) {
                Log.d("场馆列表", jo + "");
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

                        // The adapter holds this same list object, so appended pages show after
                        // the invalidate.
                        myCollection_adapter.myCollectionModes = myCollectionModes;
                        myCollection_adapter.notifyDataSetInvalidated();

                    } else {
                        // When code(jo) fails, the server message from mess(jo) is shown and the
                        // grid is left unchanged.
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
