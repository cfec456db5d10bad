// Stand-in for the TapTap sign-in SDK (sign-in services are not rebuilt here): it answers as a user
// who cancels.
package signin;

import android.app.Activity;
import android.util.Log;

import java.util.function.Consumer;

public class TapTapSignIn {

    public static void login(Activity activity, Consumer<String> onCancel) {
        Log.d("TapTapSignIn", "login from " + activity + ": the user cancels");
        onCancel.accept("TapTap login cancelled");
    }
}
