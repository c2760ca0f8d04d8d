/*
 * Sends one blocking HTTP request with Apache HttpClient and returns the response body as text.
 * Method 0 sends POST with the parameters as a UTF-8 form body. Method 1 sends GET with the
 * parameters appended to the URL as an unencoded query string. The query-string form is always
 * logged through AdLogger for both methods. When not on Wi-Fi, the system default proxy is used if
 * one is set. Each call builds and shuts down its own client, so calls share no connection state.
 */
package com.lannoria.shareAD.net;

import android.content.Context;
import android.net.Proxy;

import com.lannoria.shareAD.util.AdLogger;
import com.lannoria.shareAD.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP工具
 */
public final class HttpHelper
{
    private static String logTag = "HttpHelper";

    public static String charset = "UTF-8";

    public static String httpRequest(Context context, String url, int method, Map params) throws IOException
    {
        HttpUriRequest request = null;
        String strParams = null;

        // This copy of the URL is used only for logging; the POST branch sends the bare url.
        StringBuilder strBParams = new StringBuilder(url);

        // 连接参数
        if (params != null)
        {
            for (Object obj : params.entrySet())
            {
                Map.Entry e = (Map.Entry) obj;

                // The first parameter gets '?' unless the URL already has a query. For example,
                // "x?a=1" with b=2 gives "x?a=1&b=2". Keys and values are not URL-encoded.
                if (!strBParams.toString().contains("?"))
                {
                    strBParams.append("?" + e.getKey() + "=" + e.getValue());
                }
                else
                {
                    strBParams.append("&" + e.getKey() + "=" + e.getValue());
                }
            }
        }
        // 内容
        strParams = strBParams.toString();

        // The log always shows the GET-style URL, even for a POST.
        AdLogger.logRequest(logTag, strParams);

        // 构造请求方式 (0: POST, 1: GET)
        if (method == 0)
        {
            // HTTP请求
            if (params != null)
            {
                // Keys and values are cast to String, so a non-String entry throws
                // ClassCastException.
                List<NameValuePair> lnp = new ArrayList<NameValuePair>();
                // 构造parameter
                for (Object obj : params.entrySet())
                {
                    Map.Entry e = (Map.Entry) obj;
                    lnp.add(new BasicNameValuePair((String) e.getKey(), (String) e.getValue()));
                }

                // 构造请求包
                request = new HttpPost(url);
                // 放入parameter
                ((HttpPost) request).setEntity(new UrlEncodedFormEntity(lnp, "UTF-8"));
            }
            else
            {
                request = new HttpPost(url);
            }
        }
        else if (method == 1)
        {
            // HTTP请求
            if (params != null)
            {
                // 拼写Parameter
                for (Object obj : params.entrySet())
                {
                    Map.Entry e = (Map.Entry) obj;

                    // The GET query is built the same way as the log string, but by changing url
                    // itself.
                    if (!url.contains("?"))
                    {
                        url += "?" + e.getKey() + "=" + e.getValue();
                    }
                    else
                    {
                        url += "&" + e.getKey() + "=" + e.getValue();
                    }
                }
            }
            // 构造请求包
            request = new HttpGet(url);
        }
        // 超时设置
        HttpParams httpParameters = new BasicHttpParams();
        // The connect timeout is 20 seconds and the read timeout is 30 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);

        HttpClient client = new DefaultHttpClient(httpParameters);

        // A proxy is set only when Wi-Fi is not active and the system reports a default proxy
        // host.
        if (!NetworkUtil.isWifiActive(context))
        {
            if (Proxy.getDefaultHost() != null)
            {
                HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
                client.getParams().setParameter("http.route.default-proxy", proxy);
            }
        }
        HttpResponse response = client.execute(request);

        HttpEntity entity = null;

        // A 401 response returns an empty string instead of its body. Every other status, error
        // codes included, returns its body.
        if (response.getStatusLine().getStatusCode() != 401)
        {
            entity = response.getEntity();
        }

        String retSrc = "";
        if (entity != null)
        {
            // The charset field, UTF-8 unless changed, applies only when the response declares no
            // charset of its own.
            retSrc = EntityUtils.toString(entity, charset);
        }
        AdLogger.logResponse(logTag, retSrc);
        // If execute or reading throws, shutdown is skipped and the exception goes to the caller.
        client.getConnectionManager().shutdown();
        return retSrc;
    }
}
