/*
 * An empty class with no fields or methods of its own.
 */
package com.huawei.ad.lib.appnext;

public class AppnextUtils {
}
