/*
 * Maps this module's two binding layouts to their binding classes and back. getDataBinder first
 * turns a layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, then requires
 * the root view's tag to equal the expected tag string before it builds a binding. getLayoutId
 * goes the other way, from tag to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. All tables are static and filled in static
 * initializers, so they are ready before any call. A layout or tag this module does not own yields
 * null or 0.
 */
package com.obvazo.imlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvazo.imlib.databinding.DialogListProductImBindingImpl;
import com.obvazo.imlib.databinding.NoDateTextLayoutImBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the chat package, as the data-binding compiler generates it: layout id
 * and root tag to binding class. Its binding layouts are dialog_list_product_im and
 * no_date_text_layout_im. The app's mapper lists it among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
     * mean "not one of ours".
     */
    private static final int LAYOUT_DIALOGLISTPRODUCTIM = 1;

    private static final int LAYOUT_NODATETEXTLAYOUTIM = 2;

    /**
     * Resource id to local index, sized for the two layouts it holds.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_product_im, LAYOUT_DIALOGLISTPRODUCTIM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_date_text_layout_im, LAYOUT_NODATETEXTLAYOUTIM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not put in the table comes back as 0, fails the > 0 test and falls through
        // to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched, so this throws instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGLISTPRODUCTIM: {
                    // Calling equals on the literal also copes with a tag that is not a String;
                    // such a tag just fails the match and reaches the throw below.
                    if ("layout/dialog_list_product_im_0".equals(tag)) {
                        return new DialogListProductImBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_list_product_im is invalid. Received: " + tag);
                }
                case LAYOUT_NODATETEXTLAYOUTIM: {
                    if ("layout/no_date_text_layout_im_0".equals(tag)) {
                        return new NoDateTextLayoutImBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for no_date_text_layout_im is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Same > 0 test as the single-view method, for the same reason: 0 means the layout is not
        // in the table.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes the found id; a tag absent from the map returns 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so any other id gives null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper is the single dependency returned here, so the list always has
        // exactly one entry.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder class: Java initialises it, and so fills sKeys, only on first access.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * The keys must equal the tag literals checked in getDataBinder, so a tag resolves to the
         * same layout in both directions.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/dialog_list_product_im_0", R.layout.dialog_list_product_im);
            sKeys.put("layout/no_date_text_layout_im_0", R.layout.no_date_text_layout_im);
        }
    }
}
