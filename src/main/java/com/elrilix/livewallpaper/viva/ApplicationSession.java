/*
 * Process-wide key-value store: getInstance lazily creates the single instance, and its
 * constructor creates the static HashMap that setAttribute and getAttribute share. getAttribute
 * returns null for a missing key.
 */
package com.elrilix.livewallpaper.viva;

import java.util.HashMap;
import java.util.Map;

public class ApplicationSession {

	private static  ApplicationSession as = null;
	private static Map map = null;

	private ApplicationSession() {
		if (map == null) {
			map = new HashMap();
		}

	}

	public static ApplicationSession getInstance() {
		if (as == null) {
			as = new ApplicationSession();
		}
		return as;
	}

	public void setAttribute(Object key, Object value) {
		map.put(key, value);
	}

	public Object getAttribute(Object key) {
		return map.get(key);
	}

 
}
