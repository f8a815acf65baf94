/*
 * Plays one video: it reads the Video_1 passed to this screen through getLMMode, uses its name as
 * the title, and starts its URL in the VideoView.
 */
package jlsx.grss.com.jlsx;

import android.net.Uri;
import android.widget.VideoView;

import com.grss.jlsx.R;

import lmtools.LMFragmentActivity;

import mode.Video_1;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 播放视频
 */
public class Activity_Video extends LMFragmentActivity {
    @ViewInject(id = R.id.video_view)
    VideoView video_view;

    @Override
    public Integer setContent() {
        return R.layout.activity_video;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        // The cast requires the opener to have passed a Video_1 under this class's key, because
        // its name and URL are used right away.
        Video_1 video_1 = (Video_1) getLMMode(Activity_Video.class);
        setLMtitle(video_1.getName());
        video_view.setVideoURI(Uri.parse(video_1.getUrl()));
        video_view.start();
    }
}
