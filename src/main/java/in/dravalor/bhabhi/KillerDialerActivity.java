package in.dravalor.bhabhi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the system dialer with the number from the "tel" extra already filled in, then finishes
 * itself without placing a call.
 */
public class KillerDialerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_killer_dialer);
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		// The launching intent must carry extras, as getExtras() returns null otherwise.
		callIntent.setData(Uri.parse("tel:" + getIntent().getExtras().getString("tel")));
		startActivity(callIntent);
		finish();
	}

}
