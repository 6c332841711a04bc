// Stand-in for the analytics SDK under its shrunk name: it only logs the pauses and resumes
// that the activities report.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
	public static void a(Context context) {
		Log.d("b_2", "pause " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		Log.d("b_2", "resume " + context.getClass().getSimpleName());
	}
}
