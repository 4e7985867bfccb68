/*
 * Binds MemberHomeViewModel LiveData to the member home views through the data binding library's
 * dirty-flag scheme. Seven LiveData sources are observed under local field ids 0 to 6; a change
 * arrives in onFieldChange, which sets the matching bit, and the library later calls
 * executeBindings. That method snapshots and clears the flags under the lock, rereads only the
 * LiveData whose bit is set, re-registers observation of each, and writes values to the views in a
 * second pass. setViewModel and invalidateAll set bits 0x80 and 0x100, which every mask includes,
 * so both refresh every view.
 */
package app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.text.RecyclerBindingAdapters;
import app.model.CardRankData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.MemberHomeViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.CouponData;
import jp.co.cydebex.members.view.CustomProgressBar;

public class MemberCardBinding extends BaseMemberCardBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids of views without binding expressions to their slots 12 through 32 in the
     * bindings array; slots 0 to 11 are found through binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.member_top, 12);
        sViewsWithIds.put(R.id.point_area, 13);
        sViewsWithIds.put(R.id.ownPointTextView, 14);
        sViewsWithIds.put(R.id.ownPointExpireTextView, 15);
        sViewsWithIds.put(R.id.ptTextView, 16);
        sViewsWithIds.put(R.id.barcode_area, 17);
        sViewsWithIds.put(R.id.memberCodeTextView, 18);
        sViewsWithIds.put(R.id.member_description, 19);
        sViewsWithIds.put(R.id.member_description2, 20);
        sViewsWithIds.put(R.id.login_area_scrollview, 21);
        sViewsWithIds.put(R.id.text_view_order_amount_label, 22);
        sViewsWithIds.put(R.id.image_view_about_rank_or_points, 23);
        sViewsWithIds.put(R.id.text_view_about_rank_or_points, 24);
        sViewsWithIds.put(R.id.select_text, 25);
        sViewsWithIds.put(R.id.login_button, 26);
        sViewsWithIds.put(R.id.left_bar, 27);
        sViewsWithIds.put(R.id.or, 28);
        sViewsWithIds.put(R.id.right_bar, 29);
        sViewsWithIds.put(R.id.regist_button, 30);
        sViewsWithIds.put(R.id.banner_image, 31);
        sViewsWithIds.put(R.id.progress_bar, 32);
    }

    /**
     * Kept only in this class: both receive bound values (name text, rank color) but are not
     * exposed by the base class.
     */
    private final TextView memberNameText;

    private final LinearLayoutCompat couponContainer;

    /**
     * Bit layout: 0x1 to 0x40 for local fields 0 to 6, 0x80 for a new view model, 0x100 for
     * invalidateAll. The -1 start keeps hasPendingBindings true until the constructor's
     * invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public MemberCardBinding(DataBindingComponent bindingComponent, View root) {
        // Allocates 33 slots, numbered 0 to 32, one per tagged or id-mapped view, and passes the
        // filled array to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private MemberCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must agree with the slot table; for example, bannerImage is slot 31 and the
        // progress bar is slot 32. localFieldCount 7 matches the seven cases handled in onFieldChange.
        super(bindingComponent, root, 7, (ImageView) bindings[31], (ImageView) bindings[3], (ConstraintLayout) bindings[17], (RecyclerView) bindings[11], (AppCompatImageView) bindings[23], (LinearLayoutCompat) bindings[5], (View) bindings[27], (NestedScrollView) bindings[21], (Button) bindings[26], (ConstraintLayout) bindings[10], (TextView) bindings[4], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (ConstraintLayout) bindings[0], (TextView) bindings[2], (ConstraintLayout) bindings[12], (TextView) bindings[28], (TextView) bindings[15], (TextView) bindings[14], (ConstraintLayout) bindings[13], (CustomProgressBar) bindings[32], (TextView) bindings[16], (Button) bindings[30], (View) bindings[29], (TextView) bindings[25], (AppCompatTextView) bindings[24], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[22], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7]);
        // Clearing the tags that mapBindings used to locate bound views frees them for other use;
        // setRootTag then ties this binding to the root so it can be found from that view.
        this.memberTopImage.setTag(null);
        this.couponList.setTag(null);
        this.loginArea.setTag(null);
        this.memberArea.setTag(null);
        this.memberNameText = (TextView) bindings[1];
        this.memberNameText.setTag(null);
        this.couponContainer = (LinearLayoutCompat) bindings[6];
        this.couponContainer.setTag(null);
        this.ownPointText.setTag(null);
        this.rootLayout.setTag(null);
        this.expireText.setTag(null);
        this.couponCodeText.setTag(null);
        this.memberCodeValue.setTag(null);
        this.memberDescriptionText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even before any view model is
        // set.
        invalidateAll();
    }

    /**
     * Called by the library when an observed LiveData changes; localFieldId is the id passed to
     * updateLiveDataRegistration in executeBindings, so the case numbers here and there must stay
     * paired. An id outside 0 to 6 returns false and nothing rebinds.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMemberData((androidx.lifecycle.MutableLiveData<CardRankData>) object, fieldId);
            case 1 :
                return onChangeCoupons((androidx.lifecycle.MutableLiveData<java.util.List<jp.co.cydebex.members.model.api.CouponData>>) object, fieldId);
            case 2 :
                return onChangeMemberName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoggedIn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMemberNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeBitmap((androidx.lifecycle.MutableLiveData<android.graphics.Bitmap>) object, fieldId);
            case 6 :
                return onChangeRank((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Every onChange handler follows one pattern: only fieldId 0, the whole-value change LiveData
     * reports, sets its bit under the lock and returns true, which makes the library request a
     * rebind. Field 5 owns 0x20, read by the 0x1a0 block for the top image bitmap.
     */
    private boolean onChangeBitmap(androidx.lifecycle.MutableLiveData<Bitmap> viewModelBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2, bit 0x4: the LiveData from getUserPoints, shown in ownPointText.
     */
    private boolean onChangeMemberName(androidx.lifecycle.MutableLiveData<String> viewModelMemberName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0, bit 0x1: card rank data, feeding the rank color and three rank texts.
     */
    private boolean onChangeMemberData(androidx.lifecycle.MutableLiveData<CardRankData> viewModelMemberData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1, bit 0x2: the coupon list LiveData, handed whole to the RecyclerView adapter.
     */
    private boolean onChangeCoupons(androidx.lifecycle.MutableLiveData<java.util.List<CouponData>> viewModelCoupons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4, bit 0x10: the LiveData from getBarcodeText, shown in memberNameText.
     */
    private boolean onChangeMemberNameText(androidx.lifecycle.MutableLiveData<String> viewModelMemberNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3, bit 0x8: login status, which drives the visibility of the login and member areas.
     */
    private boolean onChangeLoggedIn(androidx.lifecycle.MutableLiveData<Boolean> viewModelLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6, bit 0x40: the LiveData from getPointsSummary, shown in expireText.
     */
    private boolean onChangeRank(androidx.lifecycle.MutableLiveData<String> viewModelRank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * notifyPropertyChanged(3) informs listeners on variable id 3, and requestRebind schedules
     * executeBindings, where bit 0x80 makes every block reread from the new model and re-register
     * its LiveData, dropping the old model's sources.
     */
    @Override
    public void setViewModel(MemberHomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, dropping pending bits; nothing is lost because 0x100 is in every
     * mask, so all seven values are reread.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Only variable id 3, the view model, is accepted; any other id returns false to tell the
     * caller the variable is not part of this layout. A value of the wrong type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setViewModel((MemberHomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying the flags into a local and zeroing the field under the lock means a change
        // arriving while views are written sets fresh bits and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model; with a null model every
        // LiveData is null, which clears registrations and leaves the defaults: null texts, rank
        // color 0, loggedIn false.
        MemberHomeViewModel viewModel = this.viewModel;
        java.lang.String memberNameTextValue = null;
        java.lang.String rankValue = null;
        java.lang.String memberNameValue = null;
        java.lang.String rankNameValue = null;
        int memberAreaVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<CouponData>> viewModelCoupons = null;
        android.graphics.Bitmap barcodeImageValue = null;
        java.lang.String calculationPeriodValue = null;
        int loginAreaVisibility = 0;
        java.lang.String orderAmountValue = null;
        int rankColorValue = 0;

        // 0x1ff is the union of all nine bits; each inner mask is one field bit plus 0x180, e.g.
        // 0x181 for field 0. If only the coupon LiveData fired, dirtyFlags is 0x2: 0x2 & 0x182 is
        // nonzero while 0x2 & 0x181, 0x184 and the rest are zero, so only the coupon block and its
        // setter run.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<CardRankData> viewModelCardRank = null;
                if (viewModel != null) {
                    // read viewModel.cardRank
                    viewModelCardRank = viewModel.getCardRank();
                }
                // Registration happens before the value is read and even when the LiveData is
                // null, so the binding tracks the current model's source or none at all.
                updateLiveDataRegistration(0, viewModelCardRank);

                CardRankData cardRank = null;
                if (viewModelCardRank != null) {
                    // read viewModel.cardRank.getValue()
                    cardRank = viewModelCardRank.getValue();
                }

                // Without rank data the defaults remain, color 0 and null texts, which clear the
                // rank views rather than keep old values.
                if (cardRank != null) {
                    rankColorValue = cardRank.getRankColor();
                    rankNameValue = cardRank.getRankName();
                    calculationPeriodValue = cardRank.formatCalculationPeriod(this.getRoot().getContext());
                    orderAmountValue = cardRank.getOrderAmount();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.couponList
                    viewModelCoupons = viewModel.getCouponList();
                }
                // setCouponList below receives this LiveData object itself rather than an
                // extracted value.
                updateLiveDataRegistration(1, viewModelCoupons);

                if (viewModelCoupons != null) {
                    // read viewModel.couponList.getValue()
                    List<CouponData> viewModelCouponsGetValue = viewModelCoupons.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<String> viewModelMemberName = null;
                if (viewModel != null) {
                    // read viewModel.memberName
                    viewModelMemberName = viewModel.getUserPoints();
                }
                updateLiveDataRegistration(2, viewModelMemberName);

                if (viewModelMemberName != null) {
                    memberNameValue = viewModelMemberName.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData<Boolean> viewModelLoggedIn = null;
                if (viewModel != null) {
                    // read viewModel.loginStatus
                    viewModelLoggedIn = viewModel.getLoginStatus();
                }
                updateLiveDataRegistration(3, viewModelLoggedIn);

                // safeUnbox turns a null LiveData or null value into false, so until a status
                // arrives the false branch applies: loginArea GONE, memberArea VISIBLE.
                boolean loggedIn = ViewDataBinding.safeUnbox(viewModelLoggedIn != null ? viewModelLoggedIn.getValue() : null);
                if ((dirtyFlags & 0x188L) != 0) {
                    if (loggedIn) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
                // the login area and the member area are shown alternately
                loginAreaVisibility = loggedIn ? View.VISIBLE : View.GONE;
                memberAreaVisibility = loggedIn ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<String> viewModelMemberNameText = null;
                if (viewModel != null) {
                    // read viewModel.memberNameText
                    viewModelMemberNameText = viewModel.getBarcodeText();
                }
                updateLiveDataRegistration(4, viewModelMemberNameText);

                if (viewModelMemberNameText != null) {
                    memberNameTextValue = viewModelMemberNameText.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Bitmap> viewModelBarcodeImage = null;
                if (viewModel != null) {
                    // read viewModel.barcodeImage
                    viewModelBarcodeImage = viewModel.getBarcodeImage();
                }
                updateLiveDataRegistration(5, viewModelBarcodeImage);

                if (viewModelBarcodeImage != null) {
                    barcodeImageValue = viewModelBarcodeImage.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData<String> viewModelRank = null;
                if (viewModel != null) {
                    // read viewModel.rank
                    viewModelRank = viewModel.getPointsSummary();
                }
                updateLiveDataRegistration(6, viewModelRank);

                if (viewModelRank != null) {
                    rankValue = viewModelRank.getValue();
                }
            }
        }
        // Second pass: each setter runs under the same mask as the read that produced its value,
        // so no view is written from a default left over from a block that was skipped.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.memberTopImage.setImageBitmap(barcodeImageValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            RecyclerBindingAdapters.setCouponList(this.couponList, viewModelCoupons);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.loginArea.setVisibility(loginAreaVisibility);
            this.memberArea.setVisibility(memberAreaVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.memberNameText, memberNameTextValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The color and three rank texts share mask 0x181, so all four update together from
            // one CardRankData.
            RecyclerBindingAdapters.setRankColor(this.couponContainer, rankColorValue);
            TextViewBindingAdapter.setText(this.couponCodeText, orderAmountValue);
            TextViewBindingAdapter.setText(this.memberCodeValue, calculationPeriodValue);
            TextViewBindingAdapter.setText(this.memberDescriptionText, rankNameValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.ownPointText, memberNameValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.expireText, rankValue);
        }
    }

    /**
     * Any nonzero bit counts, including the initial -1, so pending work is reported until
     * executeBindings zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
