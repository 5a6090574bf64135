/*
 * Lets the user choose a cover picture or video, preview it and submit it. select_pic offers a
 * gallery pick, a camera photo or a video recording, and each result comes back through
 * onActivityResult by request code. The handler shows a preview and records the chosen URI under
 * the MMKV key "cover_pic". For pictures it also saves a PNG copy under the user's id in the files
 * directory; for a recording it puts the bytes to OSS. The next-step button reads "cover_pic"
 * back, uploads through Utils.upload, passes the returned name to coverSet through tijiao and
 * closes the screen. A single MediaPlayer made in initData renders to the SurfaceView and is
 * paused, stopped and released with the activity lifecycle.
 */
package com.qm.fw.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.DeviceUtils;
import com.qm.fw.utils.ImageUtil;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.PicOperation;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;
import com.qm.fw.views.Widget.FullVideoView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSettingActivity extends BaseActivity {

    /**
     * Log tag for saveVideo; the other log calls in this class pass the literal "TAG" instead.
     */
    private static final String TAG = "HomeSettingActivity";
    @BindView(R.id.title)
    Work_TitleView titleView;
    @BindView(R.id.tv_next_step)
    TextView next_step;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.video_view)
    FullVideoView video_view;
    /**
     * Created in initData and reused for every play call. pause, goOn, stop and onPause use it
     * without a null check, so they rely on initData having run and onDestroy not yet having set
     * it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holder of mSurfaceView, taken in initData; play attaches it as the display only when it is
     * non-null.
     */
    private SurfaceHolder mHolder;
    /**
     * Output URI of the latest camera capture. The photo branch of onActivityResult decodes from
     * this field, not from the returned intent, so it must still hold the value carmera set when
     * the result arrives.
     */
    private Uri fileUri;
    /**
     * Matched in onActivityResult; dispatchTakeVideoIntent passes the literal 6, so the two must
     * stay equal.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 6;
    private static final int REQUEST_PICKER_AND_CROP = 123;
    /**
     * Holds the "currActivity" extra. It is compared with "主页设置" for the title and with both to
     * decide which file a camera photo is saved to, so those strings must match what callers pass.
     */
    private String curr = "";

    @Override
    public int initView() {
        return R.layout.activity_home_setting;
    }

    @Override
    public void initData() {
        // Non-lawyer accounts get the alternate title background from setBg.
        if (!MyApp.isLawyer()) {
            titleView.setBg();
        }
        // May be null when the extra is absent; the equals checks here and in onActivityResult put
        // the constant first, so a null curr simply matches nothing.
        curr = getIntent().getStringExtra("currActivity");
        if ("主页设置".equals(curr)) {
            titleView.setCet_main_tv(HomeSettingActivity.this, "主页设置");
        }
        // A cover stored on an earlier visit is shown straight away: the image preview replaces
        // the upload button and Glide loads the stored URI string.
        String cover_pic = MMKVTools.getString("cover_pic");
        if (!TextUtils.isEmpty(cover_pic)) {
            showHideView();
            Glide.with(HomeSettingActivity.this).load(cover_pic).into(image1);
        }
        // The params start as MATCH_PARENT, but both sizes are overwritten with 1000 by 311 dp,
        // converted to pixels by dip2px, giving a fixed box for the video preview.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = DeviceUtils.dip2px(this, 1000);
        params.height = DeviceUtils.dip2px(this, 311);
        video_view.setLayoutParams(params);
        mHolder = mSurfaceView.getHolder();//得到holder
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//MediaPlayer内部会管理和维护一个surface

        mediaPlayer = new MediaPlayer();

        mHolder.setKeepScreenOn(true); //保持屏幕常亮.
        // Only destruction is handled: when the surface goes, playback on mediaPlayer stops so it
        // does not run without a display. A stopped player needs a new play call to run again.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.e("TAG", "surfaceDestroyed ");
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
    }

    //提取公共代码
    public void play(Uri videoUri) {
        try {
            mediaPlayer.reset();//进入空闲
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频流类型
            mediaPlayer.setDataSource(HomeSettingActivity.this, videoUri);//设置要播放资源的路径和类型
            if (mHolder != null) {//mHolder类型必须是：SURFACE_TYPE_PUSH_BUFFERS
                mediaPlayer.setDisplay(mHolder);//设置显示
            }
            mediaPlayer.prepare();//预加载。
            mediaPlayer.start();//开始播放：
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "路径错误", Toast.LENGTH_SHORT).show();
        }
    }

    //开始
    public void start(Uri videoUri) {
        play(videoUri);
    }

    //暂停
    public void pause(View v) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    //继续播放
    public void goOn(View v) {
        mediaPlayer.start();
    }

    //停止
    public void stop(View v) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onPause() {//纪录用户暂停操作
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release(); //释放mediaplayer
            mediaPlayer = null;
        }
    }

    @OnClick({R.id.iv_upload, R.id.tv_next_step, R.id.tv_info})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
            case R.id.tv_info: {
                select_pic();
                break;
            }
            case R.id.tv_next_step: {
                String cover_pic = MMKVTools.getString("cover_pic");
                String name = null;
                if (!TextUtils.isEmpty(cover_pic)) {
                    if (cover_pic.contains("video")) {
                        File file = new File(Environment.getExternalStorageDirectory(), "VideoFile.mp4");
                        name = Utils.INSTANCE.upload(cover_pic + "", "VideoFile.mp4");
                    } else {
                        // Uploads the PNG copy saved by onActivityResult, not the picked URI; for
                        // uid 42 the path is <files dir>/42cover_pic.png, sent under the name
                        // cover_pic.png.
                        String path = getFilesDir() + "/" + MMKVTools.getUID() + "cover_pic.png";
                        String fileName = "cover_pic.png";
                        name = Utils.INSTANCE.upload(path, fileName);
                    }
                }
                // With no stored cover, name stays null; JSONObject.put with a null value removes
                // the key, so the request then carries no "img" field.
                tijiao(name);
                next_step.setText("完成");
                // finish runs right after tijiao subscribes, without waiting for the server reply.
                finish();
                break;
            }
        }
    }

    //选择封面
    public void select_pic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeSettingActivity.this);
        // Items map by index: 0 is gallery (request 1), 1 is camera photo, 2 is video capture.
        builder.setItems(new String[]{"相册", "拍照", "录制视频"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {//相册
                    Intent get_photo_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(get_photo_intent, 1);
                } else if (i == 1) {
                    requestRxPermissions();
                } else if (i == 2) {
                    requestRxPermissions1();
                }
            }
        });
        builder.show();
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together; RxPermissions emits true only if every
     * requested permission is granted, and any denial gives one toast.
     */
    private void requestRxPermissions1() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            dispatchTakeVideoIntent();
                        } else {
                            Toast.makeText(HomeSettingActivity.this, "已拒绝一个或以上权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //拍摄视频
    private void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // If no file or no uri for it can be made, fileUri keeps its previous value, possibly
            // from an earlier capture; the result is read from the returned intent anyway.
            fileUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    createMediaFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // EXTRA_VIDEO_QUALITY 1 requests high quality; 0 would request low.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(takeVideoIntent, 6);
    }

    /**
     * Sends {"img": name, "type": 1} to coverSet with the common header. A reply is only logged
     * and an error shows a network toast. The call is asynchronous, so the caller continues at
     * once.
     */
    private void tijiao(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("img", name);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.INSTANCE.getHttp().coverSet(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(jsonObject))
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        Log.e("TAG", "coverSet: " + model.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(null, "网络错误!");
                    }
                });
    }

    //申请获取权限
    private void requestRxPermissions() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //申请成功
                            carmera();
                        } else {
                            Toast.makeText(HomeSettingActivity.this, "已拒绝一个或以上权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //判断是否有存储卡，如果有去获取相机拍照
    private void carmera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent carca = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = Utils.INSTANCE.getOutputMediaFileUri();// create a file to save the image
            carca.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);// 设置图片的保存路径
            carca.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(carca, 4011);
        } else {
            showToast("未检测到内存卡，相机调用失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_VIDEO_CAPTURE == requestCode && resultCode == RESULT_OK) {
            // The video preview takes the upload button's place. The recorded URI from the
            // returned intent is stored as the cover, so next step takes the video branch.
            showHideView1();
            Uri videoUri = data.getData();
            MMKVTools.setString("cover_pic", videoUri + "");
            // The whole recording is read into memory and handed to uploadBytes before preview
            // starts; playback then uses video_view, not mediaPlayer.
            uploadBytes(readFileToBytes(HomeSettingActivity.this, videoUri));
            video_view.setVideoURI(videoUri);
            video_view.start();
        } else if (4011 == requestCode) {//拍照
            if (RESULT_OK == resultCode) {
                showHideView();
                Bitmap bitmap = null;
                try {
                    // The camera wrote to fileUri, so the photo is decoded from there; an
                    // IOException skips showing, saving and storing.
                    bitmap = ImageUtil.getBitmapFormUri(this, fileUri);
                    image1.setImageBitmap(bitmap);
                    // The "封面设置" and "主页设置" paths store the photo as the cover that next step
                    // submits, as a gallery pick does. Any other caller saves it as home_pic, and
                    // "cover_pic" is left unchanged.
                    if ("封面设置".equals(curr) || "主页设置".equals(curr)) {
                        ImageUtil.saveBitmap(getFilesDir() + "/" + MMKVTools.getUID() + "cover_pic.png", bitmap);
                        MMKVTools.setString("cover_pic", fileUri + "");
                    } else {
                        ImageUtil.saveBitmap(getFilesDir() + "/" + MMKVTools.getUID() + "home_pic.png", bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Only picks with a non-null result intent reach here; the preview is shown before the
            // URI itself is checked.
            showHideView();
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    android.util.Log.e("TAG", "onActivityResult: " + uri);
                    Bitmap bitmap = ImageUtil.getBitmapFormUri(HomeSettingActivity.this, uri);
                    // The PNG copy under the user's id is what next step uploads. The stored URI
                    // string drives the video/image choice there and the reload in initData.
                    ImageUtil.saveBitmap(getFilesDir() + "/" + MMKVTools.getUID() + "cover_pic.png", bitmap);
                    image1.setImageURI(uri);
                    MMKVTools.setString("cover_pic", uri + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 uri 指向的内容读成字节数组，失败时返回 null
     *
     * @param context
     * @param uri
     * @return
     */
    public byte[] readFileToBytes(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds, without creating it, a file named V plus the trailing digits of the current time
     * under <external storage>/myvideo, making the directory first if needed.
     */
    private File createMediaFile() throws IOException {
        File mediaFile = null;
        // Returns null when storage is unavailable or the directory cannot be made.
        // FileProvider.getUriForFile then throws.
        if (PicOperation.checkSDCardAvailable() && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String path = sdcardDir.getPath() + "/myvideo/";
            File path1 = new File(path);
            if (!path1.exists()) {
                // 若不存在，创建目录
                if (!path1.mkdirs()) {
                    Log.e("TAG", "文件夹创建失败");
                    return null;
                }
            }
            // substring(7) drops the first seven digits of the millisecond clock: 1234567890123
            // becomes "890123", so the file is V890123.mp4.
            String timeStamp = String.valueOf(System.currentTimeMillis()).substring(7);
            String imageFileName = "V" + timeStamp;
            mediaFile = new File(path1 + File.separator + imageFileName + ".mp4");
        }
        return mediaFile;
    }

    /**
     * Starts a crop activity for the image at uri with a 1:1 aspect ratio and 150 by 150 output.
     * It asks for the result as data in the intent, under request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Puts the bytes to OSS under one fixed object name per user, so each upload replaces the
     * previous video. A non-lawyer with uid 42 writes user/42/VideoFile.mp4; a lawyer writes
     * lvshi/42/VideoFile.mp4. putObject blocks until the upload ends, and failures are only
     * logged.
     */
    private void uploadBytes(byte[] data) {
        String uid = "";
        if (!MyApp.isLawyer()) {
            uid = "user/" + MMKVTools.getUID() + "/VideoFile.mp4";
        } else {
            uid = "lvshi/" + MMKVTools.getUID() + "/VideoFile.mp4";
        }
        PutObjectRequest put = new PutObjectRequest("quanminfawu", uid, data);
        PutObjectResult result;
        try {
            result = MyApp.getOss().putObject(put);
            Log.e("PutObject", "UploadSuccess");
            Log.e("ETag", result.getETag());
            Log.e("RequestId", result.getRequestId());
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException serviceException) {
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }

    //把选中的视频拷贝到外部存储
    public void saveVideo(Intent data) {
        try {
            Log.e(TAG, "saveVideo: " + data.getData());
            FileInputStream fis = getContentResolver().openAssetFileDescriptor(data.getData(), "r").createInputStream();
            File saveFile = new File(Environment.getExternalStorageDirectory(), "VideoFile.mp4");
            FileOutputStream fos = new FileOutputStream(saveFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fis.close();
            fos.close();
        } catch (IOException e) {
        }
    }

    /**
     * Swaps the upload placeholder for the image preview; nothing in this class shows the
     * placeholder again.
     */
    private void showHideView() {
        iv_upload.setVisibility(View.GONE);
        image1.setVisibility(View.VISIBLE);
    }

    private void showHideView1() {
        iv_upload.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
    }
}
