/*
 * Empty final class with no fields, no methods and only the implicit constructor.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

public final class Placeholder {
}
