/*
 * Lets the user choose an ID photo from the camera or the gallery, previews it and uploads it with
 * the user's token, switching the screen between an upload form and a submitted state. findViews
 * wires the title bar and views, and init picks the state from the stored "iden" flag. A tap on
 * either image opens a sheet that hands off to Photos. onActivityResult stores the chosen file in
 * imagePath and previews it. The title bar's right button sends that file through
 * uploadIdentityCardImg, whose callback stores the flag. A static progress dialog is bound to
 * LMTool.NowActivity, which onResume points at this activity.
 */
package jlsx.grss.com.jlsx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lmtools.ActionSheetDialog;
import lmtools.AlertDialog;
import lmtools.CustomProgressDialog;
import lmtools.HttpUrl;
import lmtools.LMFragmentActivity;
import lmtools.LMTool;
import lmtools.Photos;

import org.json.JSONObject;

import pelrelor.TitleBar;
import pelrelor.Tools;

/**
 * 身份认证
 */
public class Activity_identityauthentication extends LMFragmentActivity implements View.OnClickListener{
    private TitleBar titleBar;
    private ImageView imageView_idecer;  // 图标头像
    private ImageView imageView_idecer_image;  // 图片头像
    private TextView textView_idecer;  // 上传证件照

    /**
     * Request codes compared with onActivityResult's requestCode: PHOTO_GRAPH marks the camera
     * branch and PHOTO_ZOOM the gallery branch.
     */
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 缩放
    private static final int PHOTO_RESOULT = 3;// 结果
    /**
     * Compared with resultCode; 0 is Activity.RESULT_CANCELED, so a cancelled pick leaves
     * imagePath and the preview as they were.
     */
    private static final int NONE = 0;

    private Tools tools;

    /**
     * Stays "" until onActivityResult sets it, and the upload click refuses to send while it still
     * equals "".
     */
    private String imagePath="";

    /**
     * line_idecer_one is shown only in the submitted state; the other three sections make up the
     * upload form and are shown only when it is hidden.
     */
    private LinearLayout line_idecer_one;
    private LinearLayout line_idecer_two;
    private LinearLayout line_idecer_three;
    private RelativeLayout rela_idecer_four;

    @Override
    public Integer setContent() {
        return R.layout.activity_identitycertification;
    }

    @Override
    protected void findViews() {
        setNOLMtitle("身份认证");
        titleBar = new TitleBar(this);
        titleBar.setTitle("身份认证");
        titleBar.getTextView_title_back().setText("返回");
        titleBar.getTextView_title_back().setOnClickListener(this);
        titleBar.getTextView_title_right().setText("上传证件照");
        titleBar.getTextView_title_right().setOnClickListener(this);

        textView_idecer = (TextView) findViewById(R.id.textView_idecer);
        imageView_idecer = (ImageView) findViewById(R.id.imageView_idecer);
        imageView_idecer.setOnClickListener(this);
        imageView_idecer_image = (ImageView) findViewById(R.id.imageView_idecer_image);
        imageView_idecer_image.setOnClickListener(this);

        line_idecer_one = (LinearLayout) findViewById(R.id.line_idecer_one);
        line_idecer_two = (LinearLayout) findViewById(R.id.line_idecer_two);
        line_idecer_three = (LinearLayout) findViewById(R.id.line_idecer_three);
        rela_idecer_four = (RelativeLayout) findViewById(R.id.rela_idecer_four);

        // Gives SharedPreferences-style access through ReadSP and EditSP, used by init and by the
        // upload callback to keep the "iden" flag.
        tools = Tools.Initialize(this);
    }

    @Override
    protected void init() {
        // Form state is the default, used when "iden" is unset ("0") or holds anything other than
        // "1".
        line_idecer_one.setVisibility(View.GONE);
        line_idecer_two.setVisibility(View.VISIBLE);
        line_idecer_three.setVisibility(View.VISIBLE);
        rela_idecer_four.setVisibility(View.VISIBLE);

        // "1" is written only by a successful upload in this class, so this branch means an
        // earlier submission went through; the upload button is hidden and the user is asked
        // whether to submit again.
        if(tools.ReadSP("iden","0").equals("1")){
            line_idecer_one.setVisibility(View.VISIBLE);
            line_idecer_two.setVisibility(View.GONE);
            line_idecer_three.setVisibility(View.GONE);
            rela_idecer_four.setVisibility(View.GONE);
            titleBar.getTextView_title_right().setVisibility(View.INVISIBLE);

            new AlertDialog(this).builder().setTitle("提示").setMsg("已提交上传，是否再次提交？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming restores the form and the upload button, so a new photo
                            // can be chosen and sent.
                            line_idecer_one.setVisibility(View.GONE);
                            line_idecer_two.setVisibility(View.VISIBLE);
                            line_idecer_three.setVisibility(View.VISIBLE);
                            rela_idecer_four.setVisibility(View.VISIBLE);
                            titleBar.getTextView_title_right().setVisibility(View.VISIBLE);
                            if (tools.ReadSP("pro", "0").equals("0")) {

                            } else {

                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                // Cancelling leaves the submitted state and the hidden upload button in place.
                @Override
                public void onClick(View v) {

                }
            }).show();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_title_back:
                this.finish();
                break;

            // The same camera/gallery sheet opens from the placeholder icon and from the preview,
            // so an already chosen photo can be replaced.
            case R.id.imageView_idecer:
                // A new Photos object per tap; the sheet's listeners capture it, which needs it to
                // stay effectively final.
                Photos photos = new Photos();
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        photos.photosupload(lmActivity);
                                    }
                                })
                        .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        photos.localalbum(lmActivity);
                                    }
                                }).show();

                break;
            case R.id.imageView_idecer_image:
                Photos photos1 = new Photos();
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        photos1.photosupload(lmActivity);
                                    }
                                })
                        .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        photos1.localalbum(lmActivity);
                                    }
                                }).show();

                break;

            // Uploads only once a photo has been chosen; the progress dialog started here is
            // dismissed in the upload callback.
            case R.id.textView_title_right:     // 上传图片
                if(!imagePath.equals("")){
                    startProgressDialog();
                    uploadIdentityCardImg(LMTool.user.getToken(),imagePath);
                }
                else{
                    toast("请添加身份证");
                }
                break;

            default:
                break;

        }

    }


    /**
     * Shared by every instance; it is created against whichever activity LMTool.NowActivity holds
     * and set back to null when stopped, so the next upload builds a fresh dialog for the current
     * screen.
     */
    private static CustomProgressDialog progressDialog = null;

    private static void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(LMTool.NowActivity);
            progressDialog.setMessage("正在上传...");
        }
        // Any exception from show is swallowed, so a failed dialog never stops the upload request
        // that follows it.
        try {
            progressDialog.show();
        }catch (Exception e){}
    }

    private static void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Sends the token as a form field and the file at identityCardImg under the "identityCardImg"
     * part, then handles the JSON reply in the callback.
     */
    public void uploadIdentityCardImg(String token, String identityCardImg){
        Map<String,String> map = new HashMap<>();
        map.put("token", token);
        LM_file(HttpUrl.uploadIdentityCardImg, "identityCardImg", identityCardImg,map, new LMMessage() {
            @Override
            public void LM(JSONObject json) {
                try {
                    // Stopped before the result is checked, so the dialog also closes when the
                    // server reports failure.
                    stopProgressDialog();
                    if(code(json)){
                        // On success the screen switches to the submitted state and "iden" is
                        // saved as "1", which makes init show that state on the next visit.
                        line_idecer_one.setVisibility(View.VISIBLE);
                        line_idecer_two.setVisibility(View.GONE);
                        line_idecer_three.setVisibility(View.GONE);
                        rela_idecer_four.setVisibility(View.GONE);
                        titleBar.getTextView_title_right().setVisibility(View.INVISIBLE);
                        tools.EditSP("iden","1");
                    }
                    // The server's message is shown for success and failure alike; exceptions
                    // during handling are shown through toastERROR instead.
                    toast(mess(json));
                } catch (Exception e) {
                    toastERROR(e+"");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updated on every resume so startProgressDialog binds its dialog to the screen now
        // visible.
        LMTool.NowActivity=this;
    }

    /***
     * 拍照或相册选图返回
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode != NONE) {

            // The camera result is read from a fixed file under external storage (Photos.picloc
            // plus Photos.picname), so this branch does not depend on data being non-null.
            if (requestCode == PHOTO_GRAPH) { // 相机
                // 相机返回
                File picture = new File(Environment.getExternalStorageDirectory()
                        + Photos.picloc + Photos.picname);
                // setPicToView returns the path that becomes imagePath, the file later uploaded.
                imagePath=Photos.setPicToView(Uri.fromFile(picture),lmActivity);

                // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
                // leaves the preview empty.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                imageView_idecer_image.setImageBitmap(bitmap);
                imageView_idecer_image.setVisibility(View.VISIBLE);
                // The icon and its prompt are hidden so the preview takes their place.
                imageView_idecer.setVisibility(View.GONE);
                textView_idecer.setVisibility(View.GONE);
            }

            // The gallery branch needs the picked Uri from data, so it runs only when data is
            // present.
            if (data != null) {
                if (requestCode == PHOTO_ZOOM) {  // 本地相册
                    imagePath=Photos.setPicToView(data.getData(),lmActivity);

                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    imageView_idecer_image.setImageBitmap(bitmap);
                    imageView_idecer_image.setVisibility(View.VISIBLE);
                    imageView_idecer.setVisibility(View.GONE);
                    textView_idecer.setVisibility(View.GONE);
                }

            }
        }

    }


}
