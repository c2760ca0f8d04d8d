package com.sy.android.kuaidi;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Keeps the search text at 25 characters or fewer by trimming the excess after each edit.
 */
final class CharLimitWatcher
    implements TextWatcher
{

    CharLimitWatcher(CityListBaseActivity citylistbaseactivity)
    {
        super();
        activity = citylistbaseactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        selectionStart = activity.searchView.getSelectionStart();
        selectionEnd = activity.searchView.getSelectionEnd();
        // i is previousText's excess over 25. For example, length 28 with the cursor at 28 gives i
        // = 3 and deletes positions 25 to 28.
        int i = previousText.length() - 25;
        if(previousText.length() > 25)
        {
            Toast.makeText(activity, "\u4E0D\u53EF\u8D85\u8FC725\u5B57", Toast.LENGTH_SHORT).show();
            editable.delete(selectionStart - i, selectionEnd);
            int j = selectionStart;
            // Writing the text back moves the cursor, so it is set again to the position saved
            // before the delete.
            activity.searchView.setText(editable);
            activity.searchView.setSelection(j);
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        previousText = charsequence;
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Every change moves the cursor to the end of the text.
        activity.searchView.setSelection(activity.searchView.getText().length());
    }

    private CharSequence previousText;
    private int selectionEnd;
    private int selectionStart;
    final CityListBaseActivity activity;
}
