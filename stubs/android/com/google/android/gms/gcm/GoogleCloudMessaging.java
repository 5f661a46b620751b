package com.google.android.gms.gcm;

/**
 * Stand-in for GCM's GoogleCloudMessaging (play-services-gcm), which no registry here serves:
 * only the scope constant that is passed to InstanceID.getToken.
 */
public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
