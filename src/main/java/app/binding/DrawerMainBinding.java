/*
 * Holds the views of a navigation drawer screen as public final fields, plus a MainViewModel
 * variable for a subclass to bind. A subclass constructor hands in each view after the base
 * arguments. The constructor passes those arguments to ViewDataBinding and stores the views, and
 * setViewModel is left abstract.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerMainBinding extends ViewDataBinding {

  // views
  public final TextView emailText;

  public final ConstraintLayout headerLayout;

  public final TextView headerTitle;

  public final RecyclerView secondaryList;

  public final TextView toolbarTitle;

  public final ConstraintLayout footerLayout;

  public final View overlayView;

  public final View navScrim;

  public final NavigationView navigationView;

  public final DrawerLayout drawerLayout;

  public final RecyclerView menuList;

  public final ConstraintLayout contentLayout;

  public final TextView versionText;

  // variables
  protected MainViewModel viewModel;

  /**
   * Views arrive in a different order from the field declarations, so each argument must go in the
   * position of its name; two TextViews or two RecyclerViews swapped would still compile.
   */
  protected DrawerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View navScrim, TextView toolbarTitle, ConstraintLayout headerLayout, TextView headerTitle,
      DrawerLayout drawerLayout, View overlayView, TextView emailText,
      ConstraintLayout contentLayout, ConstraintLayout footerLayout,
      NavigationView navigationView, RecyclerView menuList,
      RecyclerView secondaryList, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navScrim = navScrim;
    this.toolbarTitle = toolbarTitle;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.drawerLayout = drawerLayout;
    this.overlayView = overlayView;
    this.emailText = emailText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.navigationView = navigationView;
    this.menuList = menuList;
    this.secondaryList = secondaryList;
    this.versionText = versionText;
  }

  /**
   * Each subclass decides how the model is stored and when the views rebind.
   */
  public abstract void setViewModel(MainViewModel viewModel);
}
