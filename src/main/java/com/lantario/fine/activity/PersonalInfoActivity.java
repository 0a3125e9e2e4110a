/*
 * Shows the name and phone stored in ConfigUtils, loads the avatar from a URL built from the
 * HeadImage intent extra, and shows a real-name prompt row or hides it depending on verification
 * state. Tapping the avatar row asks DialogManager, under this class's tag, to toggle a
 * TakePhotoDialog. The activity forwards camera and gallery results to that dialog, which reports
 * a local file path. The path is previewed at once and uploaded as multipart form data, and a
 * successful reply's image path is kept in imgPath. The same tag is released through
 * DialogManager.onDestroy on destroy and on every key press.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.ui.takephotodialog.BaseDialog;
import com.lantario.fine.ui.takephotodialog.TakePhotoDialog;
import com.lantario.fine.utils.DialogManager;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoActivity extends SwipeBackFragmentActivity {
    /**
     * Key under which DialogManager tracks this screen's dialog; toggleImageDialog, onDestroy and
     * onKeyDown must all pass the same value.
     */
    private static final String Tag = PersonalInfoActivity.class.getSimpleName();
    private Activity context;
    /**
     * Assigned only inside the DialogCreate factory, so it stays null until the avatar row is
     * first tapped.
     */
    private TakePhotoDialog takePhotoDialog;
    @Bind(R.id.iv_update_head)
    ImageView update_image;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.tv_personal_name)
    TextView tvPersonalName;
    @Bind(R.id.tv_personal_phone)
    TextView tvPersonalPhone;
    @Bind(R.id.tv_personal_name_apply)
    TextView tvPersonalNameApply;
    @Bind(R.id.view_name_apply)
    LinearLayout viewNameApply;
    @Bind(R.id.llTochangeImage)
    LinearLayout llTochangeImage;

    private DisplayImageOptions options;
    private String headImage;
    private ImageLoadUtils loadUtils;
    /**
     * Stays null until an upload reply carries service_code 2000.
     */
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_image);
        // The loading, empty-URI and failure states all fall back to the same default head
        // drawable, and loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.mine_head_icon)
                .showImageForEmptyUri(R.drawable.mine_head_icon)
                .showImageOnFail(R.drawable.mine_head_icon).build();

        // Must follow setContentView so the ids exist, and precede every use of the bound fields
        // below.
        ButterKnife.bind(this);
        context = this;
        TokenUtils.judgeIfAccesstokenIsAvailable();

        textHeadTitle.setText("个人信息");
        btnBack.setVisibility(View.VISIBLE);
        tvPersonalName.setText(ConfigUtils.getUser_real_name());
        tvPersonalPhone.setText(ConfigUtils.getUser_phonenum());

        // Read before the image load at the end of onCreate, which builds its URL from this value.
        headImage = this.getIntent().getStringExtra("HeadImage");
        loadUtils = ImageLoadUtils.INSTANCE;
        loadUtils.init(context);
        // Unverified users get a clickable prompt row that opens NameApplyActivity0; otherwise the
        // row is set to GONE and takes no layout space.
        if (ConfigUtils.hasNotShiMingRenZheng()) {
            tvPersonalNameApply.setText("您还未实名认证");
            viewNameApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NameApplyActivity0.class);
                    intent.addFlags(41);
                    context.startActivity(intent);
                }
            });
        } else {
            viewNameApply.setVisibility(View.GONE);
        }
        loadUtils.loadImageZiDingYiImaaeView(update_image, getHeadImageUrl(), options);
        initEvent();
    }

    private void initEvent() {
        llTochangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImageDialog();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * DialogManager toggles the dialog registered under Tag; the factory passed here builds a new
     * TakePhotoDialog whenever it is invoked and overwrites the field with it.
     */
    private void toggleImageDialog() {
        DialogManager.onToggleDialog(context, Tag, new DialogManager.DialogCreate() {
            @Override
            public BaseDialog create() {
                takePhotoDialog = new TakePhotoDialog(context, new TakePhotoDialog.TakePhotoResult() {
                    @Override
                    public void result(String url) {
                        // The chosen file is shown locally before the upload starts, so the image
                        // changes even if the upload later fails.
                        update_image.setImageBitmap(BitmapFactory.decodeFile(url));

                        String access_token = ConfigUtils.getAccess_token();
                        // The path is URI-decoded before the File is built, so an escape such as
                        // %20 becomes a space.
                        String imagepath = Uri.decode(url);
                        File file = new File(imagepath);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        // The form has two parts: the access token as a plain field and the image
                        // under the name file, sent with the file's own name and an image/jpg
                        // media type.
                        builder.addFormDataPart("access_token", access_token)
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                        MultipartBody requestBody = builder.build();
                        String server=NetUrlUtils.UPDATEHEADIMAGVIEW;
                        HttpClient.postSubmitForm3(server, requestBody, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String response) {

                                super.onSuccess(response);
                                MLogUtils.e("----新增图片-----", "UPLOAD···weess: " + response.toString());
                                JSONObject jsonObject = JSON.parseObject(response);
                                String server_code = jsonObject.getString("service_code");
                                // Only service_code 2000 stores the returned imgPath; any other
                                // code shows service_msg in a short toast.
                                if("2000".equals(server_code)){
                                    JSONObject josnExtra=jsonObject.getJSONObject("service_extra");
                                    imgPath = josnExtra.getString("imgPath");

                                }else{
                                    Toast.makeText(context,jsonObject.getString("service_msg"),Toast.LENGTH_SHORT).show();
                                }

                            }

                        });


                    }
                });
                return takePhotoDialog;
            }
        });
    }

    /**
     * 拍照、从相册选择
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded to the dialog that started them. This relies on
        // toggleImageDialog having created takePhotoDialog, and is skipped when it has not.
        if (takePhotoDialog != null) {
            takePhotoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Plain concatenation with no separator added, so the base and headImage together must supply
     * any slash between them.
     */
    private String getHeadImageUrl(){
        return NetUrlUtils.HTTP_SERVICE + headImage;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog tracked under Tag so it does not outlive the activity.
        DialogManager.onDestroy(Tag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only Back, and before the default handling, so any key press
        // drops the tracked dialog.
        DialogManager.onDestroy(Tag);
        return super.onKeyDown(keyCode, event);
    }
}
