// Stand-in for xUtils 2 com.lidroid.xutils.http.RequestParams: request headers and form body parameters.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub keeps only headers and form pairs, while xUtils also takes query-string and file
 * parameters.
 */
public class RequestParams {
    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
