/*
 * Stand-in for the swipe-button library (com.ebanx.swipebtn): told when the button turns on.
 */
package com.ebanx.swipebtn;

public interface OnStateChangeListener {

    void onStateChange(boolean active);
}
