/*
 * Runs the SMS recommendation flow on Robolectric: Home's about dialog leads to the message
 * editor, then to the contact picker, whose send ends in SentSms. Contacts answers both provider
 * authorities from two fixed tables. SentSms records every sendTextMessage call into a static list
 * that the tests read after the picker closes. freshProcess runs before each test, makes AsyncTask
 * work run on the calling thread, and clears the static contact list and sent texts, since both
 * outlive any one activity. Other tests cover cancelling, a long message with no contacts, and a
 * stopped scrolling notice surviving a parcelled restore.
 */
package com.ixtenia.fangdai.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtenia.fangdai.AppHost;
import com.ixtenia.fangdai.HomeActivity;
import com.ixtenia.fangdai.utils.AppConfig;
import com.ixtenia.fangdai.utils.AutoScrollTextView;
import com.ixtenia.lixijs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Recommend by SMS: from the about dialog to the messages the phone sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecommendSmsTest.SentSms.class)
public class RecommendSmsTest {

	/** The phone's and the SIM's contacts, {name, number}, as their providers give them. */
	static final String[][] PHONE = { { "张三", "+86-138-0000-0001" }, { "李四", "8613900000002" },
			{ "座机", "010-12345678" }, { "短号", "10086" }, { "张三", "138-0000-0001" } };
	/**
	 * The second entry repeats a phone-table number in another format, so normalising and dropping
	 * duplicates must leave three contacts in all.
	 */
	static final String[][] SIM = { { "阿明", "13700000003" }, { "李四", "139-0000-0002" } };

	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Returns the whole table for the authority, ignoring selection and sort order, so any
		 * filtering or ordering the screen shows is its own. The projection must have exactly
		 * three columns (id, name, number), or addRow throws.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			// The "icc" authority gets the SIM table. Any other authority gets the phone table.
			for (String[] row : "icc".equals(uri.getAuthority()) ? SIM : PHONE) {
				rows.addRow(new Object[] { rows.getCount(), row[0], row[1] });
			}
			return rows;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * The phone's SMS manager, keeping every text it sends (ShadowSmsManager keeps only the last;
	 * the app calls the gsm class, whose one instance is made here).
	 */
	@Implements(SmsManager.class)
	public static class SentSms {
		/**
		 * A CopyOnWriteArrayList, because sending may happen off the test thread while the test
		 * polls this list.
		 */
		static final List<String> sent = new CopyOnWriteArrayList<>();

		@Implementation
		protected void sendTextMessage(String to, String centre, String text, PendingIntent sentIntent, PendingIntent delivered) {
			// Stored as "number:text", so recipients, order and content compare in one list.
			sent.add(to + ":" + text);
		}
	}

	@Before
	public void freshProcess() {
		// Makes AsyncTask work run on the calling thread, so contact loading is finished by the
		// idle calls.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The loaded list is static: it lives as long as the app's process.
		ContactListViewActivity.contacts.clear();
		SentSms.sent.clear();
	}

	@Test
	public void recommendFromAboutSendsTheTextToTwoCheckedContacts() throws Exception {
		// Registered under both authorities the app queries, phone and SIM.
		Robolectric.setupContentProvider(Contacts.class, "contacts");
		Robolectric.setupContentProvider(Contacts.class, "icc");
		HomeActivity home = AppHost.startHome();
		((GridView) home.findViewById(R.id.gv_function)).performItemClick(null, 6, 6);
		AppHost.idle();
		// Item 6 opens the about dialog. Its neutral button starts the recommendation.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppHost.idle();
		EditMessageActivity editor = AppHost.follow(home, EditMessageActivity.class);
		// The editor is prefilled with the recommend message followed by the store link.
		String text = home.getString(R.string.recommendMessage) + AppConfig.appStoreUrl;
		assertEquals(text, editor.messageInput.getText().toString());
		assertEquals(1, ((ViewGroup) editor.findViewById(R.id.editMsgADLayout)).getChildCount());
		// OK passes the message on and finishes the editor.
		editor.findViewById(R.id.EditOk).performClick();
		assertTrue(editor.isFinishing());

		ContactListViewActivity screen = AppHost.follow(editor, ContactListViewActivity.class);
		AppHost.idle();
		// "+86", "86" and '-' dropped, the landline and the short number left out, each number
		// once, by name in pinyin order (a, li, zhang).
		String[] shown = { "阿明 手机: 13700000003", "李四 手机: 13900000002", "张三 手机: 13800000001" };
		assertEquals(shown.length, screen.adapter.getCount());
		for (int i = 0; i < shown.length; i++) {
			View row = screen.adapter.getView(i, null, screen.contactList);
			assertEquals(shown[i], ((TextView) row.findViewById(R.id.mname)).getText() + " "
					+ ((TextView) row.findViewById(R.id.msisdn)).getText());
		}
		// The typed entry gives a number in parentheses, and the row click checks the first listed
		// contact. The expected list has the checked row's number first and the typed number
		// second.
		screen.phoneInput.setText("张三(13800000001)");
		screen.contactList.performItemClick(screen.adapter.getView(0, null, screen.contactList), 0, 0);
		screen.findViewById(R.id.btn_add).performClick();
		assertTrue(screen.isFinishing());
		// Sending may complete after the screen finishes, so the test polls for up to 50 × 100 ms
		// = 5 s before comparing.
		for (int wait = 0; wait < 50 && SentSms.sent.size() < 2; wait++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("13700000003:" + text, "13800000001:" + text), SentSms.sent);
	}

	@Test
	public void withoutContactsATextOf140IsRefusedAndBackCloses() {
		// The editor takes its starting text from the "msgstr" extra.
		Intent given = new Intent().putExtra("msgstr", "荐");
		EditMessageActivity cancelled = Robolectric.buildActivity(EditMessageActivity.class, given).setup().get();
		// Cancel finishes the editor without starting any activity.
		cancelled.findViewById(R.id.EditCancal).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getNextStartedActivity());

		EditMessageActivity editor = Robolectric.buildActivity(EditMessageActivity.class, given).setup().get();
		// With 140 copies of one character, OK still opens the contact screen. With no contacts,
		// sending there raises a toast and keeps the screen open, and back closes it with nothing
		// sent.
		editor.messageInput.setText(new String(new char[140]).replace('\0', '荐'));
		editor.findViewById(R.id.EditOk).performClick();
		ContactListViewActivity screen = AppHost.follow(editor, ContactListViewActivity.class);
		AppHost.idle();
		assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
		screen.findViewById(R.id.btn_add).performClick();
		assertNotNull(ShadowToast.getLatestToast());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
		assertTrue(SentSms.sent.isEmpty());
	}

	@Test
	public void aStoppedNoticeStaysStoppedWhenTheProcessComesBack() {
		// This screen is given its text through EXTRA_TEXT.
		Intent given = new Intent().putExtra(Intent.EXTRA_TEXT, "荐");
		ActivityController<ContactListViewActivity> first = Robolectric.buildActivity(ContactListViewActivity.class, given).setup();
		first.get().findViewById(R.id.TextViewNotice).performClick(); // the user stops the scrolling text
		Bundle saved = new Bundle();
		// Full teardown, so the next activity is a new instance and only the bundle can carry the
		// stopped state.
		first.pause().saveInstanceState(saved).stop().destroy();
		Parcel parcel = Parcel.obtain(); // the state outlives the process only as a parcel
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The test's class loader is passed so the bundle's parcelled values can be rebuilt on
		// reading.
		Bundle restored = parcel.readBundle(getClass().getClassLoader());
		parcel.recycle();
		ContactListViewActivity again = Robolectric.buildActivity(ContactListViewActivity.class, given).setup(restored).get();
		assertFalse(((AutoScrollTextView) again.findViewById(R.id.TextViewNotice)).scrolling);
	}
}
