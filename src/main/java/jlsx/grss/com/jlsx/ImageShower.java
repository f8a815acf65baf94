/*
 * Full-screen pager over the image URLs carried by the CommunityTidings passed in the
 * "ImageShower" extra. findViews builds one page view per URL up front and fills three parallel
 * arrays that share the page index. It wires tap-to-close and a long-press save sheet on each
 * page. It also installs MyAdapter and a listener that loads each selected page's bitmap through
 * Imagebg, scaled to the screen size. init must run after findViews, because it reads those arrays
 * and the adapter to show the starting page given by communityTidings.position.
 */
package jlsx.grss.com.jlsx;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.grss.jlsx.R;

import fragment_mode.Linear_HomeView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lmtools.ActionSheetDialog;
import lmtools.LMFragmentActivity;

import mode.CommunityTidings;

import pelrelor.Imagebg;
import pelrelor.OpenUrlRunnable;

/**
 * 图片展示
 */
public class ImageShower extends LMFragmentActivity
{

    private ViewPager viewPager;
    private TextView indicator;
    /**
     * Indexed by page position, like views and progressBar2; all three have one slot per image
     * URL.
     */
    private ImageView[] mImageViews;
    private View[] views;
    private ProgressBar[] progressBar2;
    private CommunityTidings communityTidings;
    Display display;
    Linear_HomeView linear_View;
    /**
     * Cached pool created in findViews; it only runs the save-image tasks started from the
     * long-press sheet.
     */
    public ExecutorService mythread;

    @Override
    public Integer setContent()
    {
        return R.layout.imageshower;
    }


    @Override
    protected void findViews()
    {
        // 设置标题
        setNOLMtitle("图片");
        mythread = Executors.newCachedThreadPool();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (TextView) findViewById(R.id.indicator);
        // 获取传过来的数据
        communityTidings = (CommunityTidings) getIntent().getSerializableExtra("ImageShower");
        WindowManager wm = getWindowManager();
        // Its width and height are the target size for both display decoding and saving.
        display = wm.getDefaultDisplay();
        if (communityTidings != null) // 如果数据不为空
        {
            mImageViews = new ImageView[communityTidings.getImagesUrls().size()];
            progressBar2 = new ProgressBar[communityTidings.getImagesUrls().size()];
            views = new View[communityTidings.getImagesUrls().size()];
            for(int i=0;i<communityTidings.getImagesUrls().size();i++) // 加载图片布局文件
            {
                // Inflated without a parent because MyAdapter adds each view to the pager later.
                views[i] = LayoutInflater.from(this).inflate(R.layout.imageshower_item, null);
                mImageViews[i] = (ImageView) views[i].findViewById(R.id.imageView_crop);
                progressBar2[i] = (ProgressBar) views[i].findViewById(R.id.progressBar2);
                // Hidden until a load for this page starts in onPageSelected or init.
                progressBar2[i].setVisibility(View.GONE);
                // Final copy of the loop index so the long-press listener saves this page's URL,
                // not the last one.
                final int position = i;
                mImageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // A single tap on the image closes the viewer.
                        finish();
                    }
                });
                mImageViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new ActionSheetDialog(ImageShower.this)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Hands this page's URL and the screen size to
                                                // OpenUrlRunnable on the pool thread; onControl
                                                // receives a path and toasts it only when it is
                                                // non-empty.
                                                mythread.execute(new OpenUrlRunnable(communityTidings.getImagesUrls().get(position), 2, display.getWidth(), display.getHeight() )
                                                {
                                                    @Override
                                                    public void onControl(String path) {
                                                        if (path != null && !path.equals("")) toast(path);
                                                    }
                                                });
                                            }
                                        }).show();
                        // Returning true consumes the long press, so the tap-to-close click does
                        // not also fire.
                        return true;
                    }
                });
            }
            // The adapter only shows the pre-built views; it never inflates pages itself.
            viewPager.setAdapter(new MyAdapter(views));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }
                @Override
                public void onPageSelected(int id) //页面选择响应函数
                {
                    // The index is zero-based, so it is shifted by one: selecting page 2 of 5
                    // passes 3 and 5 to the indicator string.
                    CharSequence text = getString(R.string.viewpager_indicator, id + 1, viewPager.getAdapter().getCount());
                    indicator.setText(text);
                    // The spinner is shown on every selection, because the bitmap is requested
                    // again each time even if the page was loaded before.
                    progressBar2[id].setVisibility(View.VISIBLE);
                    Imagebg.getInstance(ImageShower.this).LoadImage(
                            new Imagebg.BGListener() {
                                @Override
                                public void ImageUI(Bitmap bitmap) {
                                    // A null bitmap keeps whatever the page showed before, but the
                                    // spinner is still hidden.
                                    if (bitmap != null)
                                    {
                                        mImageViews[id].setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                                    }
                                    progressBar2[id].setVisibility(View.GONE);
                                }
                            }, communityTidings.getImagesUrls().get(id), display.getWidth(), display.getHeight() // 压缩到屏幕的宽，高
                    );
                }
                @Override
                public void onPageScrollStateChanged(int state) //页面滚动事件处理
                {
                }
            });
        }
    }

    @Override
    protected void init()
    {
             // communityTidings.position must be a valid index into the URL list, or the array and
             // list lookups below throw.
             if (communityTidings != null)
             {
                 // 设置初始页，默认为查看的图片
                 CharSequence text = getString(R.string.viewpager_indicator,communityTidings.position + 1, viewPager.getAdapter().getCount());
                 indicator.setText(text);
                 progressBar2[communityTidings.position].setVisibility(View.VISIBLE);
                 Imagebg.getInstance(this).LoadImage(new Imagebg.BGListener() {
                     @Override
                     public void ImageUI(Bitmap bitmap)
                     {
                         if (bitmap != null)
                         {
                             mImageViews[communityTidings.position].setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                         }
                         progressBar2[communityTidings.position].setVisibility(View.GONE);
                     }
                 }, communityTidings.getImagesUrls().get(communityTidings.position), display.getWidth(), display.getHeight());
                 // Moves the pager to the starting page after its load has been requested.
                 viewPager.setCurrentItem(communityTidings.position);
             }
    }


    // 图片加载适配器
    public class MyAdapter extends PagerAdapter
    {
        View[] views;
        public MyAdapter(View[] views)
        {
            this.views = views;
        }
        @Override
        public int getCount() // 滚动个数
        {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) // 判断是否由对象生成界面
        {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) // 在滚动指定的View
        {
            // Re-adds the stored view instead of creating one, so a page brought back keeps its
            // bitmap.
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) // 将滚出屏幕立即销毁
        {
            // Only detaches the view from the pager; the array still holds it for the next
            // instantiateItem.
            container.removeView((View) object);
        }
    }

}
