/*
 * Shows a three-column grid where a landlord collects up to eight house photos, taken with the
 * camera or picked from the album, and hands them to a bound upload service. The entries live in
 * selectPicList; picType 1 is the trailing plus tile, 2 a newly chosen local photo, and type 0
 * entries are kept across album picks and counted against the limit. Each change to the list
 * (camera or album result, delete, drag reorder) redraws the grid and starts uploads or passes the
 * list to the service. The service reports progress through the listener callbacks, which only
 * redraw. Runtime permissions are requested one at a time, and each grant re-enters the
 * photo-choice flow.
 */
package com.lantario.fine.module.resources.houseresource;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.Landlord_PublishHouse_AddPictureAdapter;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.selectpicutils.PhotoAlbumChoosePictureActivity;
import com.lantario.fine.service.PublishHouse_UploadManyPicService;
import com.lantario.fine.ui.customview.dialog.SelectAndTakePhotoDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.CheckPermissionUtils;
import com.lantario.fine.utils.DensityUtil;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.OwerToastShow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/*
界面，房东发布房源-上传照片界面
 */
public class Landlord_PublishHouse_AddPictureActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener, PublishHouse_UploadManyPicService.UploadPictureResultListener, SelectAndTakePhotoDialog.OnSelectPhotoFromOnClickListener {

    /**
     * Title-bar button that toggles the adapter between normal and delete mode; its text ("删除" or
     * "取消") is the only record of which mode is active.
     */
    private Button btn_topTitleRightAction;
    private RecyclerView rv_addPic;
    private Landlord_PublishHouse_AddPictureAdapter adapter;
    /**
     * Null until onServiceConnected runs; every use checks for null and skips the call if the
     * service is not yet bound.
     */
    private PublishHouse_UploadManyPicService uploadManyPicService;
    //权限申请响应码 拍照权限申请
    private final int APPLAYPERMISSION_CAMERA_CODE = 877;
    private final int APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE = 878;
    private final int APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE = 879;

    /**
     * Kept in the saved instance state, because the camera result must find this file even if the
     * activity was recreated while the camera app was open.
     */
    private String preparePicPath;//拍照 生成的图片路径
    private OwerServiceConnection serviceConnection;
    private Intent intent;
    /**
     * Used as the result code when returning the list on back; setResult is only called when it is
     * non-zero.
     */
    private int requestCode;
    /**
     * Backing list shared with the adapter and the drag helper; positions in the grid equal
     * indexes in this list, including the trailing plus tile.
     */
    private ArrayList<PictureType> selectPicList = new ArrayList<PictureType>();
    private final int SELECT_PIC_BY_TACK_PHOTO = 10002;//通过拍照选择照片
    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    private final int GET_PHOTOIMAGE_RESULTCODE = 4;//从相册选择照片返回码，
    /**
     * Remembers the photo source while a permission request is pending, so
     * onRequestPermissionsResult can resume the same flow.
     */
    private int choosePhotoType;

    /**
     * init must run before the restore below, because the restore sets the visibility of the
     * button that init looks up.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord_publishhouse_addpicture);
        // Restores the pending camera file path after recreation, so onActivityResult can still
        // find the photo.
        if (savedInstanceState != null) {
            preparePicPath = savedInstanceState.getString("preparePicPath");
        }

        // Binds first so the service has the best chance of being connected before the first
        // upload is started.
        initBindService();//绑定上传服务
        init();
        //添加itemview加号显示信息，如果本地有选择过的照片显示为本地的
        if (PublishHouse_UploadManyPicService.picList != null && !PublishHouse_UploadManyPicService.picList.isEmpty()) {
            selectPicList.addAll(PublishHouse_UploadManyPicService.picList);
            setAddPictureItemtView();
            if (PublishHouse_UploadManyPicService.allRealPicNum > 0) {
                btn_topTitleRightAction.setVisibility(View.VISIBLE);
            } else {
                btn_topTitleRightAction.setVisibility(View.GONE);
            }
        } else {//如果本地没有就显示为首次操作时候的样式
            // First visit: the list starts with only the plus tile, so the grid shows a single add
            // button.
            PictureType pictureType = new PictureType();
            pictureType.setPicType(1);//添加照片类型，增+号
            pictureType.setRes_id(R.drawable.icon_landlord_publishhousers_addpicture);
            selectPicList.add(pictureType);
        }

        //创建适配器，设置适配器
        adapter = new Landlord_PublishHouse_AddPictureAdapter(selectPicList, this, this);
        // Three columns; the spacing in SpaceItemDecoration assumes this count.
        rv_addPic.setLayoutManager(new GridLayoutManager(this, 3));
        // Enables long-press drag reordering through the helper defined at the end of the class.
        helper.attachToRecyclerView(rv_addPic);
        rv_addPic.setAdapter(adapter);
        rv_addPic.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * Adds grid spacing by adapter position: 15dp on every item's left, 10dp above items in the
     * second and later rows, and 15dp on the right of the third column.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int leftPx = DensityUtil.getPxFromDp(15);
        private int rightPx = DensityUtil.getPxFromDp(15);
        private int otherPx = DensityUtil.getPxFromDp(10);

        public SpaceItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            outRect.left = leftPx;
            // With three columns, positions 0 to 2 are the first row and get no top gap; for
            // example position 4 gets left 15dp and top 10dp but no right gap.
            if (itemPosition > 2) outRect.top = otherPx;
            // Only the last column of the first three rows gets a right margin, which covers the
            // eight-photo limit plus the add tile.
            if (itemPosition == 2 || itemPosition == 5 || itemPosition == 8) {
                outRect.right = rightPx;
            }
        }
    }

    /**
     * 启动相机拍摄照片
     */
    private void getPictureFromCamera() {
        //调用摄像头启动照相机
        try {
            // The file name is five characters from BasicUtil.getRandomCode under the hgy/images
            // folder of external storage; the path is stored before launching so the result
            // handler can check it.
            preparePicPath = Environment.getExternalStorageDirectory().getPath() + "/hgy/images/" + BasicUtil.getRandomCode(5) + ".jpg";
            File file = new File(preparePicPath);
            // Removes any leftover file with the same name, so the exists() check in
            // onActivityResult only succeeds once the camera has written a new photo.
            if (file.exists()) {
                file.delete();
            }
            // The camera writes its full-size image to the given file. On any exception the trace
            // is printed and no camera is launched.
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent1, SELECT_PIC_BY_TACK_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the title-bar views. The delete button starts hidden and is shown later once there
     * are photos.
     */
    private void init() {
        ((TextView) findViewById(R.id.tv_topTitle)).setText("房源照片");
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        btn_topTitleRightAction = (Button) findViewById(R.id.btn_topTitleRightAction);
        btn_topTitleRightAction.setText("删除");
        btn_topTitleRightAction.setVisibility(View.GONE);
        btn_topTitleRightAction.setOnClickListener(this);
        rv_addPic = (RecyclerView) findViewById(R.id.rv_addPic);
    }

    /**
     * 判断集合最后一个是否为 加 照片类型，如果不是则添加一个到集合的尾部
     */
    private void setAddPictureItemtView() {
        // Keeps the plus tile at the end only while fewer than eight entries exist. For example, 7
        // photos plus a new tile makes 8, while 8 photos get no tile.
        if (selectPicList != null && selectPicList.size() < 8) {
            // Skips adding when the last entry is already a plus tile, so calling this repeatedly
            // never stacks tiles.
            if (selectPicList.isEmpty() || selectPicList.get(selectPicList.size() - 1).getPicType() != 1) {
                PictureType pictureType = new PictureType();
                pictureType.setPicType(1);//添加照片类型，增+号
                pictureType.setRes_id(R.drawable.icon_landlord_publishhousers_addpicture);
                selectPicList.add(pictureType);
            }
        }
    }

    /**
     * Does nothing if the service has not connected yet, so photos chosen before binding are not
     * uploaded until a later trigger.
     */
    private void startUploadAllPic() {
        if (uploadManyPicService != null) {
            uploadManyPicService.startUpLoadAllPic(selectPicList);
        }
    }

    /**
     * Called by the dialog with 1 for camera, anything else for album. Write and then read storage
     * permission are checked first; each missing one is requested and this method returns, and it
     * is re-entered once that permission is granted.
     */
    @Override
    public void choosePhotoFromResult(int selectPhotoType) {
        //需要检查相机、文件读写权限
        //检查权限
        this.choosePhotoType = selectPhotoType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE);//还需要检查是否还有权限授权
                return;
            }
            result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE);//还需要检查是否还有权限授权
                return;
            }
        }
        // Camera needs its own permission on Android M and up; once it is granted,
        // onRequestPermissionsResult launches the camera directly.
        if (selectPhotoType == 1) {//拍照上传照片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = checkSelfPermission(Manifest.permission.CAMERA);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, APPLAYPERMISSION_CAMERA_CODE);//还需要检查是否还有权限授权
                } else {
                    getPictureFromCamera();
                }
            } else {
                getPictureFromCamera();
            }
        } else {//从相册选择照片
            // The local selectPicList below shadows the field, so this.selectPicList is the photo
            // list and the local holds only paths.
            intent = new Intent();
            intent.setClass(this, PhotoAlbumChoosePictureActivity.class);//绑定相册页面。
            ArrayList<String> selectPicList = new ArrayList<String>();
            // Type 2 paths are sent as preselected, while type 0 entries are counted so the album
            // cannot exceed eight in total.
            int itenAddNum = 0;//类型为0的照片数量
            for (PictureType pictureType : this.selectPicList) {
                if (pictureType.getPicType() == 2) {
                    selectPicList.add(pictureType.getPicture_path());
                } else if (pictureType.getPicType() == 0) {
                    itenAddNum++;
                }
            }
            intent.putStringArrayListExtra("selectPicList", selectPicList);//把已选择的照片路径传递到相册选择界面
            // For example, with 3 type 0 entries the album allows up to 5 selections, which may
            // include the type 2 photos passed as already selected.
            intent.putExtra("maxPicNum", 8 - itenAddNum);//设置最多还能传入图片
            startActivityForResult(intent, GET_PHOTOIMAGE_RESULTCODE);//启动相册选择界面，回调编号为4
        }
    }


    /**
     * Guarded by serviceConnection so only one binding is made. Flag 0 omits BIND_AUTO_CREATE, so
     * the connection arrives only if the service is already running.
     */
    public void initBindService() {
        if (serviceConnection == null) {
            intent = new Intent();
            intent.setAction("com.lantario.fine.publishhouse.uploadmanypic");
            intent.setPackage("com.lantario.fine");
            serviceConnection = new OwerServiceConnection();
            bindService(intent, serviceConnection, 0);
        }
    }

    /**
     * Album results are recognised by result code 4 with non-null data; otherwise the camera
     * request code is checked, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == GET_PHOTOIMAGE_RESULTCODE && data != null) {//选择相册照片返回
            ArrayList<String> datas = data.getStringArrayListExtra("selectPicList");
            ArrayList<PictureType> newSelectList = new ArrayList<PictureType>();
            int result;
            //1、把集合datas中，新选择的图片显示在界面
            for (PictureType pictureType : selectPicList) {
                if (pictureType.getPicType() == 0) {
                    newSelectList.add(pictureType);
                }
            }
            // A path that matches an existing entry reuses that object, keeping its state; if
            // several entries share the path, each is added again.
            for (String path : datas) {
                result = 1;
                for (PictureType pictureType : selectPicList) {
                    if (path.equals(pictureType.getPicture_path())) {
                        newSelectList.add(pictureType);//把集合中已有的图片添加到新的选择照片集合中
                        result = 0;
                    }
                }
                // Paths not matched are new picks and become type 2 entries. Old entries whose
                // path is not returned, and the plus tile, which has no path, are dropped.
                if (result == 1) {//如果等于1则是新选择的图片，状态为默认状态
                    PictureType pictureType = new PictureType();
                    pictureType.setPicType(2);
                    pictureType.setPicture_path(path);
                    newSelectList.add(pictureType);
                }
            }
            selectPicList.clear();
            selectPicList.addAll(newSelectList);
            // Shows the delete button whenever the list holds any photo.
            if (!selectPicList.isEmpty()) {
                btn_topTitleRightAction.setVisibility(View.VISIBLE);
            } else {
                btn_topTitleRightAction.setVisibility(View.GONE);
            }
            // Adds the plus tile back after the photos unless eight are already present.
            setAddPictureItemtView();
            //2、状态恢复为编辑前的状态,刷新照片显示
            adapter.setShowType(0);
            adapter.notifyDataSetChanged();
            //3、开始自动上传所有未上传的所选照片
            startUploadAllPic();
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {//拍照回调

            // Null when no capture was started; a missing file means the camera was cancelled or
            // failed, and the list is left unchanged.
            File file = preparePicPath == null ? null : new File(preparePicPath);//检测拍照的照片文件是否已经保存本地了
            if (file != null && file.exists()) {
                //由于是多次显示，所以先删除一个加照片类型，最后再添加一个加照片类型在集合尾部
                Iterator iterator = selectPicList.iterator();
                // Only the first plus tile is removed, so the new photo lands at the end and the
                // tile can be added back after it.
                while (iterator.hasNext()) {
                    PictureType pictureType = (PictureType) iterator.next();
                    if (pictureType.getPicType() == 1) {
                        iterator.remove();
                        break;
                    }
                }
                //把拍摄的照片加入集合
                PictureType pictureType = new PictureType();
                // Camera photos join the list as type 2 entries holding the prepared file path.
                pictureType.setPicType(2);
                pictureType.setPicture_path(preparePicPath);
                selectPicList.add(pictureType);
                if (!selectPicList.isEmpty()) {
                    btn_topTitleRightAction.setVisibility(View.VISIBLE);
                } else {
                    btn_topTitleRightAction.setVisibility(View.GONE);
                }
                // Same tail steps as the album branch: re-add the plus tile, leave delete mode,
                // redraw and upload.
                setAddPictureItemtView();
                //2、状态恢复为编辑前的状态,刷新照片显示
                adapter.setShowType(0);
                adapter.notifyDataSetChanged();
                //3、开始自动上传所有未上传的所选照片
                startUploadAllPic();
            }
        }
        // Called after handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the service binder, keeps the service and registers this activity for upload
     * progress callbacks.
     */
    class OwerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its own binder type; any other binder would
            // throw a ClassCastException here.
            PublishHouse_UploadManyPicService.PublishHouse_UploadManyPicServiceBinder uploadManyPicServiceBinder = (PublishHouse_UploadManyPicService.PublishHouse_UploadManyPicServiceBinder) service;
            uploadManyPicService = uploadManyPicServiceBinder.getService();
            uploadManyPicService.setUploadPictureResultInterface(Landlord_PublishHouse_AddPictureActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * The position argument selects the action and type is the list index: 0 opens the item, 1
     * deletes it, 100 retries its upload.
     */
    @Override
    public void onAdapterItemOnClick(int position, int type) {
        switch (position) {
            case 0:
                LogTools.println("test", "selectPicList.get(index).getPicType()=" + selectPicList.get(type).getPicType() + "--" + selectPicList.get(type).getPicture_path());
                // Only the plus tile at the last index opens the camera or album dialog; any other
                // tap opens the picture viewer.
                if (selectPicList.get(type).getPicType() == 1 && type == selectPicList.size() - 1) {//显示选择拍照或者从相册里面选择图片的dialog
                    SelectAndTakePhotoDialog screenSelectAndTakePhotoDialog = new SelectAndTakePhotoDialog(this);
                    screenSelectAndTakePhotoDialog.setOnSelectPhotoFromListener(this);
                    screenSelectAndTakePhotoDialog.show();
                } else {//显示自己选择的图片
                    intent = new Intent();
                    intent.setClass(this, LookPictureActivity.class);
                    ArrayList<PictureType> pictureTypeArrayList = new ArrayList<PictureType>();
                    for (PictureType pictureType : selectPicList) {
                        // The viewer gets every entry except plus tiles. The tapped index is
                        // passed unchanged, which matches the viewer list because the plus tile
                        // only sits at the end.
                        if (pictureType.getPicType() != 1) {
                            pictureTypeArrayList.add(pictureType);
                        }
                    }
                    intent.putExtra("picList", pictureTypeArrayList);//把图片传递到图片具体显示界面
                    intent.putExtra("onclickPos", type);//把第几张图片传递到图片具体显示界面。
                    startActivity(intent);
                }
                break;
            case 1://删除当前进行操作图片
                // Ignores indexes outside the list so a stale tap cannot throw.
                if (selectPicList == null || selectPicList.isEmpty() || selectPicList.size() <= type) {
                    return;
                }
                Iterator iterator = selectPicList.iterator();
                while (iterator.hasNext()) {
                    PictureType pictureType = (PictureType) iterator.next();
                    // Deletes the first entry whose path equals the tapped entry's path. Entries
                    // without a path, such as the plus tile, are never matched.
                    if (pictureType.getPicture_path() != null && pictureType.getPicture_path().equals(selectPicList.get(type).getPicture_path())) {
                        iterator.remove();
                        break;
                    }
                }
                // Deleting from a full list of eight frees a slot, so the plus tile comes back.
                setAddPictureItemtView();
                if (uploadManyPicService != null) {
                    // Passes the trimmed list to the service so it no longer holds the deleted
                    // photo.
                    uploadManyPicService.setPictureListData(selectPicList);
                }
                // Visibility follows the service's allRealPicNum counter rather than the list
                // size; when the counter is zero the button text is reset to "删除" for next time.
                if (PublishHouse_UploadManyPicService.allRealPicNum > 0) {
                    btn_topTitleRightAction.setVisibility(View.VISIBLE);
                } else {
                    btn_topTitleRightAction.setVisibility(View.GONE);
                    btn_topTitleRightAction.setText("删除");
                }
                adapter.notifyDataSetChanged();
                break;
            // Retries a single entry, passing both the whole list and the entry to the service.
            case 100://重新上传该图片
                if (uploadManyPicService != null) {
                    uploadManyPicService.startUpLoadSinglePic(selectPicList, selectPicList.get(type));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each upload callback only redraws; the list argument is not read, and the grid draws from
     * the adapter's data.
     */
    @Override
    public void uploadAllAccomplish(ArrayList<PictureType> selectPicList) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void startUploadSinglePicture(ArrayList<PictureType> selectPicList) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void upLoadSingleError(ArrayList<PictureType> selectPicList) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void uploadSingleAccomplish(ArrayList<PictureType> selectPicList) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The right button toggles delete mode; the adapter shows delete controls in mode 1 and normal
     * tiles in mode 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topTitleBack:
                finish();
                break;
            case R.id.btn_topTitleRightAction://删除处理，如果按钮为删除就设置adapter显示状态为删除状态，并把按钮修改为取消
                // The button text tells which mode is active: "删除" enters delete mode and changes
                // the text to "取消", the other branch reverses both.
                if (btn_topTitleRightAction.getText().equals("删除")) {
                    adapter.setShowType(1);
                    adapter.notifyDataSetChanged();
                    btn_topTitleRightAction.setText("取消");
                } else {
                    adapter.setShowType(0);
                    adapter.notifyDataSetChanged();
                    btn_topTitleRightAction.setText("删除");
                }

                break;
        }
    }

    /**
     * Saves the pending camera path for restore in onCreateView.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("preparePicPath", preparePicPath);
    }

    /**
     * Unbinds once and clears the field so a repeated call cannot unbind twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * Handles back on key down and consumes it, so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //重写回退键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returns the current list as picList in the result, using requestCode as the result
            // code, only when that field is non-zero.
            if (requestCode != 0) {
                intent = new Intent();
                intent.putExtra("picList", selectPicList);
                setResult(requestCode, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each grant resumes the flow that asked for it. A refusal, as reported by
     * CheckPermissionUtils, shows a toast and ends that flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case APPLAYPERMISSION_CAMERA_CODE:
                    // The camera grant opens the camera directly because storage permissions were
                    // already checked before the camera request was made.
                    if (CheckPermissionUtils.isNeedAddPermission(this, Manifest.permission.CAMERA)) {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    } else {
                        getPictureFromCamera();
                    }
                    break;
                case APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE:
                    if (CheckPermissionUtils.isNeedAddPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    } else {
                        // Re-entering choosePhotoFromResult checks the next permission in the
                        // chain, so storage read and camera are asked one at a time.
                        choosePhotoFromResult(choosePhotoType);
                    }
                    break;
                case APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE:
                    if (CheckPermissionUtils.isNeedAddPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    } else {
                        choosePhotoFromResult(choosePhotoType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The adapter is null only before onCreateView finishes; otherwise every resume redraws the
     * grid from the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drag helper for reordering photos by long press. Drags may go in all four directions; swipe
     * flags are 0.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        // The plus tile is never swapped, so it stays at the end. For example, dragging position 1
        // onto 0 swaps those two photos in the list and then moves them in the grid.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            //加号类型的item不参与拖动交换
            if (selectPicList.get(viewHolder.getAdapterPosition()).getPicType() == 1 || selectPicList.get(target.getAdapterPosition()).getPicType() == 1) {
            } else {
                Collections.swap(selectPicList, viewHolder.getAdapterPosition(), target.getAdapterPosition());//更新数据源
            }
            // Uses the same plus-tile test again, now against the list after any swap, to decide
            // whether to animate the move.
            if (selectPicList.get(viewHolder.getAdapterPosition()).getPicType() == 1 || selectPicList.get(target.getAdapterPosition()).getPicType() == 1) {
            } else {
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());//更新UI
            }
            // Returns false in every case; the list and the grid are already updated above.
            return false;
        }

        // Removes the swiped entry from the list and tells the adapter its position was removed.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            selectPicList.remove(viewHolder.getAdapterPosition());
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }

        // Runs when a drag ends: redraws everything, then sends the new order to the service if it
        // is bound.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            adapter.notifyDataSetChanged();
            if (uploadManyPicService != null) {
                uploadManyPicService.setPictureListData(selectPicList);
            }
            super.clearView(recyclerView, viewHolder);
        }
    });

}
