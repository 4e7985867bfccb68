/*
 * Keeps direct references to the views of a coupon card and to the CouponStoreListViewModel they
 * display, for a subclass that fills those views. The subclass hands every mapped view to the
 * constructor once, and it implements setModel. CouponBinding's setModel stores the model in
 * mModel and schedules a binding pass that rewrites the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import coupon.CouponStoreListViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class CouponBaseBinding extends ViewDataBinding {
  public final ImageView couponImage;

  public final TextView titleText;

  public final Button useButton;

  public final TextView usageDateText;

  public final TextView nameText;

  public final TextView subText;

  public final TextView statusText;

  public final CustomProgressBar progressBar;

  /**
   * Null until setModel is called. CouponBinding reads it once at the start of each binding pass,
   * so a model replaced mid-pass is picked up on the next pass.
   */
  protected CouponStoreListViewModel mModel;

  protected CouponBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView couponImage, TextView titleText, Button useButton, TextView usageDateText,
      TextView nameText, TextView subText, TextView statusText, CustomProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponImage = couponImage;
    this.titleText = titleText;
    this.useButton = useButton;
    this.usageDateText = usageDateText;
    this.nameText = nameText;
    this.subText = subText;
    this.statusText = statusText;
    this.progressBar = progressBar;
  }

  /**
   * The views do not change inside this call. In CouponBinding it only stores the model, sets a
   * dirty bit and requests a rebind.
   */
  public abstract void setModel(CouponStoreListViewModel model);
}
