/*
 * Declares no methods; implementing it adds a type and nothing else.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

public interface Marker {
}
