/*
 * Base binding for the home screen. It holds the root and content layouts, an overlay view, a
 * progress indicator, a tab layout and a view pager. It also declares setViewModel for attaching a
 * HomeViewModel. The views are passed in once by the subclass, which reads mViewModel when it
 * rebinds.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import jp.co.cydebex.members.view.CustomProgressBar;
import jp.co.cydebex.members.view.CustomTabLayout;
import home.HomeViewModel;

public abstract class AbstractMainBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final View mainOverlay;

    public final CustomProgressBar progressBar;

    public final ConstraintLayout contentLayout;

    public final CustomTabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * MainBinding sets this only in setViewModel and reads it when computing the content
     * visibility; it is null until a model is attached.
     */
    protected HomeViewModel mViewModel;

    protected AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, View mainOverlay, CustomProgressBar progressBar
        , ConstraintLayout contentLayout, CustomTabLayout tabLayout, ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.mainOverlay = mainOverlay;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations must mark the model as changed and request a rebind, so the tab-dependent
     * visibility is recomputed.
     */
    public abstract void setViewModel(HomeViewModel newViewModel);
}
