/*
 * Shows a splash screen whose frame animation starts after a one-second delay, then opens the menu
 * two seconds after creation. A background thread handles the delay and passes the start back to
 * the UI thread. The Handler is kept in a field so onDestroy can cancel the pending launch.
 */
package in.dravalor.bhabhi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;

import in.dravalor.bhabhi.common.DBHelper;
import in.dravalor.bhabhi.common.Misc;
import in.dravalor.bhabhi.common.ResizableImageView;

public class ActivitySplash extends Activity {
    private Misc misc;

    private DBHelper dbhelper;

    private ResizableImageView ivLoader;
    AnimationDrawable animation;
    private Handler mHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        misc=new Misc(this);
        dbhelper=DBHelper.getInstance(this);
        ivLoader=(ResizableImageView)findViewById(R.id.pb_splash_loading);

        ivLoader.setBackgroundResource(R.drawable.splash_anim);
        animation = (AnimationDrawable) ivLoader.getBackground();
        // Sleeps one second off the UI thread, then posts animation.start() to the UI thread; an
        // interrupted sleep is ignored and the animation starts anyway.
        Thread loaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                } catch (Exception e) {

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animation.start();
                    }
                });

            }
        });
        loaderThread.start();


        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(ActivitySplash.this, ActivityMenu.class);

                // NEW_TASK with CLEAR_TASK makes the menu the root of a new task and clears the
                // splash from it, so back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its two seconds opens no menu.
        mHandler.removeCallbacksAndMessages(null);
    }
}
