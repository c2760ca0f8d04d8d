/*
 * Filters an EditText's content after each edit, keeping only ASCII letters and digits.
 */
package com.sy.android.kuaidi.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sy.android.kuaidi.SearchKuaiDiActivity;

/**
 * Keeps the order-number field to letters and digits: spaces, dashes and other characters are
 * dropped as they are typed or pasted.
 */
public final class OrderNumberTextWatcher implements TextWatcher {
    final SearchKuaiDiActivity activity;
    final EditText input;

    public OrderNumberTextWatcher(SearchKuaiDiActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Example: "SF-12 34" becomes "SF1234". Letters outside A–Z, such as Chinese characters,
        // are dropped too.
        String kept = text.replaceAll("[^A-Za-z0-9]", "");
        // The replacement calls this watcher again, which then finds nothing to drop.
        if (!kept.equals(text)) {
            // Writing back only when something changed is what ends the recursion; an
            // unconditional replace would call this watcher forever.
            s.replace(0, s.length(), kept);
        }
    }
}
