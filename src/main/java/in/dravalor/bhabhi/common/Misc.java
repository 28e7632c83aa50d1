/*
 * Builds modal pop-ups from the shared dialog_twobutton layout, and checks whether the device has
 * a connected network. Every ShowDialogBox* method follows one recipe: raise
 * Constants.isDialogBoxShowing, create a title-less Dialog with a transparent window, fill in
 * title and message, and swallow the Back key. It then picks the two-button or the single
 * wide-button form depending on whether cancel_btn_msg is null. The variants differ only in what a
 * button does after dismissing: nothing, start a given Intent, finish the host, run its Back
 * handling, or restart into KillerActivity or KillerDialerActivity. Every button handler clears
 * the flag again, so it stays true only while such a dialog is open.
 */
package in.dravalor.bhabhi.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.dravalor.bhabhi.KillerActivity;
import in.dravalor.bhabhi.KillerDialerActivity;
import in.dravalor.bhabhi.R;

/**
 * Keeps only the context it was built with, and each call creates a fresh Dialog, so calls share
 * nothing except the static flag in Constants.
 */
public class Misc {

    /**
     * Used to build each Dialog and to reach the connectivity service. Handlers that finish, go
     * back or start activities cast it to Activity, so for those variants it must be an Activity
     * or the click throws ClassCastException.
     */
    Context context;

    public Misc(Context context) {
        this.context = context;
    }


    /**
     * True only when an active network exists and reports itself connected. getActiveNetworkInfo
     * returns null when there is no default network, and the && short-circuit keeps the second
     * call from dereferencing that null.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Confirm finishes the host activity and then starts i, so the current screen is replaced.
     * Cancel, in the two-button form, only closes the dialog. With cancel_btn_msg null the single
     * wide button acts as confirm, so the user has no way to stay.
     */
    public void ShowDialogBoxNewIntentFinishActivity(String title, String message, String ok_btn_msg, String cancel_btn_msg, final Intent i) {
        // Raised before the dialog is built and lowered by each button handler below, so code
        // reading the flag sees true for the dialog's whole life.
        Constants.isDialogBoxShowing = true;
        final Dialog dialog = new Dialog(context);
        // Lets the layout's own background show instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView below, since Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the Back-key handler, this leaves the buttons as the only way to close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both press and release, so Back never
                // dismisses the dialog. Other keys return false and get default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // A null cancel_btn_msg selects the one-button form. For example ("Error", "No data",
        // "OK", null, i) shows only the wide button labelled OK. A non-null value shows the paired
        // OK and Cancel buttons and hides the wide one.
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    // Dismissed before finish() so the dialog window is not left attached to the
                    // activity that is about to close.
                    dialog.dismiss();
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
        }
        dialog.show();
        // Stretches the dialog to full screen width and wraps its height to the content. This is
        // set on the window after show() has put it on screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Purely informational: every button only clears the flag and dismisses, so the caller's
     * screen stays as it was. It never casts context, so nothing here needs an Activity beyond
     * what Dialog itself requires.
     */
    public void ShowDialogBox(String title, String message, String ok_btn_msg, String cancel_btn_msg) {
        Constants.isDialogBoxShowing = true;
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        // In the two-button form both buttons behave identically, so cancel_btn_msg here changes
        // only the layout and labels.
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();

                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();

                }
            });
        }
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every button, cancel included, ends in KillerActivity: the host finishes and the new-task
     * flags clear the back stack, so this dialog always leaves the current screens.
     */
    public void ShowDialogBoxFinishApp(String title, String message, String ok_btn_msg, String cancel_btn_msg) {
        final Dialog dialog = new Dialog(context);
        Constants.isDialogBoxShowing = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                    Intent i = new Intent(context, KillerActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the task before KillerActivity
                    // starts, so it becomes the task's only activity. EXCLUDE_FROM_RECENTS keeps
                    // that task out of the recent-apps list.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
            // Same outcome as confirm; only its label differs.
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    Intent i = new Intent(context, KillerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    Intent i = new Intent(context, KillerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
        }
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Confirm dismisses and then calls onBackPressed on the host, which runs the activity's own
     * Back handling, such as popping a back-stack entry or finishing. Cancel only closes the
     * dialog.
     */
    public void ShowDialogBoxFinishFragment(String title, String message, String ok_btn_msg, String cancel_btn_msg) {
        final Dialog dialog = new Dialog(context);
        Constants.isDialogBoxShowing = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        // Same layout choice as the other variants: null cancel_btn_msg gives the single wide
        // button, which behaves like confirm.
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).onBackPressed();
                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).onBackPressed();
                }
            });
        }
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Like the finish-activity variant, except confirm starts i on top of the host without
     * finishing it, so Back from the new screen returns here. Cancel only closes the dialog.
     */
    public void ShowDialogBoxNewIntent(String title, String message, String ok_btn_msg, String cancel_btn_msg, final Intent i) {

        final Dialog dialog = new Dialog(context);
        Constants.isDialogBoxShowing = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before i starts; since the host stays alive, the dialog would
                    // otherwise still be open when the user comes back to it.
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).startActivity(i);
                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).startActivity(i);
                }
            });
        }
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Confirm finishes the host and starts i. Cancel also finishes the host but starts nothing, so
     * in the two-button form both choices close the current screen.
     */
    public void ShowDialogBoxNewIntentFinishApp(String title, String message, String ok_btn_msg, String cancel_btn_msg, final Intent i) {
        final Dialog dialog = new Dialog(context);
        Constants.isDialogBoxShowing = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing without a new intent returns to whatever activity lies below in
                    // the task, or leaves the app if there is none.
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).finish();
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
        }
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Confirm restarts into KillerDialerActivity in a cleared task and passes mobile as the "tel"
     * extra; cancel only closes the dialog. The two-button confirm starts before finishing and the
     * wide button finishes before starting, but both launch the same intent.
     */
    public void ShowDialogBoxDialerFinishApp(String title, String message, String ok_btn_msg, String cancel_btn_msg, final String mobile) {
        final Dialog dialog = new Dialog(context);
        Constants.isDialogBoxShowing = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_twobutton);
        Button buttonBigOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_bigok);
        Button buttonCancel = (Button) dialog.findViewById(R.id.b_dialogtwobutton_cancel);
        Button buttonOK = (Button) dialog.findViewById(R.id.b_dialogtwobutton_ok);
        TextView tvErrorTitle = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title);
        TextView tvErrorDesc = (TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc);
        tvErrorTitle.setText(title);
        tvErrorDesc.setText(message);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        if (cancel_btn_msg != null) {
            buttonBigOK.setVisibility(View.GONE);
            buttonOK.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
            buttonOK.setText(ok_btn_msg);
            buttonCancel.setText(cancel_btn_msg);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;

                    Intent i = new Intent(context, KillerDialerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The receiving activity reads the number back under the key "tel"; a null
                    // mobile is passed through as a null extra.
                    i.putExtra("tel", mobile);
                    ((Activity) context).startActivity(i);
                    ((Activity) context).finish();

                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.isDialogBoxShowing = false;
                    dialog.dismiss();
                }
            });
        } else {
            buttonBigOK.setVisibility(View.VISIBLE);
            buttonOK.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonBigOK.setText(ok_btn_msg);
            buttonBigOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.isDialogBoxShowing = false;

                    Intent i = new Intent(context, KillerDialerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tel", mobile);
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(i);
                }
            });
        }

        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
