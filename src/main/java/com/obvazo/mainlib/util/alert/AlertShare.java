/*
 * Shows a bottom share popup with actions for an in-app send to users, two WeChat targets, and
 * cancel. The activity is held through a SoftReference, and the constructor builds the window once
 * via init. One click handler serves every button and the backdrop, reading ShareManager's share
 * info at click time. Each action closes the popup, and the dismiss listener restores the
 * activity's alpha.
 */
package com.obvazo.mainlib.util.alert;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.bean.ShareUserInfo;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.project.plan.share.ShareWX;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class AlertShare implements View.OnClickListener {
    protected PopupWindow window;
    /**
     * show and init return early once the referenced activity has been reclaimed.
     */
    protected SoftReference<Activity> softReference;

    public AlertShare(Activity context) {
        softReference = new SoftReference<>(context);
        init();
    }


    public void show(View view) {
        // Returns silently when the activity is gone.
        if (softReference.get() == null) {
            return;
        }
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.update();
        setActivityAlpha(0.6f);
    }

    public void init() {
        // When the activity is already gone at construction, no window is built.
        if (softReference.get() == null) {
            return;
        }
        View inView = LayoutInflater.from(softReference.get()).inflate(R.layout.dialog_share, null);
        View layAll = inView.findViewById(R.id.lay_all);
        layAll.setOnClickListener(this);

        View shareFriends = inView.findViewById(R.id.share_friends);
        View shareIm = inView.findViewById(R.id.share_im);
        View shareWechat = inView.findViewById(R.id.share_wechat);
        View cancel = inView.findViewById(R.id.cancel);

        shareFriends.setOnClickListener(this);
        shareIm.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Full-screen, transparent, focusable window, with outside touches off so the lay_all
        // backdrop handles closing.
        window = new PopupWindow(softReference.get());
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(inView);
        window.setOnDismissListener(() -> {
            setActivityAlpha(1f);
        });
    }

    /**
     * 设置屏幕透明度
     */
    private void setActivityAlpha(float alpha) {
        // The reference is read twice here and dereferenced directly both times.
        WindowManager.LayoutParams lp = softReference.get().getWindow().getAttributes();
        lp.alpha = alpha;
        softReference.get().getWindow().setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        // Read before branching so both WeChat branches use it; the in-app branch reads the web
        // share info instead.
        ShareInfoEntity info = ShareManager.getInstance().getCurrentShareInfoEntity();

        if (view.getId() == R.id.share_im) {
            // With web share info carrying a non-zero chat id, the recipient is known, so a
            // one-element user list goes straight to the send-to-users route. Otherwise a
            // ShareToUserListAlert opens over the activity's content view to pick one.
            if (ShareManager.getInstance().getWebShareInfoEntity()!=null&&ShareManager.getInstance().getWebShareInfoEntity().getChatId()!=0) {

                List<ShareUserInfo> list=new ArrayList<>();
                list.add(new ShareUserInfo(
                        ShareManager.getInstance().getWebShareInfoEntity().getUserId(),
                        ShareManager.getInstance().getWebShareInfoEntity().getNickName(),
                        ShareManager.getInstance().getWebShareInfoEntity().getUserCode(),
                        ShareManager.getInstance().getWebShareInfoEntity().getChatId()
                ));
                ARouter.getInstance().build("/app/send_to_users")
                        .withParcelableArrayList("usersList", (ArrayList<? extends Parcelable>) list)
                        .navigation();
            } else {

                //选择一个人进行分享
                ShareToUserListAlert alert = new ShareToUserListAlert(softReference.get());
                alert.show(softReference.get().findViewById(android.R.id.content));

            }
            window.dismiss();

        } else if (view.getId() == R.id.share_wechat) {
            //微信分享给微信好友
            ShareWX.getInstance(softReference.get())

                    .sendReq(info.getTitle(),
                            info.getDesc(),
                            info.getWebUrl(),
                            AliUrlConfig.getUrl(info.getThumbnailUrl()),
                            0);

            // The thumbnail path goes through AliUrlConfig.getUrl before sending; apart from the
            // last argument, 0 here, this call matches the one below.
            window.dismiss();

        } else if (view.getId() == R.id.share_friends) {

            //微信分享给微信圈子
            ShareWX.getInstance(softReference.get())
                    .sendReq(info.getTitle(),
                            info.getDesc(),
                            info.getWebUrl(),
                            AliUrlConfig.getUrl(info.getThumbnailUrl()),
                            1);

            // Same request as the friend branch except for the last argument, 1 instead of 0.
            window.dismiss();

        } else if (view.getId() == R.id.lay_all || view.getId() == R.id.cancel) {
            // The backdrop and the cancel button only close the popup.
            window.dismiss();

        }
    }


}
