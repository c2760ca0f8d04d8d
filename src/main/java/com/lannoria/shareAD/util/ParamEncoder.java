/*
 * Two separate jobs share this class. encodeParams turns a plain string into a URL-encoded
 * encrypted token. A static activity list lets finishActivities close every activity that
 * BaseActivity registered.
 */
package com.lannoria.shareAD.util;

import android.app.Activity;
import android.content.Context;

import com.lannoria.NDKString;
import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.util.base64.Base64Codec;
import com.lannoria.shareAD.util.base64.StringCipher;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ParamEncoder {
    /**
     * Filled by BaseActivity.onCreate through registerActivity and emptied of each activity at its
     * onDestroy through unregisterActivity. Plain ArrayList with no locking,
     * so add and iterate on one thread.
     */
    private static List activities = new ArrayList();

    public static String encodeParams(Context context, String originStr) {
        String midResult = null;
        try {
            // The key comes from the stored ServiceConfig; when none is stored, the literal key
            // below is used.
            ServiceConfig config =  OfferPrefs.loadServiceConfig(context);

            String encodeKey  = "YOUR_DEFAULT_ENCODE_KEY";
            if (config != null) {
                encodeKey = config.getKey();
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // 用对原文进行加密
            String encodeStr = StringCipher.encrypt(originStr, encodeKey);
            // 将密文进行base64编码
            ObjectOutputStream out = new ObjectOutputStream(bo);
            // The cipher text is serialized as a String object, so the bytes encoded next include
            // the serialization stream header, not just the text.
            out.writeObject(encodeStr);
            byte[] buff = bo.toByteArray();
            // Base64Codec.encode puts a space after every 60 output characters. Whatever
            // changeString returns is then URL-encoded as UTF-8.
            byte[] b64Buff = Base64Codec.encode(buff).getBytes();
            midResult = new String(b64Buff);
            midResult = URLEncoder.encode(new NDKString().changeString(midResult),"UTF-8");

        } catch (Exception e) {
            // A failure in loading, encrypting, serializing or encoding gives null, so callers
            // must check for it.
            e.printStackTrace();
            midResult = null;
        }
        return midResult;
    }

    public static void finishActivities() {
        // Activities are finished but not removed here. Each one leaves the list when its own
        // onDestroy calls unregisterActivity.
        for (Iterator iter = activities.iterator(); iter.hasNext();) {
            Activity activity = (Activity) iter.next();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

    }

    public static void registerActivity(Activity activity) {
        // There is no duplicate check; the same activity can be added more than once.
        activities.add(activity);
    }

    /** Called at onDestroy; drops every registration of the activity. */
    public static void unregisterActivity(Activity activity) {
        activities.removeAll(Collections.singleton(activity));
    }
}
