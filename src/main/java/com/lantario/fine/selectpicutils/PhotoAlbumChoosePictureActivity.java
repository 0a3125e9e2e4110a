/*
 * Lets the user pick up to maxPicNum JPEG or PNG images from the device's albums and returns their
 * paths. onCreate reads the preselected paths and the limit from the launching Intent and builds
 * the UI Handler. It then calls loadAlbums, which scans MediaStore on a worker thread and posts
 * the album list back as MSG_ALBUMS_READY to fill the grid. Tapping a cell's button toggles that
 * path in selectedPaths, while tapping the image opens the preview screen, whose answer is merged
 * in onActivityResult. The popup list switches albums through MSG_SWITCH_ALBUM, and submitting
 * returns the selected paths under "selectPicList" with result code 4.
 */
package com.lantario.fine.selectpicutils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.utils.OwerToastShow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhotoAlbumChoosePictureActivity extends Activity implements
		View.OnClickListener {
	private GridView gridView;// 多选图片gv
	private PopupWindow albumPopup;// 选择图片相册弹窗
	private AlbumListAdapter albumAdapter;// 相册adapter
	private PictureGridAdapter pictureAdapter; // 图片多选adapter
	/**
	 * Message codes handled by the Handler built in onCreate; REQUEST_PREVIEW is the request code
	 * for the preview screen and is matched in onActivityResult.
	 */
	private final int MSG_ALBUMS_READY = 0x22;// 扫描图片成功消息what
	private final int REQUEST_PREVIEW = 0x21;// 多选界面预览request
	private final int MSG_SELECT_COUNT = 0x23;// 选中的图片进行计数
	private final int MSG_SWITCH_ALBUM = 0x25;// 设定点击之后相册切换消息
	/**
	 * Display name (folder name) of the album shown in the grid; album rows and album clicks
	 * compare against this name rather than against an index.
	 */
	private String currentAlbumName;// 当前相册名
	private Handler handler;// 相册切换handler
	private Button albumButton;
	/**
	 * Backing list of PictureGridAdapter; switching albums clears and refills this same list, so
	 * the adapter keeps a valid reference.
	 */
	private ArrayList<String> currentPics = new ArrayList<String>();// 当前显示的图片数据
	private RelativeLayout bottomLayout;
	private int screenHeight;// 屏幕高度
	private TextView selectNumText;// 选择数量
	private Intent resultIntent;// 结果Intent
	private int maxPicNum = 1;// 设定一次性返回图片最大数目
	private NativeImageLoader imageLoader; // 图片加载工具类

	/**
	 * Each key maps to itself, and a path counts as selected exactly when it is a key. Insertion
	 * order is kept, so the returned list follows the order paths were selected, starting with
	 * those passed in by the caller.
	 */
	private Map<String, String> selectedPaths = new LinkedHashMap<String, String>();// 已选中的图片路径集合
	/**
	 * Used only by the scan thread to skip folders whose name was already seen; set to null when
	 * the scan ends.
	 */
	private HashSet<String> albumNames = new HashSet<String>();// 相册名成临时存储集合
	/**
	 * Filled once on the main thread from MSG_ALBUMS_READY; index 0 is the combined all-pictures
	 * entry and the rest follow scan order.
	 */
	private LinkedList<PicFolder> albums = new LinkedList<PicFolder>();// 相册数据

	/**
	 * Sum of the matching file counts over all listed folders, added up on the scan thread and
	 * stored on the all-pictures entry.
	 */
	private int totalPicCount; // 总图片数目

	/**
	 * Builds the popup only on the first call, then on every call shows it below the bottom bar
	 * and dims the activity window to half opacity. The dismiss listener restores full opacity, so
	 * every way of closing the popup undoes the dimming.
	 */
	private void showAlbumPopup() {
		if (null == albumPopup) {
			albumAdapter = new AlbumListAdapter();
			LayoutInflater inflater = (LayoutInflater) PhotoAlbumChoosePictureActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// 加载布局
			View contentView = inflater.inflate(R.layout.popwin_photoalbum,
					null);
			ListView lv_popwin = (ListView) contentView
					.findViewById(R.id.lv_popwin);
			lv_popwin.setAdapter(albumAdapter);
			// The popup is 70% of the screen height, e.g. 1344 px on a 1920 px tall screen.
			albumPopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7));
			albumPopup.setFocusable(true);
			albumPopup.setOutsideTouchable(true);
			// A non-null background is what lets a PopupWindow close on outside touches and Back
			// on older platform versions.
			albumPopup.setBackgroundDrawable(new BitmapDrawable());// 设置popwindow显示的背景
			albumPopup.setTouchable(true);
			albumPopup.setOutsideTouchable(true);
			// Outside touches close the popup and are consumed, so they do not reach the grid
			// beneath.
			albumPopup.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						albumPopup.dismiss();
						return true;
					}
					return false;
				}
			});
			albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			});
			// 显示动画
			albumPopup.setAnimationStyle(R.style.anim_popup_photoalbum);
		}
		albumPopup.showAsDropDown(bottomLayout, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
	}

	// 多线程遍历图片
	private void loadAlbums() {
		// Without mounted external storage only a toast is shown, no albums are ever posted and
		// the grid gets no adapter. Otherwise a worker thread builds one PicFolder per folder
		// holding a JPEG or PNG row in MediaStore, puts a leading all-pictures entry in front, and
		// sends the list to the main thread.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			OwerToastShow.show("读取SD卡失败!");
		} else {
			// The all-pictures entry uses its thumbPath as its display name and has no folder
			// title.
			final PicFolder allFolder = new PicFolder();
			allFolder.setTitle(null);
			allFolder.setThumbPath("所有图片");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Rows come newest-modified first, and a folder is added when first met, so
					// albums end up ordered by their most recently modified image.
					Cursor c = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
							MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
									+ MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
							new String[] { "image/jpeg", "image/png" },
							MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
					String compressPath = null;
					final LinkedList<PicFolder> found = new LinkedList<PicFolder>();
					try {
					while (c != null && c.moveToNext()) {
						// 从Images表中获取图片的路径
						String path = c.getString(c
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
						if (path == null)
							continue;
						if (compressPath == null) {
							compressPath = path;
						}

						// 获得父路径
						File parentFile = new File(path)
								.getParentFile();
						if (parentFile != null) {
							final String folderPath = parentFile
									.getAbsolutePath();
							String thumbPath = parentFile.getName();
							// Folders are deduplicated by bare name, so a later folder whose name
							// matches an earlier one is not listed as its own album, even if it
							// sits on a different path.
							if (!albumNames.contains(thumbPath)) {
								albumNames.add(thumbPath);
								final PicFolder folder = new PicFolder();
								folder.setThumbPath(thumbPath);
								folder.setTitle(folderPath);
								if (folder != null && folder.getPictures() != null) {
									// 过滤出jpg、png、jpeg图片
									String[] filenameList = parentFile
											.list(new FilenameFilter() {
												@Override
												public boolean accept(File dir,
														String filename) {
													// The filter is used for its side effect: each
													// accepted file's path is appended to both this
													// folder and the all-pictures entry. It lists the
													// directory itself rather than MediaStore rows, and
													// suffix matching is case-sensitive, so e.g. IMG.JPG
													// is skipped.
													if (filename
															.endsWith(".jpg")
															|| filename
																	.endsWith(".png")
															|| filename
																	.endsWith(".jpeg")) {
														StringBuffer sb = new StringBuffer();
														sb.append(dir.toString());
														sb.append("/");
														sb.append(filename);
														folder.getPictures()
																.add(sb.toString());
														allFolder
																.getPictures()
																.add(sb
																		.toString());
														return true;
													}
													return false;
												}
											});
									if (filenameList != null) {
										final int picSize = filenameList.length;
										// 记录每个相册的图片数目
										folder.setCount(picSize);
										// The first accepted file becomes the album's cover in the
										// popup list.
										if (folder.getPictures().size() > 0)
											folder.setPath(folder.getPictures()
													.get(0));
										// 记录所有图片数目
										totalPicCount += picSize;
									}
									// This local list is filled on the worker thread and handed
									// to the UI thread with MSG_ALBUMS_READY.
									found.add(folder);
								}
							}
						}
					}
					} finally {
						if (c != null)
							c.close();
					}
					// The name set is only needed while scanning and is released here.
					albumNames = null;
					if (!allFolder.getPictures().isEmpty()) {
						allFolder.setPath(allFolder.getPictures().get(0));
					}
					// E.g. folders with 12 and 30 accepted files give the all-pictures entry a
					// count of 42.
					allFolder.setCount(totalPicCount); // 设置所有图片总数目
					found.addFirst(allFolder); // 添加到数据源
					// Reading the field once means that if onDestroy nulls the handler during the
					// scan, the result is dropped instead of sent.
					Handler h = handler;
					if (null != h)
						h.sendMessage(h.obtainMessage(MSG_ALBUMS_READY, found));
				}
			}).start();
		}

	}

	/**
	 * Merges the preview screen's answer: isSelect adds or removes picPath, then either the
	 * counter is refreshed or, with isSubmit, the whole selection is returned just as the submit
	 * button does. The result code is not checked, and a preview closed with the system Back key
	 * brings no data and changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PREVIEW&&null!=data) {
			boolean isSubmit = data.getBooleanExtra("isSubmit", false);
			String picPath = data.getStringExtra("picPath");
			if (picPath != null) {
				if (data.getBooleanExtra("isSelect", false)) {
					selectedPaths.put(picPath, picPath);
					pictureAdapter.notifyDataSetChanged();
				} else {
					selectedPaths.remove(picPath);
					pictureAdapter.notifyDataSetChanged();
				}
			} else {
				// Without a path there is nothing to merge, and the super call is skipped as well.
				return;
			}

			if (!isSubmit) {
				if (null != handler)
					handler.sendEmptyMessage(MSG_SELECT_COUNT);
			} else {
				ArrayList<String> mPictures = new ArrayList<String>();
				for (String string : selectedPaths.keySet()) {
					if (string != null && string.length() > 0)
						mPictures.add(string);
				}
				resultIntent = new Intent();
				resultIntent.putStringArrayListExtra("selectPicList", mPictures);
				// Code 4 is what the caller receives for a submitted selection, from both submit
				// paths.
				setResult(4, resultIntent);
				PhotoAlbumChoosePictureActivity.this.finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.btn_photoalbumback:
			PhotoAlbumChoosePictureActivity.this.finish();
			break;
		// 弹出相册
		case R.id.btn_showpopupview:
			showAlbumPopup();
			break;
		// 提交按钮
		case R.id.btn_phtoalbumsubmit:
			// Null or empty keys are left out; the list follows selection order because
			// selectedPaths is a LinkedHashMap.
			ArrayList<String> picList = new ArrayList<String>();
			for (String string : selectedPaths.keySet()) {
				if (string != null && string.length() > 0)
					picList.add(string);
			}
			resultIntent = new Intent();
			resultIntent.putStringArrayListExtra("selectPicList", picList);
			setResult(4, resultIntent);
			PhotoAlbumChoosePictureActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The Handler is created before loadAlbums starts, so the scan thread finds it set when it
	 * posts its result.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoalbumchoosepicture_main);
		resultIntent = getIntent();
		ArrayList<String> selectedPics = resultIntent
				.getStringArrayListExtra("selectPicList");
		// With no limit given by the caller, a single picture may be chosen.
		maxPicNum = resultIntent.getIntExtra("maxPicNum", 1);
		if (!selectedPics.isEmpty()) {
			for (String string : selectedPics) {
				selectedPaths.put(string, string);
			}
		}
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// 获取组件
		gridView = (GridView) findViewById(R.id.gv_choosepicture);
		Button backButton = (Button) findViewById(R.id.btn_photoalbumback);
		backButton.setOnClickListener(this);
		selectNumText = (TextView) findViewById(R.id.tv_selectnum);
		// The counter reads (selected/limit), e.g. (2/9) with two preselected paths and a limit of
		// nine.
		selectNumText.setText("(" + selectedPaths.size() + "/" + maxPicNum
				+ ")");
		Button submitButton = (Button) findViewById(R.id.btn_phtoalbumsubmit);
		submitButton.setOnClickListener(this);
		albumButton = (Button) findViewById(R.id.btn_showpopupview);
		albumButton.setOnClickListener(this);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
		imageLoader = new NativeImageLoader();

		// 设定主图gv循环监听handler
		handler = new Handler() {
			// The Handler is created on the main thread, so every message runs there, and albums,
			// currentPics and both adapters are only touched on that thread.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				//扫描图片成功
				case MSG_ALBUMS_READY:
					// The grid adapter is created only here, so until the scan finishes the grid
					// stays empty and pictureAdapter is null.
					albums.addAll((LinkedList<PicFolder>) msg.obj);
					if (albums.get(0).getPictures().size() == 0) {
						OwerToastShow.show("一张图片没扫描到!");
					}
					// The all-pictures entry at index 0 is the album shown first.
					currentAlbumName = albums.get(0).getThumbPath();
					if (null != albumAdapter)
						albumAdapter.notifyDataSetChanged();
					currentPics.addAll(albums.get(0).getPictures());
					pictureAdapter = new PictureGridAdapter();
					gridView.setAdapter(pictureAdapter);
					break;
				//设定选中的图片的载图片数目
				case MSG_SELECT_COUNT:
					selectNumText.setText("(" + selectedPaths.size() + "/"
							+ maxPicNum + ")");
					break;
				//设定点击之后相册切换
				case MSG_SWITCH_ALBUM:
					albumAdapter.notifyDataSetChanged();
					// The message carries the tapped album's index in albums. currentPics is
					// cleared and refilled in place before the grid is notified.
					int albumIndex = (Integer) msg.obj;
					currentAlbumName = albums.get(albumIndex).getThumbPath();
					albumButton.setText(currentAlbumName);
					currentPics.clear();
					currentPics.addAll(albums.get(albumIndex).getPictures());
					pictureAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		// 多线程遍历图片
		loadAlbums();
	}

	/**
	 * Removing queued messages and nulling handler keeps both pending UI updates and any later
	 * scan result away from the torn-down views.
	 */
	@Override
	protected void onDestroy() {
		// 清空handler 释放资源
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (null != selectedPaths) {
			selectedPaths.clear();
			selectedPaths = null;
		}
		if (null != imageLoader) {
			imageLoader.destroy();
			imageLoader = null;
		}
		super.onDestroy();
	}

	/**
	 * Opens the preview for the path held in the clicked view's tag. It passes whether that path
	 * is selected, the limit and the current count so the preview can enforce the limit, and the
	 * answer comes back through onActivityResult under REQUEST_PREVIEW.
	 */
	class PreviewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String picPath = (String) v.getTag();
			if (picPath != null) {
				final Intent intent = new Intent();
				intent.setClass(PhotoAlbumChoosePictureActivity.this,
						PhotoAlbumChooseSeeEnsembleActivity.class);
				if (selectedPaths.get(picPath) != null) {
					intent.putExtra("isSelect", true);
				} else {
					intent.putExtra("isSelect", false);
				}
				intent.putExtra("picPath", picPath);
				intent.putExtra("maxPicNum", maxPicNum);
				intent.putExtra("selectNum", selectedPaths.size());
				startActivityForResult(intent, REQUEST_PREVIEW);
				PhotoAlbumChoosePictureActivity.this.overridePendingTransition(
						R.anim.activitychange_enter, R.anim.activitychange_exit);
			}
		}
	}

	/**
	 * Toggles the path in the clicked button's tag. A selected path is removed; an unselected one
	 * is added only while fewer than maxPicNum are selected, otherwise a toast shows. E.g. with a
	 * limit of 1 and one path selected, tapping another cell only shows the toast, while tapping
	 * the selected one clears it. The icon is set directly and the counter is refreshed via
	 * MSG_SELECT_COUNT.
	 */
	class SelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String picPath = (String) v.getTag();
			if (picPath != null) {
				if (selectedPaths.get(picPath) != null) {
					selectedPaths.remove(picPath);
					((ImageView) v)
							.setImageResource(R.drawable.sel_photoalbumchoose_unselect);
					if (null != handler)
						handler.sendEmptyMessage(MSG_SELECT_COUNT);
				} else if (selectedPaths.size() < maxPicNum) {
					selectedPaths.put(picPath, picPath);
					((ImageView) v)
							.setImageResource(R.drawable.sel_photoalbumchoose_select);
					if (null != handler)
						handler.sendEmptyMessage(MSG_SELECT_COUNT);
				} else {
					OwerToastShow.show("你已经选择了" + maxPicNum + "张图片了！");
				}
			}
		}
	}

	/**
	 * Shows currentPics; all cells share one pair of listeners, which find their path through the
	 * view tags.
	 */
	class PictureGridAdapter extends BaseAdapter {

		public PictureGridAdapter() {
		}

		private SelectClickListener selectListener = new SelectClickListener();
		private PreviewClickListener previewListener = new PreviewClickListener();

		@Override
		public int getCount() {
			return currentPics.size();
		}

		@Override
		public Object getItem(int position) {
			return currentPics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PictureViewHolder pictureViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						PhotoAlbumChoosePictureActivity.this).inflate(
						R.layout.itemview_photoalbumchoosepicture, null);
				pictureViewHolder = new PictureViewHolder();
				pictureViewHolder.selectButton = (ImageButton) convertView
						.findViewById(R.id.ibtn_selectbtn);
				pictureViewHolder.picture = (ImageView) convertView
						.findViewById(R.id.iv_picture);
				convertView.setTag(pictureViewHolder);
			} else {
				pictureViewHolder = (PictureViewHolder) convertView.getTag();
			}

			// Cells are recycled, so the placeholder and the unselected icon are reset first;
			// otherwise a reused cell could show the previous position's image or check mark until
			// loading finishes.
			pictureViewHolder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pictureViewHolder.picture
					.setImageResource(R.drawable.icon_picturealbum_mricon);
			pictureViewHolder.selectButton
					.setImageResource(R.drawable.sel_photoalbumchoose_unselect);
			if (currentPics.get(position) != null
					&& currentPics.get(position).length() > 0) {
				imageLoader.loadImage(currentPics.get(position),
						pictureViewHolder.picture);
				// Because keys map to themselves, the lookup equals the path only when it is
				// selected; for an unselected path it returns null and the comparison is false.
				if (currentPics.get(position).equals(
						selectedPaths.get(currentPics.get(position)))) {
					pictureViewHolder.selectButton
							.setImageResource(R.drawable.sel_photoalbumchoose_select);
				}
				pictureViewHolder.selectButton.setTag(currentPics.get(position));
				pictureViewHolder.selectButton
						.setOnClickListener(selectListener);
				pictureViewHolder.picture.setTag(currentPics.get(position));
				pictureViewHolder.picture.setOnClickListener(previewListener);
			}
			return convertView;
		}
	}

	class PictureViewHolder {
		private ImageButton selectButton;
		private ImageView picture;
	}

	/**
	 * Lists albums in the popup. The row whose name equals currentAlbumName shows the selected
	 * mark, and each row's tag holds its position for AlbumClickListener.
	 */
	class AlbumListAdapter extends BaseAdapter {

		public AlbumListAdapter() {

		}

		private AlbumClickListener albumClickListener = new AlbumClickListener();

		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public Object getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlbumViewHolder albumViewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						PhotoAlbumChoosePictureActivity.this).inflate(
						R.layout.itemview_photoalbumpopw, null);
				albumViewHolder = new AlbumViewHolder();
				albumViewHolder.layout = (RelativeLayout) convertView
						.findViewById(R.id.layout_photoalbumlayout);
				albumViewHolder.cover = (ImageView) convertView
						.findViewById(R.id.iv_imagefilefirstpic);
				albumViewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_imagefilename);
				albumViewHolder.countText = (TextView) convertView
						.findViewById(R.id.tv_imagefilepicnum);
				albumViewHolder.selectedMark = (TextView) convertView
						.findViewById(R.id.tv_albumselect);
				convertView.setTag(albumViewHolder);
			} else {
				albumViewHolder = (AlbumViewHolder) convertView.getTag();
			}
			albumViewHolder.selectedMark.setVisibility(View.GONE);
			PicFolder albumFolder = albums.get(position);
			if (albumFolder.getThumbPath().equals(currentAlbumName)) {
				albumViewHolder.selectedMark.setVisibility(View.VISIBLE);
			}
			if (albumFolder.getPath() != null
					&& albumFolder.getPath().length() > 0) {
				imageLoader.loadImage(albumFolder.getPath(),
						albumViewHolder.cover);
			}
			albumViewHolder.nameText.setText(albumFolder.getThumbPath());
			// The count is shown as the number followed by 张, e.g. 42张 for the all-pictures entry
			// in the example above.
			albumViewHolder.countText.setText(albumFolder.getCount() + "张");
			albumViewHolder.layout.setTag(position);
			albumViewHolder.layout.setOnClickListener(albumClickListener);
			return convertView;
		}

		class AlbumViewHolder {
			private RelativeLayout layout;
			private ImageView cover;
			private TextView nameText;
			private TextView countText;
			private TextView selectedMark;
		}

		/**
		 * Closes the popup and switches only when the tapped album's name differs from the current
		 * one, so tapping the current album just closes the popup.
		 */
		class AlbumClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				if (null != albumPopup) {
					albumPopup.dismiss();
				}
				int albumIndex = (Integer) v.getTag();
				if (!currentAlbumName.equals(albums.get(albumIndex)
						.getThumbPath())) {
					if (null != handler) {
						Message message = handler.obtainMessage();
						message.what = MSG_SWITCH_ALBUM;
						message.obj = albumIndex;
						handler.sendMessage(message);
					}
				}
			}
		}
	}

}
