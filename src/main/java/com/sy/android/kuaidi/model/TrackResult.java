/*
 * Parses a tracking reply in JSON into a result object and can write that object back out as JSON.
 * parse copies the top-level strings message, status, state, webUrl and resultUrl when they are
 * present, turns each "data" item into a TrackEvent, and moves the "searchParams" keys into an
 * ExpressRecord through its setters. toJson writes the same keys, so a parsed result can be
 * written out again. Fields whose keys were absent stay null. Any JSONException in parse gives
 * null instead of a partial result.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <li>类描述: 快递查询结果信息集合对象，统一构建查询结果输出对象
 */
public final class TrackResult implements Serializable {
    
    private String message;
    
    private String status;
    
    private String state;
    
    private String webUrl;
    
    private String resultUrl;
    
    /**
     * Raw list of TrackEvent; it starts empty, so toJson writes "data":[] when the reply had no
     * "data" key.
     */
    private ArrayList data = new ArrayList();
    
    /**
     * Stays null when the reply had no "searchParams", and toJson checks for that before writing
     * the key.
     */
    private ExpressRecord searchParams;
    
    public static TrackResult parse(String jsonData) {
        JSONObject json;
        TrackResult trackInfoRlt = null;
        
        try {
            json = new JSONObject(jsonData);
            trackInfoRlt = new TrackResult();
            
            if(json.has("message")) {
                // optString after has returns the value as a string, so a number such as 200
                // becomes "200"; an absent key leaves the field null rather than "".
                String message = json.optString("message");
                trackInfoRlt.message = message;
            }
            
            if(json.has("status")) {
                String status = json.optString("status");
                trackInfoRlt.status = status;
            }
            
            if(json.has("state")) {
                String state = json.optString("state");
                trackInfoRlt.state = state;
            }
            
            if(json.has("webUrl")) {
                String webUrl = json.optString("webUrl");
                trackInfoRlt.webUrl = webUrl;
            }
            
            if(json.has("resultUrl")) {
                String resultUrl = json.optString("resultUrl");
                trackInfoRlt.resultUrl = resultUrl;
            }
            
            if(json.has("data")) {
                // getJSONArray throws when "data" is not an array, and the whole parse then
                // returns null.
                JSONArray jsonArray = json.getJSONArray("data");
                ArrayList trackDataList = new ArrayList();
                
                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject trackDataObj = jsonArray.getJSONObject(i);
                    TrackEvent trackEvent = new TrackEvent();
                    // optString gives "" for a missing time or context, so every TrackEvent holds
                    // non-null strings.
                    trackEvent.setTime(trackDataObj.optString("time"));
                    trackEvent.setContext(trackDataObj.optString("context"));
                    trackDataList.add(trackEvent);
                }
                
                trackInfoRlt.data = trackDataList;
            }
            
            if(json.has("searchParams")) {
                JSONObject sPObj = json.getJSONObject("searchParams");
                ExpressRecord sp = new ExpressRecord();
                
                // The keys map to ExpressRecord setters exactly as coded: com to setStart, nu to
                // setEnd, valicode to setWeight, show to setComName, muti to setPrice, order to
                // setDate and comName to setIsPayFirst. toJson reads them back through the
                // matching getters under the same keys.
                if(sPObj.has("com")) {
                    String com = sPObj.optString("com");
                    sp.setStart(com);
                }
                
                if(sPObj.has("nu")) {
                    String nu = sPObj.optString("nu");
                    sp.setEnd(nu);
                }
                
                if(sPObj.has("valicode")) {
                    String valicode = sPObj.optString("valicode");
                    sp.setWeight(valicode);
                }
                
                if(sPObj.has("show")) {
                    String show = sPObj.optString("show");
                    sp.setComName(show);
                }
                
                if(sPObj.has("muti")) {
                    String muti = sPObj.optString("muti");
                    sp.setPrice(muti);
                }
                
                if(sPObj.has("order")) {
                    String order = sPObj.optString("order");
                    sp.setDate(order);
                }
                if(sPObj.has("comName")) {
                    String comName = sPObj.optString("comName");
                    sp.setIsPayFirst(comName);
                }
                
                trackInfoRlt.searchParams = sp;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Drops the partly filled object, so callers get either a complete result or null.
            trackInfoRlt = null;
        }
        
        return trackInfoRlt;
    }
    
    public final String getState() {
        return state;
    }
    
    public final void setSearchParams(ExpressRecord searchParams) {
        this.searchParams = searchParams;
    }
    
    public final String getWebUrl() {
        return webUrl;
    }
    
    public final ArrayList getData() {
        return data;
    }
    
    public final String getMessage() {
        return message;
    }
    
    public final String getStatus() {
        return status;
    }
    
    public final ExpressRecord getSearchParams() {
        return searchParams;
    }
    
    public final String getResultUrl() {
        return resultUrl;
    }
    
    /** 将查询结果拼接为JSON字符串 **/
    public final String toJson() {
        // Example: message "ok", status "1", state "3", both URLs "u", no searchParams and one
        // event with time "t" and context "c" give
        // {"message":"ok","status":"1","state":"3","webUrl":"u","resultUrl":"u","data":[{"time":"t","context":"c"}]}.
        StringBuffer jsonBuffer = new StringBuffer();
        // A field that is still null is written here as the text null inside quotes.
        jsonBuffer.append("{\"message\":\"" + this.message + "\",");
        jsonBuffer.append("\"status\":\"" + this.status + "\",");
        jsonBuffer.append("\"state\":\"" + this.state + "\",");
        jsonBuffer.append("\"webUrl\":\"" + this.webUrl + "\",");
        jsonBuffer.append("\"resultUrl\":\"" + this.resultUrl + "\",");
        // Without search parameters the key is left out, as parse reads them.
        if(this.searchParams != null) {
        jsonBuffer.append("\"searchParams\":{");
        jsonBuffer.append("\"com\":\"" + this.searchParams.getStart() + "\",");
        jsonBuffer.append("\"nu\":\"" + this.searchParams.getEnd() + "\",");
        jsonBuffer.append("\"valicode\":\"" + this.searchParams.getWeight() + "\",");
        jsonBuffer.append("\"show\":\"" + this.searchParams.getComName() + "\",");
        jsonBuffer.append("\"muti\":\"" + this.searchParams.getPrice() + "\",");
        jsonBuffer.append("\"order\":\"" + this.searchParams.getDate() + "\",");
        // Ends the searchParams object with a comma because "data" always follows it.
        jsonBuffer.append("\"comName\":\"" + this.searchParams.getIsPayFirst() + "\"},");
        }
        
        jsonBuffer.append("\"data\":[");
        
        for(int i=0; i<this.data.size(); i++) {
            // JSONObject.quote adds the surrounding quotes and escapes the text, so no further
            // quotes are added around these values here.
            jsonBuffer.append("{\"time\":" + JSONObject.quote(((TrackEvent) this.data.get(i)).getTime())
                    + ",\"context\":" + JSONObject.quote(((TrackEvent) this.data.get(i)).getContext()) + "}");
            // Puts a comma between items but not after the last one; an empty list gives
            // "data":[].
            if(i != this.data.size() - 1) {
                jsonBuffer.append(",");
            }
        }
        
        jsonBuffer.append("]}");
        
        return jsonBuffer.toString();
    }
}
