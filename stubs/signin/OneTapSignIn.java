// Stand-in for the one-tap phone sign-in service (sign-in services are not rebuilt here): it is
// not ready unless a test says otherwise.
package signin;

public class OneTapSignIn {

    public static boolean ready;

    public static boolean isReady() {
        return ready;
    }
}
