/*
 * Single-method callback taking a tag; MainActivity hands an implementation to each fragment
 * through setTitleListener.
 */
package com.gartetix.activity;

public interface SelectionListener {
    void onSelected(String tag);
}
