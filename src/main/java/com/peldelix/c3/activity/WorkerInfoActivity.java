/*
 * Runs a form screen that records a worker's name, phone, certificate type and number plus front
 * and back certificate photos, uploads both photos and then submits the form. setSubView reads the
 * entry extras, binds views, installs input limits and click listeners and prepares a temporary
 * image folder on external storage. A photo slot tap records which side is wanted and opens a
 * camera or gallery chooser. onActivityResult saves each returned image as an upright JPEG,
 * appends it to the shared static Bimp.tempSelectBitmap list and stores its path as the slot
 * view's tag. Submit and add validate, upload the two tagged files on a worker thread, count
 * replies in handler, call submitContent once all succeed, and handleData then clears the form or
 * moves to a web page.
 */
package com.peldelix.c3.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.c3.upload.pic.Bimp;
import com.c3.upload.pic.CameraActivity;
import com.c3.upload.pic.GalleryActivity;
import com.c3.upload.pic.ImageItem;
import com.c3.upload.pic.PhotoInfo;
import com.c3.upload.pic.PhotoSerializable;
import com.c3.upload.pic.SelectPhotoActivity;
import com.c3.upload.pic.Util;
import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.data.WorkerInfoRemoteData;
import com.peldelix.c3.data.WorkerInfoUploadPicErrClsCacheData;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerInfoActivity extends BaseTitleBarActivity {
	
	/**
	 * Passed to the gallery picker as max_upload, so each picker visit asks for this many photos
	 * (1).
	 */
	public static int MAX_HELP_PIC = 1;
	/**
	 * Request codes that onActivityResult switches on; the three values must stay distinct.
	 */
	public final int REQUEST_CODE_GET_IMAGE_FROM_CAMERA = 0;
    public final int REQUEST_CODE_CROP_IMAGE = 1;
    public final int PIC_LOOK = 2;
	/**
	 * File name prefix for saved photos; with uploadImgIndex it gives names such as
	 * uploadImgTmp3.jpg.
	 */
	private String savedName = "uploadImgTmp";
	/**
	 * Temporary photo folder under external storage; the trailing separator lets file names be
	 * appended directly, as in onActivityResult.
	 */
	private String save_path = Environment.getExternalStorageDirectory().getPath() + File.separator + "C3/C3_WorkerInfo_tmp" + File.separator;
	private C3Application c3;
	
	private EditText mWorkerName;// 姓名
	private EditText mWorkerPhone;// 联系方式
	private EditText mWorkerCertificateType;// 证件类型
	private EditText mWorkerCertificateNumber;// 证件号码
	private LinearLayout mCertificateCamera1;//身份证正反面LinearLayout1
	private LinearLayout mCertificateCamera2;//身份证正反面LinearLayout2
	private ImageView mCameraImg1;
	private ImageView mCameraImg2;
	private TextView mCertificatePicTv1;// 身份证正面照片
	private TextView mCertificatePicTv2;// 身份证反面照片
	private ImageView mCertificateImg1;//身份证正面IMG
	private ImageView mCertificateImg2;//身份证反面IMG

	private LinearLayout mAddWorkerInfo;//添加继续添加其它工人
	private Button mSubmitBtn;// 提交
	private Button mSkipBtn;// 跳过
	
	private Bitmap bitmapTmp; //图片，
	private Bitmap bitmap; //旋转过后真正保存用于调用接口保存的图片
	private File fileDir;
	
	/**
	 * Static, so the counter keeps rising across instances of this screen; onActivityResult adds
	 * one for each image it saves.
	 */
	private static int uploadImgIndex = 1; //保存图片名称要用的序号
	/**
	 * Static reply counter; upLoadPic resets it, handler raises it on each success and resets it
	 * when all photos are in or one fails.
	 */
	private static int mUpLoadImgSuccessCount = 0; //图片上传成功的个数
	
	private String mBtnClickFlg = ""; //区分点击了哪个按钮, "ADD"：点击了继续添加其它工人，"SUBMIT"：点击了提交
	private Dialog mDialog;// 转圈对话框
	
	private int mAddPicFlg = -1; //上传照片标记：1 - 身份证正面照，2 - 身份证反面照
	private int mCertificatePicFlg = -1; //查看照片或删除照片标记：1 - 身份证正面照，2 - 身份证反面照
	
    //各入口参数：
	private String mComunityCode; //小区代码
	private String mHouseId; //房屋ID
	private String mRepCode; //报修单号
	/**
	 * Only used when the result page URL is built in handleData.
	 */
	private String mRenovationLink; //关联装修
	/**
	 * "1" hides the skip button and picks the wd page; "2" picks the rz page; null or any other
	 * value keeps both buttons and no page prefix.
	 */
	private String mBtnCount; //关联的按钮的个数，不传时显示两个按钮
	private String mUserInfo; //userinfo
	
	/**
	 * Builds and returns the form view, reading every entry parameter from the intent extras
	 * first. getExtras() must be non-null; a missing key makes getString return null, and that
	 * null later goes into the submit parameters and the result URL.
	 */
	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.worker_info, null);
		
		mComunityCode = this.getIntent().getExtras().getString("comunityCode");
		mHouseId = this.getIntent().getExtras().getString("houseId");
		mRepCode = this.getIntent().getExtras().getString("repCode");
		mBtnCount = this.getIntent().getExtras().getString("btnCount");
		mRenovationLink = this.getIntent().getExtras().getString("renovationLink");
		mUserInfo = this.getIntent().getExtras().getString("userInfo");
		
		mWorkerName = (EditText) view.findViewById(R.id.name);//姓名
		mWorkerPhone = (EditText) view.findViewById(R.id.phone);//联系方式
		
		mWorkerCertificateType = (EditText) view.findViewById(R.id.certificate_type);//证件类型
		mWorkerCertificateNumber = (EditText) view.findViewById(R.id.certificate_number);//证件号码
		
		mCertificateCamera1 = (LinearLayout) view.findViewById(R.id.certificate_img_ly1);//身份证正面
		mCertificateCamera2 = (LinearLayout) view.findViewById(R.id.certificate_img_ly2);//身份证反面
		
		mAddWorkerInfo = (LinearLayout) view.findViewById(R.id.add_worker_ly);//添加继续添加其它工人
		
		mCameraImg1 = (ImageView) view.findViewById(R.id.camera_img_1);//身份证正面，相机图片img
		mCertificatePicTv1 = (TextView) view.findViewById(R.id.certificate_pic_tv1);//身份证正面Tv
		mCameraImg2 = (ImageView) view.findViewById(R.id.camera_img_2);//身份证反面，相机图片img
		mCertificatePicTv2 = (TextView) view.findViewById(R.id.certificate_pic_tv2);//身份证反面Tv
		
		mCertificateImg1 = (ImageView) view.findViewById(R.id.certificate_img_1);//身份证正面IMG
		// An empty-string tag marks an empty slot; inputCheck compares tags with "" and the viewer
		// clicks compare them with list paths, so the tag must always hold a String.
		mCertificateImg1.setTag("");
		mCertificateImg2 = (ImageView) view.findViewById(R.id.certificate_img_2);//身份证反面IMG
		mCertificateImg2.setTag("");
		
		mSubmitBtn = (Button) view.findViewById(R.id.submit);
		
		mSkipBtn = (Button) view.findViewById(R.id.skip);
		//当btnCount参数等于1时，都不传、等于2或其它值时，都显示两个按钮
		if (mBtnCount != null) {//btnCount参数等于1时
			// Only the exact value "1" hides skip.
			if (mBtnCount.equals("1")) {
				mSkipBtn.setVisibility(View.GONE);
			}
		}
		//设置EditText的最大可输入的字符的长度
		setMaxLengthLimit();
		//设置监听
		setViewOnClickListener();
		
		//客户拍照后照片处理
		File C3fileDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "C3" + File.separator);
		// The parent folder is made first because mkdir creates a single level only; the temporary
		// subfolder then needs its parent to exist.
		if (!C3fileDir.exists()) {
			C3fileDir.mkdir();
		}
		fileDir = new File(save_path);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		// Emptied at start so photos left by an earlier visit are not mixed with this one.
		Util.clearFileDir(fileDir);
		
		// Registers this screen with the application object, the same object goHome later calls
		// exitToHome on.
		c3 = (C3Application) this.getApplicationContext();
		c3.addActivity(this);
		
		//公共方法：获取屏幕宽高：width,height
		Util.setDeviceWidthHeight(this);
		
		return view;
	}
	
	/**
	 * 身份证正面、反面照的LinearLayout设置宽高的方法
	 */
	private void setViewSize() {
		//客户照片参数设置：
		//取得LinearLayout的高度宽度
		int height = mCertificateCamera1.getHeight();
		// Pins both slots to the front slot's current pixel size, so each keeps that fixed size.
		// It runs from a click, after layout, when getWidth and getHeight hold real values.
		int width = mCertificateCamera1.getWidth();
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(width, height);
		//设置图片显示时的布局样式
		mCertificateCamera1.setLayoutParams(param);
		
		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(width, height);
		mCertificateCamera2.setLayoutParams(param2);
	}
	
	/**
	 * 设置监听
	 */
	private void setViewOnClickListener() {
		mCertificateCamera1.setOnClickListener(new View.OnClickListener() {//身份证正面LinearLayout1
			@Override
			public void onClick(View v) {
				// Must be set before the chooser opens; onActivityResult reads it to decide which
				// slot gets the new image, then resets it to -1.
				mAddPicFlg = 1;
				setViewSize();
				//弹窗，显示：拍照，相册上传
				showPhotoDialog();
			}
		});
		
		mCertificateCamera2.setOnClickListener(new View.OnClickListener() {//身份证反面LinearLayout2
			@Override
			public void onClick(View v) {
				mAddPicFlg = 2;
				setViewSize();
				//弹窗，显示：拍照，相册上传
				showPhotoDialog();
			}
		});
		
		//提交按钮
		mSubmitBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				upLoadPic("SUBMIT");
			}
		});
		
		//添加其它工人
		mAddWorkerInfo.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View view) {
				upLoadPic("ADD");
			}
		});
		
		//身份证正面照图片查看
		mCertificateImg1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Remembered so a "photo deleted" reply from the viewer resets this slot.
				mCertificatePicFlg = 1;
				Intent intent = new Intent(WorkerInfoActivity.this, GalleryActivity.class);// 自定义查看相册
				intent.putExtra("edit", true);
				intent.putExtra("ID", "0");
				
				// Finds which list entry holds this slot's image. Example: back chosen first, then
				// front gives list [back, front], the front tag matches get(1), and position 1 is
				// sent. When the tag matches neither entry no position extra is added.
				if (mCertificateImg1.getTag().equals(Bimp.tempSelectBitmap.get(0).getImagePath())) {
					intent.putExtra("position", 0);
				} else if (Bimp.tempSelectBitmap.size() == 2) {
					if (mCertificateImg1.getTag().equals(Bimp.tempSelectBitmap.get(1).getImagePath())) {
						intent.putExtra("position", Bimp.tempSelectBitmap.size() - 1);
					}
				}
				intent.putExtra("showType", "onlyOne");
				startActivityForResult(intent, PIC_LOOK);
			}
		});
		
		//身份证反面照图片查看
		mCertificateImg2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mCertificatePicFlg = 2;
				Intent intent = new Intent(WorkerInfoActivity.this, GalleryActivity.class);// 自定义查看相册
				intent.putExtra("edit", true);
				intent.putExtra("ID", "0");
				
				// Same lookup as the front slot, against the back slot's tag.
				if (mCertificateImg2.getTag().equals(Bimp.tempSelectBitmap.get(0).getImagePath())) {
					intent.putExtra("position", 0);
				} else if (Bimp.tempSelectBitmap.size() == 2) {
					if (mCertificateImg2.getTag().equals(Bimp.tempSelectBitmap.get(1).getImagePath())) {
						intent.putExtra("position", Bimp.tempSelectBitmap.size() - 1);
					}
				}
				intent.putExtra("showType", "onlyOne");
				startActivityForResult(intent, PIC_LOOK);
			}
		});
		
		//跳过按钮
		mSkipBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				// Leaves the form without submitting, handing over the userInfo entry parameter.
				goHome(mUserInfo);
			}
		});
		
	}
	
	/**
	 * 跳回C3首页
	 */
	public void goHome(final String userinfo) {
		
		// Posted to handler, so the work runs on the main thread after the current event. When
		// userinfo is non-empty it stores the login JSON and its memberType as an integer; a JSON
		// parse error is printed and exitToHome still runs.
		handler.post(new Runnable() {
			public void run() {
				Log.e("WebDetailActivity", "gohome-clicked and save memberType");
				try {
					if (!TextUtils.isEmpty(userinfo)) {
						JSONObject jsonObject = new JSONObject(userinfo);
						SharePreferenceUtil.saveLoginJsonData(userinfo);
						String memberType = jsonObject.getString("memberType");
						SharePreferenceUtil.savememberType(Integer.valueOf(memberType));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				c3.exitToHome();
			}
		});
	}
	
	/**
	 * 循环上传图片
	 */
	private void upLoadPic(String btnFlg) {
		// Nothing happens unless every field and both photos pass inputCheck.
		boolean isNext = inputCheck();
		if (isNext) {
			
			// Kept so handleData, after the server reply, knows whether to clear the form or leave
			// the screen.
			mBtnClickFlg = btnFlg;//区分点击了哪个按钮
			mUpLoadImgSuccessCount = 0;//每次提交重新计数
			
			// inputCheck already rejects an empty list, so this branch is normally taken.
			if (Bimp.tempSelectBitmap.size() > 0) {
				mDialog = showProgressDialog(this, true);
				mDialog.show();

				// Uploads run off the main thread in a fixed order, front then back, using the
				// file paths held in the slot tags. The access token is read from preferences at
				// call time. handler is passed along; its handleMessage treats what 200 as one
				// success and 999 as a failure.
				new Thread() {
					public void run() {
						//先保存图片再提交内容
						for (int i = 0; i < 2; i++) {
							if (i == 0) {//身份证正面照片
								uploadFile(mCertificateImg1.getTag().toString(), "http://203.0.113.10:8080/c3-EC-serv/crm/login/renovationWorkPic.do?sta=renovationWorkPic&accessToken=" + SharePreferenceUtil.getAccessToken(), handler);
							} else {//身份证反面照片
								uploadFile(mCertificateImg2.getTag().toString(), "http://203.0.113.10:8080/c3-EC-serv/crm/login/renovationWorkPic.do?sta=renovationWorkPic&accessToken=" + SharePreferenceUtil.getAccessToken(), handler);
							}
						}
					};
				}.start();
				
			}
		}
	}
	/**
	 * 显示progress
	 * @param context
	 * @param cancelable
	 * @return Dialog
	 */
	private Dialog showProgressDialog(Context context, boolean cancelable) {
		// setCancelable(false) keeps the back key from dismissing the spinner during an upload;
		// closeDialog is how this class removes it.
		Dialog dialog = new Dialog(context, R.style.theme_dialog_alert);
		dialog.setContentView(R.layout.custom_progress);
		dialog.setCancelable(false); 
		dialog.show();
		return dialog;
	}
	/**
	 * 关闭progress
	 */
	public void closeDialog() {
		// Sets mDialog to null so later calls do nothing; if dismiss or cancel throws, the
		// reference is still dropped.
		try{
			if (mDialog != null && mDialog.isShowing())
			{
				mDialog.dismiss();
				mDialog.cancel();
				mDialog = null; 
			}
		}catch(Exception e){
			mDialog = null;
		}

	}
	
	/**
	 * 客户照片处理
	 */
	@Override
	protected void initData() {
		// Makes sure the temporary folder exists and is emptied, the same steps setSubView
		// performs.
		super.initData();
		
		fileDir = new File(save_path);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		Util.clearFileDir(fileDir);
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("工人信息录入");
	}
	/**
	 * 图片保存成功后提交接口
	 */
	private void submitContent() {
		// The three codes are read again from the intent just before sending.
		mComunityCode = this.getIntent().getExtras().getString("comunityCode");
		mHouseId = this.getIntent().getExtras().getString("houseId");
		mRepCode = this.getIntent().getExtras().getString("repCode");
		
		// Positional list: name, phone, certificate number, flag ("0" add another, "1" submit),
		// community code, house id, repair code. The text values go through Util.getUTF8String.
		// When mBtnClickFlg is neither ADD nor SUBMIT no flag is added and the later entries move
		// up by one.
		ArrayList<String> param = new ArrayList<String>();
		param.add(Util.getUTF8String(mWorkerName.getText().toString()));// 名称
		param.add(Util.getUTF8String(mWorkerPhone.getText().toString()));// 电话
		param.add(Util.getUTF8String(mWorkerCertificateNumber.getText().toString()));// 证件号码
		
		if (mBtnClickFlg.equals("ADD")) {//点击了继续添加其它工人
			param.add("0");
		} else if (mBtnClickFlg.equals("SUBMIT")) {//点击了提交
			param.add("1");
		}
		
		param.add(mComunityCode);// 小区code
		param.add(mHouseId);// 房屋id
		param.add(mRepCode);// 报修单号
		
		// The spinner is closed before the request is made; handleData calls closeDialog again,
		// which is harmless because mDialog is then null.
		closeDialog();
		WorkerInfoRemoteData remoteData = new WorkerInfoRemoteData(this, param);
		// 在这里发起请求
		remoteData.remoteCall();
	}
	
	@Override
	protected void onDestroy() {
		// The photo list is static, so it is cleared here; otherwise its entries would carry into
		// the next instance of this screen and its count checks.
		super.onDestroy();
		Util.clearFileDir(fileDir);
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			Bimp.tempSelectBitmap.clear();
		}
	}

	/**
	 * 数据取得成功时的handle
	 */
	@Override
	public void handleData(String str) {
		// The reply must be JSON with a dealcode; "000000" means success. A missing dealcode
		// throws JSONException, which is only printed, with no toast shown.
		super.handleData(str);
		String dealcode = null;
		if (str != null) {
			try {
				// 检查状态码
				JSONObject object = new JSONObject(str);
				dealcode = object.getString("dealcode");
				if("000000".equals(dealcode)){
					
					// Add-another path: text fields and photo slots return to the empty look so a
					// new worker can be entered on the same screen.
					if (mBtnClickFlg.equals("ADD")) {//点击了继续添加其它工人
						mWorkerName.setText("");//姓名
						mWorkerPhone.setText("");//联系方式
						mWorkerCertificateNumber.setText("");//证件号码
						mCertificateImg1.setVisibility(View.GONE);
						mCertificateImg2.setVisibility(View.GONE);
						mCameraImg1.setVisibility(View.VISIBLE);
						mCertificatePicTv1.setVisibility(View.VISIBLE);
						mCameraImg2.setVisibility(View.VISIBLE);
						mCertificatePicTv2.setVisibility(View.VISIBLE);
						mBtnClickFlg = "";
						
						closeDialog();
						Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
						
						// File.delete removes a folder only when it is empty.
						fileDir.delete();
						
					} else if (mBtnClickFlg.equals("SUBMIT")) {//点击了提交
						closeDialog();
						
						// Waits 1500 ms on a new main-thread Handler before the toast and
						// navigation.
						new Handler().postDelayed(new Runnable(){
							public void run() {
								Toast.makeText(WorkerInfoActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
								
								fileDir.delete();
								
								Intent intent = new Intent(WorkerInfoActivity.this, WebDetailActivity.class);
								
								// Example: mBtnCount "2", codes A, H, L, R gives
								// c3-EC-serv/page/rz/fix_check.html?reqData=A,H,L,R,mobile&userInfor=
								// followed by the userInfo text. With a null mBtnCount the prefix
								// is empty and only fix_check.html... is sent.
								String urlStr = "";
								if (mBtnCount != null) {
									if (mBtnCount.equals("1")) {
										urlStr = "c3-EC-serv/page/wd/";
									} else if (mBtnCount.equals("2")) {
										urlStr = "c3-EC-serv/page/rz/";
									}
								}
								
								String url = urlStr + "fix_check.html" + "?reqData=" + mComunityCode + 
										"," + mHouseId + "," + mRenovationLink + ","  + mRepCode + ",mobile&userInfor=" + mUserInfo;
								intent.putExtra("url", url);
								
								startActivity(intent);

								// The form screen closes once the result page has started.
								WorkerInfoActivity.this.finish();
								fileDir.delete();
								
							}
						}, 1500);
						
					}
				} else {
					// Any other dealcode only shows a failure toast; the form and its photos stay
					// as they are.
					Toast.makeText(ctx, "提交失败", Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 弹窗，显示：拍照，进入相册上传
	 */
	private void showPhotoDialog() {

		// 判断sdcard是否存在
		if (Util.existSDCard() == false) {
			Toast.makeText(getApplication(), getResources().getString(R.string.sdcard_unmount), Toast.LENGTH_SHORT).show();
		} else {
			final View view = LayoutInflater.from(this).inflate(R.layout.complain_figure_dialog, null);
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			Window window = dialog.getWindow();
			// Bottom-anchored and, below, stretched to the full screen width in pixels. The
			// attributes and content view are applied after show().
			window.setGravity(Gravity.BOTTOM);
			dialog.show();
			//和屏幕等宽
			WindowManager.LayoutParams lp = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			lp.width=dm.widthPixels;
			lp.x=0;
			window.setAttributes(lp);
			dialog.setContentView(view);
			//"拍照"，"上传相册"，"取消"，三个按钮的监听事件
			View.OnClickListener listener = new View.OnClickListener() {// 对话框点击事件

				@Override
				public void onClick(View v) {
					int viewId = v.getId();
					// Each button closes the dialog at the end, except when the card is
					// unavailable: the early return skips the cancel and leaves the dialog open.
					switch (viewId) {
					case R.id.take_pic:
						if (!Util.isSDcardAvailable()) {
							Util.showToastDialog(WorkerInfoActivity.this, "内存卡不可用", WorkerInfoActivity.this.getString(R.string.i_known));
							return;
						} else {
							Intent intent = new Intent(WorkerInfoActivity.this, CameraActivity.class);
							startActivityForResult(intent, REQUEST_CODE_GET_IMAGE_FROM_CAMERA);
						}
						break;
					case R.id.upload_pic:
						getLocalPhoto();
						break;
					case R.id.am_figure_cancel:
						dialog.cancel();
						break;
					}
					dialog.cancel();
				}
			};

			view.findViewById(R.id.take_pic).setOnClickListener(listener);
			view.findViewById(R.id.upload_pic).setOnClickListener(listener);
			view.findViewById(R.id.am_figure_cancel).setOnClickListener(listener);

		}
	}
	/**
	 * 图库选取
	 */
	private void getLocalPhoto() {
		// 检查内存卡是否可用
		if (!Util.isSDcardAvailable()) {
			Util.showToastDialog(this, "内存卡不可用", getString(R.string.i_known));
		} else {
			//selectedImgCount：已选择的照片幅数； max_upload: 最多可上传的照片数量
			Intent intent = new Intent();
			intent.setClass(this, SelectPhotoActivity.class);
			Bundle bundle = new Bundle();
			// Nothing is counted as already chosen, and the maximum is MAX_HELP_PIC.
			bundle.putInt("selectedImgCount", 0);
			bundle.putInt("max_upload", MAX_HELP_PIC);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled result is dropped, except from the gallery picker, which goes on and yields
		// no path when data is null.
		if (resultCode == RESULT_CANCELED && requestCode != REQUEST_CODE_CROP_IMAGE)
			return;
		List<Object> path = new ArrayList<>();
		switch (requestCode) {
		//相机
		case REQUEST_CODE_GET_IMAGE_FROM_CAMERA:
			if (data != null)
				path.add(data.getExtras().get("data"));
			break;
		//相册
		case REQUEST_CODE_CROP_IMAGE:
			if (data != null){
				Bundle bd = data.getBundleExtra("data");
				// The picker returns a serialized list; each entry's absolute path is queued.
				PhotoSerializable pss = (PhotoSerializable) bd.getSerializable("list");
				List<PhotoInfo> array = pss.getList();
				for(int i = 0;i<array.size();i++){
					path.add(array.get(i).getPath_absolute());
				}
			}
			break;
		case PIC_LOOK://点击查看
			if (data != null) {
				// On a deletion reply the slot recorded in mCertificatePicFlg goes back to its
				// camera icon and label. The path list stays empty here, so the loop below does
				// nothing for this request.
				boolean hasDelPic = data.getBooleanExtra("hasDelPic", false);
				if (hasDelPic) {
					if (Bimp.tempSelectBitmap != null) {
						if (mCertificatePicFlg == 1) {//身份证正面照片
							mCertificateImg1.setVisibility(View.GONE);
							mCameraImg1.setVisibility(View.VISIBLE);
							mCertificatePicTv1.setVisibility(View.VISIBLE);
							
						} else if (mCertificatePicFlg == 2) {//身份证反面照片
							mCertificateImg2.setVisibility(View.GONE);
							mCameraImg2.setVisibility(View.VISIBLE);
							mCertificatePicTv2.setVisibility(View.VISIBLE);
							
						}
					}
				}
			}
			break;
		}
		
		// For each returned path: read the EXIF rotation, decode the image, rotate it upright,
		// write it as a quality-100 JPEG under save_path, reload it and append it to the shared
		// list. A failed write is printed and the item is not added.
		for (int i = 0; i < path.size(); i++) {
			if (Util.hasLength(path.get(i).toString())) {// 返回的file路径不为空
				int degree = Util.readPictureDegree(path.get(i).toString());
				bitmapTmp = Util.getImage(path.get(i).toString());
				bitmap = Util.rotatingImageView(degree, bitmapTmp); // 旋转变正后的图片保存
				File file = new File(save_path, savedName + uploadImgIndex + ".jpg");
				
				// try-with-resources closes the stream even when compress or the later steps
				// throw.
				try (FileOutputStream out = new FileOutputStream(file)) {
					if (bitmap != null) {
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
							out.flush();
							out.close();
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(Util.getLocalBitmap(save_path + savedName + uploadImgIndex + ".jpg"));
							takePhoto.imagePath = save_path + savedName + uploadImgIndex + ".jpg";
							Bimp.tempSelectBitmap.add(takePhoto);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The newest list entry goes to the slot chosen by mAddPicFlg. Example: front then
				// back gives [f] so slot 1 shows get(0), then [f, b] so slot 2 shows get(1). When
				// the list is already longer than two, no slot is updated.
				if (Bimp.tempSelectBitmap != null) {
					if (Bimp.tempSelectBitmap.size() == 1) {
						if (mAddPicFlg == 1) {
							mCertificateImg1.setImageBitmap(Bimp.tempSelectBitmap.get(0).getBitmap());
							mCertificateImg1.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
							mCertificateImg1.setVisibility(View.VISIBLE);
							
							mCameraImg1.setVisibility(View.GONE);
							mCertificatePicTv1.setVisibility(View.GONE);
						} else if (mAddPicFlg == 2) {
							mCertificateImg2.setImageBitmap(Bimp.tempSelectBitmap.get(0).getBitmap());
							mCertificateImg2.setTag(Bimp.tempSelectBitmap.get(0).getImagePath());
							mCertificateImg2.setVisibility(View.VISIBLE);
							
							mCameraImg2.setVisibility(View.GONE);
							mCertificatePicTv2.setVisibility(View.GONE);
						}
					} else if (Bimp.tempSelectBitmap.size() == 2) {
						if (mAddPicFlg == 1) {
							mCertificateImg1.setImageBitmap(Bimp.tempSelectBitmap.get(1).getBitmap());
							mCertificateImg1.setTag(Bimp.tempSelectBitmap.get(1).getImagePath());
							mCertificateImg1.setVisibility(View.VISIBLE);
							
							mCameraImg1.setVisibility(View.GONE);
							mCertificatePicTv1.setVisibility(View.GONE);
						} else if (mAddPicFlg == 2) {
							mCertificateImg2.setImageBitmap(Bimp.tempSelectBitmap.get(1).getBitmap());
							mCertificateImg2.setTag(Bimp.tempSelectBitmap.get(1).getImagePath());
							mCertificateImg2.setVisibility(View.VISIBLE);
							
							mCameraImg2.setVisibility(View.GONE);
							mCertificatePicTv2.setVisibility(View.GONE);
						}
					}
				}
			}
			// Both flags go back to -1 after each saved path, so a later result without a fresh
			// slot tap updates no slot.
			mAddPicFlg = -1;
			mCertificatePicFlg = -1;
			
			// The next image gets a new name, e.g. uploadImgTmp1.jpg then uploadImgTmp2.jpg, so
			// earlier files are not overwritten.
			uploadImgIndex++;
		}
	}
	
	/**
	 * Created during construction, so it runs on the main thread where views may be touched. what
	 * 200 adds one success; when the count reaches the list size (2 after two uploads) the list is
	 * cleared and the form is sent. what 999 resets the count, runs
	 * WorkerInfoUploadPicErrClsCacheData, closes the spinner and shows a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				mUpLoadImgSuccessCount++;
				if (mUpLoadImgSuccessCount == Bimp.tempSelectBitmap.size()) {
					mUpLoadImgSuccessCount = 0;
					Bimp.tempSelectBitmap.clear();
					//调用提交方法
					submitContent();
				}
				
			} else if (msg.what == 999) {//图片上传失败
				mUpLoadImgSuccessCount = 0;//计数归零
				WorkerInfoUploadPicErrClsCacheData remoteData = new WorkerInfoUploadPicErrClsCacheData(WorkerInfoActivity.this);
				remoteData.remoteCall();
				closeDialog();
				Toast.makeText(WorkerInfoActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public class ViewHolder {
		public RelativeLayout imageLayout;
		public ImageView image;
	}
	/**
	 * 输入框必填校验
	 * @return
	 */
	private boolean inputCheck() {
		// Checks name, phone, certificate type and number in that order and stops at the first
		// empty one, showing a single toast. Then both photos are needed: an empty list fails, and
		// so do one photo or any slot whose tag is still "".
		boolean isFlg = true;
		// 姓名
		String name = mWorkerName.getText().toString();
		if (name == null || "".equals(name)) {
			isFlg = false;
			Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
		} else {
			// 联系方式
			String phone = mWorkerPhone.getText().toString();
			if (phone == null || "".equals(phone)) {
				isFlg = false;
				Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
			} else {
				// 证件类型
				String certificateType = mWorkerCertificateType.getText().toString();
				if (certificateType == null || "".equals(certificateType)) {
					isFlg = false;
					Toast.makeText(this, "请填证件类型", Toast.LENGTH_SHORT).show();
				} else {
					// 证件号码
					String certificateNumber = mWorkerCertificateNumber.getText().toString();
					if (certificateNumber == null || "".equals(certificateNumber)) {
						isFlg = false;
						Toast.makeText(this, "请填证件号码", Toast.LENGTH_SHORT).show();
					} else {
						int len = Bimp.tempSelectBitmap.size();
						if (len == 0) {//证件照，正反面
							isFlg = false;
							Toast.makeText(this, "请填添加证件照正反面", Toast.LENGTH_SHORT).show();
						} else if (len == 1 || "".equals(mCertificateImg1.getTag()) || "".equals(mCertificateImg2.getTag())) {//同一面选了两次也算缺一面
							isFlg = false;
							String str = "";
							//判断哪个没有上传照片
							if ("".equals(mCertificateImg1.getTag()) || Bimp.tempSelectBitmap.get(0).getImagePath().equals(((String) mCertificateImg2.getTag()).toString())) {//证件照正面
								str = "请填添加证件照正面照片";
							} else {//证件照反面
								str = "请填添加证件照反面照片";
							}
							Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
						} 
					}
				}
			}
		}
		return isFlg;
	}
	
	/**
	 * 设置EditText的最大可输入的字符的长度
	 */
	private void setMaxLengthLimit() {
		// Name field: afterTextChanged strips every character outside the allowed class (digits,
		// Latin letters, the CJK range U+4E00–U+9FA5 and the listed half- and full-width symbols),
		// then caps the length at 20.
		mWorkerName.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;  //重要部分，监听的增加的字符
			private Boolean resetText;  //是否重置了EditText内容的标志
			private String tmpStr;
			
			/* beforeTextChanged()
			 * 在文本改变之前调用
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			/* onTextChanged()
			 * 在文本改变时调用
			 */
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				//记录输入的字符
				temp = s;
			}

			/* afterTextChanged()
			 * 在文本改变之后调用
			 */
			@Override
			public void afterTextChanged(Editable s) {
				tmpStr = s.toString();
				temp = tmpStr.replaceAll("[^0-9a-zA-Z\u4E00-\u9FA5`~!@#$%^&*()_+-={}\\'\",./\\]\\[" +      // 半角
                        "~·！@#￥%……&*（）—— +【】‘“”’；：;:<>《》" +
                        " \t\n\f\r" +
                        "～｀！＠＃＄％＾＆＊（）＿＋－＝｛｝［］｜＼：＂；＇＜＞？，．。．.／]", "");  //全角
				// A shorter filtered text means something was removed, so the field must be
				// rewritten.
				if (tmpStr.length() > temp.length()) {
					resetText = true;
				} else {
					resetText = false;
				}
				// The length test uses the filtered text, but the cut is made on the raw Editable.
				// setText re-enters this watcher; the second pass finds at most 20 characters and
				// nothing to strip, so it stops.
				if (temp.length() > 20) {
					Toast.makeText(WorkerInfoActivity.this, "最多输入20字", Toast.LENGTH_SHORT).show();
					s.delete(20, s.length());  //删除多余的字符
					mWorkerName.setText(s);
					mWorkerName.setSelection(mWorkerName.getText().length());//设置光标结束位置
				} else if (resetText) {
					// Writes back the filtered text and puts the cursor at the end.
					mWorkerName.setText(temp);
					mWorkerName.setSelection(mWorkerName.getText().length());
					
					resetText = false;
					Toast.makeText(WorkerInfoActivity.this, "不支持输入该符号", Toast.LENGTH_SHORT).show();
				}
				
			}
	     });
		
		
		
		// Phone field: only a length cap of 20; characters are not filtered. Example: pasting 25
		// digits keeps the first 20, and the re-entrant pass from setText sees 20 and does
		// nothing.
		mWorkerPhone.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;  //重要部分，监听的增加的字符
			
			/* beforeTextChanged()
			 * 在文本改变之前调用
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			/* onTextChanged()
			 * 在文本改变时调用
			 */
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				//记录输入的字符
				temp = s;
			}

			/* afterTextChanged()
			 * 在文本改变之后调用
			 */
			@Override
			public void afterTextChanged(Editable s) {
				// temp is the same text object onTextChanged just received, so this checks the
				// current length.
				if (temp.length() > 20) {
					Toast.makeText(WorkerInfoActivity.this, "最多输入20字", Toast.LENGTH_SHORT).show();
					s.delete(20, s.length());  //删除多余的字符
					mWorkerPhone.setText(s);
					mWorkerPhone.setSelection(mWorkerPhone.getText().length());//设置光标结束位置
				}
			}
	     });
		
		
		// Certificate type field: the same 20-character cap as phone, with no character filter.
		mWorkerCertificateType.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;  //重要部分，监听的增加的字符
			
			/* beforeTextChanged()
			 * 在文本改变之前调用
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			/* onTextChanged()
			 * 在文本改变时调用
			 */
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				//记录输入的字符
				temp = s;
			}

			/* afterTextChanged()
			 * 在文本改变之后调用
			 */
			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 20) {
					Toast.makeText(WorkerInfoActivity.this, "最多输入20字", Toast.LENGTH_SHORT).show();
					s.delete(20, s.length());  //删除多余的字符
					mWorkerCertificateType.setText(s);
					mWorkerCertificateType.setSelection(mWorkerCertificateType.getText().length());//设置光标结束位置
				}
			}
	     });
		
		// Certificate number field: capped at 18 characters and not filtered.
		mWorkerCertificateNumber.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;  //重要部分，监听的增加的字符
			
			/* beforeTextChanged()
			 * 在文本改变之前调用
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			/* onTextChanged()
			 * 在文本改变时调用
			 */
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				//记录输入的字符
				temp = s;
			}

			/* afterTextChanged()
			 * 在文本改变之后调用
			 */
			@Override
			public void afterTextChanged(Editable s) {
				// Example: a 19th character is removed at once, and setText's re-entrant pass sees
				// 18 and stops.
				if (temp.length() > 18) {
					Toast.makeText(WorkerInfoActivity.this, "最多输入18字", Toast.LENGTH_SHORT).show();
					s.delete(18, s.length());  //删除多余的字符
					mWorkerCertificateNumber.setText(s);
					mWorkerCertificateNumber.setSelection(mWorkerCertificateNumber.getText().length());//设置光标结束位置
				}
			}
	     });
	}
}
