/*
 * Single-method callback that receives a SwipeMenu to build.
 */
package com.dordenor.lib.views.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
    
}
