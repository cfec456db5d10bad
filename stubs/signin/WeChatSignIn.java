// Stand-in for the WeChat sign-in SDK (sign-in services are not rebuilt here): it answers as a user
// who cancels.
package signin;

import android.app.Activity;
import android.util.Log;

import java.util.function.Consumer;

public class WeChatSignIn {

    public static void login(Activity activity, Consumer<String> onCancel) {
        Log.d("WeChatSignIn", "login from " + activity + ": the user cancels");
        onCancel.accept("WeChat login cancelled");
    }
}
