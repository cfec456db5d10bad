// Stand-in for the Douyin sign-in SDK (sign-in services are not rebuilt here): it answers as a user
// who cancels.
package signin;

import android.app.Activity;
import android.util.Log;

import java.util.function.Consumer;

public class DouyinSignIn {

    public static void login(Activity activity, Consumer<String> onCancel) {
        Log.d("DouyinSignIn", "login from " + activity + ": the user cancels");
        onCancel.accept("Douyin login cancelled");
    }
}
