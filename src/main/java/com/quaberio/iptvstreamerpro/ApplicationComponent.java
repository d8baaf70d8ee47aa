package com.quaberio.iptvstreamerpro;

/**
 * Only ApplicationBase.onCreate calls injectMyApplication, guarded there by its injected flag.
 */
public interface ApplicationComponent {
    void injectMyApplication();
}
