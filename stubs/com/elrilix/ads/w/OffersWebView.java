// Stand-in for the outside ad and points SDK (com.elrilix.ads.w): not the real service.
package com.elrilix.ads.w;

/**
 * The SDK's ad view class, which the app extends as MyAdView. It shows nothing here.
 */
public class OffersWebView {
}
