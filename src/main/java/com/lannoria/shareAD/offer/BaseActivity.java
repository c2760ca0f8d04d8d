/*
 * Base activity for the offer screens. Each instance drops the title bar, registers itself with
 * ParamEncoder on create and unregisters on destroy, so ParamEncoder.finishActivities can close
 * every live subclass at once. It reports its simple class name to a_2 on create, and calls a_2 on
 * each pause and resume. Dialog ids 81 to 83 are built here from AdPermission texts, for
 * subclasses to open through the managed showDialog mechanism.
 */
package com.lannoria.shareAD.offer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.umeng.a.a_2;
import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.util.ParamEncoder;

public class BaseActivity extends Activity {

    public static int baseCode = 11010;
    protected Handler handler = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before any content view is set, because Android requires window features to be
        // requested before that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ParamEncoder.registerActivity(this);
        // Keeps only the text after the last dot, so com.example.FooActivity gives FooActivity. A
        // name with no dot becomes the empty string.
        String className =  this.getClass().getName();
        if(className.contains(".")){
        	className = className.substring(className.lastIndexOf(".") + 1,className.length());
        }else{
        	className = "";
        }
        a_2.a(this, className);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids below 80 return null and leave the managed dialog state alone.
        if (id >= 80) {
            AlertDialog dialog;
            switch (id) {

            case 81:
                // A finishing activity gets no dialog, which leads to removeDialog below.
                if (isFinishing()) {
                    dialog = null;
                    break;
                }
                // Id 81 is a notice with a title and message but no buttons.
                dialog = new AlertDialog.Builder(this).setTitle(AdPermission.dialogTitle)
                        .setMessage(AdPermission.noticeMessage).create();
                break;
            case 82:
                if (isFinishing()) {
                    dialog = null;
                    break;
                }
                // Id 82 closes this activity when its button is pressed, through
                // FinishClickListener.
                dialog = new AlertDialog.Builder(this).setTitle(AdPermission.dialogTitle)
                        .setMessage(AdPermission.alertMessage)
                        .setPositiveButton(AdPermission.confirmLabel, new FinishClickListener(this)).create();
                break;
            case 83:
                if (isFinishing()) {
                    dialog = null;
                    break;
                }
                // Id 83 shows the same text as 82, but its button only dismisses the dialog.
                dialog = new AlertDialog.Builder(this).setTitle(AdPermission.dialogTitle)
                        .setMessage(AdPermission.alertMessage)
                        .setPositiveButton(AdPermission.confirmLabel, new NoOpClickListener()).create();
                break;
            default:
                dialog = null;
                break;
            }
            if (dialog != null) {
                return dialog;
            }
            // This is reached for a finishing activity or an unknown id of 80 or more. Clearing
            // the managed entry lets a later showDialog with the same id try to build it again.
            removeDialog(id);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParamEncoder.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a_2.b(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
