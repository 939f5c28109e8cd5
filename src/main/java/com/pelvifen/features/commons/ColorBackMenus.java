/*
 * Holds one public static int that any code may read or overwrite.
 */
package com.pelvifen.features.commons;

public class ColorBackMenus {

    public static int colorListItems = -4232656;

}
