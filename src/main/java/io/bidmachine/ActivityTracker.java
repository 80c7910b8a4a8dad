/*
 * Keeps a weak handle on the most recently started or resumed activity and drives session resume
 * and pause from the application's activity lifecycle. A one-time registration installs a listener
 * that updates the shared reference and hands SessionManager calls to TaskRunner. Callers read the
 * activity through getActivityRef, which returns null before any activity has been recorded or
 * after it has been collected.
 */
package io.bidmachine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.bidmachine.core.ErrorLogger;
import io.bidmachine.core.TaskRunner;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class ActivityTracker {

    /**
     * Makes sure the listener is added at most once per process, even when several threads call
     * registerLifecycleCallbacks.
     */
    private static final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Held weakly so the tracker does not keep a finished activity from being garbage collected.
     */
    private static WeakReference activityRef;

    static Activity getActivityRef() {
        Reference reference = activityRef;
        if (reference != null) {
            return (Activity) reference.get();
        } else {
            return null;
        }
    }

    static void registerLifecycleCallbacks(Context context) {
        // The flag is set before the attempt, so if getApplicationContext throws or the context is
        // not an Application, later calls do not retry.
        if (registered.compareAndSet(false, true)) {
            try {
                context = context.getApplicationContext();
                if (context instanceof Application) {
                    ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
                }
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
    }

    static void setActivityRef(Activity activity) {
        ActivityTracker.activityRef = new WeakReference(activity);
    }

    private static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(final Activity activity) {
            try {
                setActivityRef(activity);
                // Session resume is handed to TaskRunner, and failures are swallowed both inside
                // the task and around scheduling, so nothing is thrown back into the lifecycle
                // dispatch.
                TaskRunner.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SessionManager.get().resume();
                                } catch (Throwable ignore) {
                                }
                            }
                        }
                );
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                TaskRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SessionManager.get().pause();
                        } catch (Throwable ignore) {
                        }
                    }
                });
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // Recording on start as well as on resume tracks an activity as soon as it becomes
                // visible.
                setActivityRef(activity);
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
