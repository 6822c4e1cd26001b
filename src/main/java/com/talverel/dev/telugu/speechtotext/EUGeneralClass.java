/*
 * Static helpers that activities call for app-wide chores. They show a rate prompt or a share
 * chooser built from EUGeneralHelper.rate_url plus the package name, check whether an active
 * network exists, format the current date and time into shared static fields, show styled MDToast
 * messages, and show rate and exit confirmation dialogs. They also write the ad-consent flags into
 * FastSave. The static mContext is overwritten by the constructor, RateApp and ShareApp, so it
 * holds whichever context was passed last. The date fields keep their previous values until
 * GetCurrentDateTime runs again.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EUGeneralClass {
    private static String TAG = "EUGeneralClass: ";
    /**
     * This is a single static slot shared by all callers, replaced on each constructor, RateApp or
     * ShareApp call.
     */
    private static Context mContext;
    /**
     * These are written only by GetCurrentDateTime and hold the values of its latest call.
     */
    public static String current_time, current_date, current_date_time;
    public static Date current_datetime;
    public static SimpleDateFormat df, sdt, sdf;
    public static boolean is_online = false;

    public EUGeneralClass(Context context) {
        mContext = context;
    }

    public static void RateApp(Context mContext) {
        try {
            EUGeneralClass.mContext = mContext;
            // The link is the prefix in EUGeneralHelper.rate_url followed directly by this app's
            // package name.
            String app_url = EUGeneralHelper.rate_url + EUGeneralClass.mContext.getPackageName();
            EUGeneralHelper.is_show_open_ad = false;
            // Nothing is opened yet: the store link is only launched if the user taps Rate Now in
            // the dialog.
            ConformRateDialog(EUGeneralClass.mContext, app_url, "Rate Our App", "If you are enjoy using our app. Would you mind rating us on Play Store.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void ShareApp(Context mContext) {
        try {
            EUGeneralClass.mContext = mContext;
            // The app name from resources plus " :" serves as both subject and first line of the
            // body.
            String share_title = EUGeneralClass.mContext.getResources().getString(R.string.app_name) + " :";
            String app_url = EUGeneralHelper.rate_url + EUGeneralClass.mContext.getPackageName();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, share_title);
            // The body is the title, a newline, then the store link.
            sendIntent.putExtra(Intent.EXTRA_TEXT, share_title + "\n" + app_url);

            // If startActivity throws, the catch skips the next line, so is_show_open_ad is only
            // cleared after a share chooser actually starts.
            EUGeneralClass.mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));

            EUGeneralHelper.is_show_open_ad = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices on API 23 and later use NetworkCapabilities of the active network. Older devices
        // fall back to NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return false;

            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) return false;

            // True only if the active network uses one of these four transports; any other
            // transport yields false. A true result shows only that such a network is up, not that
            // the internet is reachable.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // On older devices there must be an active network and it must report connected.
            if (networkInfo == null || !networkInfo.isConnected()) return false;

            return true;
        }
    }

    public static String GetCurrentDateTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            System.out.println("Current time => " + calendar.getTime());
            // New formatters are built on every call and stored in the shared static fields,
            // replacing earlier ones.
            df = new SimpleDateFormat("dd-MMM-yyyy HH:mm aa");
            current_date_time = df.format(calendar.getTime());
            // Formatting then parsing drops seconds and milliseconds, so current_datetime is the
            // current moment cut to the minute.
            current_datetime = df.parse(current_date_time);

            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            sdt = new SimpleDateFormat("HH:mm aa");

            //Date Format
            current_date = sdf.format(current_datetime);

            //Time Format
            current_time = sdt.format(current_datetime);
            // Replaces the value just computed with a 12-hour form read from a fresh Calendar. A
            // time of 14:05 gives "14:05 PM" in current_date_time but "02:05 PM" here.
            current_time = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, current_date_time was already set and is still returned, while
        // current_date and current_time keep their earlier values.
        return current_date_time;
    }

    /**
     * All four toast helpers use the short duration and differ only in the MDToast type, which
     * selects the style.
     */
    public static void ShowSuccessToast(Context mContext, String Message) {
        MDToast.makeText(mContext, Message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
    }

    public static void ShowInfoToast(Context mContext, String Message) {
        MDToast.makeText(mContext, Message, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
    }

    public static void ShowWarningToast(Context mContext, String Message) {
        MDToast.makeText(mContext, Message, MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
    }

    public static void ShowErrorToast(Context mContext, String Message) {
        MDToast.makeText(mContext, Message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
    }

    /**
     * The URL is parsed only when Rate Now is tapped. Both buttons close the dialog, and tapping
     * outside follows the Dialog default.
     */
    public static void ConformRateDialog(Context mContext, String app_url, String title_txt, String message_txt) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        conform_dialog.setContentView(R.layout.dialog_rate_us);
        TextView header_txt = conform_dialog.findViewById(R.id.dialog_rate_txt_header);
        TextView message_txt_id = conform_dialog.findViewById(R.id.dialog_rate_txt_message);
        Button btn_continue = conform_dialog.findViewById(R.id.dialog_rate_btn_continue);
        Button btn_cancel = conform_dialog.findViewById(R.id.dialog_rate_btn_cancel);

        header_txt.setText(title_txt);
        message_txt_id.setText(message_txt);
        btn_continue.setText("Rate Now");
        btn_cancel.setText("Cancel");

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(app_url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // If no installed app can open the link, the ActivityNotFoundException is
                    // caught and printed, and the dialog still closes.
                    mContext.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                conform_dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * Needs both a context for the dialog and the activity that Exit will end. The dialog is
     * dismissed before ExitApp so it is not left attached to a finishing activity.
     */
    public static void ExitDialog(Context mContext, Activity mActivity) {
        final Dialog exit_dialog = new Dialog(mContext, R.style.TransparentBackground);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exit_dialog.setContentView(R.layout.dialog_exit);
        TextView header_txt = exit_dialog.findViewById(R.id.dialog_exit_txt_header);
        TextView message_txt = exit_dialog.findViewById(R.id.dialog_exit_txt_message);
        RelativeLayout rel_conform = exit_dialog.findViewById(R.id.dialog_exit_rel_continue);
        RelativeLayout rel_cancel = exit_dialog.findViewById(R.id.dialog_exit_rel_cancel);
        TextView txt_rel_conform = exit_dialog.findViewById(R.id.dialog_exit_txt_continue);
        TextView txt_rel_cancel = exit_dialog.findViewById(R.id.dialog_exit_txt_cancel);
        header_txt.setText("Conform Exit");
        message_txt.setText("Are you sure you want to exit from application?\nThank You for Using Our Application!");
        txt_rel_conform.setText("Exit");
        txt_rel_cancel.setText("Cancel");

        rel_conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.dismiss();
                ExitApp(mActivity);
            }
        });

        rel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                exit_dialog.dismiss();
            }
        });

        exit_dialog.show();
    }

    public static void ExitApp(Activity mActivity) {
        // Removes the task from recents, then kills the process. System.exit only runs if
        // killProcess returns.
        mActivity.finishAndRemoveTask();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Records the ad consent outcome that the ad screens read. The consent service is not part of
     * this build, so no consent to personalised ads can be given: only non-personalised ads are
     * asked for.
     */
    public static void DoConsentProcess(Context mContext, Activity mActivity) {
        // Both flags are set to true unconditionally; the two parameters are not read.
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }

    public static void FinishApp(Activity mActivity) {
        // Unlike ExitApp, this ends only the given activity: the task and process keep running.
        mActivity.finish();
    }
}
