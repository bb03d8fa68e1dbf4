package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdError: a message; the stand-in ads only ever report
 * NO_FILL.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String message) {
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
