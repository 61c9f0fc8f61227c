/*
 * Hosts a ViewPager2 of searchable list pages and picks the set of pages from the module extra:
 * customer lists by category, or policy, order or plan lists for the one customer given by userId.
 * When userId is set, the search bar is hidden and a title bar is shown; otherwise the search bar
 * drives the current page. Text typed on each page is saved in searchKeys and restored when the
 * user switches tabs, and a view tag marks each restore so it doesn't run a search again. In
 * customer mode, tab titles and fragments come from the TitleData singleton, and the presenter's
 * count reply adds counts to the tab names.
 */
package com.obvazo.mainlib.project.customer.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerCountBean;
import com.obvazo.mainlib.project.customer.adapter.DataFragmentAdapter;
import com.obvazo.mainlib.project.customer.contract.MyCustomerContract;
import com.obvazo.mainlib.project.customer.presenter.MyCustomerPresenter;
import com.obvazo.mainlib.project.order.view.OrderListFragment;
import com.obvazo.mainlib.project.plan.view.PlanListFragment;
import com.obvazo.mainlib.project.policy.view.PolicyListFragment;
import com.obvazo.mainlib.project.search.SearchFragment;
import com.obvazo.mainlib.weight.my_view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/work/my_customer")
public class WrapSearchActivity extends BaseActivity<MyCustomerPresenter> implements MyCustomerContract.View {
    /**
     * Values expected in module; initData switches on them to choose which pages are built. The
     * default -1 matches no case, so no pages are set up.
     */
    public static final int MODE_MY_CUSTOMER = 0;// 我的客户
    public static final int MODE_CUSTOMER_POLICY_BILLS=1;//保单信息
    public static final int MODE_CUSTOMER_ORDER=2;//订单信息
    public static final int MODE_CUSTOMER_PLAN=3;//方案列表
    /**
     * In customer mode these are both the map keys and the tab titles; the get*Index methods look
     * them up by equality.
     */
    private static final String NAME_CONSULT = "咨询";
    private static final String NAME_SUBSCRIBE = "预约";
    private static final String NAME_INSURE = "投保";
    private static final String NAME_CLAIMS = "理赔";
    private SearchView searchView;
    private ViewPager2 viewPager2;
    private TabLayout mTabLayout;
    private View title;
    /**
     * TabLayoutMediator reads these titles by position, so they must line up one-to-one with
     * mList; in customer mode they are the base names that setTabName adds counts to.
     */
    private List<String> mTitleLists=new ArrayList<>();
    /**
     * Pages in tab order; the search button and the text watcher pick from it using the pager's
     * current item.
     */
    List<SearchFragment> mList;
    /**
     * Last query typed on each page, keyed by that page fragment's hashCode so that switching tabs
     * can restore it.
     */
    private Map<Integer, String> searchKeys = new HashMap<>();
    /**
     * Set from the launching intent by the injector; it stays -1 when the extra is absent.
     */
    int module=-1;
    String userId=null;
    @Override
    protected boolean IsTitle() {
        // The title bar is used only when the activity is opened for one customer.
        return userId!=null;
    }

    @Override
    public String getTitleLabel() {
        // A label exists only for the single-customer modes 1 to 3; module 0 or a missing userId
        // yields null.
        if(userId!=null&&module!=-1){
            if(module==1){
                return "保单信息";
            }else if(module==2){
                return "订单信息";
            }else if(module==3){
                return "保障方案";
            }
        }
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_customer_person_wrap_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView = findViewById(R.id.search_view);
        mTabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.view_pager);
        title=findViewById(R.id.title);
        // With a userId the page shows fixed lists for one customer, so the search input, divider
        // and button are hidden; otherwise the title view is hidden instead.
        if(userId!=null){
            searchView.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.search_btn).setVisibility(View.GONE);
        }else{
            title.setVisibility(View.GONE);
        }
    }

    @Override
    protected MyCustomerPresenter getPresenter() {
        // Returns a new presenter bound to this view on every call, including the call in
        // initDataCustomer.
        return new MyCustomerPresenter(this);
    }

    @Override
    protected void initData() {
        // Each mode sets the search hint and builds mList, mTitleLists and the adapter; mList must
        // exist before the page callback or the text watcher runs, because both index into it.
        switch (module){
            case MODE_MY_CUSTOMER:
                searchView.getEdiText().setHint("请输入客户名");
                initDataCustomer();
                break;
            case MODE_CUSTOMER_POLICY_BILLS:
                searchView.getEdiText().setHint("请输入保单用户名");
                initCustomerPolicyBills();
                break;
            case MODE_CUSTOMER_ORDER:
                searchView.getEdiText().setHint("请输入投保人姓名");
                initCustomerOrder();
                break;
            case MODE_CUSTOMER_PLAN:
                searchView.getEdiText().setHint("请输入用户名");
                initCustomerPlan();
                break;
        }
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Looks up the saved query for the new page; a page that was never typed on gives
                // null, which falls back to the empty string.
                String key = searchKeys.get(mList.get(position).hashCode());
                if (key == null) {
                    key = "";
                }
                // mark the next text change as programmatic so it doesn't trigger a search
                searchView.getEdiText().setTag(R.id.tag_custom_1,true);
                searchView.getEdiText().setText(key);
                // Puts the cursor after the restored text; for example, key "ab" places it at
                // index 2.
                Selection.setSelection(searchView.getEdiText().getText(), key.length());
            }
        });
    }

    private void initDataCustomer() {
        // Appends instead of replacing, so titles and fragments both come from the same TitleData
        // map in the same insertion order.
        mTitleLists.addAll(TitleData.getInstance().getTitles());
        mList = new ArrayList<>();
        mList.addAll(TitleData.getInstance().getFragments());
        DataFragmentAdapter adapter = new DataFragmentAdapter(this, mList);
        viewPager2.setAdapter(adapter);
        new TabLayoutMediator(mTabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(mTitleLists.get(position));
            }
        }).attach();
        // Asks for counts per category; the reply arrives in getCustomerCountSuccess, which
        // renames the tabs.
        getPresenter().getCustomerCount();
    }

    private void initCustomerPlan() {
        mList=new ArrayList<>();
        // Only one page exists here, so the tab strip is hidden and no title list is needed.
        mList.add(new PlanListFragment(userId));
        DataFragmentAdapter adapter = new DataFragmentAdapter(this, mList);
        viewPager2.setAdapter(adapter);
        mTabLayout.setVisibility(View.GONE);
    }

    private void initCustomerPolicyBills() {
        mTitleLists=getPolicyBillsTabs();
        mList=new ArrayList<>();
        // The order of these five pages must match the five titles from getPolicyBillsTabs, since
        // tabs get their titles by position.
        mList.add(PolicyListFragment.buildInstance(5,userId));
        mList.add(PolicyListFragment.buildInstance(4,userId));
        mList.add(PolicyListFragment.buildInstance(6,userId));
        mList.add(PolicyListFragment.buildInstance(7,userId));
        mList.add(PolicyListFragment.buildInstance(8,userId));
        DataFragmentAdapter adapter = new DataFragmentAdapter(this, mList);
        viewPager2.setAdapter(adapter);
        new TabLayoutMediator(mTabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(mTitleLists.get(position));
            }
        }).attach();
    }

    private void initCustomerOrder() {
        mTitleLists=getOrderTabs();
        mList=new ArrayList<>();
        // These four pages match the four titles from getOrderTabs by position.
        mList.add(new OrderListFragment(9,userId));
        mList.add(new OrderListFragment(10,userId));
        mList.add(new OrderListFragment(11,userId));
        mList.add(new OrderListFragment(12,userId));
        DataFragmentAdapter adapter = new DataFragmentAdapter(this, mList);
        viewPager2.setAdapter(adapter);
        new TabLayoutMediator(mTabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(mTitleLists.get(position));
            }
        }).attach();
    }

    @Override
    protected void initListener() {
        searchView.getImgBack().setOnClickListener(v -> finish());
        findViewById(R.id.search_btn).setOnClickListener(view -> {
            String key = searchView.getEdiText().getText().toString();
            // A search runs only when the text contains something besides whitespace; for example,
            // "  " does nothing.
            if (key!=null&&key.trim().length()!=0){
                mList.get(viewPager2.getCurrentItem()).search(key);
            }
        });
        searchView.getEdiText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the text for the current page before any search, so a restore from
                // onPageSelected is also stored under that page's key.
                searchKeys.put(mList.get(viewPager2.getCurrentItem()).hashCode(), s.toString());
                Object tag = searchView.getEdiText().getTag(R.id.tag_custom_1);
                // A true tag means the change came from onPageSelected, and clearing it lets only
                // that one change skip the search. Otherwise, non-empty text searches the current
                // page on every keystroke, and empty text clears its search.
                if (tag != null && tag instanceof Boolean && (boolean) tag) {
                    searchView.getEdiText().setTag(R.id.tag_custom_1,false);
                } else if (s.toString().length() > 0) {
                    mList.get(viewPager2.getCurrentItem()).search(s.toString());
                } else {
                    mList.get(viewPager2.getCurrentItem()).searchKeyClean();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private List<String> getOrderTabs() {
        List<String> titles=new ArrayList<>();
        titles.add("待支付");
        titles.add("已完成");
        titles.add("已退款/犹退");
        titles.add("已关闭");
        return titles;
    }

    private List<String> getPolicyBillsTabs() {
        List<String> titles=new ArrayList<>();
        titles.add("待生效");
        titles.add("保障中");
        titles.add("待续保");
        titles.add("待续期");
        titles.add("已失效");
        return titles;
    }

    @Override
    public void getCustomerCountSuccess(CustomerCountBean bean) {
        // Only positive counts rename a tab; a category that this user's position lacks gets index
        // -1 and is skipped in setTabName.
        if(bean.getSubscribeCount()>0){
            setTabName(bean.getSubscribeCount(), TitleData.getInstance().getSubscribeIndex());
        }
        if(bean.getConsultCount()>0){
            setTabName(bean.getConsultCount(), TitleData.getInstance().getConsultIndex());
        }
        if(bean.getInsureCount()>0){
            setTabName(bean.getInsureCount(), TitleData.getInstance().getInsureIndex());
        }
        if(bean.getClaimCount()>0){
            setTabName(bean.getClaimCount(), TitleData.getInstance().getClaimsIndex());
        }
    }

    private void setTabName(int count, int index) {
        if(index<0) return;
        // Builds the name from the stored base title, so a repeated reply replaces the count
        // instead of adding another: "预约" with count 3 becomes "预约3".
        String name = mTitleLists.get(index) + count;
        mTabLayout.getTabAt(index).setText(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the singleton so the next launch rebuilds the map with new fragments and the
        // current user's position.
        TitleData.destroy();
    }

    @Override
    public void getCustomerCountFailure(String failure) {

    }



    /**
     * Lazily created singleton that maps each tab name to its customer list fragment; the
     * LinkedHashMap keeps insertion order, which sets both the tab order and the indexes the
     * get*Index methods return.
     */
    static class TitleData{
        LinkedHashMap<String, SearchFragment> map = new LinkedHashMap<>();
        private static TitleData data;
        /**
         * The first call builds the map from the logged-in user's position; later calls reuse it
         * until destroy.
         */
        public static TitleData getInstance(){
            if (data==null){
                data = new TitleData();
                data.init();
            }
            return data;
        }

        public static void destroy(){
            data=null;
        }

        private void addConsult(){
            map.put(NAME_CONSULT,new CustomerListFragment(0));
        }

        private void addSubscribe(){
            map.put(NAME_SUBSCRIBE,new CustomerListFragment(1));
        }

        private void addInsure(){
            map.put(NAME_INSURE,new CustomerListFragment(2));
        }

        private void addClaims(){
            map.put(NAME_CLAIMS,new CustomerListFragment(3));
        }

        public int getConsultIndex(){
            // Walks the keys in insertion order and returns the position of the consult entry, or
            // -1 when init did not add it.
            int index = 0;
            for (String s : map.keySet()) {
                if (s.equals(NAME_CONSULT)) {
                    return index;
                }
                index++;
            }
            return -1;
        }

        public int getSubscribeIndex(){
            // Does the same scan for the subscribe entry; for position id 1 the map starts with
            // it, giving 0.
            int index = 0;
            for (String s : map.keySet()) {
                if (s.equals(NAME_SUBSCRIBE)) {
                    return index;
                }
                index++;
            }
            return -1;
        }

        public int getInsureIndex(){
            int index = 0;
            for (String s : map.keySet()) {
                if (s.equals(NAME_INSURE)) {
                    return index;
                }
                index++;
            }
            return -1;
        }

        public int getClaimsIndex(){
            int index = 0;
            for (String s : map.keySet()) {
                if (s.equals(NAME_CLAIMS)) {
                    return index;
                }
                index++;
            }
            return -1;
        }

        // tabs shown depend on the user's position
        public void init(){
            int id= BaseApp.getApp().getUserInfoBean().getPositionId();
            // Position 0 gets all four tabs, 1 drops consult, and 2 or 3 keep only insure and
            // claims; any other id leaves the map empty, so no tabs appear.
            switch (id){
                case 0:
                    addConsult();
                    addSubscribe();
                    addInsure();
                    addClaims();
                    break;
                case 1:
                    addSubscribe();
                    addInsure();
                    addClaims();
                    break;
                case 2:
                case 3:
                    addInsure();
                    addClaims();
                    break;
            }
        }

        public List<String> getTitles(){
            List<String> titles = new ArrayList<>();
            for (String s : map.keySet()) {
                titles.add(s);
            }
            return titles;
        }

        /**
         * Fragments come back in the same key order as in getTitles, so index i in both lists
         * describes the same tab.
         */
        public List<SearchFragment> getFragments() {
            List<SearchFragment> fragments = new ArrayList<>();
            for (String s : map.keySet()) {
                fragments.add(map.get(s));
            }
            return fragments;
        }
    }

}
