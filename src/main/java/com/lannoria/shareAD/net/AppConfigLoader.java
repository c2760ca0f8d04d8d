/*
 * Fetches the app's service configuration with a GET that carries the appFrom string. It copies
 * the fields of the JSON reply into a ServiceConfig and stores the result in the app's private
 * preferences. The stored form is the Java-serialized object, encoded with Base64Util, under
 * SERVICE_SET. The raw offerable value is also stored under Offerable. Network errors are only
 * printed, and an empty reply, a code other than "00" or bad JSON leave the preferences unchanged.
 * The call blocks on network I/O, so callers should keep it off the main thread.
 */
package com.lannoria.shareAD.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.util.base64.Base64Util;
import com.lannoria.shareAD.util.base64.StringCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfigLoader
{
    public static void fetchAppConfig(Context context)
	{
        // The base address is decoded at runtime, and the action name is appended to it.
        String serviceURL = StringCipher.decode("w6richPSLwduXa5PN32wdxa5Mhh0o295tb7ZMCGc29U=") + "AppAction";

        // appFrom comes from a string resource, so each build sends its own value as the only
        // query parameter.
        Map params = new HashMap();
        params.put("appFrom", context.getString(AdPermission.appFrom));

        String result = "";
        try
        {
            // 1: GET
            result = HttpHelper.httpRequest(context, serviceURL, 1, params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A null or empty result skips both parsing and saving. This includes the empty string
        // left behind when the request threw.
        if ((result != null) && (!"".equals(result)))
        {
            ServiceConfig entity = new ServiceConfig();
            JSONObject json;
            try
            {
                json = new JSONObject(result);
                // Only code "00" counts as success. A missing or different code sets entity to
                // null, so nothing is saved.
                if (json.has("code") && (json.optString("code").equals("00")))
                {
                    // A success reply without a result array still saves a ServiceConfig with no
                    // fields set.
                    if (json.has("result"))
                    {
                        JSONArray info = json.getJSONArray("result");
                        // Each array element overwrites the fields it contains, so with several
                        // elements the last one holding a key wins.
                        for (int i = 0; i < info.length(); i++)
                        {
                            JSONObject obj = info.getJSONObject(i);
                            if (obj.has("commUrl1"))
                            {
                                // Keys and fields differ in name. commUrl1 to commUrl5 map to
                                // serverUrl, token, sign, userId and deviceId. updateUrl maps to
                                // updateTitle, appId to channel and newVersion to versionCode.
                                entity.setServerUrl(obj.optString("commUrl1"));
                            }
                            if (obj.has("commUrl2"))
                            {
                                entity.setToken(obj.optString("commUrl2"));
                            }
                            if (obj.has("commUrl3"))
                            {
                                entity.setSign(obj.optString("commUrl3"));
                            }
                            if (obj.has("commUrl4"))
                            {
                                entity.setUserId(obj.optString("commUrl4"));
                            }
                            if (obj.has("commUrl5"))
                            {
                                entity.setDeviceId(obj.optString("commUrl5"));
                            }
                            if (obj.has("secKey"))
                            {
                                entity.setKey(obj.optString("secKey"));
                            }
                            if (obj.has("updateStr"))
                            {
                                entity.setUpdateContent(obj.optString("updateStr"));
                            }
                            if (obj.has("updateUrl"))
                            {
                                entity.setUpdateTitle(obj.optString("updateUrl"));
                            }
                            if (obj.has("appName"))
                            {
                                entity.setAppName(obj.optString("appName"));
                            }
                            if (obj.has("appId"))
                            {
                                entity.setChannel(obj.optString("appId"));
                            }
                            if (obj.has("newVersion"))
                            {
                                entity.setVersionCode(obj.optString("newVersion"));
                            }
                            if (obj.has("taobaoKeyword"))
                            {
                                // taobaoKeyword becomes iconUrl, the '&'-separated list that
                                // BannerAdView picks from. offerable becomes bannerUrl.
                                entity.setIconUrl(obj.getString("taobaoKeyword"));
                            }
                            if (obj.has("offerable"))
                            {
                                entity.setBannerUrl(obj.getString("offerable"));
                            }
                        }
                    }
                }
                else
                    entity = null;
            }
            catch (JSONException e)
            {
                // Malformed JSON throws away everything parsed so far.
                entity = null;
                e.printStackTrace();
            }
            if (entity != null)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try
                {
                    ObjectOutputStream oos = new ObjectOutputStream(baos);
                    // If serializing fails, for example because the object is not serializable,
                    // the IOException is only printed and whatever bytes are buffered are still
                    // saved.
                    oos.writeObject(entity);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                byte[] data = baos.toByteArray();

                // Base64 turns the binary serialization into a string that can be stored as a
                // preference.
                String finalData = new String(Base64Util.encodeBytes(data));
                SharedPreferences prefer = context.getSharedPreferences(context.getString(AdPermission.prefsName), Context.MODE_PRIVATE);

                // commit writes synchronously, and the new object replaces any earlier
                // SERVICE_SET.
                prefer.edit().putString("SERVICE_SET", finalData).commit();
                // Offerable is written only when the reply had offerable; otherwise any earlier
                // stored value stays.
                if (entity.getBannerUrl() != null)
                {
                    String str = entity.getBannerUrl();
                    context.getSharedPreferences(context.getString(AdPermission.prefsName), Context.MODE_PRIVATE).edit()
                            .putString("Offerable", str).commit();

                }
            }
        }
    }
}
