/*
 * Holds app-wide helpers in one singleton: dp conversion, config reading, URL allow-listing,
 * keyboard hiding, hiragana conversion and dialogs. isAllowedUrl goes through the two allow-list
 * getters, and each of them parses the raw config resource again, so one check can read it twice,
 * testing exact entries before regex entries. Both dialog methods share currentDialog, so showing
 * any dialog first dismisses the one before it.
 */
package app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import jp.co.cydebex.members.api.LogoutSequence
import jp.co.cydebex.members.services.IServices.IUserDataService
import jp.co.cydebex.members.services.IServices.IUserStatusService
import app.strings.ErrorMessages
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.generic.instance
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object LinkPolicy {
    private val userStatusService: IUserStatusService by MyApplication.kodeinInstance.instance()
    private val userDataService: IUserDataService by MyApplication.kodeinInstance.instance()
    /**
     * showErrorDialog compares its message with this text to decide whether closing the dialog
     * finishes logout.
     */
    private val errorMessageSetting: ErrorMessages by MyApplication.kodeinInstance.instance()
    /**
     * Holds the last dialog shown by either dialog method; each new dialog dismisses it and then
     * replaces it.
     */
    private var currentDialog: Dialog? = null

    fun dpToPx(context: Context?, dp: Int): Int {
        if (context != null) {
            val density: Float = context.getResources().getDisplayMetrics().density
            // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px. A null context yields 0.
            return (dp * density + 0.5).toInt()
        }
        return 0
    }

    fun readConfig(context: Context): JSONObject? {
        try {
            val inputStream = context.resources.openRawResource(R.raw.config)
            val bf = BufferedReader(InputStreamReader(inputStream))
            var s: String? = ""
            var str = ""
            s = bf.readLine()
            while (s != null) {
                // Line breaks are dropped. JSON treats them as whitespace between tokens, so the
                // parsed result is the same.
                str += s
                s = bf.readLine()
            }
            val json = JSONObject(str)
            Log.d("json", json.toString())
            inputStream.close()
            bf.close()
            return json
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A read or parse failure is only printed and yields null, which both allow-list getters
        // pass on as null.
        return null
    }

    fun getAllowRegexUrls(context: Context): JSONArray? {
        val jsonObject = readConfig(context)
        if (jsonObject != null) {
            // as? yields null when the key holds a non-array value, while a missing key makes the
            // indexed get throw JSONException.
            return jsonObject["allowRegexURLs"] as? JSONArray
        }
        return null
    }
    fun getAllowUrls (context: Context): JSONArray? {
        val jsonObject = readConfig(context)
        if (jsonObject != null) {
            return jsonObject["allowURLs"] as? JSONArray
        }
        return null
    }

    fun setKeyboardHideOnTouch(view: View, activity: Activity?) {
        view.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only a drag hides the keyboard, and taps leave it open. Returning true consumes
                // every touch event on this view either way.
                if (event.action == MotionEvent.ACTION_MOVE) {
                    val imm =  activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                return true
            }
        })
    }

    // Shifts hiragana characters into the katakana block.
    fun toKatakana(str: String): String {
        val sb = StringBuilder(str.length)
        for (element in str) {
            var c = element.code
            val ub: Character.UnicodeBlock ?= Character.UnicodeBlock.of(c.toChar())
            if (ub != null) {
                if (ub == Character.UnicodeBlock.HIRAGANA) {
                    // For example, U+3042 becomes U+30A2. Characters outside the hiragana block
                    // are copied unchanged.
                    c += 96
                }
            }
            sb.append(c.toChar())
        }
        return sb.toString()
    }

    fun isAllowedUrl(url: String, context: Context): Boolean {
        val allowURLs = getAllowUrls(context)
        if (allowURLs != null) {
            for (index in 0 until allowURLs.length()) {
                // The whole plain list is compared first, so an exact match returns before any
                // regex is compiled.
                if (url == allowURLs[index] as String) {
                    return true
                }
            }
        }
        val allowRegexURLs = getAllowRegexUrls(context)
        if (allowRegexURLs != null) {
            for (index in 0 until allowRegexURLs.length()) {
                // Each pattern must match the whole URL, because matchesPattern uses Regex.matches
                // rather than a substring search.
                if(matchesPattern(url, allowRegexURLs[index] as String)) {
                    return true
                }
            }
        }
        return false
    }

    fun isEnabled(): Boolean {
        return true
    }

    fun matchesPattern(targetString: String, pattern: String, option: Set<RegexOption> = setOf<RegexOption>()): Boolean {
        // The pattern is compiled on every call. An invalid pattern throws PatternSyntaxException
        // instead of returning false.
        if (Regex(pattern, option).matches(targetString)) {
            return true
        }
        return false
    }

    fun isWebUrl(url: String): Boolean {
        // matches() requires the entire string to be a web URL, so a URL inside other text fails.
        return android.util.Patterns.WEB_URL.matcher(url).matches()
    }

    fun showYesNoDialog(context: Context?, messageId: Int, listener: DialogInterface.OnClickListener?) {
        if(currentDialog != null) {
            currentDialog!!.dismiss()
        }
        // The negative button has no listener, so it only closes the dialog.
        currentDialog = AlertDialog.Builder(context)
            .setMessage(messageId)
            .setPositiveButton("はい", listener)
            .setNegativeButton("いいえ", null)
            .show()
    }

    /**
     * Java callers also get a three-argument overload that uses the default sequence.
     */
    @JvmOverloads
    fun showErrorDialog(
        context: Context?,
        message: String,
        listener: DialogInterface.OnClickListener?,
        sequence: LogoutSequence = LogoutSequence.UNSUBSCRIBE_DEFAULT
    ) {
        if (currentDialog != null) {
            currentDialog!!.dismiss()
        }
        // Closing this dialog in any way runs the logout listener, including when a later dialog
        // call dismisses it.
        currentDialog = if (message == errorMessageSetting.unsubscribeLogoutError) {
            AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("OK", listener)
                .setCancelable(false)
                .setOnDismissListener(LogoutDismissListener(sequence))
        } else {
            AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("OK", listener)
                .setCancelable(false)
        }.show()
    }

    /**
     * Resolves the member repository only when the dialog closes, then finishes logout with the
     * sequence given when the dialog was built.
     */
    private class LogoutDismissListener(private val sequence: LogoutSequence) : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface) {
            val customerModel by MyApplication.kodeinInstance.instance<app.member.repo.MemberRepository>()
            customerModel.finishLogout(sequence)
        }
    }
}
