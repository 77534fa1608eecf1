/*
 * Maps layout ids to their binding classes for the data binding runtime. LAYOUTS and NAMES are
 * parallel arrays: index i pairs a layout resource with its name. getDataBinder turns a matching
 * index into the binding class whose switch case has the same number. getLayoutId goes the other
 * way, from a root tag to a layout id.
 */
package androidx.databinding;

import android.view.View;

import com.lanrorex.panda.R;
import com.umeng.umzid.pro.ActivityUserGuideBindingImpl;
import com.umeng.umzid.pro.ActivityWebBindingImpl;
import com.umeng.umzid.pro.DialogPrivacyAgreementNewBindingImpl;
import com.umeng.umzid.pro.FragmentSplashBindingImpl;
import com.umeng.umzid.pro.PageErrorViewBindingImpl;
import com.umeng.umzid.pro.ShareDialogBindingImpl;
import com.umeng.umzid.pro.ShareDialogSimpleBindingImpl;

/**
 * The mapper that DataBindingUtil loads (the data binding compiler would generate it): gives each
 * data binding layout its binding class. A layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Must stay in the same order as NAMES and as the switch cases in getDataBinder; adding a
     * layout means extending all three at the same index.
     */
    private static final int[] LAYOUTS = {R.layout.activity_user_guide, R.layout.activity_web,
            R.layout.dialog_privacy_agreement_new, R.layout.fragment_splash, R.layout.page_error_view,
            R.layout.share_dialog, R.layout.share_dialog_simple};
    private static final String[] NAMES = {"activity_user_guide", "activity_web",
            "dialog_privacy_agreement_new", "fragment_splash", "page_error_view", "share_dialog",
            "share_dialog_simple"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) {
                continue;
            }
            // Rejects a view inflated from a different layout. For example, with share_dialog the
            // root tag must equal layout/share_dialog_0, or an IllegalArgumentException is thrown.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (!("layout/" + NAMES[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + tag);
            }
            switch (i) {
                case 0: return new ActivityUserGuideBindingImpl(component, view);
                case 1: return new ActivityWebBindingImpl(component, view);
                case 2: return new DialogPrivacyAgreementNewBindingImpl(component, view);
                case 3: return new FragmentSplashBindingImpl(component, view);
                case 4: return new PageErrorViewBindingImpl(component, view);
                case 5: return new ShareDialogBindingImpl(component, view);
                // default covers index 6, the last entry.
                default: return new ShareDialogSimpleBindingImpl(component, view);
            }
        }
        // Null for a layout id that is not in LAYOUTS.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < NAMES.length; i++) {
            if (("layout/" + NAMES[i] + "_0").equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // 0 for an unknown tag, including null, because equals on the built string returns false
        // for null.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout declares variables; BR holds only _all.
        return localId == 0 ? "_all" : null;
    }
}
