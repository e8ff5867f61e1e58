package com.fenlarix.platform.img;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fenlarix.meiyi.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FENLARIXImageLoaderTest {

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void drawableUriIsLoadedWithSleekCornersOrDefault() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		FENLARIXImageLoader loader = new FENLARIXImageLoader();
		String uri = "drawable://" + R.drawable.refresh_arrow_up;

		// in the background, rounded: the corner is clear, the middle keeps the image
		loader.initSecond(0, true, 12);
		loader.displayImage(uri, view);
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// With rounding on and radius 12, corner pixel (0, 0) is fully transparent while pixel
		// (24, 24) keeps the image colour.
		assertEquals(0, Color.alpha(shown(view).getPixel(0, 0)));
		assertEquals(0xFF3C9A3C, shown(view).getPixel(24, 24));

		// not sleek: square
		loader.initSecond(0, false, 0);
		loader.displayImage(uri, view, true);
		// With rounding off, the corner pixel keeps the image colour.
		assertEquals(0xFF3C9A3C, shown(view).getPixel(0, 0));

		// a resource that does not exist: the default image
		loader.initSecond(R.drawable.refresh_arrow_down, false, 0);
		// Resource id 0 does not exist, so the view shows the default refresh_arrow_down, whose
		// pixel differs from the arrow loaded above.
		loader.displayImage("drawable://0", view, true);
		assertEquals(0xFF8A8A8A, shown(view).getPixel(0, 0));
	}
}
