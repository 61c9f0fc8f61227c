/*
 * Builds a full-screen bottom popup that lists customer tags in a flow layout and lets the user
 * toggle them, type a new tag and confirm a selection. The constructor inflates the views and
 * creates the PopupWindow once. After that, show opens it, addTagList replaces every tag and
 * addTag appends one that starts selected. dataList holds every shown tag and checkList the
 * selected ones, sharing the same TagBean objects, whose check flag drives the green or gray
 * styling. Adding and confirming are reported through OnOptionClickListener, and the activity
 * dimming applied on show is undone when the popup is dismissed.
 */
package com.obvazo.mainlib.util.alert;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagBean;
import com.obvazo.mainlib.weight.flow.SQLFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AlertAddCustomerTag {
    private PopupWindow window;
    private AppCompatActivity context;
    /**
     * All tags currently rendered in flowLayout, in insertion order; replaced by addTagList and
     * appended to by addTag.
     */
    private List<TagBean> dataList;
    private SQLFlowLayout flowLayout;
    private TextView txt_sure, txt_cancel,txt_no_data;
    private EditText ed_content;
    private ImageView img_add;
    private NestedScrollView scrollView;

    private OnOptionClickListener listener;
    /**
     * Selected tags, a subset of dataList holding the same objects; emptied each time the popup
     * opens and handed to sure on confirm.
     */
    private List<TagBean> checkList;

    public AlertAddCustomerTag(AppCompatActivity context, OnOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
        dataList = new ArrayList<>();
        checkList = new ArrayList<>();

        // init has to run here because show, addTag and addTagList all use the window and views it
        // sets up.
        init();
    }

    public void show(View view) {
        // An already showing popup is left alone, so a second call neither reopens it nor clears
        // the current selection.
        if (context == null || window.isShowing()) {
            return;
        }
        // Only checkList is emptied here; the beans' check flags and their tag views keep their
        // previous state.
        if (checkList.size()>0){
            checkList.clear();
        }
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.update();
        // Dims the host activity to 60% opacity; the dismiss listener set in init brings it back
        // to 1.
        setActivityAlpha(0.6f);
    }

    public void init() {
        View inView = LayoutInflater.from(context).inflate(R.layout.add_tag_list_dialog_layout, null);
        flowLayout = (SQLFlowLayout) inView.findViewById(R.id.flow_layout);
        txt_sure = inView.findViewById(R.id.txt_sure);
        txt_cancel = inView.findViewById(R.id.txt_cancel);
        img_add = inView.findViewById(R.id.img_add);
        ed_content = inView.findViewById(R.id.ed_content);
        scrollView = inView.findViewById(R.id.scrollView);
        txt_no_data = inView.findViewById(R.id.txt_no_data);

        // lay_all is the full-screen root of the dialog, so tapping it closes the popup, which
        // matters because outside touches are disabled below and the window fills the screen.
        View layout = inView.findViewById(R.id.lay_all);

        txt_no_data.setVisibility(View.GONE);


        layout.setOnClickListener(v -> {
            window.dismiss();
        });

        txt_cancel.setOnClickListener(v -> window.dismiss());
        txt_sure.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With nothing selected only a toast is shown; in both cases this handler leaves
                // the popup open.
                if (checkList.size()==0){
                    ToastUtil.getIntent().showTextToast("请选择要添加的标签");
                    return;
                }
                if (listener!=null){
                    listener.sure(checkList);
                }
            }
        });
        img_add.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Input is trimmed first, so whitespace-only text counts as empty; the field is
                // not cleared here, addTag clears it.
                if (ed_content.getText().toString().trim().length()>0){
                    if (listener!=null){
                        listener.add(ed_content.getText().toString().trim());
                    }
                }else {
                    ToastUtil.getIntent().showTextToast("请输入标签");

                }
            }
        });


        // Full-screen window with a transparent background; focusable lets the EditText receive
        // keyboard input.
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(inView);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
            }
        });
    }

    public void close() {
        window.dismiss();

    }

    /**
     * Appends one tag already selected: it is flagged checked, put in both lists and drawn green,
     * then the keyboard closes, the input is cleared and the scroll view jumps to the bottom so
     * the new tag is visible. A bean passed twice is added to both lists twice.
     */
    public void addTag(TagBean bean){
        bean.setCheck(true);
        dataList.add(bean);
        checkList.add(bean);

        getView(bean);
        KeyBoardUtil.closeKeybord(ed_content,context);
        ed_content.setText("");
        scrollView.fullScroll(ViewGroup.FOCUS_DOWN);
        txt_no_data.setVisibility(View.GONE);

    }
    /**
     * Replaces the shown tags with list: old views are removed, each bean is drawn according to
     * its own check flag, and the empty-state text appears only when list is empty. checkList is
     * not touched here.
     */
    public void addTagList(List<TagBean> list){
        ed_content.setText("");
        if (dataList.size() >0){
            dataList.clear();
            flowLayout.removeAllViews();

        }
        dataList.addAll(list);

        for (int i = 0; i < dataList.size(); i++) {
            TagBean bean = dataList.get(i);
            getView(bean);
        }

        if (dataList.size() == 0) {
            txt_no_data.setVisibility(View.VISIBLE);

        } else {
            txt_no_data.setVisibility(View.GONE);
        }
    }

    //插入view
    private void getView(TagBean tagBean) {
        // Inflates one tag item, appends it to the flow layout and styles it from the bean's flag.
        // The click listener then toggles the flag and keeps checkList in step; for example,
        // tapping a checked tag removes it from checkList and turns it black on gray.
        View view = View.inflate(context, R.layout.item_tag_list_dialog_layout, null);
        TextView txt_tag_name = view.findViewById(R.id.txt_tag_name);
        txt_tag_name.setText(tagBean.getContent());
        flowLayout.addView(view);

        if (tagBean.isCheck()){
            txt_tag_name.setTextColor(context.getResources().getColor(R.color.c_white));
            txt_tag_name.setBackgroundResource(R.drawable.shape_green_bg_radius3);
        }else {
            txt_tag_name.setTextColor(context.getResources().getColor(R.color.c_black));
            txt_tag_name.setBackgroundResource(R.drawable.shape_gray_white_bg_radius3);
        }

        txt_tag_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagBean.isCheck()){
                    checkList.remove(tagBean);
                    tagBean.setCheck(false);
                    txt_tag_name.setTextColor(context.getResources().getColor(R.color.c_black));
                    txt_tag_name.setBackgroundResource(R.drawable.shape_gray_white_bg_radius3);

                } else {
                    checkList.add(tagBean);
                    tagBean.setCheck(true);

                    txt_tag_name.setTextColor(context.getResources().getColor(R.color.c_white));
                    txt_tag_name.setBackgroundResource(R.drawable.shape_green_bg_radius3);

                }
            }
        });


    }

    /**
     * 设置屏幕透明度
     */
    private void setActivityAlpha(float alpha) {
        // Changes the alpha of the whole activity window behind the popup: 0.6 while showing, 1
        // after dismissal.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);

    }

    /**
     * add receives the trimmed typed text; sure receives the checkList field itself rather than a
     * copy.
     */
    public interface OnOptionClickListener{
        void add(String content);
        void sure(List<TagBean> dataList);
    }
}
