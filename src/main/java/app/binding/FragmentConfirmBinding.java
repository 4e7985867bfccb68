/*
 * Holds, as public final fields, every view of the confirm layout that code or bindings touch,
 * plus the protected view model slot. All fields are set once in the constructor and never
 * reassigned, so each reference stays fixed for the binding's life; only mViewModel changes,
 * through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ConfirmViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

/**
 * Holds the confirm screen views and the ConfirmViewModel. FragmentConfirmBindingImpl supplies
 * each view through the constructor and implements setViewModel.
 */
public abstract class FragmentConfirmBinding extends ViewDataBinding {
  public final TextView birthLabel;

  public final NestedScrollView confirmScrollView;

  public final Button backButton;

  public final TextView birthText;

  public final Button registerButton;

  public final TextView descriptionText;

  public final TextView firstNameText;

  public final TextView lastNameText;

  public final TextView mailAddressText;

  public final TextView passwordText;

  public final TextView phoneNumberText;

  public final TextView sexText;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView zipText;

  public final TextView firstNameLabel;

  public final TextView lastNameLabel;

  public final TextView mailAddressLabel;

  public final TextView passwordLabel;

  public final TextView phoneNumberLabel;

  /**
   * A CustomProgressBar rather than a platform progress bar, so the layout must declare that class
   * at this id or the subclass cast fails.
   */
  public final CustomProgressBar progressBar;

  public final TextView sexLabel;

  public final TextView zipLabel;

  /**
   * Null until setViewModel runs; executeBindings treats null as all states false and no text, so
   * every state-driven row is hidden.
   */
  protected ConfirmViewModel mViewModel;

  protected FragmentConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthLabel, NestedScrollView confirmScrollView, Button backButton,
      TextView birthText, Button registerButton, TextView descriptionText,
      TextView firstNameText, TextView lastNameText, TextView mailAddressText,
      TextView passwordText, TextView phoneNumberText, TextView sexText, TextView subtitleText,
      TextView titleText, TextView zipText, TextView firstNameLabel, TextView lastNameLabel,
      TextView mailAddressLabel, TextView passwordLabel, TextView phoneNumberLabel,
      CustomProgressBar progressBar, TextView sexLabel, TextView zipLabel) {
    // The base records the root and how many observable fields to watch; the subclass passes zero,
    // so it watches none.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is stored in the field of the same name, so the argument order in the
    // subclass decides which view each field holds.
    this.birthLabel = birthLabel;
    this.confirmScrollView = confirmScrollView;
    this.backButton = backButton;
    this.birthText = birthText;
    this.registerButton = registerButton;
    this.descriptionText = descriptionText;
    this.firstNameText = firstNameText;
    this.lastNameText = lastNameText;
    this.mailAddressText = mailAddressText;
    this.passwordText = passwordText;
    this.phoneNumberText = phoneNumberText;
    this.sexText = sexText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.zipText = zipText;
    this.firstNameLabel = firstNameLabel;
    this.lastNameLabel = lastNameLabel;
    this.mailAddressLabel = mailAddressLabel;
    this.passwordLabel = passwordLabel;
    this.phoneNumberLabel = phoneNumberLabel;
    this.progressBar = progressBar;
    this.sexLabel = sexLabel;
    this.zipLabel = zipLabel;
  }

  /**
   * Implementations must store the model and mark the binding dirty; assigning mViewModel alone
   * updates no view.
   */
  public abstract void setViewModel(ConfirmViewModel viewModel);
}
