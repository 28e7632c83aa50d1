/*
 * The single test goes from the launcher intent to the screen the splash opens. open turns an
 * intent into a set-up activity of the class its component names. print walks the view tree depth
 * first, writing out each button's text, the speed bar's position and range, and a note for the
 * first-run mask.
 */
package in.dravalor.bhabhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the app as Android would, from the manifest's launcher entry, lets
 * the splash's two seconds pass, opens the screen it asks for and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		System.out.println("Launched " + splash.getClass().getSimpleName());
		// At two seconds of looper time the splash starts the menu, as MenuTest times it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity next = open(shadowOf(splash).getNextStartedActivity());
		System.out.println("After 2 s the screen is " + next.getClass().getSimpleName() + ":");
		print(next.getWindow().getDecorView());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		// A view that isn't visible is skipped together with all its children, so a hidden mask
		// prints nothing.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof Button)
			System.out.println("  [" + ((Button) view).getText() + "]");
		else if (view instanceof SeekBar)
			System.out.println("  speed bar at " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
		else if (view.getId() == R.id.lay_menu_mask)
			System.out.println("  first-run mask: tap anywhere to hide it");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
