/*
 * Declares a subclass of OffersWebView with no members of its own.
 */
package com.elrilix.livewallpaper.viva;

import com.elrilix.ads.w.OffersWebView;

public class MyAdView  extends OffersWebView
{
}
