/*
 * Builds and tracks the app's overlay dialogs: full-screen guide dialogs, a progress dialog with a
 * timeout, and a basic message dialog with OK and cancel buttons. Guide and progress dialogs are
 * built on the App context and given the system-alert window type, with one code path for API 21
 * and up and another for older releases. On API 21 and up the progress dialog sits in a static
 * field that two runnables read. While it is non-null, a repeating task brings MainActivity to the
 * front every second, and a one-shot task gives up after nine seconds. dismissProgress clears that
 * field, and the cleared field stops both tasks from acting.
 */
package com.gartetix.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetix.R;
import com.gartetix.application.App;

public class DialogHelper {

    public static String TAG = DialogHelper.class.getSimpleName();
    /**
     * Progress dialog for releases below API 21; showProgress sets it and dismissProgress clears
     * it.
     */
    static Dialog lowerSdkDialog = null;
    /**
     * Progress dialog for API 21 and up. GiveUpToastRunnable and ReturnToMainRunnable check it for
     * null to decide whether to act, so setting it back to null in dismissProgress ends both.
     */
    static AlertDialog progressAlert = null;
    /**
     * Latest give-up task and the handler it was posted to. Each showProgress call on API 21+
     * replaces both, and a task posted earlier still runs.
     */
    public static Runnable dismissTask;
    public static Handler timerHandler;

    /**
     * guide is a layout resource id. The layout must contain a RelativeLayout with id intro, which
     * becomes the tap target that dismisses the guide.
     */
    public static void showGuide(int guide ) {

        // The dialogs below are built on the application context, not an activity, so their
        // windows are set to the system-alert type to be shown.
        Context context = App.getInstance().getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = factory.inflate(guide, null);

            AlertDialog alert = new AlertDialog.Builder(context, R.style.DialogTransparent).create();
            RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.intro);
            parentView.setOnClickListener(new AlertDismissClickListener(alert, guide));
            alert.setView(view);
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alert.show();
        } else {

            Dialog guideDialog;
            // Below Lollipop a full-screen Dialog is used, and its window background is made
            // transparent so only the layout's own drawing shows.
            guideDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
            guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            guideDialog.setContentView(guide);
            RelativeLayout parentView = (RelativeLayout) guideDialog.findViewById(R.id.intro);
            parentView.setOnClickListener(new DialogDismissClickListener(guideDialog, guide));

            guideDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            guideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            guideDialog.show();
        }
    }

    /**
     * Starts the system usage-access settings screen from the App instance. NEW_TASK is required
     * when an activity is started from a non-activity context, and REORDER_TO_FRONT brings an
     * existing instance forward instead of stacking a new one.
     */
    public static void openUsageAccessSettings(final Context ctx) {
        App.getInstance().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /**
     * task is the text shown in the dialog. On API 21+ the dialog is shown first, then
     * returnToMain and the nine-second give-up timer start. The older path starts neither, so its
     * dialog stays until it is tapped or dismissProgress is called.
     */
    public static void showProgress(String task) {
        if (Build.VERSION.SDK_INT >= 21) {
            Log.d(TAG, "show PD on long press. Context: " + App.getInstance());
            LayoutInflater factory = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = factory.inflate(R.layout.dialog_progress, null);
            progressAlert = new AlertDialog.Builder(App.getInstance(), R.style.DialogTransparent).create();
            TextView title = (TextView) view.findViewById(R.id.text);
            title.setText(task);
            ((RelativeLayout) view.findViewById(R.id.progress_dialog)).setOnClickListener(new ProgressDismissClickListener());
            progressAlert.setView(view);

            progressAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progressAlert.show();
            // progressAlert is already assigned here, which matters because both scheduled tasks
            // check it for null when they run.
            returnToMain();
            startGiveUpTimer();
        } else {
            lowerSdkDialog = new Dialog(App.getInstance(), android.R.style.Theme_Holo_Dialog);
            lowerSdkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lowerSdkDialog.setContentView(R.layout.dialog_progress_lower_sdk);
            TextView title = (TextView) lowerSdkDialog.findViewById(R.id.text);
            title.setText(task);
            ((RelativeLayout) lowerSdkDialog.findViewById(R.id.progress_dialog)).setOnClickListener(new LowerSdkProgressDismissClickListener());
            lowerSdkDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            lowerSdkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lowerSdkDialog.show();
        }

    }

    /**
     * Picks the dialog by the same SDK test as showProgress, so it only reaches the dialog that
     * path created. With nothing shown it does nothing. Nulling the field is what stops the
     * return-to-main loop and the give-up toast.
     */
    public static void dismissProgress() {
        if(Build.VERSION.SDK_INT >= 21) {
            if (progressAlert != null) {
                progressAlert.dismiss();
                progressAlert = null;
            }
        } else {
            if(lowerSdkDialog != null) {
                lowerSdkDialog.dismiss();
                lowerSdkDialog = null;
            }
        }
    }

    /**
     * Schedules ReturnToMainRunnable 1000 ms ahead. That runnable calls back here while
     * progressAlert is set, which forms a one-second loop. new Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    static void returnToMain() {
        final Handler handler = new Handler();
        handler.postDelayed(new ReturnToMainRunnable(), 1000);
    }

    /**
     * 9000 ms later, GiveUpToastRunnable shows a toast and dismisses the progress dialog if the
     * dialog is still set.
     */
    private static void startGiveUpTimer() {
        dismissTask = new GiveUpToastRunnable();
        timerHandler = new Handler();
        timerHandler.postDelayed(dismissTask, 9000);
    }


    /**
     * Overload without a cancel listener; it passes null for that listener.
     */
    public static void showBasicDialog(Context ctx, String label, String text, String buttonText, View.OnClickListener clickListener) {
        showBasicDialog(ctx, label, text, buttonText, clickListener, null);
    }

    /**
     * Builds a dialog from dialog_basic on ctx. A null label hides the title row, and a null text
     * leaves the content view as the layout defines it. A null onClickListener hides the OK button
     * and its divider; otherwise OK runs the listener and then dismisses the dialog. buttonText,
     * if given, relabels the cancel button, not OK.
     */
    public static void showBasicDialog(Context ctx, String label, String text, String buttonText, View.OnClickListener onClickListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_basic);

        if(label == null) {
            dialog.findViewById(R.id.title_layout).setVisibility(View.GONE);
        } else {
            TextView labelView = (TextView) dialog.findViewById(R.id.title);
            labelView.setText(label);
        }

        if (text != null) {
            TextView descriptionView = (TextView) dialog.findViewById(R.id.content);
            descriptionView.setText(text);
        }

        RelativeLayout okButton = ((RelativeLayout) dialog.findViewById(R.id.ok_layout));
        if(onClickListener != null) {
            okButton.setOnClickListener(new ChainedDismissClickListener(onClickListener, dialog));
        } else {
            okButton.setVisibility(View.GONE);
            dialog.findViewById(R.id.divider_view).setVisibility(View.GONE);
        }

        // The cancel button is always wired, and CancelClickListener receives cancelListener even
        // when it is null, as it is from the shorter overload.
        dialog.findViewById(R.id.cancel_layout).setOnClickListener(new CancelClickListener(cancelListener, dialog));

        if (buttonText != null) {
            TextView buttonView = (TextView) dialog.findViewById(R.id.cancel_title);
            buttonView.setText(buttonText);
        }

        dialog.show();
    }


}
