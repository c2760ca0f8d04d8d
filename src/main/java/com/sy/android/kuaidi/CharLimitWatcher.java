/*
 * Keeps the activity's search field at 25 characters or fewer. beforeTextChanged stores the
 * CharSequence it is given, and afterTextChanged checks that stored sequence's length against 25.
 * Over the limit, it shows a toast, deletes the surplus just before the cursor, writes the
 * shortened text back and restores the cursor.
 */
package com.sy.android.kuaidi;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class CharLimitWatcher
    implements TextWatcher
{

    CharLimitWatcher(CityListBaseActivity activity)
    {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        selectionStart = activity.searchView.getSelectionStart();
        selectionEnd = activity.searchView.getSelectionEnd();
        // excess is previousText's excess over 25. For example, length 28 with the cursor at 28
        // gives excess = 3 and deletes positions 25 to 28.
        int excess = previousText.length() - 25;
        if(previousText.length() > 25)
        {
            Toast.makeText(activity, "不可超过25字", Toast.LENGTH_SHORT).show();
            editable.delete(selectionStart - excess, selectionEnd);
            int cursor = selectionStart;
            activity.searchView.setText(editable);
            activity.searchView.setSelection(cursor);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        previousText = s;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Runs on every change and forces the cursor to the end of the text, so afterTextChanged
        // normally reads the text length as both selection start and end.
        activity.searchView.setSelection(activity.searchView.getText().length());
    }

    private CharSequence previousText;
    private int selectionEnd;
    private int selectionStart;
    final CityListBaseActivity activity;
}
