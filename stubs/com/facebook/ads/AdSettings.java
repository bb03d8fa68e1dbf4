package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Audience Network SDK's AdSettings: only remembers the test device hashes.
 */
public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
