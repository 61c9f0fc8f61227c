/*
 * Binds each stored LastChatMessage to one row layout. Each row shows either a saved draft or the
 * last message text, along with the avatar, time, nickname and unread badge. Both convert
 * overloads end in convertCommon, so full and partial refreshes redraw the same fields.
 */
package com.obvazo.mainlib.project.main.home_msg.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.baselib.util.DraftManager;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;

import java.util.List;

public class HomeMsgAdapter extends BaseMultiItemQuickAdapter<LastChatMessage, BaseViewHolder> {


    public HomeMsgAdapter(List<LastChatMessage> data) {
        super(data);
        // Only item type 0 is registered, and every row uses item_home_msg.
        addItemType(0, R.layout.item_home_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, LastChatMessage item) {
        convertCommon(holder, item);
    }


    @Override
    protected void convert(BaseViewHolder holder, LastChatMessage item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (payloads == null) {
            // payloads 是 null 需要全局刷新
            convert(holder, item);
        } else {
            // payloads 不是 null 需要局部刷新
            convertCommon(holder, item);
        }
    }

    /**
     * Reads the draft time, text and extension for the item's chat id from DraftManager, then
     * picks what to show.
     */
    private void convertCommon(BaseViewHolder holder, LastChatMessage item) {
        //草稿内容
        long draftTime = DraftManager.getInstance()
                .getTime(item.getChatId());
        String draftText = DraftManager.getInstance()
                .getContent(item.getChatId());
        String draftExtension = DraftManager.getInstance()
                .getExtension(item.getChatId());

        // 有草稿，显示
        if (draftTime >= item.getMsgTime() && (TextUtil.isStringNotNull(draftText) || draftExtension.length() > 1)) {
            holder.setVisible(R.id.draft_placeholder, true);
            holder.setText(R.id.last_chat_msg, draftText);
        } else {
            //无草稿，不显示
            holder.setGone(R.id.draft_placeholder, true);
            holder.setText(R.id.last_chat_msg, item.getContent());
        }

        ImageView headImg = holder.findView(R.id.item_user_avatar);

        // The avatar URL and the image key both come from the sender's user code.
        GlideUtils.showImgAvatar(headImg.getContext(), AliUrlConfig.getUserAvatar(item.getFromUserCode()), item.getFromUserCode(), headImg);

        holder.setText(R.id.chat_time, TextUtil.format(item.getMsgTime()));
        holder.setText(R.id.nick_name, item.getNickName());
        // The badge shows only for a positive count; for example, 3 shows "3" and 0 hides it.
        holder.setVisible(R.id.unread_num, item.getUnReadNum() > 0 ? true : false);
        // The text is set even when the badge is hidden, so a reused row never keeps an old
        // number.
        holder.setText(R.id.unread_num, String.valueOf(item.getUnReadNum()));

    }


}
