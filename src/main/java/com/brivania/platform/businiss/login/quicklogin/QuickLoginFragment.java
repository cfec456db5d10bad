/*
 * Shows a quick-login screen that offers one preferred login route, chosen from the init model's
 * default login type, plus a link to the other login routes. initView picks loginType and sets the
 * matching icon and caption. initData creates the controller and renders the agreement line with
 * tappable links. onClick routes taps. The WeChat, QQ, TapTap and Douyin routes start only when
 * the agreement mark fycheckbox is visible; otherwise a privacy dialog appears whose continue
 * button sets the mark and then starts the same route. Mobile routes replace the "content"
 * container with a ShanYan or first-login fragment on the back stack.
 */
package com.brivania.platform.businiss.login.quicklogin;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.widget.FYSmallPoPDialog;
import com.brivania.platform.base.BaseFragemt;
import com.brivania.platform.businiss.login.firstlogin.FirstLoginFragment;
import com.brivania.platform.businiss.login.shyanlogin.ShanYanLoginFragment;
import com.brivania.platform.config.InitConfig;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.manager.FYStatusManager;
import com.brivania.platform.model.InitModel;
import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.UndoModel;
import com.brivania.platform.util.FYPDrawableUtil;
import com.brivania.platform.util.FYPNoLineClickSpan;
import com.brivania.platform.util.NavigaterUtil;

import java.util.Map;

/**
 * 快速登录
 */
public class QuickLoginFragment extends BaseFragemt implements View.OnClickListener {

    /**
     * Created in initData with iQuickLoginListener; onClick and the privacy dialog use it to start
     * TapTap login.
     */
    private QuickLoginController mLoginController;

    private RelativeLayout ivBackRelayout;

    //登录按钮
    private Button loginbtn;

    private RelativeLayout logintypelogolayout;

    private Button loginlogo;

    private TextView otherloginText;

    private RelativeLayout fycheckboxrelayout;

    /**
     * Its visibility is the only record of agreement: VISIBLE means the user accepted the terms,
     * GONE means not yet.
     */
    private Button fycheckbox;

    /**
     * Holds the agreement sentence with the two protocol links, built by textLink2Click; tapping
     * it also toggles the agreement mark.
     */
    private TextView fycheckbo1;

    private LinearLayout fychecklayout;

    private RelativeLayout logo;

    private Drawable logoDrawable;

    private Drawable qqDrawable;

    private Drawable wxDrawable;

    private Drawable taptapDrawable;

    private TextView loginText;

    /**
     * Static, so one timestamp is shared by every instance of this fragment; it starts at 0, so
     * the first tap is never throttled.
     */
    private static long lastClickTime;

    private Drawable douyinDrawable;

    private Drawable msureDawable;

    /**
     * Set once in initView to one of "moblielogin", "wechatlogin", "qqlogin", "taptap" or
     * "douyinlogin"; onClick sends any value outside the four third-party names to the mobile
     * route.
     */
    private String loginType="";

    @Override
    public void onClick(View v) {
        // Reports a cancel with an empty message before closing the top activity, so the login
        // caller receives a result rather than nothing.
        if (v.getId()==FYResUtils.getId("iv_back_relayout")){
            FYCallBackActionManager.getInstance().setLoginCancelInfo("");
            FYAPP.getInstance().getTopActivity().finish();
        }else if (v.getId()==FYResUtils.getId("loginbtn")){
            // Each third-party branch checks agreement first; without it the dialog is shown with
            // a type name that its continue handler knows.
            if ("qqlogin".equals(loginType)){
                if (fycheckbox.getVisibility()==View.VISIBLE){
                    NavigaterUtil.doOpenQQLogin();
                }else{
                    showPrivacyDialog("qqlogin");
                }
                return;
            }else if ("wechatlogin".equals(loginType)){
                if (fycheckbox.getVisibility()==View.VISIBLE){
                    NavigaterUtil.doOpenWeChatLogin();
                }else{
                    showPrivacyDialog("wechatlogin");
                }
                return;
            } else if ("taptap".equals(loginType)) {
                if (fycheckbox.getVisibility() == View.VISIBLE) {
                    mLoginController.taptapLogin();
                } else {
                    // The dialog type is "taptaplogin", not the loginType value "taptap", because
                    // the dialog's continue handler matches on "taptaplogin".
                    showPrivacyDialog("taptaplogin");
                }
            } else if ("douyinlogin".equals(loginType)) {
                if (fycheckbox.getVisibility() == View.VISIBLE) {
                    NavigaterUtil.doOpenDouyinLogin();
                } else {
                    showPrivacyDialog("douyinlogin");
                }
            } else {
                // ShanYan one-tap login is used only when its init status is true and the server
                // flag equals exactly 1; for example, a flag of 0 falls back to FirstLoginFragment
                // even if ShanYan is ready.
                int enable_mobile_login_android = FYModelManager.getInstance().getOnInitModel().getEnable_mobile_login_android();
                if (FYStatusManager.getInstance().isInitShanYanStatus() && enable_mobile_login_android == 1) {
                    ShanYanLoginFragment shanYanLoginFragment = new ShanYanLoginFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "twoPage");
                    shanYanLoginFragment.setArguments(bundle);
                    // Adding to the back stack lets Back return to this screen;
                    // commitAllowingStateLoss avoids an exception if the activity state was
                    // already saved, at the cost of the transaction possibly being lost on
                    // restore.
                    getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), shanYanLoginFragment).addToBackStack(null).commitAllowingStateLoss();
                } else {
                    FirstLoginFragment firstLoginFragement = new FirstLoginFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "twoPage");
                    firstLoginFragement.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), firstLoginFragement).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        } else if (v.getId()==FYResUtils.getId("otherlogin")) {
            // Only this link is throttled; a repeat tap within two seconds of the last accepted
            // one is dropped, so the fragment is not pushed twice.
            if (isFastClick()) return;
            boolean shanYanStatus = FYStatusManager.getInstance().isInitShanYanStatus();
            int enable_mobile_login_android = FYModelManager.getInstance().getOnInitModel().getEnable_mobile_login_android();
            if (shanYanStatus && enable_mobile_login_android == 1) {
                ShanYanLoginFragment shanYanLoginFragment = new ShanYanLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "twoPage");
                shanYanLoginFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), shanYanLoginFragment).addToBackStack(null).commitAllowingStateLoss();
            } else {
                FirstLoginFragment firstLoginFragement = new FirstLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "twoPage");
                firstLoginFragement.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), firstLoginFragement).addToBackStack(null).commitAllowingStateLoss();
            }
        }else if (v.getId()==FYResUtils.getId("fycheckbox")
                ||v.getId()==FYResUtils.getId("fycheckbo1")
                ||v.getId()==FYResUtils.getId("fycheckboxrelayout")){
            // Any of the three agreement views flips the mark, so tapping again withdraws
            // agreement.
            if (fycheckbox.getVisibility()==View.GONE){
                fycheckbox.setVisibility(View.VISIBLE);
            }else{
                fycheckbox.setVisibility(View.GONE);
            }
        }else if (v.getId()==FYResUtils.getId("loginlogo")){
            // Tapping the route icon behaves exactly like tapping the login button.
            if ("qqlogin".equals(loginType)){
                if (fycheckbox.getVisibility()==View.VISIBLE){
                    NavigaterUtil.doOpenQQLogin();
                }else{
                    showPrivacyDialog("qqlogin");
                }
                return;
            }else if ("wechatlogin".equals(loginType)){
                if (fycheckbox.getVisibility()==View.VISIBLE){
                    NavigaterUtil.doOpenWeChatLogin();
                }else{
                    showPrivacyDialog("wechatlogin");
                }
                return;
            } else if ("taptap".equals(loginType)) {
                if (fycheckbox.getVisibility() == View.VISIBLE) {
                    mLoginController.taptapLogin();
                } else {
                    showPrivacyDialog("taptaplogin");
                }
            } else if ("douyinlogin".equals(loginType)) {
                if (fycheckbox.getVisibility() == View.VISIBLE) {
                    NavigaterUtil.doOpenDouyinLogin();
                } else {
                    showPrivacyDialog("douyinlogin");
                }
            } else {
                int enable_mobile_login_android = FYModelManager.getInstance().getOnInitModel().getEnable_mobile_login_android();
                if (FYStatusManager.getInstance().isInitShanYanStatus() && enable_mobile_login_android == 1) {
                    ShanYanLoginFragment shanYanLoginFragment = new ShanYanLoginFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "twoPage");
                    shanYanLoginFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), shanYanLoginFragment).addToBackStack(null).commitAllowingStateLoss();
                } else {
                    FirstLoginFragment firstLoginFragement = new FirstLoginFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "twoPage");
                    firstLoginFragement.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), firstLoginFragement).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // An orientation value of "1" selects the portrait layout; any other value gives the
        // landscape one.
        int landResId=FYResUtils.getLayoutId("fy_land_quick_login");
        if ("1".equals(InitConfig.getInstance().getmOrientation())){
            return FYResUtils.getLayoutId("fy_portrait_quick_login");
        }
        return landResId;
    }

    @Override
    public void initView(View view) {
        int defaultType = FYModelManager.getInstance().getOnInitModel().getDefault_login_type();
        // Codes 0, 1 and any unknown code all map to the mobile route.
        switch (defaultType) {
            case 0:
                loginType = "moblielogin";
                break;
            case 2:
                loginType = "wechatlogin";
                break;
            case 3:
                loginType = "qqlogin";
                break;
            case 4:
                loginType = "taptap";
                break;
            case 5:
                loginType="douyinlogin";
                break;
            default:
                loginType="moblielogin";
                break;
        }
        qqDrawable = FYAPP.getInstance().getApplication().getResources().
                getDrawable(FYResUtils.getDrawableId("fy_qq"));
        wxDrawable = FYAPP.getInstance().getApplication().getResources().
                getDrawable(FYResUtils.getDrawableId("fy_weixin"));
        taptapDrawable = FYAPP.getInstance().getApplication().getResources().
                getDrawable(FYResUtils.getDrawableId("fy_taptap_login"));
        douyinDrawable = FYAPP.getInstance().getApplication().getResources().
                getDrawable(FYResUtils.getDrawableId("fy_douyin"));
        msureDawable = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(), 1, 80, Color.parseColor(InitConfig.getInstance().getThemeColor()));
        ivBackRelayout=view.findViewById(FYResUtils.getId("iv_back_relayout"));
        loginbtn=view.findViewById(FYResUtils.getId("loginbtn"));
        logintypelogolayout=view.findViewById(FYResUtils.getId("logintypelogolayout"));
        logoDrawable = FYAPP.getInstance().getApplication().getResources().
                getDrawable(FYResUtils.getDrawableId("fy_phonelogo"));
        loginlogo=view.findViewById(FYResUtils.getId("loginlogo"));
        otherloginText=view.findViewById(FYResUtils.getId("otherlogin"));
        fycheckbo1=view.findViewById(FYResUtils.getId("fycheckbo1"));
        fychecklayout=view.findViewById(FYResUtils.getId("fychecklayout"));
        fycheckboxrelayout=view.findViewById(FYResUtils.getId("fycheckboxrelayout"));
        fycheckbox=view.findViewById(FYResUtils.getId("fycheckbox"));
        loginText = view.findViewById(FYResUtils.getId("logintext"));
        fycheckbo1.setOnClickListener(this);
        fycheckboxrelayout.setOnClickListener(this);
        fycheckbox.setOnClickListener(this);
        otherloginText.setOnClickListener(this);
        loginlogo.setOnClickListener(this);
        logo = view.findViewById(FYResUtils.getId("logo"));
        // The mobile route has no case here, so the icon and caption stay as defined in the
        // layout.
        if ("qqlogin".equals(loginType)){
            loginlogo.setBackground(qqDrawable);
            loginText.setText("使用QQ授权快速登录");
        }else if ("wechatlogin".equals(loginType)){
            loginlogo.setBackground(wxDrawable);
            loginText.setText("使用微信授权快速登录");
        } else if ("taptap".equals(loginType)) {
            loginlogo.setBackground(taptapDrawable);
            loginText.setText("使用TapTap授权快速登录");
        } else if ("douyinlogin".equals(loginType)) {
            loginlogo.setBackground(douyinDrawable);
            loginText.setText("使用抖音授权快速登录");
        }

        // Only a value whose string form is exactly "1" shows a logo; anything else clears the
        // logo background.
        if (String.valueOf(InitConfig.getInstance().getDisplayLogo()).equals("1")){
            //显示
            int landRes = FYResUtils.getDrawableId("fy_land_logo");
            int portraitRes = FYResUtils.getDrawableId("fy_portait_logo");
            Drawable landDrawable = FYResUtils.getDrawableRes(landRes);
            Drawable portDrawable = FYResUtils.getDrawableRes(portraitRes);
            // The logo image follows the same orientation rule as getLayoutId, so the portrait
            // image goes with the portrait layout.
            if ("1".equals(InitConfig.getInstance().getmOrientation())) {
                logo.setBackground(portDrawable);
            } else {
                logo.setBackground(landDrawable);
            }
        }else{
            logo.setBackground(null);
        }
        loginbtn.setOnClickListener(this);
        ivBackRelayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mLoginController=new QuickLoginController(iQuickLoginListener);
        // Both arguments are ignored by initHtmlText; the result is the two protocol anchors.
        String initHtmlStr = initHtmlText("", "");
        String startStr = "我已阅读并同意  ";
        // The prefix has seven characters followed by two spaces, so startlen is 9 − 2 = 7, where
        // the visible text ends and the links begin.
        int startlen = startStr.length() - 2;
        // endLen adds the raw markup length, which is longer than its rendered text, so the range
        // [7, endLen) reaches past the last link in the rendered string.
        int endLen = startlen + initHtmlStr.length();
        String content = startStr+initHtmlStr;
        textLink2Click(content, startlen, endLen);
    }

    private IQuickLoginListener iQuickLoginListener=new IQuickLoginListener() {
        @Override
        public void onLoginSuccess(LoginModel loginModel, String loginAgs) {
            //登录成功回调
        }

        @Override
        public void onLoginExtend(Map map) {
        }

        @Override
        public void onLoginError(Map map) {
            //登录失败回调
        }

        @Override
        public void onLoginCancel(String msg) {
            //登录取消回调

        }

        @Override
        public void onUndo(UndoModel undoModel) {

        }

        @Override
        public void onServerError(String msg) {
            //服务器异常
        }

    };

    /**
     * Renders the agreement HTML, finds its URLSpans in the given range and replaces them with
     * FYPNoLineClickSpan instances that open the same URL through NavigaterUtil.openBrowser.
     */
    private void textLink2Click(String str, int startlen, int endLen) {
        Spanned iconHTML = null;
        // From Android N the mode-taking overload is used; the one-argument form is deprecated
        // there and is kept only for older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            iconHTML = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            iconHTML = Html.fromHtml(str);
        }
        fycheckbo1.setText(iconHTML);
        // Setting the movement method before reading the text back makes the TextView keep it as a
        // Spannable, which the cast below relies on; it also makes the links respond to taps.
        fycheckbo1.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spanText = (Spannable) fycheckbo1.getText();
        Object[] spans = spanText.getSpans(startlen, endLen, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(iconHTML);
        // The copy keeps the characters but drops every span, so only the click spans added below
        // remain in the final text.
        ssb.clearSpans();
        for (Object span : spans) {
            int end;
            int start;
            int flags;
            if (span instanceof URLSpan) {
                flags = ssb.getSpanFlags(span);
                // The URL is captured in a final local so each click span opens its own link.
                final String link = ((URLSpan) span).getURL();
                FYPNoLineClickSpan myURLSpan = new FYPNoLineClickSpan() {
                    @Override
                    public void onClick(View widget) {
                        NavigaterUtil.openBrowser(link);
                    }
                };
                // Positions come from the text the span was found in; the copy has the same
                // characters, so the offsets match.
                start = spanText.getSpanStart(span);
                end = spanText.getSpanEnd(span);
                ssb.setSpan(myURLSpan, start, end, flags);
                ssb.removeSpan(span);
            }
        }
        // Replaces the text set above, so the default URL handling is gone and taps go through
        // NavigaterUtil.
        fycheckbo1.setText(ssb);
    }

    /**
     * Returns true for a tap within 2000 ms after the last accepted tap. Rejected taps do not move
     * lastClickTime. For example, accepted at 10 000 ms, then 11 500 is rejected (1 500) and 12
     * 100 is accepted (2 100). A clock moved backwards gives a negative gap, which is accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 0 && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Asks for agreement before a third-party login; type names the route to start once the user
     * accepts.
     */
    private void showPrivacyDialog(final String type) {
        String initHtmlStr = initHtmlText("", "");
        // The prefix before the two spaces is six characters long, matching the setStartLen(6)
        // passed to the dialog below.
        String startStr = "请阅读并同意  ";
        String content = startStr + initHtmlStr;
        // Both buttons use the same drawable helper with radius argument 100; only the colour
        // differs, theme colour for accept and grey for decline.
        Drawable mSuredrawabe = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(), 1, 100, Color.parseColor(InitConfig.getInstance().getThemeColor()));
        Drawable mCanceldrawabe = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(), 1, 100, Color.parseColor("#ff999999"));
        FYSmallPoPDialog fySmallPoPDialog = new FYSmallPoPDialog();
        fySmallPoPDialog.setTitleStr("用户协议及隐私保护");
        fySmallPoPDialog.setTitleSize(16);
        fySmallPoPDialog.setTitleColor("#FFFFFF");
        fySmallPoPDialog.setContentStr(content);
        fySmallPoPDialog.setContent2Hide(false);
        fySmallPoPDialog.setContentLeft(true);
        fySmallPoPDialog.setContent2Str("我们将严格保护你的个人信息安全");
        fySmallPoPDialog.setmSureStr("同意并继续");
        fySmallPoPDialog.setmCancelStr("不同意");
        fySmallPoPDialog.setmCancelColor("#999999");
        fySmallPoPDialog.setmSureColor(InitConfig.getInstance().getThemeColor());
        fySmallPoPDialog.setLinkWeb(true);
        fySmallPoPDialog.setStartLen(6);
        fySmallPoPDialog.setmSuredrawabe(mSuredrawabe);
        fySmallPoPDialog.setmCanceldrawabe(mCanceldrawabe);
        fySmallPoPDialog.setOnContinueCancelClick(new FYSmallPoPDialog.OnContinueCancelClick() {
            @Override
            public void onContinueClicked(String buttonText) {
                // Accepting sets the agreement mark first, so later taps skip the dialog, and then
                // starts the requested route.
                fycheckbox.setVisibility(View.VISIBLE);
                // A "mobilelogin" type starts nothing; onClick never passes it.
                if ("mobilelogin".equals(type)) {

                } else if ("qqlogin".equals(type)) {
                    NavigaterUtil.doOpenQQLogin();
                } else if ("wechatlogin".equals(type)) {
                    NavigaterUtil.doOpenWeChatLogin();
                } else if ("taptaplogin".equals(type)) {
                    mLoginController.taptapLogin();
                } else if ("douyinlogin".equals(type)) {
                    NavigaterUtil.doOpenDouyinLogin();
                }

            }

            @Override
            public void onCancelClicked(String buttonText) {

            }
        });
        fySmallPoPDialog.setOnContinueWebClickClick(new FYSmallPoPDialog.OnContinueWebClick() {
            @Override
            public void onContinueClicked(String url) {
                // Links tapped inside the dialog text open through the same browser helper as the
                // agreement line.
                NavigaterUtil.openBrowser(url);
            }
        });
        // Shown on the top activity's fragment manager with an empty tag.
        fySmallPoPDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
    }

    /**
     * Ignores both parameters and builds two single-quoted anchors from the service and privacy
     * URLs in the init model. A URL that contains a quote would break the markup.
     */
    private String initHtmlText(String startStr, String agreeTip) {
        InitModel initModel = FYModelManager.getInstance().getOnInitModel();
        String userProtocol = initModel.getService_url();
        String privacyProtocol = initModel.getPrivacy_url();
        return "<a href='" + userProtocol + "'>《用户协议》</a> 和<a href='" + privacyProtocol + "'> 《隐私条款》</a>";
    }
}
