package com.zalritec.updatechecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the store which version of this app it offers and, when it is later than the installed
 * one, offers the update in a dialog: download (opens the store page), close, or don't show this
 * version again.
 */
public class UpdateChecker {

    /** The store's details page of a package; its HTML carries the version as itemprop="softwareVersion". */
    private static final String STORE_DETAILS_URL = "http://play.google.com/store/apps/details?id=";
    private static final Pattern SOFTWARE_VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]*?)\\s*<");
    private static final String PREFS = "updatechecker";
    private static final String PREF_CHECKS = "checks";
    private static final String PREF_IGNORED_VERSION = "ignoredVersion";

    // checkEvery: the store is asked on the first call, then once every checkEvery calls (HomeFragment calls this each time it builds the home screen).
    public static void checkForDialog(final Activity activity, int checkEvery) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int checks = prefs.getInt(PREF_CHECKS, 0);
        prefs.edit().putInt(PREF_CHECKS, checks + 1).apply();
        if (checks % checkEvery != 0) {
            return;
        }
        final String packageName = activity.getPackageName();
        final String installedVersion;
        try {
            installedVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        final CheckResultInterface result = new CheckResultInterface() {
            @Override
            public void versionDownloadableFound(String version) {
                showDialog(activity, prefs, version);
            }

            @Override
            public void versionDownloadableNotFound() {
            }
        };
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return fetchStoreVersion(packageName);
            }

            @Override
            protected void onPostExecute(String storeVersion) {
                if (activity.isFinishing() || activity.isChangingConfigurations()) {
                    return;
                }
                if (storeVersion != null && isLater(storeVersion, installedVersion)
                        && !storeVersion.equals(prefs.getString(PREF_IGNORED_VERSION, null))) {
                    result.versionDownloadableFound(storeVersion);
                } else {
                    result.versionDownloadableNotFound();
                }
            }
        }.execute();
    }

    /** The version the store's page shows, or null when the page can't be read or shows none. */
    private static String fetchStoreVersion(String packageName) {
        try {
            StringBuilder page = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(STORE_DETAILS_URL + packageName).openStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            Matcher m = SOFTWARE_VERSION.matcher(page);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether dotted version a comes after b ("1.10" after "1.9"); false when either is not dotted numbers. */
    private static boolean isLater(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        try {
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int na = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
                int nb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
                if (na != nb) {
                    return na > nb;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private static void showDialog(final Activity activity, final SharedPreferences prefs, final String version) {
        final DialogInterface notAgain = new DialogInterface() {
            @Override
            public void userHasTappedToNotShowNoticeAgain(String version) {
                prefs.edit().putString(PREF_IGNORED_VERSION, version).apply();
            }
        };
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_stat_ic_menu_play_store)
                .setTitle(R.string.newUpdateAvailable)
                .setMessage(activity.getString(R.string.downloadFor, version))
                .setPositiveButton(R.string.dialogPositiveButton, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        openStore(activity);
                    }
                })
                .setNeutralButton(R.string.dialogNeutralButton, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        notAgain.userHasTappedToNotShowNoticeAgain(version);
                    }
                })
                .setNegativeButton(R.string.dialogNegativeButton, null)
                .show();
    }

    /** Opens the app's page in the store app, or in the browser when there is no store app. */
    private static void openStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_DETAILS_URL + activity.getPackageName())));
        }
    }
}
