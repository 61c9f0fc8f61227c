/*
 * Maps this module's 22 layouts between layout resource ids, view tags and binding objects, and
 * supplies the binding-id and dependency tables that the data binding runtime asks for. A layout
 * resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local code. The switch in
 * getDataBinder picks the binding class by that code and checks the root view's tag before
 * constructing it. getLayoutId goes the other way, from tag string to resource id, through a
 * separate map. Every table is static and is filled once, when its holding class is first
 * initialized.
 */
package com.obvazo.mainlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvazo.mainlib.databinding.ActivityAddTagLayoutBindingImpl;
import com.obvazo.mainlib.databinding.ActivityEditProductBindingImpl;
import com.obvazo.mainlib.databinding.ActivityFeedbackDetailBindingImpl;
import com.obvazo.mainlib.databinding.ActivityFeedbackTypeLayoutBindingImpl;
import com.obvazo.mainlib.databinding.ActivityPlanEditorBindingImpl;
import com.obvazo.mainlib.databinding.ActivityPlantCustomListBindingImpl;
import com.obvazo.mainlib.databinding.ActivityPolicyInfoBindingImpl;
import com.obvazo.mainlib.databinding.ActivityPolicyProductListBindingImpl;
import com.obvazo.mainlib.databinding.ActivityRecognizeeEditorBindingImpl;
import com.obvazo.mainlib.databinding.ActivitySearchArticleLayoutBindingImpl;
import com.obvazo.mainlib.databinding.ActivitySendToUsersBindingImpl;
import com.obvazo.mainlib.databinding.ActivityTitleListBingLayoutBindingImpl;
import com.obvazo.mainlib.databinding.ActivityUserTagLayoutBindingImpl;
import com.obvazo.mainlib.databinding.DialogListProductBindingImpl;
import com.obvazo.mainlib.databinding.DialogListShareBindingImpl;
import com.obvazo.mainlib.databinding.FootviewPlanEditorBindingImpl;
import com.obvazo.mainlib.databinding.FragmentArticleListBindingImpl;
import com.obvazo.mainlib.databinding.FragmentPolicyInfoListBindingImpl;
import com.obvazo.mainlib.databinding.FragmentPolicyProductBindingImpl;
import com.obvazo.mainlib.databinding.HeadEditPlantBindingImpl;
import com.obvazo.mainlib.databinding.ItemPlanTemplateBindingImpl;
import com.obvazo.mainlib.databinding.NoDateTextLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup method answers with null, 0 or a thrown exception. Ids and tags it does not know
 * give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout codes run from 1 to 22 with no gaps or repeats. 0 is reserved because
     * SparseIntArray.get returns 0 for a missing key, so a layout mapped to 0 would be treated as
     * unknown.
     */
    private static final int LAYOUT_ACTIVITYADDTAGLAYOUT = 1;

    private static final int LAYOUT_ACTIVITYEDITPRODUCT = 2;

    private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 3;

    private static final int LAYOUT_ACTIVITYFEEDBACKTYPELAYOUT = 4;

    private static final int LAYOUT_ACTIVITYPLANEDITOR = 5;

    private static final int LAYOUT_ACTIVITYPLANTCUSTOMLIST = 6;

    private static final int LAYOUT_ACTIVITYPOLICYINFO = 7;

    private static final int LAYOUT_ACTIVITYPOLICYPRODUCTLIST = 8;

    private static final int LAYOUT_ACTIVITYRECOGNIZEEEDITOR = 9;

    private static final int LAYOUT_ACTIVITYSEARCHARTICLELAYOUT = 10;

    private static final int LAYOUT_ACTIVITYSENDTOUSERS = 11;

    private static final int LAYOUT_ACTIVITYTITLELISTBINGLAYOUT = 12;

    private static final int LAYOUT_ACTIVITYUSERTAGLAYOUT = 13;

    private static final int LAYOUT_DIALOGLISTPRODUCT = 14;

    private static final int LAYOUT_DIALOGLISTSHARE = 15;

    private static final int LAYOUT_FOOTVIEWPLANEDITOR = 16;

    private static final int LAYOUT_FRAGMENTARTICLELIST = 17;

    private static final int LAYOUT_FRAGMENTPOLICYINFOLIST = 18;

    private static final int LAYOUT_FRAGMENTPOLICYPRODUCT = 19;

    private static final int LAYOUT_HEADEDITPLANT = 20;

    private static final int LAYOUT_ITEMPLANTEMPLATE = 21;

    private static final int LAYOUT_NODATETEXTLAYOUT = 22;

    /**
     * Maps R.layout resource ids to the local codes above; capacity 22 matches the entries put in
     * the static block. Adding a layout takes an entry here, a new constant, a switch case and a
     * tag key in InnerLayoutIdLookup.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

    static {
        // Each put pairs one layout resource with its code. A repeated resource id would overwrite
        // the earlier code, leaving the earlier case unreachable.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_tag_layout, LAYOUT_ACTIVITYADDTAGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_product, LAYOUT_ACTIVITYEDITPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_type_layout, LAYOUT_ACTIVITYFEEDBACKTYPELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plan_editor, LAYOUT_ACTIVITYPLANEDITOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plant_custom_list, LAYOUT_ACTIVITYPLANTCUSTOMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_policy_info, LAYOUT_ACTIVITYPOLICYINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_policy_product_list, LAYOUT_ACTIVITYPOLICYPRODUCTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recognizee_editor, LAYOUT_ACTIVITYRECOGNIZEEEDITOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_article_layout, LAYOUT_ACTIVITYSEARCHARTICLELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_to_users, LAYOUT_ACTIVITYSENDTOUSERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_title_list_bing_layout, LAYOUT_ACTIVITYTITLELISTBINGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_tag_layout, LAYOUT_ACTIVITYUSERTAGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_product, LAYOUT_DIALOGLISTPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_share, LAYOUT_DIALOGLISTSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footview_plan_editor, LAYOUT_FOOTVIEWPLANEDITOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_list, LAYOUT_FRAGMENTARTICLELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_policy_info_list, LAYOUT_FRAGMENTPOLICYINFOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_policy_product, LAYOUT_FRAGMENTPOLICYPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_edit_plant, LAYOUT_HEADEDITPLANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plan_template, LAYOUT_ITEMPLANTEMPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_date_text_layout, LAYOUT_NODATETEXTLAYOUT);
    }

    /**
     * Builds the binding for a single root view. An unknown layoutId gives null, and a known one
     * requires the root to carry the expected tag. Example: R.layout.dialog_list_product maps to
     * 14, the switch reaches LAYOUT_DIALOGLISTPRODUCT, and only the tag
     * layout/dialog_list_product_0 yields a DialogListProductBindingImpl. Any other non-null tag
     * throws IllegalArgumentException naming the layout and the received tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing key comes back as 0, which the next check uses to tell this module's layouts
        // from all others.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read before the switch, so a missing tag fails the same way for every
            // layout of this module: with a RuntimeException rather than a null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on the string literal, so a tag that is not a String fails
            // the match and reaches the throw.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYADDTAGLAYOUT: {
                    // The expected string is the same key that InnerLayoutIdLookup maps back to
                    // this layout, so the two must be edited together or getLayoutId and this
                    // method will disagree.
                    if ("layout/activity_add_tag_layout_0".equals(tag)) {
                        return new ActivityAddTagLayoutBindingImpl(component, view);
                    }
                    // Thrown when the root carries some other tag, such as one naming a different
                    // layout. The message includes the received value so the mismatch can be
                    // traced.
                    throw new IllegalArgumentException("The tag for activity_add_tag_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYEDITPRODUCT: {
                    if ("layout/activity_edit_product_0".equals(tag)) {
                        return new ActivityEditProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_product is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFEEDBACKDETAIL: {
                    if ("layout/activity_feedback_detail_0".equals(tag)) {
                        return new ActivityFeedbackDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFEEDBACKTYPELAYOUT: {
                    if ("layout/activity_feedback_type_layout_0".equals(tag)) {
                        return new ActivityFeedbackTypeLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback_type_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPLANEDITOR: {
                    if ("layout/activity_plan_editor_0".equals(tag)) {
                        return new ActivityPlanEditorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_plan_editor is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPLANTCUSTOMLIST: {
                    if ("layout/activity_plant_custom_list_0".equals(tag)) {
                        return new ActivityPlantCustomListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_plant_custom_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPOLICYINFO: {
                    if ("layout/activity_policy_info_0".equals(tag)) {
                        return new ActivityPolicyInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_policy_info is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPOLICYPRODUCTLIST: {
                    if ("layout/activity_policy_product_list_0".equals(tag)) {
                        return new ActivityPolicyProductListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_policy_product_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYRECOGNIZEEEDITOR: {
                    if ("layout/activity_recognizee_editor_0".equals(tag)) {
                        return new ActivityRecognizeeEditorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recognizee_editor is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCHARTICLELAYOUT: {
                    if ("layout/activity_search_article_layout_0".equals(tag)) {
                        return new ActivitySearchArticleLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search_article_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSENDTOUSERS: {
                    if ("layout/activity_send_to_users_0".equals(tag)) {
                        return new ActivitySendToUsersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_send_to_users is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTITLELISTBINGLAYOUT: {
                    if ("layout/activity_title_list_bing_layout_0".equals(tag)) {
                        return new ActivityTitleListBingLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_title_list_bing_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYUSERTAGLAYOUT: {
                    if ("layout/activity_user_tag_layout_0".equals(tag)) {
                        return new ActivityUserTagLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_tag_layout is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGLISTPRODUCT: {
                    if ("layout/dialog_list_product_0".equals(tag)) {
                        return new DialogListProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_list_product is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGLISTSHARE: {
                    if ("layout/dialog_list_share_0".equals(tag)) {
                        return new DialogListShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_list_share is invalid. Received: " + tag);
                }
                case LAYOUT_FOOTVIEWPLANEDITOR: {
                    if ("layout/footview_plan_editor_0".equals(tag)) {
                        return new FootviewPlanEditorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for footview_plan_editor is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTARTICLELIST: {
                    if ("layout/fragment_article_list_0".equals(tag)) {
                        return new FragmentArticleListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_article_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPOLICYINFOLIST: {
                    if ("layout/fragment_policy_info_list_0".equals(tag)) {
                        return new FragmentPolicyInfoListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_policy_info_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPOLICYPRODUCT: {
                    if ("layout/fragment_policy_product_0".equals(tag)) {
                        return new FragmentPolicyProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_policy_product is invalid. Received: " + tag);
                }
                case LAYOUT_HEADEDITPLANT: {
                    if ("layout/head_edit_plant_0".equals(tag)) {
                        return new HeadEditPlantBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for head_edit_plant is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPLANTEMPLATE: {
                    if ("layout/item_plan_template_0".equals(tag)) {
                        return new ItemPlanTemplateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_plan_template is invalid. Received: " + tag);
                }
                case LAYOUT_NODATETEXTLAYOUT: {
                    if ("layout/no_date_text_layout_0".equals(tag)) {
                        return new NoDateTextLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for no_date_text_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, since every switch case either returns or throws
        // and the lookup holds only codes 1 to 22.
        return null;
    }

    /**
     * Multi-root variant. A null or empty array gives null. For a layout of this module, only the
     * first view's tag is checked for null, and the method then returns null whatever the layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Uses the same 0-means-unknown test as the single-view method; views at index 1 and
        // beyond are never examined.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverses the tag check in getDataBinder: a root tag such as layout/head_edit_plant_0 becomes
     * R.layout.head_edit_plant. A null or unknown tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag returns here. HashMap would accept a null key, but none is stored, so the
            // result would be 0 either way.
            return 0;
        }
        // The first call here initializes InnerLayoutIdLookup, so its map is built only when a tag
        // lookup is first requested. The Integer is unboxed only after the null check, which
        // avoids a NullPointerException for unknown tags.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Only id 0 is known, giving _all to match BR._all. Any other id returns null, since
     * SparseArray.get yields null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a fresh list with new instances of the four mappers on every call; capacity 4
        // matches the number added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.obvazo.imlib.DataBinderMapperImpl());
        result.add(new com.obvazo.liteav.trtccalling.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the binding-id names; as a static nested class it is initialized only when
     * convertBrIdToString first reads sKeys. Key 0 must stay in step with BR._all.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Holds the tag-to-layout map, initialized on first use by getLayoutId. Its 22 keys are
     * exactly the tags that the switch in getDataBinder accepts.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

        static {
            // Every key starts with layout/ and ends in _0. A tag differing only in suffix, such
            // as _1, maps to 0 in getLayoutId and is rejected by getDataBinder.
            sKeys.put("layout/activity_add_tag_layout_0", R.layout.activity_add_tag_layout);
            sKeys.put("layout/activity_edit_product_0", R.layout.activity_edit_product);
            sKeys.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
            sKeys.put("layout/activity_feedback_type_layout_0", R.layout.activity_feedback_type_layout);
            sKeys.put("layout/activity_plan_editor_0", R.layout.activity_plan_editor);
            sKeys.put("layout/activity_plant_custom_list_0", R.layout.activity_plant_custom_list);
            sKeys.put("layout/activity_policy_info_0", R.layout.activity_policy_info);
            sKeys.put("layout/activity_policy_product_list_0", R.layout.activity_policy_product_list);
            sKeys.put("layout/activity_recognizee_editor_0", R.layout.activity_recognizee_editor);
            sKeys.put("layout/activity_search_article_layout_0", R.layout.activity_search_article_layout);
            sKeys.put("layout/activity_send_to_users_0", R.layout.activity_send_to_users);
            sKeys.put("layout/activity_title_list_bing_layout_0", R.layout.activity_title_list_bing_layout);
            sKeys.put("layout/activity_user_tag_layout_0", R.layout.activity_user_tag_layout);
            sKeys.put("layout/dialog_list_product_0", R.layout.dialog_list_product);
            sKeys.put("layout/dialog_list_share_0", R.layout.dialog_list_share);
            sKeys.put("layout/footview_plan_editor_0", R.layout.footview_plan_editor);
            sKeys.put("layout/fragment_article_list_0", R.layout.fragment_article_list);
            sKeys.put("layout/fragment_policy_info_list_0", R.layout.fragment_policy_info_list);
            sKeys.put("layout/fragment_policy_product_0", R.layout.fragment_policy_product);
            sKeys.put("layout/head_edit_plant_0", R.layout.head_edit_plant);
            sKeys.put("layout/item_plan_template_0", R.layout.item_plan_template);
            sKeys.put("layout/no_date_text_layout_0", R.layout.no_date_text_layout);
        }
    }
}
