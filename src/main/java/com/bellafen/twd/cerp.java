/*
 * Holds a public array of classes, initially empty and reassignable.
 */
package com.bellafen.twd;

public class cerp {
    public Class[] clzz = new Class[0];
}
