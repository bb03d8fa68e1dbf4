package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdSettings: the stand-in ads never fill, so a test
 * device changes nothing.
 */
public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
