/*
 * Checks the wallpaper screen: choosing a gallery thumbnail changes the preview, and the set, save
 * and share buttons work. Images are recognised by their centre pixel, and names come from the
 * moscow array. Set puts the chosen image on the system wallpaper, counts it in "stunning" and
 * "poems", and opens prior with the pref("stacey") message. Save copies the raw image bytes into
 * the public Downloads folder, adds a MediaStore row, counts it in "nasty" and opens prior with
 * the saved name. Share writes a PNG under the cache folder and offers it through a content URI in
 * a chooser. Without the write permission, save and share first ask for it and go on only when it
 * is granted.
 */
package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Native graphics gives decoded bitmaps real pixels, which the centre-pixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest extends Screens {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * The moscow array holds drawable names in gallery order, and getIdentifier turns the name at
	 * a position into its resource id.
	 */
	private static int imageId(WallpaperActivity activity, int position) {
		String name = activity.getResources().getStringArray(R.array.moscow)[position];
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	/**
	 * The centre pixel serves as a fingerprint of an image. The check at the end of the next
	 * test's setup makes sure images 0 and 2 differ there, so a match means something.
	 */
	private static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void selectingAThumbnailShowsItsWallpaperInThePreview() throws Exception {
		WallpaperActivity activity = start().get();
		Gallery gallery = activity.findViewById(R.id.zamir);
		assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
		final ImageView preview = activity.findViewById(R.id.breakers);
		final int expected = centre(BitmapFactory.decodeResource(activity.getResources(), imageId(activity, 2)));
		assertNotEquals(expected, centre(BitmapFactory.decodeResource(activity.getResources(), imageId(activity, 0))));

		// The preview arrives later, so waitFor polls up to 500 times, idling the looper and
		// sleeping 10 ms each time, until the centre pixel matches image 2.
		gallery.setSelection(2);
		waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
				&& centre(((BitmapDrawable) preview.getDrawable()).getBitmap()) == expected);
	}

	@Test
	public void setWallpaperSetsTheSelectedImageCountsAndOpensPriorWithTheMessage() {
		WallpaperActivity activity = start().get();
		((Gallery) activity.findViewById(R.id.zamir)).setSelection(1);
		// Lets the selection callbacks run, so the set button acts on position 1 and not position
		// 0.
		idle();
		activity.findViewById(R.id.warehouses).performClick();

		// Robolectric's wallpaper manager keeps the bitmap that was set, and its centre must match
		// image 1.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertNotNull(wallpaper);
		assertEquals(centre(BitmapFactory.decodeResource(activity.getResources(), imageId(activity, 1))), centre(wallpaper));
		assertEquals(1, prefs().getLong("stunning", 0));
		assertEquals(1, prefs().getLong("poems", 0));
		prior prior = open(activity, prior.class).get();
		assertEquals(pref("stacey"), ((TextView) prior.findViewById(R.id.axes)).getText().toString());
	}

	/**
	 * The expected file name is made of four preference parts around the moscow name at that
	 * position.
	 */
	private static String savedName(WallpaperActivity activity, int position) {
		return pref("planned") + pref("benchmarks") + activity.getResources().getStringArray(R.array.moscow)[position]
				+ pref("collectors") + pref("owners");
	}

	/**
	 * The copy in Downloads must equal the raw resource byte for byte, so the image is copied and
	 * not re-encoded.
	 */
	private static File assertCopied(WallpaperActivity activity, int position) throws Exception {
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				savedName(activity, position));
		try (InputStream image = activity.getResources().openRawResource(imageId(activity, position))) {
			assertArrayEquals(image.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		return saved;
	}

	private static void assertSaved(WallpaperActivity activity, int position) throws Exception {
		File saved = assertCopied(activity, position);
		ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
		assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/*", row.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertNotNull(row.getContentValues().getAsLong(MediaStore.Images.Media.DATE_ADDED));
		assertEquals(1, prefs().getLong("nasty", 0));
		prior prior = open(activity, prior.class).get();
		assertEquals(pref("pradeep") + savedName(activity, position),
				((TextView) prior.findViewById(R.id.axes)).getText().toString());
	}

	@Test
	public void saveCopiesTheImageToDownloadsAddsItToMediaStoreAndOpensPrior() throws Exception {
		// The permission is granted before the click, so save goes ahead without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		WallpaperActivity activity = start().get();
		activity.findViewById(R.id.satyankar).performClick();
		assertSaved(activity, 0);

		// Saving the same image again replaces the file and adds nothing to it.
		activity.findViewById(R.id.satyankar).performClick();
		// The second time only the file is checked; the MediaStore row and the "nasty" count are
		// not checked again.
		assertCopied(activity, 0);
	}

	/**
	 * The chooser has the pref("deemed") title and wraps ACTION_SEND. Its stream URI has the
	 * package name as authority and a path ending in the PNG's name. The PNG lies under the cache
	 * folder's pref("vendor") folder and is not empty.
	 */
	private static void assertShared(WallpaperActivity activity) {
		Intent chooser = nextStarted(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(pref("deemed"), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(activity.getPackageName(), uri.getAuthority());
		File file = new File(new File(activity.getCacheDir(), pref("vendor")),
				pref("compiling") + pref("collectors") + pref("console"));
		assertTrue(file.length() > 0);
		assertTrue(uri.getPath().endsWith(file.getName()));
	}

	// FileProvider keeps the cache folder of the first test that shares for the whole run, so
	// sharing is tested here alone, asked for first without the permission and then with it.
	@Test
	public void shareAsksForPermissionThenWritesAPngToTheCacheAndOffersItThroughTheFileProvider() {
		// Without the permission, the first click only starts the permission request. Granting it
		// and sending the result goes on to the share.
		WallpaperActivity activity = start().get();
		activity.findViewById(R.id.poor).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertShared(activity);

		// Once granted, a click goes straight to the chooser.
		activity.findViewById(R.id.poor).performClick();
		assertShared(activity);
	}

	@Test
	public void withoutPermissionSaveAsksAndGoesOnOnlyWhenGranted() throws Exception {
		// Without the permission, save asks for WRITE_EXTERNAL_STORAGE and starts the request
		// screen.
		WallpaperActivity activity = start().get();
		activity.findViewById(R.id.satyankar).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(WRITE));
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());

		// A cancelled request gives an empty result: nothing goes on.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Once the permission is granted and the result says so, the save runs in full and opens
		// prior.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertSaved(activity, 0);
	}
}
