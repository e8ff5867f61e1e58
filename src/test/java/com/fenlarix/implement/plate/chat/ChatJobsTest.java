/*
 * Drives the chat room under Robolectric, starting each job from the screen the user would use:
 * ChatRoomActivity is opened either with a push extra or with no extra. The test then acts through
 * the room's views and checks three places. These are the in-memory list on viewControl, the local
 * table read back by id through JEREHDBService, and the backend's row fetched by backendRow.
 * startBackend runs once per class, and setUp runs before every test to reset the database and log
 * member 1 in. Sends and uploads finish on other threads, so waitFor pumps the main looper and
 * polls; row rebinds one position through the adapter so bubble state can be read.
 */
package com.fenlarix.implement.plate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.implement.plate.chat.col.ChatViewControlCenter;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.socket.object.DataControlResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The chat room's jobs, each from the screen the user starts it from, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	/**
	 * Application context, reassigned in setUp for every test and passed to every local database
	 * call.
	 */
	private Context ctx;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once before any setUp; every send, upload and backendRow query in this class goes
		// to the backend it starts.
		backend.Backend.start();
	}

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The database is restored before rows are deleted and inserted, so the deletes and
		// inserts below act on the restored file and each test starts with no chat history.
		JEREHDBCopyTools.coverDatabase(ctx);
		JEREHDBService.deleteAll(ctx, WcmCmsMemberMessage.class);
		// the member the backend seeds, logged in on this device
		ViWcmCommonMember member = new ViWcmCommonMember();
		// Id 1 is the member side throughout the file: own messages carry addUserId 1, and the
		// shop side is 25.
		member.setId(1);
		member.setUsern("13800000001");
		// Members are cleared before saving, so exactly one member row exists as the logged-in
		// user.
		JEREHDBService.deleteAll(ctx, ViWcmCommonMember.class);
		JEREHDBService.saveOrUpdate(ctx, member);
		// Dropping the cached user makes the app read member 1 back from the table; HAVE_NEW_MSG
		// is reset because the push test asserts on both of its values.
		UserContants.setUserInfo(null);
		UserContants.HAVE_NEW_MSG = false;
	}

	@Test
	public void openShowsTheNewestTwentyOldestFirstMarkedReadAndPullLoadsOlder() throws Exception {
		// Saves 25 shop messages at minutes 1 to 25, all flag 1 and with no status set, so all 25
		// start unread.
		for (int i = 1; i <= 25; i++)
			JEREHDBService.saveOrUpdate(ctx, shopMessage(1, "m" + i, i));
		// the push notification's extra
		BbsChatInfo chat = new BbsChatInfo();
		chat.setChatId("1");
		chat.setSendUserName("示例店铺");
		chat.setSendUserId(25L);
		// The extra names chat 1 and the shop (user 25) as sender, as a tapped notification would.
		final ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
				new Intent(ctx, ChatRoomActivity.class).putExtra("chat", chat)).setup().get();
		waitFor(() -> room.viewControl.list.size() == 20);
		// The page is the newest 20 with the oldest on top: minutes 6 to 25, so index 0 is m6 and
		// index 19 is m25.
		assertEquals("m6", room.viewControl.list.get(0).getTextMessage());
		assertEquals("m25", room.viewControl.list.get(19).getTextMessage());
		// 25 unread minus the 20 shown, which opening marks read, leaves 5 rows at status 0.
		assertEquals(5, JEREHDBService.count(ctx, "SELECT id FROM Wcm_Cms_Member_Message WHERE status=0"));
		// Shop messages bind to the left bubble.
		assertEquals("m25", ((TextView) row(room, 19).findViewById(R.id.leftMessage)).getText().toString());

		// pull down: the older page comes in above
		room.viewControl.pullListView.isBeingDraggedToTrue(1);
		// After isBeingDraggedToTrue(1), an ACTION_UP releases the pull, which the test expects to
		// load the older page.
		room.viewControl.pullListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The remaining 5 are added above, giving 25 with m1 at index 0, and they are marked read
		// too, so no status 0 row is left.
		waitFor(() -> room.viewControl.list.size() == 25);
		assertEquals("m1", room.viewControl.list.get(0).getTextMessage());
		assertEquals(0, JEREHDBService.count(ctx, "SELECT id FROM Wcm_Cms_Member_Message WHERE status=0"));
	}

	@Test
	public void textWithAFaceIsSentAndSavedAndARefusedOneShowsTheErrorButton() throws Exception {
		final ChatRoomActivity room = open();
		room.findViewById(R.id.addFaceBtn).performClick();
		GridView faces = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		// Item 0 of the face grid inserts its code [h001] ahead of the text typed next, as the
		// backend row below shows.
		faces.performItemClick(null, 0, 0);
		room.viewControl.messageEdit.append("你好");
		final WcmCmsMemberMessage sent;
		// shown at once as sending (the backend is held meanwhile)
		synchronized (backend.Backend.class) {
			room.findViewById(R.id.sendBtn).performClick();
			// While the monitor is held, the message is already in the list and the edit box is
			// empty; the spinner shows because flag is still 0.
			sent = room.viewControl.list.get(0);
			assertEquals("", room.viewControl.messageEdit.getValue());
			assertEquals(View.VISIBLE, row(room, 0).findViewById(R.id.progressBar).getVisibility());
		}
		// Flag leaves 0 once the send returns: 1 on success, -1 on refusal.
		waitFor(() -> sent.getFlag() != 0);

		Map<String, Object> held = backendRow("text_message='[h001]你好'");
		// addUserId 1 (the member) sending to memberId 25, with type 1 for text.
		assertEquals(1, held.get("addUserId"));
		assertEquals(25, held.get("memberId"));
		assertEquals(1, held.get("messageTypeId"));
		// local reloads by id, which proves the flag was stored and not only changed on the list
		// object.
		assertEquals(1, local(sent).getFlag());
		View bubble = row(room, 0);
		assertEquals("[h001]你好", ((TextView) bubble.findViewById(R.id.rightMessage)).getText().toString());
		assertEquals(View.GONE, bubble.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, bubble.findViewById(R.id.rightErrorBtn).getVisibility());

		// the backend refuses a text longer than its column
		StringBuilder tooLong = new StringBuilder();
		// 2001 characters exceed the column, so the send comes back refused and flag becomes -1.
		for (int i = 0; i < 2001; i++)
			tooLong.append('a');
		room.viewControl.messageEdit.setText(tooLong);
		room.findViewById(R.id.sendBtn).performClick();
		// Index 1 because own messages are appended after the first text.
		final WcmCmsMemberMessage refused = room.viewControl.list.get(1);
		waitFor(() -> refused.getFlag() != 0);
		assertEquals(-1, local(refused).getFlag());
		assertEquals(View.VISIBLE, row(room, 1).findViewById(R.id.rightErrorBtn).getVisibility());
	}

	@Test
	public void voiceIsRecordedOnHoldSentOnReleaseAndAnIncomingOneIsPlayedAndMarkedListened() throws Exception {
		final ChatRoomActivity room = open();
		// Switches the input to voice, which reveals the hold-to-record button.
		room.findViewById(R.id.changeMessageTypeBtn).performClick();
		View hold = room.findViewById(R.id.vioceLuYinBtn);
		assertEquals(View.VISIBLE, hold.getVisibility());

		// a tap is too short
		touch(hold, MotionEvent.ACTION_DOWN);
		// DOWN then UP with no looper time between gives a recording too short to send: a dialog
		// says so and nothing is listed.
		touch(hold, MotionEvent.ACTION_UP);
		assertEquals("录音太短", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		assertTrue(room.viewControl.list.isEmpty());

		// hold three seconds (the test writes what the microphone would)
		touch(hold, MotionEvent.ACTION_DOWN);
		// The file is written at the recording dialog's fileName before time passes, so it exists
		// and is non-empty when the release uploads it.
		write(new File(room.viewControl.recordingDialog.fileName), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		// Advancing the main looper 3 seconds is the length that is measured, seen later as
		// fileTimeLength 3 and the bubble text 3".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		touch(hold, MotionEvent.ACTION_UP);
		final WcmCmsMemberMessage voice = room.viewControl.list.get(0);
		waitFor(() -> voice.getFlag() != 0);
		assertEquals(1, voice.getFlag());
		// message_type_id 2 is voice in this code.
		Map<String, Object> held = backendRow("message_type_id=2");
		assertEquals(3, held.get("fileTimeLength"));
		assertTrue(String.valueOf(held.get("fileAddress")).startsWith("http://www.backend.example/upload/"));
		assertEquals("3\"", ((TextView) row(room, 0).findViewById(R.id.rightMessage)).getText().toString());

		// an incoming voice: unlistened until played, animated while it plays
		WcmCmsMemberMessage incoming = shopMessage(1, null, 30);
		// Type 2, one second long and status 0, dated a minute ahead so it sorts after the
		// recording just sent and lands at index 1.
		incoming.setMessageTypeId(2);
		incoming.setFileTimeLength(1);
		incoming.setFileAddress("http://www.backend.example/upload/chat/v1.amr");
		incoming.setStatus(0);
		incoming.setAddDate(new Timestamp(System.currentTimeMillis() + 60000));
		incoming.setUpdateDate(incoming.getAddDate());
		// Gives the shadow player a 1000 ms duration for that address, so playback can complete
		// when the looper advances.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(incoming.getFileAddress()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The room itself is passed as the context; idle then runs the refresh this posts.
		SystemDataLisenter.flushChatWithMessage(room, incoming);
		shadowOf(Looper.getMainLooper()).idle();
		View bubble = row(room, 1);
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.isReadTip).getVisibility());
		// Clicking the bubble starts playback: the voice image gets a timer, status 1 is stored,
		// and a fresh bind hides the unread dot.
		bubble.findViewById(R.id.leftMessageContentPanel).performClick();
		UIVoiceImageView playing = (UIVoiceImageView) bubble.findViewById(R.id.leftVoiceImg);
		assertNotNull(playing.mTimer);
		assertEquals(1, local(incoming).getStatus());
		assertEquals(View.GONE, row(room, 1).findViewById(R.id.isReadTip).getVisibility());
		// 1500 ms passes the 1000 ms duration, so completion clears the timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(playing.mTimer);
	}

	@Test
	public void photoFromTheCameraGoesThroughTheEditorIsUploadedSentAndShownAndAPushedOneOpens() throws Exception {
		final ChatRoomActivity room = open();
		room.findViewById(R.id.changeMoreBtn).performClick();
		room.findViewById(R.id.addPicBtn).performClick();
		// More panel, then the picture button, then the camera choice in the picker dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraBtn).performClick();
		Intent camera = shadowOf(room).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result below carries no data, so the room reads the dialog's temp file; a
		// 64×48 PNG is written there first.
		png(room.viewControl.picDialog.getTempFile());
		shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
		// The camera result opens the editor; edit confirms it, and its result intent is delivered
		// back to the room as the editor's result.
		Intent result = edit(room);
		shadowOf(room).receiveResult(new Intent(room, PicEditerActivity.class), Activity.RESULT_OK, result);
		// a text sent while the photo still uploads: both are shown
		room.viewControl.messageEdit.setText("稍等");
		room.findViewById(R.id.sendBtn).performClick();
		// Both are listed: the photo at index 0 because it was added first, then the text.
		waitFor(() -> room.viewControl.list.size() == 2);
		final WcmCmsMemberMessage photo = room.viewControl.list.get(0);
		assertEquals(3, photo.getMessageTypeId());
		waitFor(() -> photo.getFlag() != 0);
		assertEquals(1, photo.getFlag());
		Map<String, Object> held = backendRow("message_type_id=3");
		// The server address the photo got from its upload is the one the backend row holds.
		assertEquals(photo.getFileServerAddress(), held.get("fileAddress"));
		assertTrue(photo.getFileServerAddress().startsWith("http://www.backend.example/upload/"));
		View bubble = row(room, 0);
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.rightImg).getVisibility());
		assertNotNull(((android.widget.ImageView) bubble.findViewById(R.id.rightImg)).getDrawable());

		// Tapping an own photo opens the viewer on getFileAddress, not on the server address.
		bubble.findViewById(R.id.rightMessageContentPanel).performClick();
		Intent view = shadowOf(room).getNextStartedActivity();
		assertEquals(PicViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(photo.getFileAddress(), view.getSerializableExtra("imagePath"));

		// a picture from the shop, as the push hands the server's message on: opens on its address
		WcmCmsMemberMessage pushed = JSON.parseObject("{\"messageTypeId\":3,\"addUserId\":25,\"fileAddress\":\""
				+ held.get("fileAddress") + "\"}", WcmCmsMemberMessage.class);
		// Built from JSON as a push delivers it: only the server fileAddress and no local file. It
		// is dated a minute ahead so it sorts last, at index 2.
		pushed.setChatId("1");
		pushed.setAddDate(new Timestamp(System.currentTimeMillis() + 60000));
		SystemDataLisenter.flushChatWithMessage(ctx, pushed);
		waitFor(() -> room.viewControl.list.size() == 3);
		// The viewer opens on the server address, since that is all the pushed message has.
		row(room, 2).findViewById(R.id.leftMessageContentPanel).performClick();
		view = shadowOf(room).getNextStartedActivity();
		assertEquals(PicViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(held.get("fileAddress"), view.getSerializableExtra("imagePath"));
	}

	@Test
	public void pickedVideoIsSentWithItsLengthAndThumbnailAndPlays() throws Exception {
		// A short file, so the picked path exists on disk.
		File video = new File(ctx.getCacheDir(), "clip.mp4");
		write(video, new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		// Registers Media under the authority media, so the content URI below resolves to it.
		Robolectric.setupContentProvider(Media.class, "media");
		// The columns match Media's cursor: _id 7, _data the file path and duration 12000 ms. This
		// becomes fileTimeLength 12 and the label 00:12.
		Media.row = new Object[] { 7, video.getAbsolutePath(), 12000 };
		// A 32×24 thumbnail is stubbed, so there is a second image to upload as fileSmallAddress.
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));

		final ChatRoomActivity room = open();
		// Shows the more panel directly; its third child is the video button clicked next.
		room.viewControl.moreBtnLayout.setVisibility(View.VISIBLE);
		((android.view.ViewGroup) room.viewControl.moreBtnLayout).getChildAt(2).performClick();
		Intent pick = shadowOf(room).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The URI ends in id 7, but Media returns the same row for any query.
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/7")));

		// The video message is the only one listed once it appears.
		final WcmCmsMemberMessage sent = waitForMessage(room);
		waitFor(() -> sent.getFlag() != 0);
		assertEquals(1, sent.getFlag());
		Map<String, Object> held = backendRow("message_type_id=4");
		assertEquals(12, held.get("fileTimeLength"));
		assertTrue(String.valueOf(held.get("fileAddress")).startsWith("http://www.backend.example/upload/"));
		assertTrue(String.valueOf(held.get("fileSmallAddress")).startsWith("http://www.backend.example/upload/"));
		// Video and thumbnail are uploaded separately, so their addresses differ.
		assertFalse(held.get("fileAddress").equals(held.get("fileSmallAddress")));
		View bubble = row(room, 0);
		assertEquals("00:12", ((TextView) bubble.findViewById(R.id.rightVedioTimeLength)).getText().toString());
		assertNotNull(((android.widget.ImageView) bubble.findViewById(R.id.rightImg)).getDrawable());

		// Tapping plays with ACTION_VIEW on the local file, not on the server address.
		bubble.findViewById(R.id.rightMessageContentPanel).performClick();
		Intent play = shadowOf(room).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(video), play.getData());
	}

	@Test
	public void longPressCopiesDeletesAndResendsAFailedMessage() throws Exception {
		WcmCmsMemberMessage unsent = ownMessage("没发出去", 1);
		// Flag 0 is a send never confirmed; when the room opens it is shown as failed, with flag
		// -1 and the error button.
		unsent.setFlag(0);
		JEREHDBService.saveOrUpdate(ctx, unsent);
		// The greeting at minute 2 sorts after the own message at minute 1.
		JEREHDBService.saveOrUpdate(ctx, shopMessage(1, "欢迎光临", 2));
		final ChatRoomActivity room = open();
		waitFor(() -> room.viewControl.list.size() == 2);
		final WcmCmsMemberMessage failed = room.viewControl.list.get(0);
		assertEquals(-1, failed.getFlag());
		assertEquals(View.VISIBLE, row(room, 0).findViewById(R.id.rightErrorBtn).getVisibility());

		// A long press on an own failed message offers resend in the operations dialog.
		row(room, 0).findViewById(R.id.rightMessageContentPanel).performLongClick();
		Dialog ops = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, ops.findViewById(R.id.reSendMsgBtn).getVisibility());
		ops.findViewById(R.id.reSendMsgBtn).performClick();
		waitFor(() -> failed.getFlag() == 1);
		// backendRow asserts exactly one matching row, so this call itself checks that the resend
		// reached the backend once.
		backendRow("text_message='没发出去'");
		assertEquals(1, local(failed).getFlag());

		row(room, 1).findViewById(R.id.leftMessageContentPanel).performLongClick();
		ops = ShadowDialog.getLatestDialog();
		// A shop message cannot be resent, so its dialog hides the button.
		assertEquals(View.GONE, ops.findViewById(R.id.reSendMsgBtn).getVisibility());
		ops.findViewById(R.id.copyMsgBtn).performClick();
		ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts the bubble's text on the clipboard as its first item.
		assertEquals("欢迎光临", clip.getPrimaryClip().getItemAt(0).getText().toString());

		row(room, 1).findViewById(R.id.leftMessageContentPanel).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteMsgBtn).performClick();
		// Delete removes the message from the list and from the local table, leaving only the
		// resent one.
		assertEquals(1, room.viewControl.list.size());
		assertEquals(1, JEREHDBService.count(ctx, "SELECT id FROM Wcm_Cms_Member_Message"));
	}

	@Test
	public void aPushedMessageShowsReadWhileTheChatIsOpenAndStaysUnreadWhenClosed() throws Exception {
		final ChatRoomActivity room = open();
		// as NotificationReceiver hands it on: the chat of the user, unread
		WcmCmsMemberMessage pushed = JSON.parseObject("{\"messageTypeId\":1,\"textMessage\":\"新品到了\",\"addUserId\":25}",
				WcmCmsMemberMessage.class);
		// Status 0 as it arrives; because the open room is chat 1, the message is saved read and
		// HAVE_NEW_MSG stays false.
		pushed.setChatId("1");
		pushed.setStatus(0);
		pushed.setAddDate(new Timestamp(System.currentTimeMillis()));
		SystemDataLisenter.flushChatWithMessage(ctx, pushed);
		waitFor(() -> room.viewControl.list.size() == 1);
		assertEquals("新品到了", ((TextView) row(room, 0).findViewById(R.id.leftMessage)).getText().toString());
		assertEquals(1, local(pushed).getStatus());
		assertFalse(UserContants.HAVE_NEW_MSG);

		// Once the room is finishing, a later push is saved unread, HAVE_NEW_MSG is raised and the
		// closed room's list stays at one.
		room.onBackPressed();
		assertTrue(room.isFinishing());
		WcmCmsMemberMessage later = shopMessage(1, "还有优惠", 99);
		later.setStatus(0);
		SystemDataLisenter.flushChatWithMessage(ctx, later);
		assertEquals(0, local(later).getStatus());
		assertTrue(UserContants.HAVE_NEW_MSG);
		assertEquals(1, room.viewControl.list.size());
	}

	@Test
	public void tappingAPushCardMarksItReadAndOpensItsLink() throws Exception {
		final ChatRoomActivity room = open();
		WcmCmsMemberMessage card = shopMessage(1, null, 5);
		// Type 7 is a card with title, summary and link; unlike text, it stays unread on arrival
		// (status 0 below).
		card.setMessageTypeId(7);
		card.setStatus(0);
		card.setTitle("秋季新品");
		card.setSummary("<b>满100减20</b>");
		card.setLinkUrl("http://www.shop.example/member/activity.htm");
		SystemDataLisenter.flushChatWithMessage(ctx, card);
		waitFor(() -> room.viewControl.list.size() == 1);
		View bubble = row(room, 0);
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.singleMessagePanel).getVisibility());
		assertEquals("秋季新品", ((TextView) bubble.findViewById(R.id.singleTitle)).getText().toString());
		assertEquals(0, local(card).getStatus());

		// Tapping marks the card read and opens ChatWebViewActivity with the link under
		// messageURL.
		bubble.findViewById(R.id.singleMessagePanel).performClick();
		assertEquals(1, local(card).getStatus());
		Intent web = shadowOf(room).getNextStartedActivity();
		assertEquals(ChatWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(card.getLinkUrl(), web.getSerializableExtra("messageURL"));
	}

	/** The chat as "我的消息" opens it: no extra. */
	private ChatRoomActivity open() throws Exception {
		final ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
		// With no extra, the room still opens chat 1, the logged-in member's chat.
		assertEquals("1", room.chat.getChatId());
		// the local search runs on its own thread
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		return room;
	}

	private WcmCmsMemberMessage waitForMessage(final ChatRoomActivity room) throws Exception {
		// Waits for exactly one listed message; a second message would make it time out.
		waitFor(() -> room.viewControl.list.size() == 1);
		return room.viewControl.list.get(0);
	}

	/** The editor as the user confirms it; its result. */
	private Intent edit(ChatRoomActivity room) {
		Intent started = shadowOf(room).getNextStartedActivity();
		assertEquals(PicEditerActivity.class.getName(), started.getComponent().getClassName());
		PicEditerActivity editor = Robolectric.buildActivity(PicEditerActivity.class, started).setup().get();
		editor.findViewById(R.id.confirmBtn).performClick();
		return shadowOf(editor).getResultIntent();
	}

	/** A bubble as the list binds it. */
	private static View row(ChatRoomActivity room, int position) {
		ChatViewControlCenter c = room.viewControl;
		// With no convertView the adapter inflates a fresh bubble bound to the item's current
		// state, so views from an earlier call do not follow later changes.
		return c.adapter.getView(position, null, c.listView);
	}

	private WcmCmsMemberMessage local(WcmCmsMemberMessage msg) {
		// Reloads by id, so the message must have been saved for getId to be set.
		return JEREHDBService.load(ctx, WcmCmsMemberMessage.class, msg.getId());
	}

	/** The one chat message the backend holds under the condition. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> backendRow(String condition) {
		// Queries the common endpoint by table name and a SQL condition. The result object is
		// parsed as a JSON array whose rows are maps keyed by camel-case field names.
		List<HysProperty> p = new ArrayList<HysProperty>();
		p.add(new HysProperty("table_name", "wcm_cms_member_message"));
		p.add(new HysProperty("condition", condition));
		DataControlResult r = new BaseControlService().execute("http://www.babyshop.example/appbackend/common/index.jsp", p);
		List<Object> rows = JSON.parseArray(String.valueOf(r.getResultObject()));
		// Exactly one row must match, so a duplicate send fails here.
		assertEquals(1, rows.size());
		return (Map<String, Object>) rows.get(0);
	}

	private static WcmCmsMemberMessage shopMessage(int member, String text, int minute) {
		// A delivered (flag 1) message from the shop (addUserId 25) in the member's chat. It is
		// dated at the given minute past ten, so list order follows minute; status is left unset.
		WcmCmsMemberMessage m = new WcmCmsMemberMessage();
		m.setChatId(String.valueOf(member));
		m.setAddUserId(25);
		m.setMemberId(member);
		m.setMessageTypeId(1);
		m.setTextMessage(text);
		m.setFlag(1);
		m.setAddDate(Timestamp.valueOf(String.format("2024-06-01 10:%02d:00", minute)));
		m.setUpdateDate(m.getAddDate());
		return m;
	}

	private static WcmCmsMemberMessage ownMessage(String text, int minute) {
		// The same, but sent by member 1 to 25 and already read.
		WcmCmsMemberMessage m = shopMessage(1, text, minute);
		m.setAddUserId(1);
		m.setMemberId(25);
		m.setStatus(1);
		return m;
	}

	private static void touch(View v, int action) {
		// (10,10) lies inside the view; the event is recycled after dispatch.
		MotionEvent ev = MotionEvent.obtain(0, 0, action, 10, 10, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static void write(File file, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

	private static void png(File file) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Lets the main looper run until the condition holds (uploads and sends run on their own threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds with 20 ms sleeps, about ten seconds plus idle time. The condition is
		// checked after each idle, so results posted from other threads have run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The media store's row of the picked video. */
	public static class Media extends ContentProvider {
		/**
		 * Set by the test before the pick; every query returns this one row, whatever the URI,
		 * projection or selection.
		 */
		static Object[] row;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Column names are the ones the room reads for path and duration.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data", "duration" });
			c.addRow(row);
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
