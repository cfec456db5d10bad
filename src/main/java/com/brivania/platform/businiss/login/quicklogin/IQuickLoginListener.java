/*
 * Outcomes of a quick login attempt, one method per outcome, each carrying a model, a map or a
 * message; QuickLoginController passes TapTapSignIn cancellations to onLoginCancel.
 */
package com.brivania.platform.businiss.login.quicklogin;

import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.UndoModel;

import java.util.Map;

public interface IQuickLoginListener {

    void onLoginSuccess(LoginModel loginModel, String loginAgs);

    void onLoginExtend(Map map);

    void onLoginError(Map map);

    void onLoginCancel(String msg);

    void onUndo(UndoModel undoModel);

    void onServerError(String msg);
}
