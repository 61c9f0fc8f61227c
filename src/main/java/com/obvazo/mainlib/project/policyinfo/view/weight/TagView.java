/*
 * A custom layout that shows ConfigInfoBean tags in a four-column vertical grid and lets the user
 * pick one tag at a time. Data goes in through setDataList into the one list the adapter wraps.
 * Each tap first updates the check flags, then reports the checked codeValues to the registered
 * OnTagClickListener, then redraws the grid.
 */
package com.obvazo.mainlib.project.policyinfo.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.project.policyinfo.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagView extends RelativeLayout {

    private RecyclerView recyclerView;
    private TagListAdapter adapter;
    private OnTagClickListener listener;

    private List<ConfigInfoBean> mList;

    public TagView(Context context) {
        super(context);
        initView(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The list is refilled in place rather than replaced, because the adapter was built around
     * this exact mList instance and would otherwise keep showing the old list.
     */
    public void setDataList(List<ConfigInfoBean> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        mList = new ArrayList<>();
        // Inflation has to come before findViewById, since R.id.recycle lives in the layout that
        // is attached to this view here.
        LayoutInflater.from(getContext()).inflate(R.layout.tag_list_layout, this);
        recyclerView = findViewById(R.id.recycle);
        adapter = new TagListAdapter(mList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flags are updated before the listener runs so that getTagContents already sees
                // the new selection; the redraw comes last.
                setOnCheck(position);
                if (null != listener) {
                    listener.OnTagClick(getTagContents());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tapping a checked tag unchecks it, which leaves nothing selected. Tapping an unchecked tag
     * checks it and unchecks every item whose codeValue differs. Example: with A checked, tapping
     * B leaves only B checked; tapping B again leaves none.
     */
    private void setOnCheck(int position) {
        if (mList.get(position).isCheck()) {
            mList.get(position).setCheck(false);
        } else {
            mList.get(position).setCheck(true);
            for (ConfigInfoBean bean : mList) {
                // Items are compared by codeValue rather than by identity, so other items that
                // share the tapped code stay checked.
                if (!mList.get(position).getCodeValue().equals(bean.getCodeValue())) {
                    bean.setCheck(false);
                }
            }
        }
    }

    /**
     * Collects the codeValues of checked items in list order; the result is empty when nothing is
     * checked.
     */
    private List<String> getTagContents() {
        List<String> objects = new ArrayList<>();
        for (ConfigInfoBean bean : mList) {
            if (bean.isCheck()) {
                objects.add(bean.getCodeValue());
            }
        }
        return objects;
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the checked codes after each tap; the list can be empty after a deselect.
     */
    public interface OnTagClickListener {

        void OnTagClick(List<String> tags);

    }

}
