// Stands in for the phone's call log, SMS and calendar stores, which can't be had under Robolectric.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Calendar;
import java.util.Properties;

/**
 * One SQLite-backed provider under three authorities: "call_log" serves the calls, "sms" the inbox
 * and "com.android.calendar" the events, each from its own table whatever the rest of the URI says.
 */
public class PhoneStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	/**
	 * Registers the provider under the three authorities and fills it from input: call.N=number|name
	 * (empty name: none), sms.N=address|body, event.N=days from today|HH:mm|title. Lower N is newer.
	 */
	public static void install(Properties input) {
		PhoneStoreProvider provider = Robolectric.setupContentProvider(PhoneStoreProvider.class, "call_log");
		ShadowContentResolver.registerProviderInternal("sms", provider);
		ShadowContentResolver.registerProviderInternal("com.android.calendar", provider);
		long now = System.currentTimeMillis();
		for (String key : input.stringPropertyNames()) {
			if (!key.matches("(call|sms|event)\\.\\d+")) {
				continue;
			}
			String[] part = input.getProperty(key).split("\\|", -1);
			int n = Integer.parseInt(key.substring(key.indexOf('.') + 1));
			ContentValues v = new ContentValues();
			String uri;
			if (key.startsWith("call.")) {
				uri = "content://call_log/calls";
				v.put("number", part[0]);
				v.put("name", part[1].isEmpty() ? null : part[1]);
				v.put("type", 3);
				v.put("new", 1);
				v.put("date", now - n * 60000L);
			} else if (key.startsWith("sms.")) {
				uri = "content://sms/inbox";
				v.put("address", part[0]);
				v.put("body", part[1]);
				v.put("read", 0);
				v.put("date", now - n * 60000L);
			} else {
				uri = "content://com.android.calendar/events";
				Calendar day = Calendar.getInstance();
				day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(part[0]));
				String[] time = part[1].split(":");
				day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
				day.set(Calendar.MINUTE, Integer.parseInt(time[1]));
				day.set(Calendar.SECOND, 0);
				day.set(Calendar.MILLISECOND, 0);
				v.put("dtstart", day.getTimeInMillis());
				v.put("title", part[2]);
			}
			RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(uri), v);
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, new INTEGER, date INTEGER)");
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, read INTEGER, date INTEGER)");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, dtstart INTEGER, title TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		String authority = uri.getAuthority();
		return authority.equals("com.android.calendar") ? "events" : authority;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Changes nothing and reports 0 rows, unlike the platform providers, so marking calls or
		// messages read leaves new and read as they were inserted.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Deletes nothing, unlike the platform providers.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
