/*
 * Fetches listing pages over HTTP and gathers their table rows into one ExpressQueryResult. query
 * sends the caller's parameters and reads a pager text of the form current/total from the element
 * named "total". It parses page one from the first reply and requests each later page by setting
 * "page" in the same map. parsePage pulls company name, price, date and pay-first text out of the
 * table rows and adds them to the result it is given, so records from all pages build up in one
 * list with a running count. query returns null when there is no usable first page or when an
 * error occurs outside the per-page requests.
 */
package com.sy.android.kuaidi.query;

import android.content.Context;

import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.lannoria.shareAD.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 类描述: 从快递网站查询营业网点信息
 */
public final class TrackingQuery {
    
    /** 根据查询参数获取各页的网点信息 **/
    public static ExpressQueryResult query(Context context, HashMap paramsMap) {
        
        ExpressQueryResult expQueRlt = null;
        
        try {
            String baseUrl = "http://www.chakd.com/index.php";
            // Sets HttpHelper's static charset to gb2312 before any request; because the field is
            // static, the value is shared rather than passed with each call.
            HttpHelper.charset = "gb2312";
            String payload = HttpHelper.httpRequest(context, baseUrl, 0, paramsMap);
            
            // A null or empty reply returns null before any parsing.
            if(payload == null || payload.equals("")) {
                return expQueRlt;
            }
            
            expQueRlt = new ExpressQueryResult();
            Document document = Jsoup.parse(payload);
            List<Element> totalElements = document.getElementsByAttributeValue("name", "total");
            
            // Without an element whose name attribute is "total" there is no pager, and the whole
            // query returns null.
            if(totalElements.size() <= 0) {
                return null;
            }
            
            Element totalElement = totalElements.get(0);
            String totalStr = totalElement.text();
            
            // Missing text or no "/" means a single page, parsed into a fresh result; if that page
            // has no table rows at all, the query returns null.
            if(totalStr == null || totalStr.equals("") || !(totalStr.contains("/"))) {
                
                // 如果没有就只有一页
                expQueRlt = parsePage(null, payload);
            } else {
                String totalPages[] = totalStr.split("/");
                
                // Only a split into exactly two parts is used: for "1/3" the second part gives
                // three pages, while text like "1/3/5" leaves the empty result created above. A
                // total that is not a number throws, and the outer catch then returns null.
                if(totalPages != null && totalPages.length == 2) {
                    
                    // 总页数
                    int totalPageNum = Integer.valueOf(totalPages[1]);
                    
                    // Page解析
                    for(int pageNum=1; pageNum<=totalPageNum; pageNum++) {
                        if(pageNum == 1) {
                            // Page one reuses the reply already fetched and fills the empty result
                            // created above; if that page has no rows, parsePage returns null and
                            // page two starts a fresh result.
                            expQueRlt = parsePage(expQueRlt, payload);
                        } else {
                            // This writes into the caller's map, so after the loop the map holds
                            // the last page number.
                            paramsMap.remove("page");
                            paramsMap.put("page", "" + pageNum);
                            String responseStr = "";
                            
                            // Errors are caught per page, so one failed request does not end the
                            // loop; responseStr then stays empty.
                            try {
                                responseStr = HttpHelper.httpRequest(context, baseUrl, 0, paramsMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            // A failed page or one without rows keeps the records found so far.
                            ExpressQueryResult pageResult = parsePage(expQueRlt, responseStr);
                            if(pageResult != null) {
                                expQueRlt = pageResult;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other error, including a NumberFormatException from the total, throws away
            // everything collected so far and returns null.
            expQueRlt = null;
        }
        
        return expQueRlt;
    }
    
    /** 根据传入的HTML对象分析其中所包含的网点信息 **/
    private static ExpressQueryResult parsePage(ExpressQueryResult expQueRlt, String pageHtml) {
        
        // Returns null for null or empty HTML or for a page with no tr element at all; otherwise
        // it returns the result passed in, or a new one when none was given.
        ExpressQueryResult expQueRltCurrent = null;
        
        try {
            if(pageHtml != null && !pageHtml.equals("")) {
                
                // 解析失败时返回传入的结果
                expQueRltCurrent = expQueRlt;
                List expDtlList = new ArrayList();
                Document document = Jsoup.parse(pageHtml);
                
                // With an existing result, its record list is taken and extended, so records from
                // earlier pages stay in front of this page's records.
                if(expQueRlt == null) {
                    expQueRltCurrent = new ExpressQueryResult();
                } else {
                    expQueRltCurrent = expQueRlt;
                    expDtlList = expQueRltCurrent.getRecords();
                }
                
                List<Element> rows = document.getElementsByTag("tr");
                
                if(rows.size() > 0) {
                    // Starts at 1 to skip the first tr, which is treated as the header.
                    for(int i=1; i<rows.size(); i++) {
                        Element row = rows.get(i);
                        
                        // The attribute match is exact, so a row with "#ffffff" or with no bgcolor
                        // is skipped.
                        if(row.attr("bgcolor").equals("#FFFFFF")) {
                            List<Element> cells = row.getElementsByTag("td");
                            
                            if(cells.size() != 4) { // 过滤掉非记录行
                                continue;
                            }
                            
                            Element td1Tag = cells.get(0);
                            Element td2Tag = cells.get(1);
                            Element td3Tag = cells.get(2);
                            Element td4Tag = cells.get(3);
                            
                            // The first cell must hold a link; without one, get(0) throws, the
                            // catch below logs it, and the method returns without calling
                            // setRecords and setCount for this page.
                            Element companyLink = td1Tag.getElementsByTag("a").get(0);
                            String companyName = companyLink.text();
                            String price = td2Tag.text();
                            String date = td3Tag.text();
                            String isPayFirst = td4Tag.text();
                            
                            ExpressRecord record = new ExpressRecord();
                            record.setComName(companyName);
                            record.setPrice(price);
                            record.setDate(date);
                            record.setIsPayFirst(isPayFirst);
                            
                            expDtlList.add(record);
                        }
                    }
                    
                    expQueRltCurrent.setRecords(expDtlList);
                    // The count is the size of the accumulated list: ten rows on page one and
                    // eight on page two give 18.
                    expQueRltCurrent.setCount(expDtlList.size());
                } else {
                    // 页面中没有任何行时不返回结果
                    expQueRltCurrent = null;
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the method returns whatever expQueRltCurrent held when
            // the exception was thrown.
            e.printStackTrace();
        }
        
        return expQueRltCurrent;
    }
}
