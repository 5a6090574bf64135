/*
 * Plays the bundled laidian.mp3 asset for as long as the service lives. onCreate may first promote
 * the service to the foreground, then creates one MediaPlayer and starts it; onDestroy stops and
 * releases that player. mPlayer is the state shared by the open and close paths: null means no
 * player exists, so at most one player is created until closeMusic clears it. Binding is not
 * supported.
 */
package com.qm.fw.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Build;
import android.os.IBinder;

import com.qm.fw.MyApp;
import com.qm.fw.helper.NotificationPageHelper;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MyConfig;

import java.io.IOException;

public class RingtonePlayingService extends Service {
    private static Ringtone ringtone;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.e("创建声音服务");
        // The notification is raised before playback, and a playback failure is caught on its own,
        // so the foreground state stays in place even if the asset cannot be opened.
        startNotification();
        try {
            defaultCallMediaPlayer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.e("onStartCommand返回2是什么意思");
        return super.onStartCommand(intent, 1, startId);
    }

    private void startNotification() {
        // Only the lawyer role on API 26 or newer goes to the foreground. Every other case only
        // logs, so the service then runs without a notification.
        if (MyApp.isLawyer()) {
            L.e("当前是律师");
            if (Build.VERSION.SDK_INT>=26){
                L.e("SDK_INT >= 26="+Build.VERSION.SDK_INT);
                startForeground(MyConfig.NOTIFICATION_VIDEO_ID, NotificationPageHelper.getNotification(this));
            } else {
                L.e("SDK_INT < 26="+Build.VERSION.SDK_INT);
            }
        }else {
            L.e("当前是用户，不发送通知");
        }

    }

    public void defaultCallMediaPlayer() throws Exception {
        L.e("defaultCallMediaPlayer");
        openAssetMusics();

    }


    @Override
    public void onDestroy() {
        L.e("onDestroy");
        L.e("播放声音的类被销毁");
        try {
            closeMusic();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
MediaPlayer mPlayer;
    private void openAssetMusics() {
        L.e("openAssetMusics");
        try {
            if (mPlayer == null) {
                L.e("mPlayer == null");
                // The offset and length passed to setDataSource pick this file's bytes out of the
                // asset descriptor.
                AssetFileDescriptor fm = getAssets().openFd("laidian.mp3");
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(fm.getFileDescriptor(), fm.getStartOffset(), fm.getLength());
                mPlayer.prepare();
                mPlayer.start();
                // The first run plays once. On completion the listener restarts it and turns
                // looping on, so later runs repeat without reaching this callback again.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        if (mPlayer!=null) {
                            mPlayer.start();
                            mPlayer.setLooping(true);
                        }
                    }
                });
            }else {
                L.e("mPlayer != null");
            }

        } catch (IOException e) {
            e.printStackTrace();
            L.e("创建发生异常：e=" + e.toString());
        }
    }


    /**
     * Both branches release and null the player, and stop runs only while it is playing. If
     * anything throws, the catch retries stop and release, always clears mPlayer, and swallows any
     * second error.
     */
    private void closeMusic() {
        L.e("closeMusic");
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer=null;
                }else {
                    mPlayer.release();
                    mPlayer=null;
                }
            }
            mPlayer=null;
        } catch (Exception e) {
            try {
                if (mPlayer!=null) {
                    mPlayer.stop();
                    mPlayer.release();
                }
                mPlayer=null;
            }catch (Exception r){}
        }
    }

}
