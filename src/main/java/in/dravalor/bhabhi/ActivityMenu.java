/*
 * Runs the game's menu screen. Tapping a player-count button stores the count under "MaxPlayers"
 * in DBHelper, then either shows a loaded interstitial ad or opens GameActivity at once. When an
 * ad is shown, its listener opens the game once the ad ends. The shared canClick flag blocks
 * repeat taps and tells the listener a launch is pending. The same store keeps the seek bar's
 * speed and whether the first-run overlay was dismissed. A rules dialog shows a bundled HTML page
 * in a WebView.
 */
package in.dravalor.bhabhi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import in.dravalor.bhabhi.common.DBHelper;
import in.dravalor.bhabhi.common.Misc;

public class ActivityMenu extends Activity implements View.OnClickListener {
    private DBHelper dbhelper;
    private Misc misc;
    private Button bThreePlayers,bFourPlayers,bFivePlayers,bSixPlayers,bHowToPlay;
    private SeekBar seekBar;
    private RelativeLayout layMask;
    /**
     * True until a player-count button is tapped; false afterwards ignores further taps and lets
     * the ad listener know a game launch is waiting on the ad. Only the rules button sets it back
     * to true.
     */
    private boolean canClick;
    private InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // The ad request is sent while the screen is created and loads asynchronously, so it may
        // be ready by the time a button is tapped; if not, onClick skips the ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        misc=new Misc(this);
        dbhelper=DBHelper.getInstance(this);
        bThreePlayers=(Button)findViewById(R.id.b_menu_two);
        bFourPlayers=(Button)findViewById(R.id.b_menu_three);
        bFivePlayers=(Button)findViewById(R.id.b_menu_four);
        bSixPlayers=(Button)findViewById(R.id.b_menu_five);
        bHowToPlay=(Button)findViewById(R.id.b_menu_six);
        seekBar=(SeekBar)findViewById(R.id.seekbar);
        layMask=(RelativeLayout)findViewById(R.id.lay_menu_mask);
        canClick=true;
        // Touching the overlay hides it and records "MaskShown", so later starts skip it;
        // returning true consumes the touch so it does not reach the buttons underneath.
        layMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layMask.setVisibility(View.GONE);
                dbhelper.insertField("MaskShown","true");
                return true;
            }
        });
        // A null value means the key was never stored, i.e. the overlay was never dismissed; any
        // stored value hides it.
        if(dbhelper.getFieldValue("MaskShown")==null) {
            layMask.setVisibility(View.VISIBLE);
        }
        else {
            layMask.setVisibility(View.GONE);
        }
        // Once a player count has been chosen (canClick is false), failing to load, leaving the
        // app and closing the ad each open the game and finish this screen, so the game starts
        // whatever happens to the ad. A screen already finishing has opened the game, so a later
        // callback (closing the ad after leaving the app) does not open it again.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A load failure before any button was tapped is ignored, because onClick will
                // then see isLoaded() false and open the game itself.
                if (canClick || isFinishing())
                    return;
                Intent gameIntent = new Intent(ActivityMenu.this, GameActivity.class);
                // NEW_TASK with CLEAR_TASK makes the game the root of a fresh task, removing the
                // menu from the back stack; EXCLUDE_FROM_RECENTS keeps that task out of the
                // recents list.
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gameIntent);
                finish();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication()
            {
                // Reached only after show(), which onClick calls only once canClick is false, so
                // no canClick check is made here.
                Intent gameIntent = new Intent(ActivityMenu.this, GameActivity.class);
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gameIntent);
                finish();

            }

            @Override
            public void onAdClosed() {
                if (isFinishing())
                    return;
                Intent gameIntent = new Intent(ActivityMenu.this, GameActivity.class);
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gameIntent);
                finish();
            }
        });
        bThreePlayers.setOnClickListener(this);
        bFourPlayers.setOnClickListener(this);
        bFivePlayers.setOnClickListener(this);
        bSixPlayers.setOnClickListener(this);
        bHowToPlay.setOnClickListener(this);
       seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is stored as a decimal string on every change. Because this
                // listener is set before the restore below, a restore that changes the progress
                // also writes it back, e.g. 80 is stored on a first run.
                dbhelper.insertField("Speed",(progress)+"");

           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {

           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {

           }
       });
        // A stored value is parsed back to an int; a missing key or text that is not a number
        // (NumberFormatException) falls back to 80, e.g. "abc" gives 80.
        try {
            if (dbhelper.getFieldValue("Speed") != null) {
                seekBar.setProgress(Integer.parseInt(dbhelper.getFieldValue("Speed")));
            }
            else {
                seekBar.setProgress(80);
            }
        }
        catch (Exception ex) {
            seekBar.setProgress(80);
        }
    }

    @Override
    public void onClick(View v) {
        if(canClick) {
            // Cleared before the switch so that a second tap while the ad is showing or the game
            // is opening does nothing.
            canClick=false;
            switch(v.getId()) {
                case R.id.b_menu_two: {
                    // The count is saved before either launch path, so it is already stored
                    // whether the ad listener or the else branch opens the game.
                    dbhelper.insertField("MaxPlayers", "3");
                    // If an ad is ready it is shown and the game opens from the listener when the
                    // ad closes or sends the user out of the app; otherwise the game opens now and
                    // the menu finishes.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(ActivityMenu.this, GameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
                case R.id.b_menu_three: {
                    dbhelper.insertField("MaxPlayers", "4");
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(ActivityMenu.this, GameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
                case R.id.b_menu_four: {
                    dbhelper.insertField("MaxPlayers", "5");
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(ActivityMenu.this, GameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
                case R.id.b_menu_five: {
                    dbhelper.insertField("MaxPlayers", "6");
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(ActivityMenu.this, GameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
                case R.id.b_menu_six:{
                    ShowRulesDialog();
                    // The rules dialog launches no game, so taps are allowed again at once.
                    canClick=true;
                }
                break;
            }
        }
    }

    /**
     * Offers two speeds: slow stores "30" and fast stores "10" under "Speed", then the sheet
     * closes and the game opens. The menu itself is not finished here. The sheet cannot be
     * cancelled by back or an outside touch, so one of the two buttons must be chosen. The peek
     * height of 1000 px keeps the sheet expanded enough to show both buttons.
     */
    private void ShowSpeedBottomSheet() {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(R.layout.dialog_bottomsheet_speed);
        View bottomSheetLayout = bottomSheet.findViewById(R.id.bottomSheetLayout);
        BottomSheetBehavior.from((View) bottomSheetLayout.getParent()).setPeekHeight(1000);
        Button bSlow = (Button) bottomSheet.findViewById(R.id.b_menu_slow);
        Button bFast = (Button) bottomSheet.findViewById(R.id.b_menu_fast);
        bSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.insertField("Speed","30");
                bottomSheet.dismiss();
                Intent gameIntent = new Intent(ActivityMenu.this, GameActivity.class);
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gameIntent);

            }
        });
        bFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.insertField("Speed","10");
                bottomSheet.dismiss();
                Intent gameIntent = new Intent(ActivityMenu.this, GameActivity.class);
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gameIntent);
            }
        });
        bottomSheet.setCancelable(false);
        bottomSheet.setCanceledOnTouchOutside(false);
        bottomSheet.show();
    }

    private void ShowRulesDialog() {
        // Builds a dialog with a transparent, untitled window. It is closed only by its cancel
        // icon or the back key, since outside touches are turned off.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_rules);
        WebView wvMain = (WebView)dialog.findViewById(R.id.wv_credittnc_web);
        ImageView ivCancel=(ImageView)dialog.findViewById(R.id.iv_credittnc_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.setBackgroundColor(0);
        wvMain.getSettings().setAllowContentAccess(true);
        wvMain.getSettings().setAppCacheEnabled(true);
        wvMain.getSettings().setBlockNetworkLoads(false);
        wvMain.getSettings().setDatabaseEnabled(true);
        wvMain.getSettings().setLoadsImagesAutomatically(true);
        wvMain.getSettings().setDomStorageEnabled(true);
        wvMain.getSettings().setSupportZoom(true);
        wvMain.getSettings().setBuiltInZoomControls(true);
        wvMain.getSettings().setDisplayZoomControls(false);
        wvMain.getSettings().setUseWideViewPort(true);
        wvMain.getSettings().setLoadWithOverviewMode(true);
        // The rules page is an HTML file bundled in the app's assets, so it loads without a
        // network connection.
        wvMain.loadUrl("file:///android_asset/terms_sow.html");

        wvMain.setWebViewClient(new WebViewClient(){
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links tapped in the page load inside this same WebView instead of opening
                // another app.
                view.loadUrl(request.getUrl().toString());
                return false;
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves every key to the dialog's default handling, so back still
                // dismisses it.
                return false;
            }
        });
        dialog.show();
        // Width fills the screen and height wraps the content; it is set on the window after
        // show().
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
