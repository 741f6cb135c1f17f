/*
 * Lists the three scroll directions: stopped, up and down.
 */
package com.dordenor.lib.views.effectScroll;

public enum ScrollState {

    STOP,

    UP,

    DOWN

}
