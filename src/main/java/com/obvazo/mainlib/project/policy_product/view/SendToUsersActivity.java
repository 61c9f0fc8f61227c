/*
 * Shows a confirmation screen for sending the item currently held by ShareManager to the chat
 * users passed in usersList. initData lays the recipients out in a grid and previews the shared
 * link, network video or image. The confirm button sends one message to each recipient in turn and
 * reports the recipient count when a ReportEntity exists. It then either jumps to a chat or closes
 * the screen. The screen relies on ShareManager's share state being set before it opens, and it
 * ends that share through completeShareView after sending.
 */
package com.obvazo.mainlib.project.policy_product.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.ReportEntity;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.bean.ShareUserInfo;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.preview.VideoPlayActivity;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.databinding.ActivitySendToUsersBinding;
import com.obvazo.mainlib.project.policy_product.adapter.ShareToUsersAdapter;
import com.obvazo.mainlib.project.policy_product.presenter.MaterialPersenter;
import com.obvazo.mainlib.util.ImUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/send_to_users")
public class SendToUsersActivity extends BaseActivity<MaterialPersenter> {

    /**
     * Created in getRootView; initData and initListener both dereference it, so they need
     * getRootView to have run first.
     */
    private ActivitySendToUsersBinding mBinding;

    @Autowired(name = "usersList")
    ArrayList<ShareUserInfo> usersList;

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_send_to_users);
        return mBinding.getRoot();
    }

    @Override
    protected MaterialPersenter getPresenter() {
        return new MaterialPersenter();
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected void initData() {

        // Without recipients there is nothing to show or send, so the screen closes at once
        // through the fading finish below.
        if (null == usersList) {
            Logger.d("users 参数为null  finish");
            finish();
            return;
        }

        ShareInfoEntity shareInfoEntity = ShareManager.getInstance().getCurrentShareInfoEntity();

        // One recipient gets row type 0 in a one-column grid; more recipients get type 1 in six
        // columns. For example, three users give type 1 and span 6, and one user gives type 0 and
        // span 1.
        int itemType = usersList.size() == 1 ? 0 : 1;

        int span = usersList.size() == 1 ? 1 : 6;

        // Every entry's itemType is overwritten before the adapter is built, so all rows use the
        // same layout whatever value they arrived with.
        for (ShareUserInfo userInfo : usersList) {
            userInfo.itemType = itemType;
        }

        ShareToUsersAdapter adapter = new ShareToUsersAdapter(usersList);

        mBinding.recycleView.setLayoutManager(new GridLayoutManager(this, span));
        mBinding.recycleView.setAdapter(adapter);


        // shareInfoEntity is read once above and captured by the click lambdas below. Types other
        // than the three handled here leave the preview views as the layout declares them.
        switch (ShareManager.getInstance().getType()) {

            case WEB:
                mBinding.tvContent.setVisibility(View.VISIBLE);
                mBinding.previewImage.setVisibility(View.GONE);
                // For a link, only the text row is shown, and tapping it opens the page in a web
                // view without a share option.
                mBinding.tvContent.setText("[链接]" + shareInfoEntity.getTitle());
                mBinding.tvContent.setOnClickListener(v -> {
                    AppJumpUtils.toWebViewNoShare(shareInfoEntity.getWebUrl(), shareInfoEntity.getTitle());
                });
                break;
            case VIDEO_NET:
                mBinding.tvContent.setVisibility(View.GONE);
                mBinding.previewImage.setVisibility(View.VISIBLE);
                // For a video, the thumbnail and the play marker are shown, and tapping opens
                // VideoPlayActivity with the full video URL under the "videoUrl" extra.
                mBinding.materialPaly.setVisibility(View.VISIBLE);
                Glide.with(this).load(AliUrlConfig.getUrl(shareInfoEntity.getVideo().imagePath)).into(mBinding.previewImage);
                mBinding.previewImage.setOnClickListener(v -> {
                    Intent intent = new Intent(SendToUsersActivity.this, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", AliUrlConfig.getUrl(shareInfoEntity.getVideo().videoPath));
                    startActivity(intent);
                    overridePendingTransition(com.obvazo.imlib.R.anim.fragment_fade_enter, com.obvazo.imlib.R.anim.fragment_fade_exit);
                });

                break;
            case IMAGE:

                mBinding.tvContent.setVisibility(View.GONE);
                mBinding.previewImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(AliUrlConfig.getUrl(shareInfoEntity.getImage().iamgePath)).into(mBinding.previewImage);
                mBinding.previewImage.setOnClickListener(v -> {
                    List<PictureViewInfo> infoList = new ArrayList<>();
                    // The preview gets a one-item list and starts at index 0, so only this image
                    // can be viewed.
                    infoList.add(new PictureViewInfo(AliUrlConfig.getUrl(shareInfoEntity.getImage().iamgePath), null));
                    new PreViewPictureUtil().toPrePicture(SendToUsersActivity.this, 0, infoList);
                });
                break;
            default:
                break;
        }

    }

    @Override
    protected void initListener() {
        // OnNoDoubleClickListener is used so that a rapid second tap does not trigger the handler
        // again.
        mBinding.txtCancel.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        mBinding.txtSure.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Messages are sent one recipient at a time, and the MessageInfo each call returns
                // is ignored.
                for (ShareUserInfo shareUserInfo : usersList) {
                    sendMessage(shareUserInfo);
                }
                ReportEntity reportEntity = ShareManager.getInstance().getReportEntity();
                if (null != reportEntity) {
                    // The count reported is the number of recipients. For example, sending to
                    // three users reports 3.
                    reportEntity.count = usersList.size();
                    mPresenter.addSendTotal(reportEntity);
                }

                ToastUtil.getIntent().showTextToast("发送成功");
                // When the share started from a chat, the user is taken to that chat, with the
                // chat id passed as a string. Otherwise this screen simply closes.
                if (ShareManager.getInstance().isToUser()) {
                    AppJumpUtils.toChatClearTop(String.valueOf(ShareManager.getInstance().getChatId()), ShareManager.getInstance().getUserId());
                } else {
                    finish();
                }
                // Runs after either the navigation or the finish, so the share state is cleared in
                // both branches.
                ShareManager.getInstance().completeShareView();
            }
        });
    }

    /**
     * Every way this screen closes, including cancel, the null-list guard and a successful send,
     * goes through here and gets the fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
    }

    /**
     * Builds a one-to-one message from the recipient's chatId, nickName, userId and userCode
     * fields.
     */
    private MessageInfo sendMessage(ShareUserInfo userInfo) {
        return ImUtil.sendMessageToOne(userInfo.chatId, userInfo.nickName, userInfo.userId, userInfo.userCode);
    }
}
