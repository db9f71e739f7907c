/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt
 * here: no ad server is called. An ad "loads" after a short delay on the main looper when the
 * device has a network and fails with an AdError when it has none.
 */
package com.facebook.ads;

/**
 * Any ad of the stand-in SDK; listeners receive it with each event.
 */
public interface Ad {

    void destroy();
}
