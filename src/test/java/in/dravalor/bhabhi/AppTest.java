package in.dravalor.bhabhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import in.dravalor.bhabhi.common.Constants;
import in.dravalor.bhabhi.common.DBHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared set-up of the app's tests: the app's singletons and static values live for the whole
 * run, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void resetApp() {
		DBHelper.getInstance(RuntimeEnvironment.getApplication()).closeConnecion();
		Constants.isDialogBoxShowing = false;
		Constants.whoseTurn = 99;
	}

	protected static DBHelper db() {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static ActivityMenu menu() {
		return Robolectric.buildActivity(ActivityMenu.class).setup().get();
	}

	/** Opens the activity that the given one started, as Android would. */
	protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next);
	}
}
