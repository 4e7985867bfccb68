/*
 * Gives the member home screen typed, final references to its views: banner and top images, point,
 * barcode, coupon, login and member areas, rank texts and a progress bar. A concrete subclass
 * resolves each view from the inflated layout and hands them in through the single constructor,
 * after which the references never change. The MemberHomeViewModel sits in a protected field that
 * the subclass fills in setViewModel and reads when it writes LiveData values into these views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.MemberHomeViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class BaseMemberCardBinding extends ViewDataBinding {

    public final ImageView bannerImage;

    public final ImageView memberTopImage;

    public final ConstraintLayout barcodeArea;

    /**
     * Filled by a binding adapter that MemberCardBinding calls with the view model's coupon
     * LiveData, not by direct calls here.
     */
    public final RecyclerView couponList;

    public final AppCompatImageView rankImage;

    public final LinearLayoutCompat loginArea;

    public final View leftBar;

    public final NestedScrollView loginScrollView;

    public final Button loginButton;

    public final ConstraintLayout memberArea;

    public final TextView ownPointText;

    public final TextView memberCodeLabel;

    public final TextView memberDescription;

    public final TextView memberDescription2;

    public final ConstraintLayout rootLayout;

    public final TextView expireText;

    public final ConstraintLayout couponArea;

    public final TextView orText;

    public final TextView ownPointExpireText;

    public final TextView ownPointTextView;

    public final ConstraintLayout pointArea;

    public final CustomProgressBar memberProgressBar;

    public final TextView ptText;

    public final Button registButton;

    public final View rightBar;

    public final TextView selectText;

    public final AppCompatTextView aboutRankOrPointsText;

    public final AppCompatTextView couponCodeText;

    public final AppCompatTextView orderAmountLabel;

    public final AppCompatTextView memberCodeValue;

    public final AppCompatTextView memberDescriptionText;

    /**
     * Null until setViewModel runs, so any bind code that reads it has to check for null first.
     */
    protected MemberHomeViewModel viewModel;

    /**
     * Each parameter is assigned to the same-named field one to one, so argument position alone
     * decides which view lands in which field. Many neighbours share a type, such as the four
     * TextViews from ownPointText to memberDescription2 or the five AppCompatTextViews at the end,
     * so a misordered call still compiles and only shows up as text in the wrong place.
     * localFieldCount sizes the base class's table of observed fields.
     */
    protected BaseMemberCardBinding(Object bindingComponent, View root,
            int localFieldCount, ImageView bannerImage, ImageView memberTopImage,
            ConstraintLayout barcodeArea, RecyclerView couponList, AppCompatImageView rankImage,
            LinearLayoutCompat loginArea, View leftBar, NestedScrollView loginScrollView,
            Button loginButton, ConstraintLayout memberArea, TextView ownPointText,
            TextView memberCodeLabel, TextView memberDescription, TextView memberDescription2,
            ConstraintLayout rootLayout, TextView expireText, ConstraintLayout couponArea,
            TextView orText, TextView ownPointExpireText, TextView ownPointTextView,
            ConstraintLayout pointArea, CustomProgressBar memberProgressBar, TextView ptText,
            Button registButton, View rightBar, TextView selectText,
            AppCompatTextView aboutRankOrPointsText, AppCompatTextView couponCodeText,
            AppCompatTextView orderAmountLabel, AppCompatTextView memberCodeValue,
            AppCompatTextView memberDescriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.bannerImage = bannerImage;
        this.memberTopImage = memberTopImage;
        this.barcodeArea = barcodeArea;
        this.couponList = couponList;
        this.rankImage = rankImage;
        this.loginArea = loginArea;
        this.leftBar = leftBar;
        this.loginScrollView = loginScrollView;
        this.loginButton = loginButton;
        this.memberArea = memberArea;
        this.ownPointText = ownPointText;
        this.memberCodeLabel = memberCodeLabel;
        this.memberDescription = memberDescription;
        this.memberDescription2 = memberDescription2;
        this.rootLayout = rootLayout;
        this.expireText = expireText;
        this.couponArea = couponArea;
        this.orText = orText;
        this.ownPointExpireText = ownPointExpireText;
        this.ownPointTextView = ownPointTextView;
        this.pointArea = pointArea;
        this.memberProgressBar = memberProgressBar;
        this.ptText = ptText;
        this.registButton = registButton;
        this.rightBar = rightBar;
        this.selectText = selectText;
        this.aboutRankOrPointsText = aboutRankOrPointsText;
        this.couponCodeText = couponCodeText;
        this.orderAmountLabel = orderAmountLabel;
        this.memberCodeValue = memberCodeValue;
        this.memberDescriptionText = memberDescriptionText;
    }

    /**
     * In MemberCardBinding this stores the model, sets the dirty bit that every bound view checks,
     * and requests a rebind.
     */
    public abstract void setViewModel(MemberHomeViewModel viewModel);
}
