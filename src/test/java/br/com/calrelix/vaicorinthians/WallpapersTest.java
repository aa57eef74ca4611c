/*
 * Tests the wallpaper tab, the full-screen viewer and the custom screen under Robolectric,
 * comparing images by the colour of their top-left pixel. The helpers reduce an image to one int:
 * a gallery image resource, the bitmap an ImageView shows, or the system wallpaper the shadow
 * WallpaperManager records. Each test starts screens through helpers inherited from AppTest and
 * drives them with selections, clicks and touch events. Between steps it runs idle so that work
 * posted to the main looper is carried out.
 */
package br.com.calrelix.vaicorinthians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Spinner;

import br.com.calrelix.vaicorinthians.activity.CustomActivity;
import br.com.calrelix.vaicorinthians.activity.FullScreenActivity;
import br.com.calrelix.vaicorinthians.activity.VaiCorinthiansActivity;
import br.com.calrelix.vaicorinthians.activity.WallpaperActivity;
import br.com.calrelix.vaicorinthians.utils.GalleryUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class WallpapersTest extends AppTest {

	/** The placeholder images are one colour each. */
	static int color(Bitmap bitmap) {
		return bitmap.getPixel(0, 0);
	}

	/**
	 * Decodes the resource at index position of GalleryUtil's Imgid array, so position must lie
	 * within that array.
	 */
	static int imageColor(int position) {
		return color(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				GalleryUtil.getInstance().Imgid[position]));
	}

	/**
	 * The casts require the view to be an ImageView whose drawable is a BitmapDrawable. Anything
	 * else throws instead of failing an assertion.
	 */
	static int shown(Activity activity, int imageView) {
		return color(((BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable()).getBitmap());
	}

	static int wallpaper() {
		return color(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void choosingAnImageShowsItLargeAfterAPauseAndATapOpensItFullScreen() throws Exception {
		WallpaperActivity wallpapers = startTab(1, WallpaperActivity.class);
		Gallery gallery = (Gallery) wallpapers.findViewById(R.id.galleryWall);
		assertEquals(22, gallery.getCount());
		// The first thumbnail's bitmap is expected to be 160 pixels wide.
		assertEquals(160, ((BitmapDrawable) ((ImageView) gallery.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		assertEquals(imageColor(0), shown(wallpapers, R.id.imgViewWallpaper));

		gallery.setSelection(4);
		idle();
		// Right after the selection the large view still shows image 0, because the swap is
		// delayed. The loop polls up to 50 times with 100 ms sleeps, about five seconds in all,
		// and idles after each sleep so that delayed work now due can run.
		assertEquals(imageColor(0), shown(wallpapers, R.id.imgViewWallpaper));
		for (int wait = 0; wait < 50 && shown(wallpapers, R.id.imgViewWallpaper) != imageColor(4); wait++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(imageColor(4), shown(wallpapers, R.id.imgViewWallpaper));

		wallpapers.findViewById(R.id.imgViewWallpaper).performClick();
		// Peeking reads the started Intent without consuming it.
		Intent full = shadowOf(wallpapers).peekNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
		// The extra carries the image's resource id, not its gallery position. A missing extra
		// would read as 0.
		assertEquals((int) GalleryUtil.getInstance().Imgid[4], full.getIntExtra("imgid", 0));
	}

	@Test
	public void setWallpaperButtonSetsTheChosenImage() {
		WallpaperActivity wallpapers = startTab(1, WallpaperActivity.class);
		((Gallery) wallpapers.findViewById(R.id.galleryWall)).setSelection(6);
		idle();
		wallpapers.findViewById(R.id.btnSetWallpaper).performClick();
		idle();
		assertEquals("Definido com sucesso", ShadowToast.getTextOfLatestToast());
		assertEquals(imageColor(6), wallpaper());
	}

	@Test
	public void fullScreenShowsItsImageAndATapClosesIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
				.putExtra("imgid", GalleryUtil.getInstance().Imgid[9]);
		FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		assertEquals(imageColor(9), shown(full, R.id.imgFull));
		full.findViewById(R.id.imgFull).performClick();
		// A tap on the full-screen image must finish the activity.
		assertTrue(full.isFinishing());
	}

	@Test
	public void customAppliesTheChosenSoundsAndImage() {
		VaiCorinthiansActivity main = startMain();
		shadowOf(main).clickMenuItem(1);
		CustomActivity custom = (CustomActivity) startNext(main);
		int[] spinners = { R.id.cboRingtone, R.id.cboNotification, R.id.cboAlarm };
		String[] defaults = { "hino", "a_vaicorinthians", "hinorock" };
		// Spinner i is moved to position 2 + i, so positions 2, 3 and 4. The titles checked later
		// are the sounds at those positions.
		for (int i = 0; i < 3; i++) {
			Spinner spinner = (Spinner) custom.findViewById(spinners[i]);
			assertEquals(defaults[i], ((SoundCorinthians) spinner.getSelectedItem()).getFileName());
			spinner.setSelection(2 + i);
		}
		Gallery gallery = (Gallery) custom.findViewById(R.id.galleryCustom);
		gallery.setSelection(3);
		idle();
		// The list is taken before the click but read after it. The assertions expect it to hold
		// the three inserts the click makes, in ringtone, notification and alarm order.
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(custom.getContentResolver()).getInsertStatements();
		custom.findViewById(R.id.btnApply).performClick();
		idle();
		assertEquals("Pronto! Seu celular ta com a cara do timão!", ShadowToast.getTextOfLatestToast());
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		String[] titles = { "Cássio", "Chupa Bambi", "Corinthians Tatata" };
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], inserts.get(i).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
			// Each default URI must be a row under the inserted URI: that URI, a slash, then an
			// id.
			assertTrue(RingtoneManager.getActualDefaultRingtoneUri(custom, types[i]).toString()
					.startsWith(inserts.get(i).getUri() + "/"));
		}
		assertEquals(imageColor(3), wallpaper());

		View item = gallery.getChildAt(1);
		// Child index 1 maps to adapter position 2, so the first visible child is position 1.
		assertEquals(2, gallery.getPositionForView(item));
		long now = SystemClock.uptimeMillis();
		// No ACTION_UP follows. Advancing the main looper two seconds lets the held press pass the
		// long-press timeout, after which a full-screen activity showing image 2 is expected.
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.getLeft() + 10, item.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(imageColor(2), shown(startNext(custom), R.id.imgFull));
	}
}
