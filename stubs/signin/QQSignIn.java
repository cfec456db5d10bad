// Stand-in for the QQ sign-in SDK (sign-in services are not rebuilt here): it answers as a user
// who cancels.
package signin;

import android.app.Activity;
import android.util.Log;

import java.util.function.Consumer;

public class QQSignIn {

    public static void login(Activity activity, Consumer<String> onCancel) {
        Log.d("QQSignIn", "login from " + activity + ": the user cancels");
        onCancel.accept("QQ login cancelled");
    }
}
