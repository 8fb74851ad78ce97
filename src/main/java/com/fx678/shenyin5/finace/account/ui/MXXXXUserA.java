/*
 * Shows the logged-in user's profile, lets the user change the avatar, name or password, and logs
 * out. An avatar change runs through onActivityResult: a camera shot (request 1) or a gallery pick
 * (request 2) goes to the system cropper (request 3). The cropper's output at the avatar path is
 * decoded, saved to the upload path and uploaded by an uploader that is given the handler field.
 * uploadAvatar sends a signed modify request for an uploaded path, and downloadAvatar refreshes
 * the local avatar file and view through AvatarDownloadTask. Logout starts LogoutTask before
 * wiping the session from prefs.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.ImageUtils;
import com.fx678.shenyin5.finace.a0000.tools.ToolHelper;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.common.upload.ImageUploader;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.fx678.shenyin5.finace.mxxxx.popup.ActionPopup;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class MXXXXUserA  extends BaseActivity {

	/**
	 * Holds the "tlogin_config" preferences. It is package-visible so LogoutTask can read user_id
	 * and token from it.
	 */
	SharedPreferences prefs;
	/**
	 * Package-visible so AvatarDownloadTask can set the downloaded bitmap.
	 */
	CircleImageView avatarView;
	private TextView nameText;

	private ToolHelper helper;
	private ProgressDialog progressDialog;
	
	ActionPopup avatarPopup ;
	 
	/**
	 * Carries the crop target between request steps. Requests 1 and 2 leave it pointing at the
	 * avatar file, and request 3 reads the cropped image from it.
	 */
	private Uri imageUri;
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		nameText.setText( prefs.getString("name", "0"));

		// The string "0" from LoginChecker is treated as no avatar, so the cached file is not
		// read.
		if ( !"0".equals( LoginChecker.getAvatarUrl(getHostContext())))
		{
			MyApplication.logger.debug("getNativeBitmapImage->" + LoginChecker.getAvatarPath(getHostContext()) );
			Bitmap bmp = ImageUtils.loadBitmap( getHostContext(), LoginChecker.getAvatarPath(getHostContext()));
			// A null bitmap leaves the current image in place.
			if ( bmp != null )
				avatarView.setImageBitmap(bmp);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mxxxx_user);
		
		nameText = (TextView) findViewById(R.id.my_username);
		avatarView = (CircleImageView) findViewById(R.id.my_user_avatar);
		
		helper = new ToolHelper();
		progressDialog = new ProgressDialog(this);
		
		prefs = getSharedPreferences( "tlogin_config", Context.MODE_MULTI_PROCESS);
		
		// clickListener is a field initializer, so it is already set by this point. getHostContext
		// must return an AppCompatActivity or the cast throws.
		avatarPopup = new ActionPopup((AppCompatActivity)getHostContext(),clickListener);
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.my_user_avatar:
		case R.id.my_user_avatar_bt:
			
			//以下Popup需要先弄到屏幕最下方。
			avatarPopup.showAtLocation(findViewById(R.id.my_user_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.my_user_name:
				startActivity( new Intent( getHostContext(), MXXXXChangeName.class));
			
			break;
		case R.id.my_user_password:
			startActivity( new Intent( getHostContext(), MXXXXChangePswd.class));
			break;
			
		case R.id.my_logout:
			logout();
			finish();
			break;
		}
	}

	/**
	 * The server request starts first and takes user_id and token with it; then the session is
	 * cleared here. commit writes synchronously.
	 */
	private void logout() {
		requestLogout();
		
		// Credentials are blanked to "" while ids, token, name and avatar are removed. Readers of
		// the removed keys then get their own defaults, such as "0" for name in onResume.
		SharedPreferences.Editor e = prefs.edit();
		e.putString("username", "");
		e.putString("password", "");
		e.putString("trading_username", "");
		e.putString("trading_password", "");
		e.remove("user_id");
		e.remove("token");
		e.remove("name");
		e.remove("avatar");
		e.commit();
	}


	@SuppressLint("NewApi")
	private void requestLogout() {
		LogoutTask task = new LogoutTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// LogoutTask ignores the two empty strings. The thread pool lets the request run
			// alongside other AsyncTasks instead of queuing behind them.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "");
		} else {
			task.execute("", "");
		}
	}
	
	
	public void openCamera()
	{

		// The camera writes its photo straight into the avatar file, which the crop for request 1
		// then overwrites.
		imageUri = ImageUtils.getFileUri( LoginChecker.getAvatarPath( getHostContext() ) );
		
		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );	//参数的含义是以写文件的形式来获得数据
		startActivityForResult( intent, 1 );	//用户可能不进行拍照，定义一个整形的requestCode
	}
	
	public void openGallery()
	{
		Intent intent = new Intent( Intent.ACTION_GET_CONTENT );	//action是获取内容
		intent.addCategory( Intent.CATEGORY_OPENABLE );
		intent.setType( "image/*" );
		((AppCompatActivity)getHostContext()).startActivityForResult( intent, 2 );	//请选择图片
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		switch( requestCode )
		{
		case 1:	//相机
			// Any other result, such as a cancelled shot, starts no crop.
			if( resultCode == RESULT_OK )
			{
				// Crops to a 1:1 square scaled to 150 by 150 pixels and writes the result back to
				// imageUri. Request 3 reads that file, not the returned data.
				Intent intent = new Intent( "com.android.camera.action.CROP" );
				intent.setDataAndType( imageUri, "image/*" );
				intent.putExtra( "scale", true );
				intent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );	//参数是一个Uri
				
				intent.putExtra( "aspectX", 1 );
				intent.putExtra( "aspectY", 1 );
				intent.putExtra( "outputX", 150 );
				intent.putExtra( "outputY", 150 );
				intent.putExtra( "return-data", true );
				startActivityForResult( intent, 3 );
			}
			break;
		case 2:	//相册
			if( resultCode == RESULT_OK )
			{
				// The picked image is cropped into the avatar path, as the photo is, so the
				// user's original stays as it is; case 3 reads the crop from there.
				imageUri = data.getData();	//需要考虑拍照和相册获得的是否为同一个Uri？
				Intent intent = new Intent( "com.android.camera.action.CROP" );
				intent.setDataAndType( imageUri, "image/*" );
				intent.putExtra( "scale", true );
				imageUri = ImageUtils.getFileUri( LoginChecker.getAvatarPath( getHostContext() ) );
				intent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );
				
				intent.putExtra( "aspectX", 1 );
				intent.putExtra( "aspectY", 1 );
				intent.putExtra( "outputX", 150 );
				intent.putExtra( "outputY", 150 );
				startActivityForResult( intent, 3 );
			}
			break;
		case 3:	//裁剪
			if( resultCode == RESULT_OK )
			{
				InputStream is = null;
				try
				{
					// Without a URI there is nothing to read, so the failure toast is shown.
					if (imageUri != null) {
						is = getContentResolver().openInputStream( imageUri );
						Bitmap bitmap = BitmapFactory.decodeStream( is );
						MyApplication.logger.debug("saveImage->" + LoginChecker.getUploadImagePath( getHostContext() ));
						// The bitmap is saved before uploadUserImage runs because the uploader is
						// handed the upload path, not the bitmap in memory.
						ImageUtils.saveBitmap(bitmap, LoginChecker.getUploadImagePath( getHostContext()));
						uploadUserImage();
					} else {
						showToast("照片捕获失败！");
					}
				}
				catch( FileNotFoundException e )
				{
					e.printStackTrace();					
					
					MyApplication.logger.info("exception -> " + e.getMessage());
					showToast("照片捕获失败！");
				} 
				finally
				{
					// Close errors are swallowed so they cannot replace the outcome above.
					if( is != null )
					{
						try
						{
							is.close();
						}
						catch( Exception e )
						{
						}
					}
				}
			}
			break;
		}
	}
	
	private void uploadUserImage() {
		// The uploader gets the handler field, so its outcome arrives as messages to
		// AvatarUploadHandler.
		new ImageUploader( getHostContext(), handler, "image", "share", null, LoginChecker.getUploadImagePath( getHostContext()), 0, null).upload();
		MyApplication.logger.info("uploadUserImage");
	}
	
	
	
	/**
	 * Created during construction, so it exists before onCreate and before any upload starts.
	 */
	private Handler handler = new AvatarUploadHandler(this);

	public void uploadAvatar(final Context context, String savePath) {
		
		
		String appVersion =  CommonUtils.getAppVersion(context);
		
		// The signature hashes user id, path, token and version concatenated in that order. For id
		// "12", path "a.jpg", token "t" and version "1.0", the input is "12a.jpgt1.0".
		String signature = CommonUtils.hash( LoginChecker.getUserId(context) + savePath + LoginChecker.getToken( context) + appVersion);
				
		// The reply goes to ModifyAvatarCallback together with savePath.
		ApiClient.getClient().modifyAvatar("API_KEY_PLACEHOLDER",  LoginChecker.getUserId(context),  savePath, LoginChecker.getToken(context), appVersion, 
				signature, new ModifyAvatarCallback(this, savePath));
	}

	void downloadAvatar(String url) {

		AvatarDownloadTask task = new AvatarDownloadTask( this);
		// Uses >, so on API 11 itself the task goes through plain execute.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		} else {
			task.execute(url);
		}
	}

	// 头像来源弹窗（相册 / 相机）的点击处理
	private View.OnClickListener clickListener = new AvatarPopupClickListener(this);
}
