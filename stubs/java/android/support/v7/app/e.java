// Stand-in for the support library's activity base under its shrunk name: a platform Activity
// whose g() hands out the action bar wrapper.
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {
	public a_2 g() {
		return new a_2(getActionBar());
	}
}
