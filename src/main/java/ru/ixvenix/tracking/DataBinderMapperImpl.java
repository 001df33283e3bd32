/*
 * Connects layout resource ids and layout tag strings to the data-binding classes of fourteen
 * layouts. getDataBinder turns a resource id into a small internal code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the matching BindingImpl. getLayoutId goes the other
 * way, from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * resolves variable ids through InnerBrLookup. Both layout tables must list the same fourteen
 * layouts, or a layout known to one method will be unknown to the other.
 */
package ru.ixvenix.tracking;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.ixvenix.tracking.databinding.ActivityEulaBindingImpl;
import ru.ixvenix.tracking.databinding.ActivityHelpBindingImpl;
import ru.ixvenix.tracking.databinding.ActivityHistoryBindingImpl;
import ru.ixvenix.tracking.databinding.ActivityMapBindingImpl;
import ru.ixvenix.tracking.databinding.ActivityOrderBindingImpl;
import ru.ixvenix.tracking.databinding.ActivityRejectedBindingImpl;
import ru.ixvenix.tracking.databinding.ActivitySearchBindingImpl;
import ru.ixvenix.tracking.databinding.ActivitySplashBindingImpl;
import ru.ixvenix.tracking.databinding.ActivityTakeOrderBindingImpl;
import ru.ixvenix.tracking.databinding.DialogStateBindingImpl;
import ru.ixvenix.tracking.databinding.ItemBlackFooterBindingImpl;
import ru.ixvenix.tracking.databinding.ItemLoadingHeaderBindingImpl;
import ru.ixvenix.tracking.databinding.ItemRoutePointBindingImpl;
import ru.ixvenix.tracking.databinding.ItemTakeFooterBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal codes 1 to 14 are the switch cases in getDataBinder, so each must be distinct and
     * above zero.
     */
    private static final int LAYOUT_ACTIVITYEULA = 1;
    private static final int LAYOUT_ACTIVITYHELP = 2;
    private static final int LAYOUT_ACTIVITYHISTORY = 3;
    private static final int LAYOUT_ACTIVITYMAP = 4;
    private static final int LAYOUT_ACTIVITYORDER = 5;
    private static final int LAYOUT_ACTIVITYREJECTED = 6;
    private static final int LAYOUT_ACTIVITYSEARCH = 7;
    private static final int LAYOUT_ACTIVITYSPLASH = 8;
    private static final int LAYOUT_ACTIVITYTAKEORDER = 9;
    private static final int LAYOUT_DIALOGSTATE = 10;
    private static final int LAYOUT_ITEMBLACKFOOTER = 11;
    private static final int LAYOUT_ITEMLOADINGHEADER = 12;
    private static final int LAYOUT_ITEMROUTEPOINT = 13;
    private static final int LAYOUT_ITEMTAKEFOOTER = 14;
    /**
     * SparseIntArray.get returns 0 for a missing key, so the internal codes start at 1 and 0 keeps
     * meaning "not a layout this mapper handles"; the capacity of 14 matches the number of entries
     * put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eula, LAYOUT_ACTIVITYEULA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rejected, LAYOUT_ACTIVITYREJECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_order, LAYOUT_ACTIVITYTAKEORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_state, LAYOUT_DIALOGSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_black_footer, LAYOUT_ITEMBLACKFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading_header, LAYOUT_ITEMLOADINGHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_route_point, LAYOUT_ITEMROUTEPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_take_footer, LAYOUT_ITEMTAKEFOOTER);
    }

    /**
     * Nested holder class, so the Java language initializes its table only on first access, when
     * convertBrIdToString is first called.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            // Id 0 matches BR._all, and it is the only id that resolves to a name.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the tag strings that getDataBinder expects on root views, each ending in "_0";
     * getLayoutId reads this map, and like InnerBrLookup it is filled on first use.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(14);

        static {
            sKeys.put("layout/activity_eula_0", R.layout.activity_eula);
            sKeys.put("layout/activity_help_0", R.layout.activity_help);
            sKeys.put("layout/activity_history_0", R.layout.activity_history);
            sKeys.put("layout/activity_map_0", R.layout.activity_map);
            sKeys.put("layout/activity_order_0", R.layout.activity_order);
            sKeys.put("layout/activity_rejected_0", R.layout.activity_rejected);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_take_order_0", R.layout.activity_take_order);
            sKeys.put("layout/dialog_state_0", R.layout.dialog_state);
            sKeys.put("layout/item_black_footer_0", R.layout.item_black_footer);
            sKeys.put("layout/item_loading_header_0", R.layout.item_loading_header);
            sKeys.put("layout/item_route_point_0", R.layout.item_route_point);
            sKeys.put("layout/item_take_footer_0", R.layout.item_take_footer);
        }
    }

    /**
     * Example: layoutId R.layout.activity_map maps to code 4, the tag must equal
     * "layout/activity_map_0", and an ActivityMapBindingImpl is returned. An unknown layoutId maps
     * to 0, so the method returns null without reading the tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts; it is what confirms that the view was
            // inflated from the layout the caller named.
            Object tag = view.getTag();
            if (tag == null) {
                // A missing tag fails with RuntimeException, while a tag that is present but wrong
                // fails below with IllegalArgumentException that shows the received value.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYEULA:
                    // equals is called on the literal, so a tag that is not a String simply fails
                    // the comparison and reaches the IllegalArgumentException instead of a
                    // ClassCastException.
                    if ("layout/activity_eula_0".equals(tag)) {
                        return new ActivityEulaBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_eula is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYHELP:
                    if ("layout/activity_help_0".equals(tag)) {
                        return new ActivityHelpBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYHISTORY:
                    if ("layout/activity_history_0".equals(tag)) {
                        return new ActivityHistoryBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMAP:
                    if ("layout/activity_map_0".equals(tag)) {
                        return new ActivityMapBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYORDER:
                    if ("layout/activity_order_0".equals(tag)) {
                        return new ActivityOrderBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYREJECTED:
                    if ("layout/activity_rejected_0".equals(tag)) {
                        return new ActivityRejectedBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rejected is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSEARCH:
                    if ("layout/activity_search_0".equals(tag)) {
                        return new ActivitySearchBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSPLASH:
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTAKEORDER:
                    if ("layout/activity_take_order_0".equals(tag)) {
                        return new ActivityTakeOrderBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_take_order is invalid. Received: " + tag);
                case LAYOUT_DIALOGSTATE:
                    if ("layout/dialog_state_0".equals(tag)) {
                        return new DialogStateBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_state is invalid. Received: " + tag);
                case LAYOUT_ITEMBLACKFOOTER:
                    if ("layout/item_black_footer_0".equals(tag)) {
                        return new ItemBlackFooterBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_black_footer is invalid. Received: " + tag);
                case LAYOUT_ITEMLOADINGHEADER:
                    if ("layout/item_loading_header_0".equals(tag)) {
                        return new ItemLoadingHeaderBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_loading_header is invalid. Received: " + tag);
                case LAYOUT_ITEMROUTEPOINT:
                    if ("layout/item_route_point_0".equals(tag)) {
                        return new ItemRoutePointBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_route_point is invalid. Received: " + tag);
                case LAYOUT_ITEMTAKEFOOTER:
                    if ("layout/item_take_footer_0".equals(tag)) {
                        return new ItemTakeFooterBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_take_footer is invalid. Received: " + tag);
            }
        }
        // Reached only for unknown layout ids: every code stored in the lookup has a case above
        // that either returns or throws.
        return null;
    }

    /**
     * Multi-root variant, and it never builds a binding. It returns null for a null or empty
     * array, for an unknown layout, or when the first view has a tag. It throws only when the
     * layout is known and the first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The conditions are checked from left to right, so views[0] is read only after the null
        // and length checks have passed.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same value as an unrecognized tag, so callers cannot tell the
        // two cases apart.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/item_route_point_0" returns R.layout.item_route_point, while
        // "layout/item_route_point" (without "_0") is not a key and returns 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal != null) {
            return tmpVal.intValue();
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, so any id other than 0 gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency reported: the base-adapters mapper from the
        // data-binding library.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
