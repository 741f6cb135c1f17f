/*
 * Sends requests to one Volley queue shared by the whole process and groups their tags in a static
 * map keyed by the class name of the Context that sent them. A screen can then cancel everything
 * it started. addToRequestQueue gives each request a tag and a group, cancelPendingRequests
 * cancels by group name and by the group's recorded tags and then drops the group, and the other
 * methods cancel by tag or cancel everything. The queue is built from whichever context reaches
 * getRequestQueue first.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dordenor.lib.http.BaseRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * @see 网络请求**/
public class VolleyUtil {
	
	/**
	 * Built lazily on the first getRequestQueue call and reused after that; the cancel methods do
	 * nothing until it exists.
	 */
	private static RequestQueue sRequestQueue;
    /**
     * Maps a group name (a context class name, or REQUEST_DATA_COMMON when there is no context) to
     * the explicit tags sent under it. Entries leave only through removeTag or
     * cancelPendingRequests.
     */
    private static HashMap<String, Collection<Object>> sTagGroups = new HashMap<String, Collection<Object>>();
    
	public static RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context);
        }
        return sRequestQueue;
    }
	
	public static <T> void addToRequestQueue(Context context,BaseRequest<T> req, Object tag) {
        String tagGroup = null;
        if (context != null && context.getClass() != null) {//以class名称作为分组ID
            tagGroup = context.getClass().getName();
        } else {
            tagGroup = "REQUEST_DATA_COMMON";
        }
        // With no usable tag, the request is tagged with the group name itself, so cancelAll on
        // that name reaches it and nothing is recorded in the map.
        if (tag == null || TextUtils.isEmpty(tag.toString())) {
            req.setTag(tagGroup);//以分组ID作为tag
        } else {
            if (!sTagGroups.containsKey(tagGroup)) {
                Collection<Object> tags = new ArrayList<Object>();
                tags.add(tag);
                sTagGroups.put(tagGroup, tags);
            } else {
            	//如果队列中包含tag，则取消之前的队列，请求新队列
                if (sTagGroups.get(tagGroup).contains(tag))
                    getRequestQueue(context).cancelAll(tag);
                // A repeated tag cancels the earlier queued request first and is then appended
                // again, so the list can hold the same tag more than once; removeTag takes out one
                // copy per call.
                sTagGroups.get(tagGroup).add(tag);
            }
            // The request carries both values, its group and its own tag, before it enters the
            // queue.
            req.setTagGroup(tagGroup);
            req.setTag(tag);
        }
        getRequestQueue(context).add(req);
    }

    /**
     * 添加到队列中
     */
    public static <T> void addToRequestQueue(Context context,BaseRequest<T> req) {
        addToRequestQueue(context,req, true);
    }

    public static <T> void addToRequestQueue(Context context,BaseRequest<T> req, boolean cancelable) {
        // The context must be non-null here. When cancelable, the tag is the context class name:
        // from MainActivity, the first call records "…MainActivity", and a second call finds it
        // and cancels the still-pending first one. Otherwise the current time in milliseconds
        // becomes the tag, so requests made in different milliseconds never cancel each other.
        addToRequestQueue(context,req, cancelable ? context.getClass().getName() : String.valueOf(System.currentTimeMillis()));
    }
    
    /**
     * 中断该context中全部请求队列
     */
    public static void cancelPendingRequests(final Context context) {
        if (sRequestQueue != null) {
            // This first pass catches requests whose tag is the group name itself, from the
            // tagless and cancelable cases.
            sRequestQueue.cancelAll(context.getClass().getName());
            // This second pass catches requests whose explicit tag was recorded under this
            // context's group.
            sRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> tag) {
                    String tagGroup = context.getClass().getName();
                    return sTagGroups.containsKey(tagGroup) && sTagGroups.get(tagGroup).contains(tag.getTag());
                }
            });
        }
        // The group is forgotten even when no queue was ever created.
        removeTagGroup(context);
    }

    /**
     * 从分组中删除某一个tag
     */
    public static void removeTag(String tagGroup, Object tag) {
        // An empty group name or an unknown group is ignored.
        if (!TextUtils.isEmpty(tagGroup) && sTagGroups.containsKey(tagGroup)) {
            sTagGroups.get(tagGroup).remove(tag);
        }
    }

    /**
     * Remove the identified tagGroup
     * tag Group is the id of network request.
     */
    private static void removeTagGroup(Context context) {
        String tagGroup = context.getClass().getName();
        if (sTagGroups.containsKey(tagGroup)) {
            sTagGroups.remove(tagGroup);
        }
    }

    /**
     * 中断所有队列
     */
    public static void cancelAllPandingRequest() {
        if (sRequestQueue != null) {
            // A filter that accepts every request cancels everything queued, whatever its tag; the
            // tag map is left unchanged.
            sRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    /**
     * 根据Tag取消请求
     */
    public static void cancelPendingRequest(Object tag) {
        if (sRequestQueue != null) {
            // The tag stays in its group list after this call; removeTag drops it from there.
            sRequestQueue.cancelAll(tag);
        }
    }
	
}
