/*
 * Takes a camera photo as the user's personal image and keeps it in app storage. Tapping the
 * upload image or the info text asks for CAMERA, then carmera starts the camera with an output URI
 * held in fileUri. onActivityResult decodes that file, shows it and saves it as <uid>home_pic.png
 * in the files directory. Both back views just finish. upload posts an image name to homeset and
 * closes the screen when the reply message is "success".
 */
package com.qm.fw.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.BaseModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.ImageUtil;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.qm.fw.views.BotomView.Work_TitleView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/*
拍摄个人形象
 */
public class ImageSetYLActivity extends BaseActivity {

    @BindView(R.id.title)
    Work_TitleView titleView;
    @BindView(R.id.iv_upload_set)
    ImageView iv_upload;
    @BindView(R.id.image1_set)
    ImageView image1;
    /**
     * Set in carmera and read back in onActivityResult, because a camera given EXTRA_OUTPUT writes
     * there instead of returning the image in the intent.
     */
    private Uri fileUri;

    @Override
    public int initView() {
        return R.layout.activity_image_setyl;
    }

    @Override
    public void initData() {
        // Non-lawyer accounts get the alternate title background.
        if (!MyApp.isLawyer()) {
            titleView.setBg();
        }
    }

    @OnClick({R.id.iv_upload_set, R.id.tv_back_xingxiang, R.id.tv_info, R.id.tv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_set:
            case R.id.tv_info: {
                requestRxPermissions();
                break;
            }
            case R.id.tv_back_xingxiang:
            case R.id.tv_back: {
                finish();
                break;
            }

        }
    }

    //申请获取权限
    private void requestRxPermissions() {
        // Only CAMERA is requested; a denial shows a toast and no camera starts.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //申请成功
                            carmera();
                        } else {
                            Toast.makeText(ImageSetYLActivity.this, "已拒绝一个或以上权限", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    //判断是否有存储卡，如果有去获取相机拍照
    private void carmera() {
        // Without mounted external storage, a toast is shown and no camera is launched. 4011 is
        // the request code checked in onActivityResult.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED
        )) {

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
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview swap runs for every returned result, before the request code or result code
        // is checked.
        showHideView();
        if (4011 == requestCode) {
            if (RESULT_OK == resultCode) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtil.getBitmapFormUri(this, fileUri);
                    image1.setImageBitmap(bitmap);
                    // For uid 42 the photo is written to <files dir>/42home_pic.png, replacing an
                    // earlier one. An IOException from decoding skips both showing and saving.
                    ImageUtil.saveBitmap(getFilesDir() + "/" + MMKVTools.getUID() + "home_pic.png", bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends {"img": name, "type": "1"} to homeset, with type as a string. Only a reply whose
     * message equals "success" closes the screen; an error prints the trace and shows a network
     * toast.
     */
    private void upload(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("img", name);
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.INSTANCE.getHttp().homeset(Utils.INSTANCE.getHeader(), Utils.INSTANCE.getReqbody(jsonObject))
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if ("success".equals(model.getMsg())) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast("网络错误！");
                    }
                });
    }

    /**
     * Hides the upload placeholder and shows the photo preview; nothing in this class reverses it.
     */
    private void showHideView() {
        iv_upload.setVisibility(View.GONE);
        image1.setVisibility(View.VISIBLE);
    }
}
