/*
 * Implemented by the object from InjectableMainActivity.generatedComponent(); injectMainActivity
 * receives no activity argument.
 */
package com.quaberio.iptvstreamerpro.mobile.activities;

public interface MainActivityInjector {
    void injectMainActivity();
}
