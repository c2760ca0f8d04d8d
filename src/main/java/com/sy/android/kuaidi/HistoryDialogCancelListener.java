package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class HistoryDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    HistoryDialogCancelListener(HistotyListActivity histotylistactivity)
    {
        super();
        activity = histotylistactivity;
    }

    /**
     * Does nothing. The dialog dismisses itself after a button click.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final HistotyListActivity activity;
}
