// Stand-in for the outside ad and points SDK (com.elrilix.ads.w): not the real service.
package com.elrilix.ads.w;

/**
 * Receives the points balance that AppConnect reports.
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
