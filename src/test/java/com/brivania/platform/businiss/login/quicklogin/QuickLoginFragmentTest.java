/*
 * Opens LoginActivity under Robolectric with varied settings in the process-wide
 * FYCoreConfigManager config and checks the quick-login page through its view ids. It covers
 * orientation, logo, button text per default_login_type, the agreement checkbox, the privacy
 * dialog, links, repeated clicks and back. Each test edits the live config, so setUp saves it as
 * text and the @After method writes every saved key back and clears OneTapSignIn.ready. Cancels
 * that reach the game's login callback collect in cancels, which is how started sign-ins are
 * detected.
 */
package com.brivania.platform.businiss.login.quicklogin;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.businiss.login.LoginActivity;
import com.brivania.platform.businiss.login.firstlogin.FirstLoginFragment;
import com.brivania.platform.businiss.login.shyanlogin.ShanYanLoginFragment;
import com.brivania.platform.manager.FYCallBackActionManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import signin.OneTapSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginFragmentTest {

    /**
     * Expected as the url that the first agreement link opens.
     */
    private static final String SERVICE_URL = "https://www.example.com/service.html";

    private static final String PRIVACY_URL = "https://www.example.com/privacy.html";

    private final List<String> cancels = new ArrayList<>();

    private String settings;

    private Activity activity;

    @Before
    public void setUp() {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        // Saved as text, because the tests mutate the config object in place.
        settings = config().toString();
        FYCallBackActionManager.getInstance().setLoginCallBack(cancels::add);
    }

    @After
    public void restoreSettings() throws JSONException {
        JSONObject saved = new JSONObject(settings);
        // Each saved top-level key is put back; init_model returns as a freshly parsed object,
        // which undoes edits to its fields.
        for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config().put(key, saved.get(key));
        }
        // A static flag, so it is reset here to keep it from leaking into the next test.
        OneTapSignIn.ready = false;
    }

    @Test
    public void screenOpensAsTheSettingsSay() throws JSONException {
        open();
        // With the default settings, the first child of content is laid out vertically, and later
        // it becomes horizontal with orientation "0".
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) ((ViewGroup) view("content")).getChildAt(0)).getOrientation());
        assertEquals("使用手机号快速登录", text("logintext"));
        assertNotNull(view("logo").getBackground());
        assertEquals("我已阅读并同意 《用户协议》 和 《隐私条款》", text("fycheckbo1"));

        // display_logo "0" is checked at the end, where the logo has no background.
        config().put("orientation", "0").put("display_logo", "0");
        String[] names = {"微信", "QQ", "TapTap", "抖音"};
        // Maps type to names[type - 2]: 2 is WeChat, 3 is QQ, 4 is TapTap and 5 is Douyin; for
        // example, type 4 gives names[2].
        for (int type = 2; type <= 5; type++) {
            config().getJSONObject("init_model").put("default_login_type", type);
            open();
            // Every pass builds a new activity, because the page reads the settings only when it
            // opens.
            assertEquals("使用" + names[type - 2] + "授权快速登录", text("logintext"));
        }
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) ((ViewGroup) view("content")).getChildAt(0)).getOrientation());
        assertNull(view("logo").getBackground());
    }

    @Test
    public void checkboxLabelAndContainerToggleTheAgreement() {
        open();
        // The checkbox starts hidden, meaning not agreed, and the label, container and box each
        // flip it.
        assertEquals(View.GONE, view("fycheckbox").getVisibility());
        click("fycheckbo1");
        assertEquals(View.VISIBLE, view("fycheckbox").getVisibility());
        click("fycheckboxrelayout");
        assertEquals(View.GONE, view("fycheckbox").getVisibility());
        click("fycheckbox");
        assertEquals(View.VISIBLE, view("fycheckbox").getVisibility());
    }

    @Test
    public void agreedLoginStartsTheChosenSignIn() throws JSONException {
        open();
        // With the default settings, the button opens FirstLoginFragment without the box being
        // ticked, and adds one back-stack entry.
        click("loginbtn");
        assertTrue(shownPage() instanceof FirstLoginFragment);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        // With one-tap ready and mobile login enabled, the logo opens ShanYanLoginFragment
        // instead.
        OneTapSignIn.ready = true;
        open();
        click("loginlogo");
        assertTrue(shownPage() instanceof ShanYanLoginFragment);
        // Turning off mobile login sends the logo back to FirstLoginFragment, even while one-tap
        // is ready.
        config().getJSONObject("init_model").put("enable_mobile_login_android", 0);
        open();
        click("loginlogo");
        assertTrue(shownPage() instanceof FirstLoginFragment);

        // Type 3 is QQ; once agreed, the button starts the QQ sign-in, whose cancel arrives as the
        // one entry in cancels.
        config().getJSONObject("init_model").put("default_login_type", 3);
        open();
        click("fycheckbox");
        click("loginbtn");
        assertEquals(Arrays.asList("QQ login cancelled"), cancels);

        config().getJSONObject("init_model").put("default_login_type", 4);
        open();
        click("fycheckbox");
        click("loginlogo");
        // Type 4 starts the TapTap sign-in, which is seen as its one log line.
        assertEquals(1, ShadowLog.getLogsForTag("TapTapSignIn").size());
    }

    @Test
    public void loginBeforeAgreeingAsksInThePrivacyDialog() throws JSONException {
        // Type 2 is WeChat; pressing the logo before agreeing opens the privacy dialog under the
        // empty tag.
        config().getJSONObject("init_model").put("default_login_type", 2);
        open();
        click("loginlogo");
        // Confirming closes the dialog, ticks the box and starts the WeChat sign-in.
        dialogClick("fy_dialog_sure");
        assertNull(activity.getFragmentManager().findFragmentByTag(""));
        assertEquals(View.VISIBLE, view("fycheckbox").getVisibility());
        assertEquals(Arrays.asList("WeChat login cancelled"), cancels);

        click("fycheckbox");
        click("loginbtn");
        // Declining closes the dialog, leaves the box unticked and starts nothing, so cancels
        // stays at one.
        dialogClick("fy_dialog_cancel");
        assertNull(activity.getFragmentManager().findFragmentByTag(""));
        assertEquals(View.GONE, view("fycheckbox").getVisibility());
        assertEquals(1, cancels.size());

        click("loginbtn");
        TextView content = activity.getFragmentManager().findFragmentByTag("").getView().findViewById(FYResUtils.getId("fy_dialog_content"));
        // The dialog text carries the same two links as the checkbox label.
        assertEquals("请阅读并同意 《用户协议》 和 《隐私条款》", content.getText().toString());
        clickLink(content, 1);
        // getNextStartedActivity hands back the browser intent that the link started.
        assertEquals(PRIVACY_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        config().getJSONObject("init_model").put("default_login_type", 4);
        open();
        click("loginbtn");
        dialogClick("fy_dialog_sure");
        assertEquals(1, ShadowLog.getLogsForTag("TapTapSignIn").size());
    }

    @Test
    public void agreementLinksOpenTheBrowser() {
        open();
        clickLink(view("fycheckbo1"), 0);
        assertEquals(SERVICE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        // Each getNextStartedActivity call consumes one intent, so the two links are read in turn.
        clickLink(view("fycheckbo1"), 1);
        assertEquals(PRIVACY_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherLoginOpensThePhonePageOnceWithinTwoSeconds() {
        open();
        View otherLogin = view("otherlogin");
        otherLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second click comes right after the first, so it opens no second page and the back
        // stack holds one entry.
        otherLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownPage() instanceof FirstLoginFragment);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backCancelsTheLoginAndClosesTheScreen() {
        open();
        click("iv_back_relayout");
        // Back delivers an empty message to the login callback and finishes the activity.
        assertEquals(Arrays.asList(""), cancels);
        assertTrue(activity.isFinishing());
    }

    private static JSONObject config() {
        // This is the live config object, so edits here change what the next open() reads.
        return FYCoreConfigManager.getInstance().config;
    }

    private void open() {
        // setup() drives the activity to resumed, and idle() runs the fragment work it posted.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(String id) {
        // The cast to T is unchecked, so asking for the wrong view type fails with
        // ClassCastException at the caller.
        return activity.findViewById(FYResUtils.getId(id));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(String id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dialogClick(String id) {
        // Dialogs are found by the empty tag, so at most one dialog can be addressed at a time.
        activity.getFragmentManager().findFragmentByTag("").getView().findViewById(FYResUtils.getId(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownPage() {
        return activity.getFragmentManager().findFragmentById(FYResUtils.getId("content"));
    }

    private static void clickLink(TextView textView, int index) {
        Spanned text = (Spanned) textView.getText();
        // The test expects exactly two links: index 0 opens the service url and index 1 the
        // privacy url. onClick is called directly, without any touch handling.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[index].onClick(textView);
    }
}
