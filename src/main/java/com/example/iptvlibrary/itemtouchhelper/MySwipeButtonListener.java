/*
 * Callback that receives the list position of a clicked swipe button.
 */
package com.example.iptvlibrary.itemtouchhelper;

public interface MySwipeButtonListener {
    void onClick(int position);
}
