/*
 * Holds the views of a sign-up form as public final fields, plus a ProfileInputViewModel variable
 * for a subclass to bind. A subclass constructor passes fifteen views after the base arguments.
 * The constructor forwards the base arguments to ViewDataBinding and stores each view, and
 * setViewModel is left abstract.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProfileInputViewModel;

public abstract class SignUpBinding extends ViewDataBinding {

  // views
  public final EditText zipField;

  public final NestedScrollView signUpScrollView;

  public final Button submitButton;

  public final Spinner signUpSex;

  public final Button backButton;

  public final EditText firstNameField;

  public final EditText emailField;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ConstraintLayout rootLayout;

  public final EditText lastNameField;

  /**
   * Declared as a TextView, unlike the other text inputs, which are EditTexts.
   */
  public final TextView birthField;

  public final TextView descriptionText;

  public final EditText passwordField;

  public final EditText phoneField;

  // variables
  protected ProfileInputViewModel viewModel;

  /**
   * The parameter order differs from the field order, and many parameters share a type (six
   * EditTexts, four TextViews, two Buttons), so a subclass must match each argument to its name;
   * swapping two of the same type still compiles.
   */
  protected SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView signUpScrollView, Button backButton, TextView birthField,
      Button submitButton, ConstraintLayout rootLayout, TextView descriptionText,
      EditText firstNameField, EditText lastNameField, EditText emailField,
      EditText passwordField, EditText phoneField, Spinner signUpSex,
      TextView subtitleText, TextView titleText, EditText zipField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpScrollView = signUpScrollView;
    this.backButton = backButton;
    this.birthField = birthField;
    this.submitButton = submitButton;
    this.rootLayout = rootLayout;
    this.descriptionText = descriptionText;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.phoneField = phoneField;
    this.signUpSex = signUpSex;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.zipField = zipField;
  }

  /**
   * Each subclass decides how the model is stored and when the views rebind.
   */
  public abstract void setViewModel(ProfileInputViewModel viewModel);
}
