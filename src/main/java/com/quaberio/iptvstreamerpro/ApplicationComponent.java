package com.quaberio.iptvstreamerpro;

/**
 * Only ApplicationBase.onCreate calls injectApplication, guarded there by its injected flag.
 */
public interface ApplicationComponent {
    void injectApplication();
}
