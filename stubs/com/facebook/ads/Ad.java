package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's Ad: the common type handed to ad listeners.
 */
public interface Ad {
}
