package com.obvazo.mainlib.project.main.home_msg.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.DataInfo;
import com.obvazo.mainlib.bean.LastChatBeanFromNet;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.bean.NewNoticeBean;
import com.obvazo.mainlib.project.main.home_msg.contract.HomeMsgContract;
import com.obvazo.mainlib.project.main.home_msg.presenter.HomeMsgPresenter;
import com.obvazo.mainlib.util.DialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页（MainCActivity 的第一个标签）
 * The counsellor's card with the online state (tap to change it), the data totals, the newest
 * notice, and the conversation list. The list is the LitePal LastChatMessage table, newest first;
 * the server's chat list is merged into that table, and each row that NewMessageProcessor changes
 * arrives on EventBus. A tap opens the chat.
 */
public class HomeMsgFragment extends BaseFragment<HomeMsgPresenter> implements HomeMsgContract.View {

    private ImageView img_head;
    private TextView txt_name;
    private TextView txt_company;
    private TextView txt_online_status;
    private TextView txt_customer_sum;
    private TextView txt_policy_sum;
    private TextView txt_order_sum;
    private View lay_notice;
    private TextView txt_notice_title;
    private TextView txt_notice_num;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HomeMsgAdapter adapter;
    private final List<LastChatMessage> chatList = new ArrayList<>();
    /**
     * The state asked for by the last changeCounselorState, applied when the server accepts it.
     */
    private int requestedState = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_home_msg_layout;
    }

    @Override
    protected HomeMsgPresenter getPresenter() {
        return new HomeMsgPresenter(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        img_head = rootView.findViewById(R.id.img_head);
        txt_name = rootView.findViewById(R.id.txt_name);
        txt_company = rootView.findViewById(R.id.txt_company);
        txt_online_status = rootView.findViewById(R.id.txt_online_status);
        txt_customer_sum = rootView.findViewById(R.id.txt_customer_sum);
        txt_policy_sum = rootView.findViewById(R.id.txt_policy_sum);
        txt_order_sum = rootView.findViewById(R.id.txt_order_sum);
        lay_notice = rootView.findViewById(R.id.lay_notice);
        txt_notice_title = rootView.findViewById(R.id.txt_notice_title);
        txt_notice_num = rootView.findViewById(R.id.txt_notice_num);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycle_view);
    }

    @Override
    protected void initData() {
        adapter = new HomeMsgAdapter(chatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);

        // The stored conversations and the notice count are loaded in onResume, which follows.
        setUser();
        refreshAll();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(layout -> {
            refreshAll();
            mPresenter.getNewNoticeCounts();
        });

        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            LastChatMessage item = chatList.get(position);
            AppJumpUtils.toChat(String.valueOf(item.getChatId()), item.getFromUserId());
        });

        txt_online_status.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                final String[] status = getResources().getStringArray(R.array.user_status);
                int current = BaseApp.getApp().getUserInfoBean().getUserState();
                if (current < 0 || current >= status.length) {
                    current = 0;
                }
                new DialogUtils().showWheelViewDialogForPeriod(getActivity(), status, current, position -> {
                    requestedState = position;
                    mPresenter.changeCounselorState(position);
                });
            }
        });

        lay_notice.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/main/home/notice").navigation();
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Also runs on coming back from a chat or from the notices: rows may have been deleted and
     * notices read.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && adapter != null) {
            loadLocalChats();
            mPresenter.getNewNoticeCounts();
        }
    }

    private void refreshAll() {
        mPresenter.getMyUserInfoDetail();
        mPresenter.getDataInfo();
        mPresenter.getCustomerChatList();
    }

    /**
     * 会话列表：本地 LastChatMessage，按最后一条消息时间倒序
     */
    private void loadLocalChats() {
        List<LastChatMessage> rows = LitePal.where().order("msgTime desc").find(LastChatMessage.class);
        chatList.clear();
        chatList.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置顾问信息（头像、昵称、机构、在线状态）
     */
    private void setUser() {
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        GlideUtils.showImgAvatar(getActivity(), AliUrlConfig.getUserAvatar(user.getUserCode()), user.getUserCode(), img_head, R.mipmap.default_avatar_service, false);
        txt_name.setText(user.getNickname());
        txt_company.setText(user.getOrganName());

        // 0 在线, 1 忙碌, 2 开会, 3 休息, in the order of R.array.user_status
        String[] status = getResources().getStringArray(R.array.user_status);
        int userState = user.getUserState();
        if (userState >= 0 && userState < status.length) {
            txt_online_status.setText(status[userState]);
        }
        if (userState == 0) {
            txt_online_status.setTextColor(getResources().getColor(R.color.c_green));
        } else if (userState == 1 || userState == 2) {
            txt_online_status.setTextColor(getResources().getColor(R.color.c_orange));
        } else {
            txt_online_status.setTextColor(getResources().getColor(R.color.c_666666));
        }
    }

    /**
     * Stores the changed user; this card and the other screens that show it (MineFragment) redraw
     * on the posted UserInfoBean.
     */
    private void saveUser(UserInfoBean user) {
        BaseApp.getApp().setUserInfoBean(user);
        EventBus.getDefault().post(user);
    }

    /**
     * The stored user changed (here, or on the profile screen): redraw the card from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        setUser();
    }

    /**
     * A conversation row was added or changed (new message, sent message, read): it replaces the
     * row of the same chat and the list is sorted again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastChatMessage(LastChatMessage row) {
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getChatId() == row.getChatId()) {
                chatList.remove(i);
                break;
            }
        }
        int index = 0;
        while (index < chatList.size() && chatList.get(index).getMsgTime() > row.getMsgTime()) {
            index++;
        }
        chatList.add(index, row);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void getMyUserInfoDetailSuccess(MyUserInfoDataBean data) {
        if (data == null) {
            return;
        }
        // The organisation name is left to MineFragment, which stores the full name there.
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        if (TextUtil.isStringNotNull(data.getNickname())) {
            user.setNickname(data.getNickname());
        }
        user.setPositionId(data.getPositionId());
        user.setLevel(data.getLevel());
        if (data.getUserState() != null) {
            user.setUserState(data.getUserState());
        }
        user.setSignature(data.getSignature());
        user.setPersonalDesc(data.getPersonalDesc());
        saveUser(user);
    }

    @Override
    public void getDataInfoSuccess(DataInfo data) {
        if (data == null) {
            return;
        }
        txt_customer_sum.setText(String.valueOf(data.getCustomerSum()));
        txt_policy_sum.setText(String.valueOf(data.getPolicySum()));
        txt_order_sum.setText(String.valueOf(data.getOrderSum()));
    }

    @Override
    public void changeCounselorStateSuccess(GeneralEntity entity) {
        if (requestedState < 0) {
            return;
        }
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        user.setUserState(requestedState);
        requestedState = -1;
        saveUser(user);
    }

    /**
     * Merges the server's chat list into the LitePal table: a chat not stored yet is added, a
     * stored one takes the server's names and ids, and the server's last message when it is newer.
     * The local unread counts stay as they are.
     */
    @Override
    public void getCustomerChatListSuccess(GeneralEntity<List<LastChatBeanFromNet>> data) {
        refreshLayout.finishRefresh();
        if (data == null || data.data == null) {
            return;
        }
        for (LastChatBeanFromNet net : data.data) {
            if (!TextUtil.isStringNotNull(net.chatId) || !TextUtil.isNumeric(net.chatId)) {
                continue;
            }
            long chatId = Long.parseLong(net.chatId);
            List<LastChatMessage> rows = LitePal.where("chatId = ?", String.valueOf(chatId)).find(LastChatMessage.class);
            LastChatMessage row;
            if (rows.isEmpty()) {
                row = new LastChatMessage();
                row.setChatId(chatId);
                row.setUnReadNum(0);
            } else {
                row = rows.get(0);
            }
            if (TextUtil.isStringNotNull(net.nickName)) {
                row.setNickName(net.nickName);
            }
            row.setFromUserId(String.valueOf(net.userId));
            if (TextUtil.isStringNotNull(net.userCode)) {
                row.setFromUserCode(net.userCode);
            }
            if (net.msgTime > row.getMsgTime()) {
                row.setContent(net.msg);
                row.setMsgTime(net.msgTime);
            }
            row.save();
        }
        loadLocalChats();
    }

    @Override
    public void getCustomerChatListFailure(String message) {
        refreshLayout.finishRefresh();
        showToast(message);
    }

    @Override
    public void getNewNoticeCountsSuccess(NewNoticeBean data) {
        int count = data == null ? 0 : data.getCount();
        if (count > 0) {
            txt_notice_title.setText(TextUtil.isStringNotNull(data.getTitle()) ? data.getTitle() : getString(R.string.home_msg_notice_new));
            txt_notice_num.setText(String.valueOf(count));
            txt_notice_num.setVisibility(View.VISIBLE);
        } else {
            txt_notice_title.setText(R.string.home_msg_notice_none);
            txt_notice_num.setVisibility(View.GONE);
        }
    }
}
