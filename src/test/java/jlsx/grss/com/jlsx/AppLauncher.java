/*
 * Opens one app activity under Robolectric against the stub server that the base class starts,
 * lets it run for three seconds, then prints every non-empty text of the visible view tree and
 * renders the window into a PNG under target. The "screen" property picks the activity by simple
 * class name. The activity gets the same extra that ScreensTest.extras supplies for that name, so
 * screens that read an extra still open.
 */
package jlsx.grss.com.jlsx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the server stand-in in-process, then the screen named by the
 * setting "screen" (MainActivity by default); prints the texts it shows and writes
 * target/screen-<name>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The value must be a simple class name inside this package, or Class.forName throws.
		String name = System.getProperty("screen", "MainActivity");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("jlsx.grss.com.jlsx." + name);
		final Activity activity = open(cls, ScreensTest.extras().get(name));
		// waitFor returns only once its condition holds, so this deadline turns it into a fixed
		// three-second run of the main looper that lets background answers reach the screen.
		final long until = System.currentTimeMillis() + 3000;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " shows:");
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Hidden views are skipped together with their whole subtree, so only texts a user could see
	 * are printed.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
