/*
 * Declares the view references for a screen made of a header with a close button, several
 * ConstraintLayout sections and many text and image views, together with a ScreenViewModel
 * variable set through setViewModel. All eighteen views are assigned once in the constructor and
 * exposed as public final fields, so they can be read right after inflation; which of them the
 * model drives is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.scene.checkin.ScreenViewModel;

public abstract class ScreenBinding extends ViewDataBinding {
	
	// view references
	public final TextView headerTitle;
	public final ImageButton closeButton;
	public final TextView subtitleText;
	public final TextView titleText;
	public final TextView valueText;
	public final ImageView iconImage;
	public final ConstraintLayout contentLayout;
	public final ConstraintLayout footerLayout;
	public final ConstraintLayout bannerLayout;
	public final TextView captionText;
	public final TextView hintText;
	public final ConstraintLayout cardLayout;
	public final TextView amountText;
	public final TextView dateText;
	public final TextView statusText;
	public final ImageView badgeImage;
	public final TextView noteText;
	public final TextView totalText;
	/**
	 * Holds the last model passed to setViewModel and may be null, so subclasses reading it must
	 * check first.
	 */
	@Nullable
	protected ScreenViewModel mViewModel;
	
	/**
	 * Arguments are assigned strictly by position; with many TextView and ConstraintLayout
	 * parameters, a swapped pair still compiles but points a field at the wrong view.
	 */
	protected ScreenBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull TextView headerTitle
, @NonNull ImageButton closeButton
, @NonNull TextView subtitleText
, @NonNull TextView titleText
, @NonNull TextView valueText
, @NonNull ImageView iconImage
, @NonNull ConstraintLayout contentLayout
, @NonNull ConstraintLayout footerLayout
, @NonNull ConstraintLayout bannerLayout
, @NonNull TextView captionText
, @NonNull TextView hintText
, @NonNull ConstraintLayout cardLayout
, @NonNull TextView amountText
, @NonNull TextView dateText
, @NonNull TextView statusText
, @NonNull ImageView badgeImage
, @NonNull TextView noteText
, @NonNull TextView totalText
) {
		// localFieldCount tells the base class how many observable slots the subclass will
		// register.
		super(bindingComponent, root, localFieldCount);
		this.headerTitle = headerTitle;
		this.closeButton = closeButton;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
		this.valueText = valueText;
		this.iconImage = iconImage;
		this.contentLayout = contentLayout;
		this.footerLayout = footerLayout;
		this.bannerLayout = bannerLayout;
		this.captionText = captionText;
		this.hintText = hintText;
		this.cardLayout = cardLayout;
		this.amountText = amountText;
		this.dateText = dateText;
		this.statusText = statusText;
		this.badgeImage = badgeImage;
		this.noteText = noteText;
		this.totalText = totalText;
	}
	/**
	 * Implementations store the model and decide whether a rebind follows.
	 */
	public abstract void setViewModel(@Nullable ScreenViewModel ViewModel);
}
