/*
 * Shows one course order handed over from the order list: the user's avatar, nickname, sex and
 * note, a four-column grid of twelve body measurements, and front, side and rear photos with
 * bundled placeholder images. The title and the action button depend on the order's state, and
 * state 2 hides the button. The button clears search history through SearchTools and opens
 * Activity_exerciseprescription with the same order.
 */
package jlsx.grss.com.jlsx;

import adapter.Courseorders_infoAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;

import lmtools.CircleImageView;
import lmtools.LMFragmentActivity;

import mode.CourseordersMode;
import mode.MyCourse;

import net.tsz.afinal.FinalBitmap;

import pelrelor.ActivityCacheTask1;
import pelrelor.MyGridView;
import pelrelor.SearchTools;
import pelrelor.TitleBar;

public class Activity_Courseorders_info extends LMFragmentActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView button_red;
    private CourseordersMode courseordersMode;
    private SearchTools searchTools;
    private MyGridView gridView_user_huodong;
    private Courseorders_infoAdapter courseordersAdapter;
    /**
     * Title and content pairs shown in the measurement grid, built in init from the order's
     * UserEx.
     */
    private ArrayList<MyCourse> myCourseArrayList;

    private CircleImageView imageview_courseorders_info_head;//头像
    private TextView textView_courseorders_info_name;//名字
    private TextView textView_courseorders_info_sex;//性别
    private TextView textView_courseorders_info_remarks;
    private ImageView imageView_courseorders_info_1;
    private ImageView imageView_courseorders_info_2;
    private ImageView imageView_courseorders_info_3;
    /**
     * Placeholder images for the front, side and rear photos, decoded once in findViews.
     */
    private Bitmap zione, zitwo, zithree;

    @Override
    public Integer setContent() {
        return R.layout.activity_courseorders_info;
    }

    @Override
    protected void findViews() {
        setNOLMtitle("待处理详情");
        titleBar = new TitleBar(this);

        titleBar.setTitle("待处理");
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);

        button_red = (TextView) findViewById(R.id.button_red);
        gridView_user_huodong = (MyGridView) findViewById(R.id.gridView_user_huodong);
        imageview_courseorders_info_head = (CircleImageView) findViewById(R.id.imageview_courseorders_info_head);
        imageview_courseorders_info_head.setUseDefaultStyle(false);
        textView_courseorders_info_name = (TextView) findViewById(R.id.textView_courseorders_info_name);
        textView_courseorders_info_sex = (TextView) findViewById(R.id.textView_courseorders_info_sex);
        textView_courseorders_info_remarks = (TextView) findViewById(R.id.textView_courseorders_info_remarks);
        imageView_courseorders_info_1 = (ImageView) findViewById(R.id.imageView_courseorders_info_1);
        imageView_courseorders_info_2 = (ImageView) findViewById(R.id.imageView_courseorders_info_2);
        imageView_courseorders_info_3 = (ImageView) findViewById(R.id.imageView_courseorders_info_3);
        // If decoding fails, all three placeholders fall back to the inherited loadingBitmap so
        // the photo calls in init still get an image.
        try {
            zione = BitmapFactory.decodeResource(this.getResources(), R.drawable.zione);
            zitwo = BitmapFactory.decodeResource(this.getResources(), R.drawable.zitwo);
            zithree = BitmapFactory.decodeResource(this.getResources(), R.drawable.zithree);
        } catch (Exception e) {
            zione = zitwo = zithree = loadingBitmap;
        }

        // Reads back the object startLMActivity handed over; when it is null, init changes none of
        // the views and they stay as laid out.
        courseordersMode = (CourseordersMode) getLMMode(Activity_Courseorders_info.class);
        searchTools = SearchTools.Initialize(this);
        button_red.setText("处理订单");
        button_red.setOnClickListener(this);
    }

    @Override
    protected void init() {
        if (courseordersMode != null) {
            // getGrssUser() and getUserEx() are not null for orders built by
            // Activity_Courseorders, which always attaches both.
            FinalBitmap.create(this).display(imageview_courseorders_info_head, courseordersMode.getGrssUser().getUserPhoto());
            textView_courseorders_info_name.setText(courseordersMode.getGrssUser().getNikeName());
            Log.i("wen","wen:"+courseordersMode.getUserEx().toString());
            textView_courseorders_info_sex.setText(courseordersMode.getUserEx().getSex());
            // Twelve entries are added in a fixed order, age first and blood pressure last; with
            // four columns the grid shows three rows of four, and sex appears both here and in the
            // header.
            myCourseArrayList = new ArrayList<MyCourse>();
            MyCourse myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getAge());
            myCourse.setTitle("年龄");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getSex());
            myCourse.setTitle("性别");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getHeight());
            myCourse.setTitle("身高(cm)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getWeight());
            myCourse.setTitle("体重(kg)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getHabitusExp());
            myCourse.setTitle("体质量指数(BMI)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getWaist());
            myCourse.setTitle("腰围(cm)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getHipline());
            myCourse.setTitle("臀围(cm)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getHiplineRatio());
            myCourse.setTitle("腰臀比例(%)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getBodyFat());
            myCourse.setTitle("身体脂肪(%)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getMetabolismRatio());
            myCourse.setTitle("基础代谢(kcal)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getStillHeartbeat());
            myCourse.setTitle("静态新率(次)");
            myCourseArrayList.add(myCourse);

            myCourse = new MyCourse();
            myCourse.setContent(courseordersMode.getUserEx().getBloodPressure());
            myCourse.setTitle("血压值");
            myCourseArrayList.add(myCourse);

            courseordersAdapter = new Courseorders_infoAdapter(this, myCourseArrayList);
            courseordersAdapter.notifyDataSetChanged();
            ActivityCacheTask1.addActivity1(this);
            gridView_user_huodong.setAdapter(courseordersAdapter);
            gridView_user_huodong.setColumnWidth(1);
            gridView_user_huodong.setNumColumns(4);

            // Each photo is loaded from its URL, with the matching bundled placeholder passed as
            // the loading image.
            FinalBitmap.create(this).display(imageView_courseorders_info_1, courseordersMode.getUserEx().getFrontImageUrl(), zione);
            FinalBitmap.create(this).display(imageView_courseorders_info_2, courseordersMode.getUserEx().getSideImageUrl(), zitwo);
            FinalBitmap.create(this).display(imageView_courseorders_info_3, courseordersMode.getUserEx().getRearImageUrl(), zithree);

            textView_courseorders_info_remarks.setText(courseordersMode.getUserComment());
            // State 2 marks a processed order: the handle button is hidden and the processed title
            // shown; any other state shows the button with the pending title.
            if (courseordersMode.getState() == 2) {
                button_red.setVisibility(View.GONE);
                titleBar.setTitle("已处理");
            }else {
                titleBar.setTitle("待处理");
                button_red.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles the back label and the handle-order button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_title_back:
                finish();
                break;
            case R.id.button_red:
                // Search history is cleared before the prescription screen opens with this same
                // order object.
                searchTools.DELETE_HistoryR();
                startLMActivity(Activity_exerciseprescription.class, courseordersMode);
                break;
            default:
                break;
        }
    }
}
