// Stand-in for xUtils 2 com.lidroid.xutils.http.client.HttpRequest: only the method enum that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * xUtils also has PUT, DELETE and more.
     */
    public enum HttpMethod { GET, POST }
}
