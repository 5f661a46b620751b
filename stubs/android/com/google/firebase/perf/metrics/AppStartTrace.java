package com.google.firebase.perf.metrics;

/**
 * Stand-in for Firebase Performance Monitoring's AppStartTrace (firebase-perf), which is served
 * only as an AndroidX build that cannot sit beside support 28. The app's activities call these
 * three hooks; here they do nothing.
 */
public class AppStartTrace {

    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
