// Stand-in for the APICloud engine: unit conversion.
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

	public static int pixToDip(int pix) {
		return (int) (pix / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
