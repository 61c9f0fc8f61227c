/*
 * Renders a user profile as a RecyclerView list with three kinds of row, chosen by each
 * UserDetailBean's type: a user header with avatar, personal and financial details, a row holding
 * a nested product list, and a counselor card. initData replaces the backing list and redraws
 * everything. getItemViewType hands the bean's type to onCreateViewHolder, which inflates the
 * matching layout and holder. onBindViewHolder then dispatches by holder class to one of three
 * init methods. Button taps go to one host-supplied OnAllClickListener, and avatar taps open a
 * one-image preview, which needs the stored Context to be an Activity.
 */
package com.obvazo.mainlib.project.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.imlib.weight.HtmlView;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CounselorUserInfoDetailBean;
import com.obvazo.mainlib.bean.UserDetailBean;
import com.obvazo.mainlib.bean.UserInfoDetailBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, loading images, reading string resources and, in the avatar
     * preview, cast to Activity.
     */
    private Context context;
    /**
     * Stays null until initData is called; getItemCount reports zero rows in that case.
     */
    private List<UserDetailBean> detailBeans;

    public UserInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference as is and redraws every row, because there is no per-item
     * change tracking here.
     */
    @SuppressLint("NotifyDataSetChanged")
    //初始化RecycleView的数据
    public void initData(List<UserDetailBean> detailBean) {
        this.detailBeans = detailBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the bean's getType() value from getItemViewType: 1 gives the header row, 2
        // the nested product list, 3 the counselor card.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.item_my_user_info_top_layout, parent, false);
                return new TopHolder(view);
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_my_user_info_bottom_layout, parent, false);
                return new ViewHolder2(view2);
            case 3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_other_user_info_layout, parent, false);
                return new ViewHolder3(view3);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no data there is nothing to bind, so the holder is left untouched.
        if (detailBeans == null || detailBeans.size() == 0){
            return;
        }
        // Header and product rows both read getDetailBean(), while the counselor row reads
        // getCounselorDetailBean() from the same list entry.
        if (holder instanceof TopHolder){
            initTopUserData((TopHolder)holder,detailBeans.get(position).getDetailBean(),position);
        }else if (holder instanceof ViewHolder2){
            initBottomUserData((ViewHolder2)holder,detailBeans.get(position).getDetailBean(),position);
        }else if (holder instanceof ViewHolder3){
            initOtherUserData((ViewHolder3)holder,detailBeans.get(position).getCounselorDetailBean(),position);
        }
    }

    @Override
    public int getItemCount() {
        return detailBeans == null ? 0 : detailBeans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned unchanged, so it has to be 1, 2 or 3 to match a case in
        // onCreateViewHolder.
        return detailBeans.get(position).getType();
    }

    /**
     * Caches the counselor card's views. It has two avatar views: img_other_head is loaded by user
     * code and img_other_head_hide by user id.
     */
    static class ViewHolder3 extends RecyclerView.ViewHolder {
        private ShapeableImageView img_other_head;
        private TextView txt_other_user_name;
        private TextView txt_other_user_tips;
        private TextView txt_other_online;
        private TextView txt_send_msg;
        private TextView txt_desc;
        private TextView txt_introduce;
        private HtmlView html_view;
        private TextView txt_service_null;
        private ImageView img_other_head_hide;

        ViewHolder3(@NonNull View itemView) {
            super(itemView);
            img_other_head = itemView.findViewById(R.id.img_other_head);
            txt_other_user_name = itemView.findViewById(R.id.txt_other_user_name);
            txt_other_user_tips = itemView.findViewById(R.id.txt_other_user_tips);
            txt_other_online = itemView.findViewById(R.id.txt_other_online);
            txt_send_msg = itemView.findViewById(R.id.txt_send_msg);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            txt_introduce = itemView.findViewById(R.id.txt_introduce);
            html_view = itemView.findViewById(R.id.html_view);
            txt_service_null = itemView.findViewById(R.id.txt_service_null);
            img_other_head_hide = itemView.findViewById(R.id.img_other_head_hide);
        }
    }

    /**
     * Holds only the nested RecyclerView that lists product entries.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {

        private RecyclerView recycle_view;

        ViewHolder2(@NonNull View itemView) {
            super(itemView);
            recycle_view = itemView.findViewById(R.id.recycle_view);
        }
    }

    /**
     * Caches the header row's views, including a visible avatar (img_head) and a second avatar
     * view (img_head_hide).
     */
    static class TopHolder extends RecyclerView.ViewHolder {

        private ShapeableImageView img_head;
        private TextView txt_user_name;
        private TextView txt_user_id;
        private TextView txt_online_status;
        private TextView txt_go_evaluation;
        private TextView txt_user_info_left;
        private TextView txt_user_info_right;
        private TextView txt_family_info;
        private TextView txt_year_price;
        private ImageView img_head_hide;

        TopHolder(@NonNull View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            txt_user_name = itemView.findViewById(R.id.txt_user_name);
            txt_user_id = itemView.findViewById(R.id.txt_user_id);
            txt_online_status = itemView.findViewById(R.id.txt_online_status);
            txt_go_evaluation = itemView.findViewById(R.id.txt_go_evaluation);
            txt_user_info_left = itemView.findViewById(R.id.txt_user_info_left);
            txt_user_info_right = itemView.findViewById(R.id.txt_user_info_right);
            txt_family_info = itemView.findViewById(R.id.txt_family_info);
            txt_year_price = itemView.findViewById(R.id.txt_year_price);
            img_head_hide = itemView.findViewById(R.id.img_head_hide);
        }
    }

    private void initTopUserData(TopHolder holder , UserInfoDetailBean userInfoDetailBean, int positon){
        // id and userCode fall back to an empty string when their info section is missing, so the
        // avatar URL builder always gets a string.
        String id = "";
        if (userInfoDetailBean != null && userInfoDetailBean.getUserBaseInfo() != null){
            id = userInfoDetailBean.getUserBaseInfo().getUserId();
        }
        String userCode = "";
        if (userInfoDetailBean != null && userInfoDetailBean.getUserRegisterInfo() != null){
            userCode = userInfoDetailBean.getUserRegisterInfo().getUserCode();
        }
        // Two avatars are loaded: the hidden view from the user-id URL and the visible view from
        // the user-code URL. The visible one's URL is reused by the preview click handler below.
        String avatarUrl = AliUrlConfig.getUserAvatar(id);
        GlideUtils.showImgAvatar(context, avatarUrl, id,holder.img_head_hide,true);
        String avatarUrl1 = AliUrlConfig.getUserAvatar(userCode);
        GlideUtils.showImgAvatar(context, avatarUrl1, userCode,holder.img_head,true);

        holder.txt_user_name.setText(userInfoDetailBean.getUserRegisterInfo().getRemarkName());
        holder.txt_user_id.setText("ID："+userInfoDetailBean.getUserRegisterInfo().getRegisterId());

        String gender = "";
        // A gender of "1" shows 男 (male), any other non-null value shows 女 (female), and null
        // shows "--".
        if (userInfoDetailBean.getUserBaseInfo().getGender() != null){
            if (userInfoDetailBean.getUserBaseInfo().getGender().equals("1")){
                gender = "男";
            }else {
                gender = "女";
            }
        }else {
            gender = "--";
        }
        // The user_info_left format string takes two arguments, gender and family, and a null
        // family shows "--".
        holder.txt_user_info_left.setText(String.format(context.getResources().getString(R.string.user_info_left), gender,
                userInfoDetailBean.getUserBaseInfo().getFamily() == null ? "--" : userInfoDetailBean.getUserBaseInfo().getFamily()));

        String birthday = userInfoDetailBean.getUserBaseInfo().getBirthday() == null ? "--"
                : userInfoDetailBean.getUserBaseInfo().getBirthday();
        String secrity = "--";
        // The security value is concatenated with an empty string so it can be checked and shown
        // as text; if the check fails, "--" stays.
        if (TextUtil.isStringNotNull(userInfoDetailBean.getUserBaseInfo().getSecurity()+"")){
            secrity = userInfoDetailBean.getUserBaseInfo().getSecurity()+"";
        }
        holder.txt_user_info_right.setText(String.format(context.getResources().getString(R.string.user_info_right),
                birthday, secrity));

        // Liability and annual-income lines keep their fixed label prefix and show "--" in place
        // of a null value.
        holder.txt_family_info.setText(userInfoDetailBean.getUserFinanceInfo().getLiability() == null ?
                "家庭负债：--" : "家庭负债："+userInfoDetailBean.getUserFinanceInfo().getLiability());
        holder.txt_year_price.setText(userInfoDetailBean.getUserFinanceInfo().getYearIncome() == null ?
                "年收入：--" : "年收入："+userInfoDetailBean.getUserFinanceInfo().getYearIncome());
        // The evaluate button only forwards to the host listener, and does nothing if none has
        // been set.
        holder.txt_go_evaluation.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onAllClickListener != null){
                    onAllClickListener.sendEvaluation();
                }
            }
        });

        holder.img_head.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The work is posted to the view's queue so it runs on the UI thread after the
                // current click handling, when the avatar's on-screen bounds can be read with
                // getGlobalVisibleRect.
                holder.img_head.post(new Runnable() {
                    Rect viewRect = null;
                    @Override
                    public void run() {
                        //大图查看
                        viewRect = new Rect();
                        holder.img_head.getGlobalVisibleRect(viewRect);
                        List<PictureViewInfo> pictureViewInfoList = new ArrayList<>();

                        // The preview uses the same user-code URL as img_head, with the user code
                        // as its Glide cache key and the default avatar as its fallback image.
                        PictureViewInfo pictureViewInfo = new PictureViewInfo(avatarUrl1, viewRect);
                        pictureViewInfo.setGlideCacheKey(userInfoDetailBean.getUserRegisterInfo().getUserCode() + "");
                        pictureViewInfo.setDefaultRes(R.mipmap.default_avatar);

                        pictureViewInfoList.add(pictureViewInfo);

                        PreViewPictureUtil preViewPictureUtil = new PreViewPictureUtil();
                        // Index 0 picks the single entry in the list; the cast fails unless the
                        // adapter was built with an Activity context.
                        preViewPictureUtil.toPrePicture((Activity)context, 0, pictureViewInfoList);
                    }
                });
            }
        });
    }

    private void initBottomUserData(ViewHolder2 holder , UserInfoDetailBean userInfoDetailBean, int positon){

        // A new layout manager and itemSafetyAdapter are created on every bind, so a recycled row
        // always shows the current bean's product info.
        holder.recycle_view.setLayoutManager(new LinearLayoutManager(context));
        itemSafetyAdapter adapter = new itemSafetyAdapter(context,userInfoDetailBean.getUserProductInfo());
        holder.recycle_view.setAdapter(adapter);
    }

    private void initOtherUserData(ViewHolder3 holder , CounselorUserInfoDetailBean counselorUserInfoDetailBean, int positon){
        // The ids are turned into strings with String.valueOf before the avatar URLs are built, in
        // the same two-view pattern as the header row.
        String id = String.valueOf(counselorUserInfoDetailBean.getUserId());
        String avatarUrl = AliUrlConfig.getUserAvatar(id);
        GlideUtils.showImgAvatar(context, avatarUrl, id,holder.img_other_head_hide,true);

        String userCode = String.valueOf(counselorUserInfoDetailBean.getUserCode());
        String avatarUrl1 = AliUrlConfig.getUserAvatar(userCode);
        GlideUtils.showImgAvatar(context, avatarUrl1, userCode,holder.img_other_head,true);
        //昵称
        holder.txt_other_user_name.setText(counselorUserInfoDetailBean.getNickname());
        //所属机构 +职位
        String oganName = "";
        String position = "";
        // The organization gets a trailing "-" only when present. For example, organization "A"
        // with positionId 1 gives "A-规划师"; no organization and positionId 3 gives "售后"; an id
        // outside 0–3 adds no role text.
        if (TextUtil.isStringNotNull(counselorUserInfoDetailBean.getOrganName())){
            oganName = counselorUserInfoDetailBean.getOrganName()+"-";
        }
        if (counselorUserInfoDetailBean.getPositionId() == 0){
            position = "助手";
        }else if (counselorUserInfoDetailBean.getPositionId() == 1){
            position = "规划师";
        }else if (counselorUserInfoDetailBean.getPositionId() == 2){
            position = "理赔师";
        }else if (counselorUserInfoDetailBean.getPositionId() == 3){
            position = "售后";
        }
        String tips = oganName+position;
        holder.txt_other_user_tips.setText(tips);
        //在线状态
        if (counselorUserInfoDetailBean.getUserState() != null){
            if (counselorUserInfoDetailBean.getUserState() == 0){
                holder.txt_other_online.setText("在线");
            }else if (counselorUserInfoDetailBean.getUserState() == 1){
                holder.txt_other_online.setText("忙碌");
            }else if (counselorUserInfoDetailBean.getUserState() == 2){
                holder.txt_other_online.setText("开会");
            }else if (counselorUserInfoDetailBean.getUserState() == 3){
                holder.txt_other_online.setText("休息");
            }
        }else {
            holder.txt_other_online.setText("未知");
        }
        //描述
        holder.txt_desc.setText(TextUtil.isStringNotNull(counselorUserInfoDetailBean.getPersonalDesc()) ? counselorUserInfoDetailBean.getPersonalDesc() : "暂无描述");
        //介绍
        holder.txt_introduce.setText(TextUtil.isStringNotNull(counselorUserInfoDetailBean.getSignature()) ? counselorUserInfoDetailBean.getSignature() : "暂无介绍");
        //服务介绍
        if (TextUtil.isStringNotNull(counselorUserInfoDetailBean.getServiceIntroduce())){
            holder.txt_service_null.setVisibility(View.GONE);
            holder.html_view.setVisibility(View.VISIBLE);
            holder.html_view.setHtml(counselorUserInfoDetailBean.getServiceIntroduce());
        }else {
            holder.html_view.setVisibility(View.GONE);
            holder.txt_service_null.setVisibility(View.VISIBLE);
        }
        //发送消息
        holder.txt_send_msg.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onAllClickListener != null){
                    onAllClickListener.sendMsg();
                }
            }
        });
        //头像查看大图
        holder.img_other_head.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same deferred-bounds preview as the header avatar, but it uses the counselor's
                // user-code URL and user code as the cache key.
                holder.img_other_head.post(new Runnable() {
                    Rect viewRect = null;
                    @Override
                    public void run() {
                        //大图查看
                        viewRect = new Rect();
                        holder.img_other_head.getGlobalVisibleRect(viewRect);
                        List<PictureViewInfo> pictureViewInfoList = new ArrayList<>();
                        PictureViewInfo pictureViewInfo = new PictureViewInfo(avatarUrl1, viewRect);
                        pictureViewInfo.setGlideCacheKey(counselorUserInfoDetailBean.getUserCode() + "");
                        pictureViewInfo.setDefaultRes(R.mipmap.default_avatar);
                        pictureViewInfoList.add(pictureViewInfo);

                        PreViewPictureUtil preViewPictureUtil = new PreViewPictureUtil();
                        preViewPictureUtil.toPrePicture((Activity)context, 0, pictureViewInfoList);
                    }
                });
            }
        });

    }

    /**
     * One listener serves every row; it may be null, and the click handlers check for that before
     * calling it.
     */
    private OnAllClickListener onAllClickListener;

    public void setOnAllClickListener(OnAllClickListener listener) {
        this.onAllClickListener = listener;
    }

    /**
     * 监听接口
     */
    public interface OnAllClickListener {
        void sendEvaluation();
        void sendMsg();
    }
}
