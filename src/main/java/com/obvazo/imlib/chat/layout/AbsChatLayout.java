/*
 * Base chat layout that connects the message list to sending, replying, copying and deleting, and
 * loads history or pushed messages into a chat provider. initDefault must run first: it creates
 * the provider and send manager for a chat id, installs an adapter if none is set, routes the UI's
 * send handler to sendMessage and registers the popup and touch listeners. A reply target picked
 * from the popup is kept until the next message of type 0, which carries it as a reference. On
 * detach, exitChat stops audio, sets the current chat id to -1 and drops the provider.
 * setLastMsgOrDraft stores the typed text and the reply target as a draft.
 */
package com.obvazo.imlib.chat.layout;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.util.DraftManager;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.chat.bean.ReferContentBean;
import com.obvazo.imlib.chat.interfaces.IChatLayout;
import com.obvazo.imlib.chat.interfaces.IChatProvider;
import com.obvazo.imlib.chat.layout.message.MessageLayout;
import com.obvazo.imlib.chat.layout.message.MessageListAdapter;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.MessageMangerListener;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageManage;
import com.obvazo.imlib.chat.messagenotify.NewMessageProcessor;
import com.obvazo.imlib.utils.AudioPlayer;
import com.obvazo.imlib.utils.LitePalUtils;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class AbsChatLayout extends ChatLayoutUI implements IChatLayout {

    public AbsChatLayout(Context context) {
        super(context);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from initDefault once the provider and adapter are set up.
     */
    private void initListener() {
        getMessageLayout().setPopActionClickListener(new MessageLayout.OnPopActionClickListener() {
            // Replaces any earlier reply target with one for this message. It then shows the reply
            // bar as nickname, a full-width colon and extra, and opens the keyboard on the input
            // box.
            @Override
            public void onReplyClick(int position, MessageInfo messageInfo) {
                ReferHideSoftInput();
                referContentBean = new ReferContentBean();
                referContentBean.setMessageInfo(messageInfo);
                lay_reply.setVisibility(View.VISIBLE);
                txt_reply.setText(messageInfo.getNickName() + "：" + messageInfo.getExtra());
                KeyBoardUtil.openKeybord(mEtContent, getContext());
            }

            @Override
            public void onCopyClick(int position, MessageInfo messageInfo) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Does nothing if the clipboard service is missing or the message is null.
                if (clipboardManager != null && messageInfo != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getExtra() + ""));
                    ToastUtil.getIntent().showTextToast("复制成功");
                }
            }

            @Override
            public void onSendMessageClick(MessageInfo messageInfo, boolean reSend) {
                sendMessage(messageInfo, reSend);
            }

            // Removes the message by its adapter position. The revoke action below only shows a
            // toast.
            @Override
            public void onDeleteMessageClick(int position, MessageInfo messageInfo) {
                ToastUtil.getIntent().showTextToast("点击了删除");
                deleteMessage(position, messageInfo);
            }

            @Override
            public void onRevokeMessageClick(int position, MessageInfo messageInfo) {
                ToastUtil.getIntent().showTextToast("点击了撤回");
            }
        });
        getMessageLayout().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only ACTION_UP is examined, and every path returns false. The list therefore
                // never takes over the gesture, so scrolling and item clicks still work.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View viewGroup = rv.findChildViewUnder(e.getX(), e.getY());
                    if (viewGroup == null || !(viewGroup instanceof ViewGroup)) {
                        return false;
                    }
                    ViewGroup newViewGroup = (ViewGroup) viewGroup;
                    int count = newViewGroup.getChildCount();
                    float x = e.getRawX();
                    float y = e.getRawY();
                    View targetView = null;
                    // 查找触点下的子控件，触点不在任何子控件上时收起输入法
                    for (int i = count - 1; i >= 0; --i) {
                        View child = newViewGroup.getChildAt(i);
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        // Raw screen coordinates are compared with each child's on-screen box.
                        // Children are tested from last to first, so the one drawn on top wins.
                        // For example, a child at (100, 400) measuring 300x80 contains a tap at
                        // (250, 450) but not one at (450, 450).
                        if (x >= location[0] && x <= location[0] + child.getMeasuredWidth()
                                && y >= location[1] && y <= location[1] + child.getMeasuredHeight()) {
                            targetView = child;
                            break;
                        }
                    }
                    if (targetView == null) {
                        hideSoftInput();
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    @Override
    public void initDefault(final Activity activity, long chatId) {
        // The provider must exist before SendMessageManage.init, which receives it together with
        // the chat id.
        mCurrentProvider = new ChatProvider();
        sendMessageManage = new SendMessageManage();
        sendMessageManage.init(mCurrentProvider, chatId);
        // An adapter that is already set is kept, so calling this again does not replace the
        // list's adapter.
        if (getMessageLayout().getAdapter() == null) {
            mAdapter = new MessageListAdapter();
            getMessageLayout().setAdapter(mAdapter);
        }
        initChatUi(activity);
        // Sends from the input UI go through sendMessage with resend set to false, so a pending
        // reply target applies to them.
        setMessageHandler(new MessageHandler() {
            @Override
            public void sendMessage(MessageInfo info) {
                AbsChatLayout.this.sendMessage(info, false);
            }
        });
        initListener();
    }


    public void scrollToEnd() {
        getMessageLayout().scrollToEnd();
    }

    public void setDataProvider(IChatProvider provider) {
        if (mAdapter != null) {
            mAdapter.setDataSource(provider);
        }
    }

    /**
     * 加载列表
     *
     * @param dataSource
     */
    public void loadChatMessages(List<MessageInfo> dataSource) {
        // More than one item means a list is already showing, so the batch is added through
        // addMessageList with true. With zero or one item, the provider is emptied, the adapter is
        // told, the batch becomes the new data and the provider is attached to the adapter.
        if (getAdapter().getItemCount() > 1) {
            mCurrentProvider.addMessageList(dataSource, true);
        } else {
            if (mCurrentProvider.getDataSource().size() > 0) {
                mCurrentProvider.getDataSource().clear();
                mCurrentProvider.clear();
                getAdapter().notifyDataSetChanged();
            }
            mCurrentProvider.addMessageInfoList(dataSource);
            setDataProvider(mCurrentProvider);
        }
    }


    /**
     * 推送
     *
     * @param datas
     */
    public void loadPushChatMessages(List<MessageInfo> datas) {
        // Uses the same split as loadChatMessages, but the batch is added through addMessageList
        // with false.
        if (getAdapter().getItemCount() > 1) {
            mCurrentProvider.addMessageList(datas, false);
        } else {
            if (mCurrentProvider.getDataSource().size() > 0) {
                mCurrentProvider.getDataSource().clear();
                mCurrentProvider.clear();
                getAdapter().notifyDataSetChanged();
            }
            mCurrentProvider.addMessageInfoList(datas);
            setDataProvider(mCurrentProvider);
        }

    }

    protected void revokeMessage(int position, MessageInfo info) {
    }

    protected void deleteMessage(int position, MessageInfo info) {
        // position is the adapter position reported by the popup, and the provider does the
        // removal.
        mCurrentProvider.remove(position);
    }

    public static ByteBuffer getByteBuffer(String str) {
        // String.getBytes uses the platform default charset, and a null str throws
        // NullPointerException.
        return ByteBuffer.wrap(str.getBytes());
    }


    //-----------消息处理------------------
    private Runnable mTypingRunnable = null;
    private boolean isLoad = false;

    @Override
    public void sendMessage(final MessageInfo info, boolean resend) {
        // The reply target is attached only while the reply bar is visible and the message type is
        // 0. It is then cleared and the bar hidden, so the following message goes out without it.
        if (referContentBean != null && lay_reply.getVisibility() == View.VISIBLE && info.getMsgType() == 0) {
            info.setReferContent(referContentBean);
            referContentBean = null;
            lay_reply.setVisibility(View.GONE);
        }
        // The scroll is posted to the UI thread, while the hand-off below happens at once.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollToEnd();
            }
        });
        // Passes the message, the resend flag and the current provider to the shared message
        // listener.
        MessageMangerListener.getListener().sendMessage(info, resend, mCurrentProvider);

    }

    //-----------消息处理------------------


    /**
     * 释放音频资源
     */
    @Override
    public void exitChat() {
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
        // -1 marks that no chat is open. After this mCurrentProvider is null, so initDefault must
        // run again before loading or sending.
        TUIKit.getInstance().setChatId(-1);
        mCurrentProvider = null;
    }

    private AnimationDrawable mVolumeAnim;


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the view always ends the chat session through exitChat.
        exitChat();
    }

    public void setReferContentBean(ReferContentBean referContentBean) {
        if (this.referContentBean == null) {
            this.referContentBean = new ReferContentBean();
        }
        this.referContentBean = referContentBean;
        // The bar is shown only when the bean holds a message. Otherwise its visibility is left as
        // it was.
        if (this.referContentBean.getMessageInfo() != null) {
            lay_reply.setVisibility(View.VISIBLE);
            txt_reply.setText(this.referContentBean.getMessageInfo().getNickName() + "：" + this.referContentBean.getMessageInfo().getExtra());
        }
    }

    /**
     * @param chatId 草稿ID
     */
    public void setLastMsgOrDraft(long chatId, String title, String headImg, String extra) {
        // 将草稿保存本地
        String refer = "";
        // An empty refer string means no reply target is saved with the draft.
        if (referContentBean != null) {
            refer = GsonUtil.getInstance().toJson(referContentBean);
        }
        // The draft is keyed by chat id and stamped with the current time, and the input text is
        // trimmed first.
        DraftManager.getInstance().put(chatId, System.currentTimeMillis(), getEtContent().getText().toString().trim(), refer);

        ChatMessage chatMessage = LitePalUtils.getLocalLastMsg(chatId);
        // If there is no stored last message, only the draft is saved. Otherwise the last
        // message's chat id, its extra text and its time go to updateLocalMessage along with the
        // given extra, title and head image.
        if (chatMessage != null) {
            NewMessageProcessor.getInstance().updateLocalMessage(chatMessage.getChatId(), extra, chatMessage.getExtra() + "",
                    title, headImg, chatMessage.getMsgTime());
        }
    }
}
