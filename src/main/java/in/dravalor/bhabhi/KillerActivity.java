package in.dravalor.bhabhi;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * On creation it finishes this activity and, from Jelly Bean on, every activity of its affinity,
 * then moves the task to the back.
 */
public class KillerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_killer);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			finishAffinity();
		} else {
			finish();
		}
		moveTaskToBack(true);
	}

}
