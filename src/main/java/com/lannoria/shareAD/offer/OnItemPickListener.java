/*
 * Receives the list position of the row picked in a list dialog.
 */
package com.lannoria.shareAD.offer;

public interface OnItemPickListener {
    void onItemPick(int position);
}
