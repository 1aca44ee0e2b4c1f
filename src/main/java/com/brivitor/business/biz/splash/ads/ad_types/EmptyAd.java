/*
 * Declares a class with no fields and no methods of its own.
 */
package com.brivitor.business.biz.splash.ads.ad_types;

public class EmptyAd {
}
