/*
 * Drives sign-up two ways against the server that StandIn starts. One way is
 * SignUpWebViewFragment, through its bridge methods validateCustomer and registerCustomer. The
 * other is the native SignUpFragment, through its bound views and a ConfirmFragment shown as its
 * child. Success is judged by MainActivity being started and by login status, taken either from
 * the app's IUserStatusService or from the server's own answer for the app's access token. Each
 * test runs after startCustomer, so the app already holds an access token when sign-up begins.
 */
package app.viewmodel;

import static app.viewmodel.StandIn.await;
import static app.viewmodel.StandIn.instance;
import static app.viewmodel.StandIn.page;
import static app.viewmodel.StandIn.pageCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.FragmentConfirmBinding;
import app.binding.SignUpBinding;

import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.IServices.IUserDataService;
import jp.co.cydebex.members.services.IServices.IUserStatusService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.TypeReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign up through the register page and through the native form. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void startApp() throws Exception {
        StandIn.startCustomer();
    }

    /**
     * Only the first queued start is checked, and peek leaves it queued, so the check can run
     * every round of an await without consuming the intent.
     */
    private static boolean mainActivityStarted(AppCompatActivity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
    }

    /** The stand-in's own view of the app's account. */
    private static boolean memberAtTheStandIn() throws Exception {
        // Asks the server about the app's current access token. The answer is matched as text, so
        // only a body containing exactly "isLogin":true counts as a member.
        String token = instance(new TypeReference<IUserDataService>() {}).getAccessToken();
        return StandIn.post("customer/getcardnumber", "access_token", token).contains("\"isLogin\":true");
    }

    @Test
    public void theRegisterPageWithValidDataRegistersAndLogsIn() throws Exception {
        SignUpWebViewFragment fragment = new SignUpWebViewFragment();
        AppCompatActivity activity = StandIn.show(fragment);
        String info = StandIn.customerInfo("sakura@example.com", "secret1");
        pageCalls(fragment, "validateCustomer", info);
        // The last evaluated script is null until the app runs one, and String.valueOf turns that
        // into "null" so the check fails rather than throws. A successful validation ends with the
        // script that switches the page to Confirm mode.
        await("the confirm mode", () -> String.valueOf(shadowOf(page(fragment)).getLastEvaluatedJavascript()).endsWith("displayModeType.Confirm;"));
        // The same customer info is sent again to register, as the page would after its confirm
        // step.
        pageCalls(fragment, "registerCustomer", info);
        await("MainActivity", () -> mainActivityStarted(activity));
        assertTrue(instance(new TypeReference<IUserStatusService>() {}).isLoggedIn());
    }

    @Test
    public void invalidDataComesBackIntoThePage() throws Exception {
        SignUpWebViewFragment fragment = new SignUpWebViewFragment();
        StandIn.show(fragment);
        pageCalls(fragment, "validateCustomer", StandIn.customerInfo("not-a-mail", "123"));
        await("the page's error info", () -> String.valueOf(shadowOf(page(fragment)).getLastEvaluatedJavascript()).startsWith("osalib.customerList.customerVue.error = "));
        String script = shadowOf(page(fragment)).getLastEvaluatedJavascript();
        // The script doubles as the failure message, so a miss shows what the app wrote into the
        // page. The mail is not an address and the password has three characters, so both error
        // messages must come back.
        assertTrue(script, script.contains("メールアドレスを正しく入力してください。") && script.contains("パスワードは6文字以上で入力してください。"));
    }

    @Test
    public void theNativeFormWithoutAMailShowsItsMessageAndSendsNothing() throws Exception {
        SignUpFragment fragment = new SignUpFragment();
        StandIn.show(fragment);
        SignUpBinding form = DataBindingUtil.getBinding(fragment.requireView());
        form.passwordField.setText("secret1");
        form.phoneField.setText("090-1234-5678");
        form.submitButton.performClick();
        await("an error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("メールアドレスが空です。",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // No confirm fragment was added, and the server does not treat the app's token as a
        // member, so nothing was registered.
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
        assertFalse(memberAtTheStandIn());
    }

    @Test
    public void theNativeFormWithEveryFieldRegistersAndLogsIn() throws Exception {
        SignUpFragment fragment = new SignUpFragment();
        AppCompatActivity activity = StandIn.show(fragment);
        SignUpBinding form = DataBindingUtil.getBinding(fragment.requireView());
        form.emailField.setText("momo@example.com");
        form.passwordField.setText("secret1");
        form.lastNameField.setText("山田");
        form.firstNameField.setText("桃子");
        form.phoneField.setText("090-1234-5678");
        form.zipField.setText("150-0002");
        form.signUpSex.setSelection(2);
        form.birthField.performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 3 is April and the field shows 1990/04/15.
        birth.updateDate(1990, 3, 15);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the birth date", () -> form.birthField.getText().toString().equals("1990/04/15"));
        form.submitButton.performClick();
        // The native form moves on by adding ConfirmFragment as its only child; the get(0) below
        // relies on that.
        await("the confirm screen", () -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        ConfirmFragment confirm = (ConfirmFragment) fragment.getChildFragmentManager().getFragments().get(0);
        FragmentConfirmBinding confirmation = DataBindingUtil.getBinding(confirm.requireView());
        assertEquals("momo@example.com", confirmation.mailAddressText.getText().toString());
        assertEquals("150-0002", confirmation.zipText.getText().toString());
        assertEquals("女性", confirmation.sexText.getText().toString());
        assertEquals("1990/04/15", confirmation.birthText.getText().toString());
        // Registering from the confirm screen should start MainActivity, and the server should
        // then treat the app's own access token as a member.
        confirmation.registerButton.performClick();
        await("MainActivity", () -> mainActivityStarted(activity));
        assertTrue(memberAtTheStandIn());
    }
}
