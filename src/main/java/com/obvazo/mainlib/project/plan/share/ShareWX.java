/*
 * Shares a web page link to WeChat with a title, description and thumbnail. getInstance registers
 * the app id with the SDK. sendReq then loads the thumbnail image, falling back to a bundled
 * picture if loading fails, shrinks it under a size limit and sends the message to the chosen
 * scene. A static flag keeps the refresh receiver, which registers the app again when WeChat
 * broadcasts a refresh, to a single registration per process.
 */
package com.obvazo.mainlib.project.plan.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;

import java.io.ByteArrayOutputStream;

public  class ShareWX {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static ShareWX shareWX;
    /**
     * Static, so the check holds across the new instances that getInstance creates.
     */
    private static boolean refreshReceiverRegistered;
    private IWXAPI api;

    private ShareWX(){

    }

    /**
     * Every call creates a new instance and registers the app again. The refresh broadcast
     * receiver is added once on the application context. The static field only keeps the latest instance.
     */
    public static ShareWX getInstance(Activity activity){
        synchronized (ShareWX.class){
            shareWX = new ShareWX();
            shareWX.regToWx(activity);
            return shareWX;
        }
    }


    /**
     * 向微信注册应用
     * @param activity
     */
    private void regToWx(Activity activity){

        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID );

        //将应用的appID注册到微信

        if (refreshReceiverRegistered) {
            return;
        }
        refreshReceiverRegistered = true;
        // The anonymous receiver keeps the instance that registered it, so later refresh
        // broadcasts re-register through that first instance's api.
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {

            @Override

            public void onReceive(Context context, Intent intent) {

                //将该app注册到微信

                api.registerApp(WX_APP_ID );

            }

        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    /**
     * 分享到微信
     * @param title
     * @param desc
     * @param url
     * @param imgUrl
     * @param mTargetScene
     */
    public void sendReq(final String title, final String desc, final String url, String imgUrl, final int mTargetScene){
        // The image URL is resolved through AliUrlConfig first; the message is sent from the load
        // callback, so sharing completes asynchronously.
        GlideUtils.getInstance(BaseApp.getApp()).asBitmap().load(AliUrlConfig.getUrl(imgUrl)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                sendReq(title,desc,url,mTargetScene,resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load still produces a share, using the bundled share_def image as the
                // thumbnail.
                Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.getApp().getResources(), R.mipmap.share_def);
                sendReq(title,desc,url,mTargetScene,bitmap);
            }
        });
    }


    /**
     * Returns null for a null bitmap or if compression throws. It tries PNG first; while the bytes
     * exceed tumbSize it recompresses as JPEG at quality 100, 50, 25, 12, 6, 3 and 1, stopping
     * once the result fits or quality reaches 0, so the result can still be over the limit.
     */
    private static byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle, final int tumbSize) {
        if (bmp == null) {
            return null;
        }
        try {
            int quality = 100;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

            while (output.toByteArray().length > tumbSize && quality > 0) {
                output.reset();

                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                quality /= 2;
            }

            byte[] result = output.toByteArray();
            if (needRecycle) {
                bmp.recycle();
            }

            output.close();

            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    private void sendReq(String title, String desc, String url, int mTargetScene, Bitmap bitmap) {


        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;

        msg.description = desc;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Thumbnail capped at 32000 bytes; recycling is off, so the bitmap stays usable after the
        // call.
        msg.thumbData = bmpToByteArray(bitmap, false, 32000);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" followed by the current time in milliseconds, so repeated shares
        // get different tags.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;

        // Logs the boolean returned when the request is handed to the SDK.
        Logger.d("分享是否成功："+api.sendReq(req));
    }


    private static String buildTransaction(final String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
