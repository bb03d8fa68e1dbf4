package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdError: a code and a message; the stand-in ads only
 * ever report NO_FILL.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
