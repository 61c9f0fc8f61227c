/*
 * Shows the work screen as a RecyclerView whose WorkAdapter is built from four section modes and a
 * shared data board list. The board is not loaded on start. The first scroll event after the
 * adapter reports its data board item adapter exists triggers one request, guarded by
 * isDataBoradInit. The period picker on the time button rewrites startTime and endTime and
 * requests again. Results arrive in getDataBoradSuccess, which refills the shared list in place
 * and tells the adapter to refresh.
 */
package com.obvazo.mainlib.project.main.work.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.DataBoardBean;
import com.obvazo.mainlib.bean.StartAdvBean;
import com.obvazo.mainlib.project.main.work.adapter.WorkAdapter;
import com.obvazo.mainlib.project.main.work.contract.WorkContract;
import com.obvazo.mainlib.project.main.work.presenter.WorkPresenter;
import com.obvazo.mainlib.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment<WorkPresenter> implements WorkContract.View {

    private RecyclerView recyclerView;
    private WorkAdapter adapter;

    /**
     * These are the query bounds sent to the presenter. They default to month start through
     * today's start, and both become null when picker position 6 is confirmed.
     */
    private String startTime;
    private String endTime;
    /**
     * Created in initData and handed to the adapter once; afterwards it is only cleared and
     * refilled, so the adapter keeps the same list object.
     */
    private List<DataBoardBean> mDataBoardList;
    /**
     * Set true on the first qualifying scroll, so the scroll listener requests the board at most
     * once; later loads come from the period picker.
     */
    private boolean isDataBoradInit = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_work_layout;
    }


    @Override
    protected void initView(Bundle savedInstanceState, android.view.View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle_view);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.drawable_shape_divider));

        recyclerView.addItemDecoration(decoration);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Section order is fixed here: modes 0, 3, 4 and 2, in that order.
        List<WorkAdapter.Mode> list = new ArrayList();
        list.add(new WorkAdapter.Mode(0));
        list.add(new WorkAdapter.Mode(3));
        list.add(new WorkAdapter.Mode(4));
        list.add(new WorkAdapter.Mode(2));

        // Must exist before setDataBoardList, since getDataBoradSuccess writes into this same
        // instance.
        mDataBoardList = new ArrayList<>();
        adapter = new WorkAdapter(list);

        adapter.setDataBoardList(mDataBoardList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Child clicks are delivered for both the time button and the nested item view, but the
        // listener below acts only on the time button.
        adapter.addChildClickViewIds(R.id.time_bnt, R.id.item_nested);
        adapter.setOnItemChildClickListener(onItemChildClickListener);

        // This default range is the same one picker index 2 produces, which is the index the
        // dialog opens at when the button has no stored tag.
        startTime = TimeUtils.getThisMonthStartTime();
        endTime = TimeUtils.getTodayStartTime();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    // load the data board once its item adapter exists
                    if (!adapter.isItemDataBoardAdapterNull() && !isDataBoradInit) {
                        // The flag is set before the request is sent, so further scroll events
                        // while the request is pending do not fire it again.
                        isDataBoradInit = true;
                        getDataBorad();
                    }
                }
            }
        });
    }

    private void getDataBorad() {
        // getPresenter() builds a new WorkPresenter on each call, so every request gets a fresh
        // presenter and model.
        getPresenter().getDataBorad(startTime, endTime);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected WorkPresenter getPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    public void onFailure(String result, boolean isLogin) {

    }

    @Override
    public void getDataBoradSuccess(List<DataBoardBean> dataBoardList) {
        // The list is cleared and refilled rather than replaced because the adapter holds this
        // reference. A null list from the server would make addAll throw.
        mDataBoardList.clear();
        mDataBoardList.addAll(dataBoardList);
        adapter.updateDataBroad();
    }

    @Override
    public void getStartAdvSuccess(final List<StartAdvBean> startAdvList) {
    }


    /**
     * Handles clicks on the time button. It opens a wheel dialog over the period string array,
     * starting at the index stored in the button's tag, or 2 if there is none.
     */
    OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
                if (view.getId() == R.id.time_bnt) {
                        final TextView textView = (TextView) view;
                        int dialogIndex = 2;

                        // The tag holds the last confirmed position, so the dialog reopens where
                        // the user left off; after choosing 4, the next dialog opens at 4.
                        Object obiectTag = view.getTag(R.id.tag_custom_1);
                        if (obiectTag != null && obiectTag instanceof Integer) {
                            dialogIndex = (int) obiectTag;
                        }

                        final String[] arrSource = getResources().getStringArray(R.array.period);
                        DialogUtils dialogUtils = new DialogUtils();
                        dialogUtils.showWheelViewDialogForPeriod(getActivity(), arrSource, dialogIndex, new DialogUtils.PeriodSelectedListener() {
                            @Override
                            public void confirmClick(int position) {
                                textView.setText(arrSource[position]);
                                // The end is reset to today's start for every choice before the
                                // switch picks the start. Position 6 then clears both bounds, so
                                // the presenter sends neither. Positions outside 0 to 6 keep the
                                // previous startTime.
                                endTime = TimeUtils.getTodayStartTime();
                                switch (position) {
                                    case 0:
                                        startTime = TimeUtils.getYesterdayStartTime();
                                        break;
                                    case 1:
                                        startTime = TimeUtils.getThisWeekStartTime();
                                        break;
                                    case 2:
                                        startTime = TimeUtils.getThisMonthStartTime();
                                        break;
                                    case 3:
                                        startTime = TimeUtils.getThreeMonthStartTime();
                                        break;
                                    case 4:
                                        startTime = TimeUtils.getSixMonthStartTime();
                                        break;
                                    case 5:
                                        startTime = TimeUtils.getYearStartTime();
                                        break;
                                    case 6:
                                        startTime = null;
                                        endTime = null;
                                        break;
                                }
                                textView.setTag(R.id.tag_custom_1, position);
                                // A new request is sent on every confirm, even when the same
                                // position is picked again.
                                getDataBorad();
                            }
                        });
                }
            };
}
