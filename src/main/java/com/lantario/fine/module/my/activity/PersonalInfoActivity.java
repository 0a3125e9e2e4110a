/*
 * Shows the signed-in user's profile screen and lets the user replace the head image. onCreate
 * fills in the name, phone and head image, shows or hides the real-name prompt, and asks for
 * camera and storage permissions on Android M and later. Tapping llTochangeImage opens a dialog
 * whose choice comes back through choosePhotoFromResult, which starts either the camera or the
 * gallery. onActivityResult then sends the picture to cropping and, when the crop returns with
 * requestCode 3 and RESULT_OK, uploads the cropped file at photoPath. preparePicPath and photoPath
 * carry state between these steps and survive recreation through onSaveInstanceState.
 */
package com.lantario.fine.module.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.circleimageview.SelectAndTakePhotoDialog_NoCancelView;
import com.lantario.fine.ui.takephotodialog.TakePhotoDialog;
import com.lantario.fine.utils.CheckPermissionUtils;
import com.lantario.fine.utils.DialogManager;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SelectHeadPhotoUtil;
import com.lantario.fine.utils.TokenUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoActivity extends BaseFragmentActivity implements SelectAndTakePhotoDialog_NoCancelView.OnSelectPhotoFromOnClickListener {
    private static final String Tag = PersonalInfoActivity.class.getSimpleName();
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.iv_update_head)
    ImageView update_image;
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
    private Activity context;
    /**
     * Head image URL taken from the launching intent's HeadImage extra; it is only used for the
     * first load in onCreate.
     */
    private String headImage;
    private String photoPath;//存储裁剪成功后图像的地址
    private String preparePicPath;//存储准备拍照时图像的地址
    private TakePhotoDialog takePhotoDialog;
    private SelectHeadPhotoUtil selectPhotoUtil;
    private ImageLoadUtils loadUtils;

    //动态权限申请
    private static final int SDPERNISS = 1;

    /**
     * Display settings for the head image: it is cached in memory and on disk, and mine_head_icon
     * is shown while loading, for an empty URI and on failure, so a missing HeadImage extra still
     * shows a default picture.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_image);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.mine_head_icon)
                .showImageForEmptyUri(R.drawable.mine_head_icon)
                .showImageOnFail(R.drawable.mine_head_icon)
                .build();
        // Must follow setContentView because the binder looks the views up in the content layout;
        // every @Bind field is null before this call.
        ButterKnife.bind(this);
        context = this;
        // savedInstanceState is non-null only when the activity is being recreated. Restoring both
        // paths and rebuilding selectPhotoUtil here lets onActivityResult continue the
        // pick-and-crop flow, since it uses them without a null check.
        if (savedInstanceState != null) {
            preparePicPath = savedInstanceState.getString("preparePicPath");
            photoPath = savedInstanceState.getString("photoPath");
            selectPhotoUtil = new SelectHeadPhotoUtil(this);
        }
        TokenUtils.getInstance().judgeIfAccesstokenIsAvailable();
        textHeadTitle.setText("个人信息");
        btnBack.setVisibility(View.VISIBLE);
        tvPersonalName.setText(ConfigUtils.getUser_real_name());
        tvPersonalPhone.setText(ConfigUtils.getUser_phonenum());
        //获取传递过来
        headImage = getIntent().getStringExtra("HeadImage");

        loadUtils = ImageLoadUtils.INSTANCE;

        loadUtils.init(context);//初始化imageLoder

        // Only when hasNotShiMingRenZheng is true does the prompt row get a click handler, which
        // opens NameApplyActivity0 with appType 1. Otherwise the whole row is removed from the
        // layout with GONE.
        if(ConfigUtils.hasNotShiMingRenZheng()){
            tvPersonalNameApply.setText("您还未实名认证");
            viewNameApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NameApplyActivity0.class);
                    intent.putExtra("appType",1);
                    context.startActivity(intent);
                }
            });
        }else{
            viewNameApply.setVisibility(View.GONE);
        }

        loadUtils.loadImageZiDingYiImaaeView(update_image, headImage, options);//加载用户头像

        //进行点击事件的设置
        initEvent();

        // Runtime permissions exist only from Android M. The request is made only when
        // getNeededPermission returns a non-empty array, so nothing is asked when it returns none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] neededPermission = CheckPermissionUtils.getNeededPermission(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE

                    });
            if (neededPermission.length > 0) {
                requestPermissions(neededPermission, SDPERNISS);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("preparePicPath", preparePicPath);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is empty when the prompt was dismissed, and then no toast appears.
        // Otherwise each permission is rechecked: a false from isNeedAddPermission gives a long
        // toast naming that permission. Only the camera also has a message for the true case; the
        // storage permissions show nothing then.
        switch (requestCode) {
            case SDPERNISS:
                // 申请事件
                if (grantResults.length > 0) {
                    // 申请失败，判断有没有需要获取的权限获取到了
                    boolean result = CheckPermissionUtils
                            .isNeedAddPermission(
                                    this,
                                    Manifest.permission.CAMERA);
                    if (result == false) {
                        Toast.makeText(this, "申请权限成功:"
                                + android.Manifest.permission.CAMERA, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "没有拍照权限",
                                Toast.LENGTH_SHORT).show();
                    }
                    result = CheckPermissionUtils.isNeedAddPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!result) {
                        Toast.makeText(this, "申请权限成功:"
                                + android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Toast.LENGTH_LONG).show();
                    }

                    result = CheckPermissionUtils.isNeedAddPermission(this,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!result) {
                        Toast.makeText(this, "申请权限成功:"
                                + android.Manifest.permission.READ_EXTERNAL_STORAGE, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    // 设置事件监听
    private void initEvent() {
        llTochangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleImageDialog();
            }
        });


        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //进行选择图片选择框的显示
    private void toggleImageDialog() {
        // selectPhotoUtil is created lazily here and kept, so the same instance later serves
        // choosePhotoFromResult and onActivityResult. The dialog is new on each tap and reports
        // the choice back to this activity.
        if (selectPhotoUtil == null) {
            selectPhotoUtil = new SelectHeadPhotoUtil(this);
        }

        SelectAndTakePhotoDialog_NoCancelView selectAndTakePhotoDialog_noCancelView = new SelectAndTakePhotoDialog_NoCancelView(this);
        selectAndTakePhotoDialog_noCancelView.setOnSelectPhotoFromListener(this);
        selectAndTakePhotoDialog_noCancelView.show();
    }

    //进行图片的上传更改
    private void upDateImgToService() {
        // Builds a multipart form with an access_token field and the cropped file under the part
        // name file with type image/jpg. photoPath is passed through Uri.decode first, so an
        // encoded path holding %20 becomes a path with a space.
        String access_token = ConfigUtils.getAccess_token();
        String fliePath = Uri.decode(photoPath);
        // 创建文件
        final File file = new File(fliePath);
// 添加文件
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("access_token", access_token)
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

// 构建请求体
        MultipartBody requestBody = builder.build();

        // Only the success callback is overridden. A service_code of exactly 2000 means the upload
        // took; the new image URL is read from service_extra.imgPathView and shown in update_image
        // with the same options. Any other code shows service_msg in a short toast.
        HttpClient.postSubmitForm3(NetUrlUtils.setUrl("/User/upUserImg.html"), requestBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("----新增图片-----", "TESTER···weess: " + response.toString());
                JSONObject jsonObject = JSON.parseObject(response);
                String service_code = jsonObject.getString("service_code");
                if ("2000".equals(service_code)) {
                    JSONObject object = jsonObject.getJSONObject("service_extra");
                    String path = object.getString("imgPathView");
                    loadUtils.loadImageZiDingYiImaaeView(update_image,path, options);
                } else {
                    Toast.makeText(context, jsonObject.getString("service_msg"), Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    //提供拍照和从相册中获取两个选择
    private final int SELECT_PIC_BY_PICK_PHOTO = 10001;
    /**
     * Request codes for the two pick paths, compared against requestCode in onActivityResult. They
     * differ from each other and from the crop code 3.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 10002;

    @Override
    public void choosePhotoFromResult(int choosePhoto) {
        // photoPath is fixed before either branch, so the crop step, which receives it, and the
        // later upload both use the same path. A choosePhoto of 1 means camera and any other value
        // falls to the gallery branch. preparePicPath is kept in a field so onActivityResult can
        // find the camera photo.
        photoPath = selectPhotoUtil.getHeadPhotoPath();
        if (choosePhoto == 1) {// 拍照获取
            preparePicPath = selectPhotoUtil.getPicForTakePhotoPath();
            MLogUtils.e("照片地址",preparePicPath);
            selectPhotoUtil.getPicForTakePhoto(SELECT_PIC_BY_TACK_PHOTO, preparePicPath);
        } else { //从相册中获取
            selectPhotoUtil.getPicForSelectPhoto(SELECT_PIC_BY_PICK_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照获取
        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            // preparePicPath is set in choosePhotoFromResult and restored in onCreate after the
            // activity is recreated. resultCode is not checked, so only the file's
            // existence decides whether cropping starts.
            File file = new File(preparePicPath);
            if (file != null && file.exists()) {
                selectPhotoUtil.startPhotoZoom(Uri.fromFile(file), 3, 1.0, 1.0, 180, 180,true, photoPath);
            }
        }

        //相册获取
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO && data != null) {
            // A gallery result without data or without a URI ends here, and no crop is started.
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // First the URI's own path is tried as a file, which works for file URIs. If no such
            // file exists, the path is looked up in the MediaStore DATA column through the content
            // resolver.
            String path = uri.getPath();
            File file = new File(path);
            //判断有没有还是这个path，存在的话则选中了就可以
            if (file != null && file.exists()) {
                selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180,true, photoPath);
            } else { // 获得真实地址
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    //按我个人理解 这个是获得用户选择的图片的索引值
                    int column_index = cursor.getColumnIndex(proj[0]);
                    //最后根据索引值获取图片路径
                    path = cursor.getString(column_index);
                    cursor.close();
                }

                // A null path is replaced by an empty string because the File constructor throws
                // NullPointerException on null.
                File realFile = new File(path == null ? "" : path);
                if (realFile != null || realFile.exists()) {
                    selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180,true, photoPath);
                }
            }
        }


        //裁剪获取的最后结果对图像进行最终处理
        if (requestCode == 3 && resultCode == RESULT_OK) {//路径为 photoPath
            //进行图片上传
            upDateImgToService();

        }

    }

    //事件统计的结果
    @Override
    protected void onResume() {
        super.onResume();
        // Logs the analytics event personInfoVIEW on every resume, so each return to this screen
        // is counted, not just the first open.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("key", "个人信息");
        maps.put("quantity", "查看");
        MobclickAgent.onEvent(context, "personInfoVIEW", maps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this class's simple name to DialogManager, the same key used in onKeyDown.
        DialogManager.onDestroy(Tag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press, including Back, before the default handling that super
        // provides.
        DialogManager.onDestroy(Tag);
        return super.onKeyDown(keyCode, event);
    }
}
