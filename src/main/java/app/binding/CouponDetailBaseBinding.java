/*
 * Keeps the views of a coupon result screen and the CouponUseResultViewModel behind them for a
 * subclass to bind. setModel is left abstract.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import coupon.CouponUseResultViewModel;

public abstract class CouponDetailBaseBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView titleText;

  public final TextView subText;

  public final TextView thanksText;

  /**
   * Null until setModel is called. CouponDetailBinding reads it once at the start of each binding
   * pass.
   */
  protected CouponUseResultViewModel mModel;

  protected CouponDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView titleText, TextView subText, TextView thanksText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
    this.subText = subText;
    this.thanksText = thanksText;
  }

  public abstract void setModel(CouponUseResultViewModel model);
}
