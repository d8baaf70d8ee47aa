/*
 * Implemented by the object from InjectableOpenAdActivity.generatedComponent();
 * injectOpenAdActivity receives no activity argument.
 */
package com.quaberio.iptvstreamerpro.mobile.activities;

public interface OpenAdActivityInjector {
    void injectOpenAdActivity();
}
