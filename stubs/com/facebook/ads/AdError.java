/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): the error a failed load reports.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
