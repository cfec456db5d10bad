/*
 * Singleton that the game initialises with its Application. It registers itself for activity
 * callbacks, so other SDK code can read the Application and the front activity without being
 * handed a Context.
 */
package com.brivania.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the game's Application and follows the activity lifecycle, so that getTopActivity() is the
 * activity in front.
 */
public class FYAPP implements Application.ActivityLifecycleCallbacks {

    private static final FYAPP sInstance = new FYAPP();

    private Application mApplication;

    private Activity mTopActivity;

    public static FYAPP getInstance() {
        return sInstance;
    }

    /**
     * The game hands the SDK its Application once, at its start, before any plug-in is created.
     */
    public void init(Application application) {
        // Calling init again with the same Application does nothing, so the callbacks are never
        // registered twice for it.
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        // A new Application starts with no front activity until one of its activities is created
        // or resumed.
        mTopActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field. If A resumes and then B is created and
        // destroyed, the top is null, not A, until A resumes again.
        if (mTopActivity == activity) {
            mTopActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
