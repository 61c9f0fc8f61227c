/*
 * Collects a feedback submission made of free text, up to MAX_IMG_NUM picked images and a feedback
 * type received as launch extras. When images are attached, submitting first uploads them through
 * UploadImgPresenter, whose upSuccess callback stores the returned addresses and then sends the
 * form. Without images, the form is sent at once. photoList is the shared state: the picker
 * appends to it, the grid adapter displays it, the preview reads it and the submit check counts
 * it. A successful submission reveals finishView and changes the title.
 */
package com.obvazo.mainlib.project.feedback.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.PictureUtils;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.form.FeedBackForm;
import com.obvazo.mainlib.project.feedback.contract.FeedBackContract;
import com.obvazo.mainlib.project.feedback.presenter.FeedBackPresenter;
import com.obvazo.mainlib.util.public_api.UploadImgPresenter;
import com.obvazo.mainlib.util.public_api.contract.UploadImgContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈activity
 */
@Route(path = "/main/mine/feed_back")
public class FeedbackActivity extends BaseActivity<FeedBackPresenter> implements UploadImgContract.View, FeedBackContract.View{

    private RecyclerView recycle;
    private ItemPicAdapter adapter;
    private EditText ed_content;
    private TextView txt_num, txt_submit, typeText;
    private List<FileBean> photoList;
    private UploadImgPresenter uploadImgPresenter;
    private View finishView;
    private static final int REQUEST_CODE = 100;//选取照片回调code
    /**
     * Image addresses returned by the upload, split on commas. The field stays null until an
     * upload succeeds, so a text-only submission passes null for the pictures.
     */
    private String[] picList;
    /**
     * Filled from the launch extras of the same names by FeedbackActivity$$ARouter$$Autowired.
     * feedbackTypeId keeps 0 when its extra is absent.
     */
    @Autowired
    int feedbackTypeId;
    @Autowired
    String feedbackTypeString;

    /**
     * Upper bound on attached images; the picker is only asked for the slots still free.
     */
    private static final int MAX_IMG_NUM = 4;

    @Override
    protected FeedBackPresenter getPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feed_back_layout;
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "意见反馈";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recycle = findViewById(R.id.recycle);
        ed_content = findViewById(R.id.ed_content);
        txt_num = findViewById(R.id.txt_num);
        txt_submit = findViewById(R.id.txt_submit);
        uploadImgPresenter = new UploadImgPresenter(this);
        finishView = findViewById(R.id.finishView);
        typeText = (TextView) findViewById(R.id.typeText);
    }

    @Override
    protected void initData() {
        photoList = new ArrayList<>();
        adapter = new ItemPicAdapter(this, photoList);
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);
        typeText.setText(feedbackTypeString);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.finish).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        txt_submit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Submission needs either non-blank text or at least one image. Whitespace-only
                // text with no image is rejected with a toast.
                if (ed_content.getText().toString().trim().length() == 0 && photoList.size() == 0) {
                    showToast("请输入你遇到的问题或建议");
                } else {
                    // With images attached, the form is not sent here. The upload runs first, and
                    // upSuccess sends the form with the uploaded addresses instead of local paths.
                    if (photoList.size() == 0) {
                        addFeedback();
                    } else {
                        uploadImgPresenter.upImageView(photoList, "feedback");
                    }
                }
            }
        });
        adapter.setmOnItemClickListener(new ItemPicAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The rect stays empty when no view is given. Every preview entry shares the
                // tapped view's bounds.
                Rect rect = new Rect();
                if (view != null) {
                    view.getGlobalVisibleRect(rect);
                }
                List<PictureViewInfo> list=new ArrayList<>();
                for (FileBean photo : photoList) {
                    // Local file paths are previewed, because these images have not been uploaded
                    // yet.
                    list.add(new PictureViewInfo(photo.getPath(), rect));
                }
                PreViewPictureUtil.toPrePicture(FeedbackActivity.this, position, list);
            }

            @Override
            public void onAddImg() {
                // Asks only for the free slots: with 1 image attached, 4 - 1 = 3 more may be
                // picked.
                new PictureUtils().choosePic(MAX_IMG_NUM - photoList.size(), FeedbackActivity.this, REQUEST_CODE);
            }
        });
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 500; typing 123 characters shows
                // 123/500.
                txt_num.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of this activity's picker request that carry data are handled. The chosen
        // paths arrive under the select_result extra.
        if (requestCode == REQUEST_CODE && data != null) {
            List<String> list = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < list.size(); i++) {
                FileBean fileBean=new FileBean();
                fileBean.setPath(list.get(i));
                // Each picked file is given the jpg suffix.
                fileBean.setPhotoSuffix("jpg");
                photoList.add(fileBean);
            }
            // At four images the adapter is told to stop offering additions; for example, 2 held
            // plus 2 picked reaches 4 here.
            if (photoList.size() == 4) {
                adapter.setIsAdd(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addFeedBackSuccess(Object data) {
        // Reveals finishView and retitles the screen to report success.
        finishView.setVisibility(View.VISIBLE);
        mTitlebar.setTitle("反馈成功");
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void upSuccess(String urls) {
        // The uploader returns one comma-separated string; for example, "a,b" becomes two entries.
        picList = urls.split(",");
        addFeedback();
    }

    private void addFeedback() {
        // Sends the trimmed text, the uploaded addresses, the fixed value 2 and the chosen type
        // id.
        mPresenter.addFeedBack(new FeedBackForm(ed_content.getText().toString().trim(), picList, 2, feedbackTypeId));
    }
}
