/*
 * Declares a single method that receives an event callback object.
 */
package com.google.firebase.sessions;

public interface k_2 {
  void a(s_2 eventCallback);
}
