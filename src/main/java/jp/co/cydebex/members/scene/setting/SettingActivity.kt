/*
 * Lets the user view and replace the stored splash image URL. onResume fills the EditText from
 * userDataService. The register button checks the typed text with LinkPolicy.isWebUrl before
 * saving it through the same service and closing the screen. The toolbar back button and the
 * action bar home item both leave the screen, and dragging on the root layout hides the soft
 * keyboard.
 */
package jp.co.cydebex.members.scene.setting

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import app.media.ViewIds

import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import jp.co.cydebex.members.services.IServices.IUserDataService
import jp.co.cydebex.members.view.CustomToolbar
import app.common.LinkPolicy

import org.kodein.di.generic.instance

class SettingActivity :
  AppCompatActivity() {

  /**
   * Resolved from the application's Kodein container on first use; this one service both supplies
   * and stores the splash URL.
   */
  private val userDataService: IUserDataService by MyApplication.kodeinInstance.instance()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_setting)
    // Set toolbar
    val mToolbar = findViewById<View?>(ViewIds.toolbar) as CustomToolbar
    setSupportActionBar(mToolbar)
    // Must come after setSupportActionBar, because setupBackButton only wires the button when
    // supportActionBar is non-null.
    setupBackButton()
    val constSetting = findViewById<ConstraintLayout>(ViewIds.setting)

    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    // Hide the soft keyboard while the user drags on the screen
    constSetting.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_MOVE) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
          findViewById<ConstraintLayout>(ViewIds.setting).windowToken,
          InputMethodManager.HIDE_NOT_ALWAYS
        )
      }
      // Returning true consumes every touch on the layout, not only the moves.
      true
    }


    val registerButton = findViewById<Button>(R.id.setting_register_button)
    registerButton.setOnClickListener {
      val editText = findViewById<EditText>(ViewIds.setting_splash)
      val url = editText.getText().toString()
      // Text that is not a web URL shows an error dialog saying the splash image URL is invalid,
      // and the screen stays open.
      if (!LinkPolicy.isWebUrl(url) && !isFinishing()) {
        LinkPolicy.showErrorDialog(
          this@SettingActivity,
          "スプラッシュ画像のURLは無効です",
          null
        )
      } else {
        // The text is saved exactly as typed, with no trimming, and then the activity closes.
        userDataService.saveSplashUrl(url)
        finish()
      }
    }

  }


  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The action bar home item acts like the system back action.
      android.R.id.home -> {
        onBackPressed()
        return true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so text that was typed but not registered is replaced by the stored
    // URL when the screen returns.
    findViewById<EditText>(ViewIds.setting_splash).setText(userDataService.getSplashUrl(), TextView.BufferType.NORMAL)
  }

  /**
   * Set Navigation Button
   */
  private fun setupBackButton() {
    // With no action bar, the back button gets no click listener.
    if (supportActionBar != null) {
      val backBtn = findViewById<View?>(ViewIds.back_button) as ImageButton
      backBtn.setOnClickListener {
        finish()
      }
    }
  }


}
