package com.car.wallpaper.hd.supercarwallpaper.sportscarwallpaper.cargames.cars.carrace.carwallpaperlive;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its host here, Robolectric: launches WallpaperActivity with the launcher
 * intent, brings it to resumed and saves its window as target/start.png. Run by the README's start
 * command; the test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent, so the manifest's launcher entry decides which screen starts.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, launch).setup().get();
		// The preview is decoded off the main thread; give it time to arrive.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// 100 rounds of 20 ms give the decode about two seconds.
			Thread.sleep(20);
		}
		View window = activity.getWindow().getDecorView();
		// The decor view has a size only after setup's layout; a zero size makes createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative to the working directory; without a target folder FileOutputStream
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launch.getComponent().getShortClassName() + "; its window is in target/start.png");
	}
}
