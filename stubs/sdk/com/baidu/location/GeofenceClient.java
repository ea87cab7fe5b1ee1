// Stand-in for the Baidu location SDK (not served by any registry): only what the app calls.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
