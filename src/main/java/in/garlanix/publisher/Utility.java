package in.garlanix.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Static helpers shared by the screens: text and date checks, the login preferences and the
 * common dialogs and toasts.
 */
public class Utility {

	/** Login data, the logged-in flag and the profile flag all live in the "Login" store. */
	public static final String PREFERENCE_NAME = "Login";
	public static final String PREFERENCE_ISLOGGEDIN = "isLoggedin";
	public static final String PREFERENCE_ISCOMPLETEPROFILE = "Profile";

	/** False for null, blank text and the "null" that JSON getString gives for a JSON null. */
	public static boolean validateString(String value) {
		return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("null");
	}

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** An alert with an OK button. An application context can't hold a dialog, so it gets a toast. */
	public static void showMessageDialog(Context context, String title, String message) {
		try {
			new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
		} catch (Exception e) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	/** From another thread: on the activity's main thread, closes the loading dialog and shows the alert. */
	public static void showMessageDialogOnUiThread(Activity activity, final Dialog loading, final String title, final String message) {
		final Context context = activity.getApplicationContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				showMessageDialog(context, title, message);
			}
		});
	}

	public static boolean isEmailValid(String email) {
		return validateString(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	public static boolean checkEmail(String email) {
		return isEmailValid(email);
	}

	/** Rewrites value from inPattern to outPattern, e.g. ("HH:mm", "hh:mm a", "14:30") gives "02:30 PM"; "" when it doesn't parse. */
	public static String convertTimeFormate(String inPattern, String outPattern, String value) {
		try {
			return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value));
		} catch (Exception e) {
			return "";
		}
	}

	/** Below 0 when date1 is before date2, 0 when equal, above 0 when after; 0 when either doesn't parse. */
	public static int compareDates(String date1, String date2, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
			return format.parse(date1).compareTo(format.parse(date2));
		} catch (Exception e) {
			return 0;
		}
	}

	public static SharedPreferences getSharepreference(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getUserId(Context context) {
		return getSharepreference(context).getString("userid", "");
	}

	public static String getUserTypeId(Context context) {
		return getSharepreference(context).getString("useTypeId", "");
	}

	public static boolean getIsLoggedIn(Context context) {
		return getSharepreference(context).getBoolean(PREFERENCE_ISLOGGEDIN, false);
	}

	public static String getIsCompleteProfile(Context context) {
		return getSharepreference(context).getString(PREFERENCE_ISCOMPLETEPROFILE, "N");
	}

	public static void showResponseError(Context context) {
		Toast.makeText(context, context.getString(R.string.Response_error), Toast.LENGTH_SHORT).show();
	}

	public static void showServerError(Context context) {
		Toast.makeText(context, context.getString(R.string.Server_error), Toast.LENGTH_SHORT).show();
	}

	/** The file path behind a picked Uri: a file Uri's own path, or the media store's data column. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	public static byte[] convertFileToByteArray(String path) throws IOException {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		return bytes;
	}

	/** Tells the service that a question paper was downloaded. */
	public static void callQuestionPaperCount(String questionPaperId) {
		PublisherApplication.getInstance().getPublisherApi().UpdateDownloadCounter(questionPaperId, new Callback<String>() {
			@Override
			public void success(String result, Response response) {
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
}
