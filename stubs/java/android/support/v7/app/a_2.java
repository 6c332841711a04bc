// Stand-in for the support library's action bar under its shrunk name: passes each call on to
// the platform ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
	private final ActionBar bar;

	public a_2(ActionBar bar) {
		this.bar = bar;
	}

	public void a(Drawable background) {
		bar.setBackgroundDrawable(background);
	}

	public void a(boolean homeAsUp) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	public void b(boolean homeEnabled) {
		bar.setHomeButtonEnabled(homeEnabled);
	}

	public void c(boolean showHome) {
		bar.setDisplayShowHomeEnabled(showHome);
	}
}
