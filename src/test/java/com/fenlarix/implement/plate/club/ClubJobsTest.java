/*
 * Drives the forum and baby-wall screens through Robolectric and checks each action twice: in the
 * views the screen draws and in what the backend holds afterwards. setUp restores the bundled
 * database, signs in member 1 and saves the backend's channel list, so every test starts from the
 * same local rows. The helpers read list rows by rendering adapter views, fetch topics back
 * through ClubControlService and OPControlService, and post topics directly, with a random UUID in
 * the text, when a test needs a topic of its own. To move between screens a test takes the next
 * started intent, builds the target activity from it, and hands results back with receiveResult.
 */
package com.fenlarix.implement.plate.club;

import static com.fenlarix.implement.plate.energy.activity.EnergyActivityTest.scrollToEnd;
import static com.fenlarix.implement.plate.product.ProductJobsTest.next;
import static com.fenlarix.implement.plate.product.ProductJobsTest.text;
import static com.fenlarix.implement.plate.product.ProductJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.club.activity.BabyWallActivity;
import com.fenlarix.implement.plate.club.activity.ClubActivity;
import com.fenlarix.implement.plate.club.activity.ClubDetailActivity;
import com.fenlarix.implement.plate.club.activity.ClubMessageActivity;
import com.fenlarix.implement.plate.club.activity.ClubOwenActivity;
import com.fenlarix.implement.plate.club.activity.ClubPostActivity;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.op.service.OPControlService;
import com.fenlarix.implement.plate.pic.PicShowActivity;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.Backend;

/**
 * The jobs of the forum and the baby wall, each from the screen a user starts it from, against the backend
 * stand-in. Member 1 (13800000001) is signed in; the channels are synced as the welcome screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {

	/**
	 * Application context, taken again in every setUp run.
	 */
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		// The backend has to answer before any service call in this method, including the channel
		// fetch at its end.
		Backend.start();
		ctx = RuntimeEnvironment.getApplication();
		// the bundled database, as the start copies it (its folder is made once per JVM)
		new File(Constants.FileLocation.DB_PATH).getParentFile().mkdirs();
		// Restoring the database for every test keeps rows saved by an earlier test, such as likes
		// or hidden channels, from reaching the next one.
		JEREHDBCopyTools.coverDatabase(ctx);
		// Only id and user name are set; unreadCountAndMessages calls setUp again to switch back
		// to this member after acting as member 2.
		ViWcmCommonMember me = new ViWcmCommonMember();
		me.setId(1);
		me.setUsern("13800000001");
		UserContants.setUserInfo(me);
		// The channel list comes back as JSON in the result object and is saved as
		// WcmCmsTopicChannel rows; the club screen builds its tabs from them, three in all as the
		// first test checks.
		ClubControlService service = new ClubControlService(ctx);
		service.saveEntity(ctx, JEREHCommStrTools.getListByJson(service.getChannelList().getResultObject(), WcmCmsTopicChannel.class));
	}

	// ---- helpers ----

	/** The rows of a list as the adapter draws them. */
	private static List<View> rows(ListView list) {
		// Footer views are left out of the count so a loading footer is never read as a topic; for
		// example 6 adapter items with one footer render positions 0 to 4.
		List<View> rows = new ArrayList<View>();
		// Every call builds the views again with no recycled view, so after the data changes a
		// test must fetch the row again instead of holding on to an old one.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	/**
	 * Returns the first row whose drawn text contains the string, or null, which the tests use to
	 * assert that a topic is absent.
	 */
	private static View row(ListView list, String content) {
		for (View r : rows(list))
			if (text(r).contains(content))
				return r;
		return null;
	}

	private static ListView list(Activity a) {
		// The club, own-topics and message screens all keep their list in a PullToRefreshListView
		// with this id.
		return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
	}

	/** The baby wall's first tab (all photos). */
	private static ListView wallList(BabyWallActivity wall) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) wall.findViewById(R.id.viewPager);
		// Relies on the pager's first attached child being the all-photos page, which exists once
		// setup has run.
		return ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.listview)).getRefreshableView();
	}

	private static Dialog latestDialog() {
		// Null when no dialog has been shown, which aDetailOpenedByIdWithoutItsTopicIgnoresTaps
		// asserts.
		return ShadowDialog.getLatestDialog();
	}

	/** The topics the backend lists for a channel (flag 0) or the baby wall (flag 1). */
	private List<WcmCmsTopic> backendTopics(int channel, int flag) {
		// Page 1 with up to 100 rows and an empty search string; the result object is turned into
		// a string and parsed as a JSON array of topics.
		return JSON.parseArray(String.valueOf(new ClubControlService(ctx).getList(ctx, 1, 100, channel, "", flag)
				.getResultObject()), WcmCmsTopic.class);
	}

	private WcmCmsTopic backendTopic(int id) {
		// The detail carries the counters and lists the tests assert on: praise, share,
		// show-to-others, reply logs and resources.
		return JSON.parseObject(String.valueOf(new OPControlService(ctx).getDetatilInfo(id).getResultObject()), WcmCmsTopic.class);
	}

	/**
	 * Forum posts carry their text in the content and baby-wall uploads carry it in the title, so
	 * either must match exactly; null if the topic isn't among the first 100 listed.
	 */
	private WcmCmsTopic backendTopic(int channel, int flag, String text) {
		for (WcmCmsTopic t : backendTopics(channel, flag))
			if (text.equals(t.getContent()) || text.equals(t.getTitle()))
				return t;
		return null;
	}

	/** Posts a topic as the post screen does, for jobs that need one of their own. */
	private WcmCmsTopic post(int channel, String content) {
		// Only channel and content are set and the resource list is empty; the callers put a UUID
		// in the content so the lookup at the end finds this topic and not an older one with the
		// same text.
		WcmCmsTopic t = new WcmCmsTopic();
		t.setChannelId(channel);
		t.setContent(content);
		new ClubControlService(ctx).postZatan(ctx, t, new ArrayList<com.fenlarix.common.entity.WcmCmsTopicResource>());
		// Reading the topic back from the list gives the id the backend assigned, which later
		// lookups by id need.
		return backendTopic(channel, 0, content);
	}

	/** A picture taken by the camera: written to the dialog's temp file, then through the editor. */
	private void takePicture(ClubPostActivity post) throws Exception {
		// The add-picture dialog offers the camera; its click must start an image-capture intent.
		clickAddPicture(post);
		latestDialog().findViewById(R.id.cameraBtn).performClick();
		Intent camera = next(post);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs, so the test writes the picture itself: a 40×30 PNG in one colour, at the
		// path the screen put in EXTRA_OUTPUT, where the screen looks once the result arrives.
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff3388cc);
		FileOutputStream out = new FileOutputStream(new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The result carries no data, so the screen has to find the picture through the output
		// path it chose.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		Intent edit = next(post);
		assertEquals(PicEditerActivity.class.getName(), edit.getComponent().getClassName());
		// The editor is built from the intent the post screen started; confirming it sets the
		// result code and intent that are passed back to the post screen.
		PicEditerActivity editer = Robolectric.buildActivity(PicEditerActivity.class, edit).setup().get();
		editer.findViewById(R.id.confirmBtn).performClick();
		shadowOf(post).receiveResult(edit, shadowOf(editer).getResultCode(), shadowOf(editer).getResultIntent());
	}

	private static void clickAddPicture(ClubPostActivity post) {
		ViewGroup controls = (ViewGroup) post.findViewById(R.id.controlBtnLayout);
		// The add-picture button must stay the first child of controlBtnLayout.
		controls.getChildAt(0).performClick();
	}

	// ---- jobs ----

	@Test
	public void forumListShowsTheChannelsTopicsPagesAndOpensADetail() throws Exception {
		// five newer topics in channel 2 put its seeded one on page 2 (5 a page)
		for (int i = 0; i < 5; i++)
			post(2, "翻页 " + i + " " + UUID.randomUUID());
		// The channel id goes in as a string extra, while the post screen later receives it as an
		// int.
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("channel_id", "2")).setup().get();
		ViewGroup tabs = (ViewGroup) club.findViewById(R.id.channel_type);
		assertEquals(3, tabs.getChildCount());
		// Five freshly posted topics fill page 1, since a page holds 5, so the seeded topics of
		// channel 2 can only appear on page 2.
		waitFor("page 1", () -> rows(list(club)).size() == 5);
		assertEquals(null, row(list(club), "孕晚期睡不好怎么办？"));
		assertEquals(null, row(list(club), "宝宝一岁了，大家都是怎么添加辅食的？"));
		TextView tab = (TextView) tabs.getChildAt(1).findViewById(R.id.txt);
		// Channel 2's tab is the second child, and its text carries the selected colour.
		assertEquals(ctx.getResources().getColor(R.drawable.yellow), tab.getCurrentTextColor());
		// The count label is the number of topics the backend lists for channel 2 followed by /2;
		// with 7 topics it reads 7/2.
		assertEquals(backendTopics(2, 0).size() + "/2", ((TextView) tabs.getChildAt(1).findViewById(R.id.club_count)).getText().toString());

		// the list at rest at its end loads page 2
		scrollToEnd(list(club));
		// scrollToEnd leaves the list idle at its last row, which makes the screen fetch the next
		// page.
		waitFor("page 2", () -> row(list(club), "孕晚期睡不好怎么办？") != null);

		row(list(club), "孕晚期睡不好怎么办？").findViewById(R.id.detailInfo).performClick();
		Intent detail = next(club);
		assertEquals(ClubDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the whole topic, serialized under "zatan"; id 3 is the seeded topic
		// found on page 2.
		assertEquals(3, ((WcmCmsTopic) detail.getSerializableExtra("zatan")).getId());
	}

	@Test
	public void postATopicWithFaceAndPicture() throws Exception {
		// With no extra, the screen uses channel 1 and passes it on as an int.
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class).setup().get();
		club.findViewById(R.id.postBtn).performClick();
		Intent it = next(club);
		assertEquals(1, it.getIntExtra("channel_id", -1));
		ClubPostActivity post = Robolectric.buildActivity(ClubPostActivity.class, it).setup().get();

		// nothing typed: refused
		post.findViewById(R.id.rightBtn).performClick();
		// The refusal dialog may come after the looper runs, so the test waits for it.
		waitFor("the check", () -> text(latestDialog().getWindow().getDecorView()).contains("请补充内容"));

		String content = "发帖 " + UUID.randomUUID();
		android.widget.EditText edit = (android.widget.EditText) post.findViewById(R.id.zatanContent);
		edit.setText(content);
		// The cursor is put at the end so the face code goes after the text.
		edit.setSelection(content.length());
		post.findViewById(R.id.faceBtn).performClick();
		GridView faces = (GridView) latestDialog().findViewById(R.id.grid);
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		// Face 0 adds the code [h001] at the cursor.
		assertEquals(content + "[h001]", edit.getText().toString());
		// The counter shows length over 200: the prefix and space are 3 characters, the UUID 36,
		// the face code 6, so it reads 45/200字.
		assertEquals((content + "[h001]").length() + "/200字", ((TextView) post.findViewById(R.id.count)).getText().toString());
		takePicture(post);
		assertEquals(1, ((ViewGroup) post.findViewById(R.id.resourceItemPanel)).getChildCount());

		// back with text asks; cancelling the submit keeps the form
		post.onBackPressed();
		// Back with text typed asks for confirmation; cancelling must leave the form as it is.
		assertTrue(text(latestDialog().getWindow().getDecorView()).contains("您已填写内容，确认退出?"));
		latestDialog().findViewById(R.id.cancelBtn).performClick();
		post.findViewById(R.id.rightBtn).performClick();
		assertTrue(text(latestDialog().getWindow().getDecorView()).contains("确认提交吗?"));
		latestDialog().findViewById(R.id.cancelBtn).performClick();
		assertFalse(post.isFinishing());

		post.findViewById(R.id.rightBtn).performClick();
		latestDialog().findViewById(R.id.confirmBtn).performClick();
		// Sending runs in the background; the screen finishes only once the backend has answered.
		waitFor("the post to be sent", post::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		// The topic is stored with the face code in its text and the one picture as a resource.
		WcmCmsTopic held = backendTopic(1, 0, content + "[h001]");
		assertNotNull(held);
		assertEquals(1, held.getResourceList().size());

		// The same request intent is handed back with RESULT_OK, as the system would when the post
		// screen closes; the club list then reloads.
		shadowOf(club).receiveResult(it, Activity.RESULT_OK, new Intent());
		waitFor("the new topic in the list", () -> row(list(club), content) != null);
		// The new row draws the uploaded picture.
		assertEquals(1, ((ViewGroup) row(list(club), content).findViewById(R.id.picContent)).getChildCount());
	}

	@Test
	public void detailShowsTheTopicWithPicturesRepliesAndLikes() throws Exception {
		WcmCmsTopic seed = backendTopic(1);
		ClubDetailActivity detail = Robolectric.buildActivity(ClubDetailActivity.class,
				new Intent().putExtra("zatan", seed)).setup().get();
		View page = detail.findViewById(R.id.userFace).getRootView();
		// Replies load after the screen starts; the reply-to-reply lines carry the 回复了 marker.
		waitFor("the replies", () -> text(page).contains("先从米粉开始，一次加一样。"));
		assertTrue(text(page).contains("宝宝一岁了，大家都是怎么添加辅食的？"));
		assertTrue(text(page).contains("回复了"));
		// The like counter shows the backend's praise count as plain text.
		assertEquals(String.valueOf(backendTopic(1).getPraiseCount()), ((TextView) detail.findViewById(R.id.zanText)).getText().toString());

		WcmCmsTopic pictures = backendTopic(2);
		ClubDetailActivity withPics = Robolectric.buildActivity(ClubDetailActivity.class,
				new Intent().putExtra("zatan", pictures)).setup().get();
		// Seeded topic 2 holds two pictures, each drawn in picContent.
		waitFor("the pictures", () -> ((ViewGroup) withPics.findViewById(R.id.picContent)).getChildCount() == 2);
	}

	@Test
	public void replyToATopicAndToAReply() throws Exception {
		WcmCmsTopic topic = post(3, "回复测试 " + UUID.randomUUID());
		ClubDetailActivity detail = Robolectric.buildActivity(ClubDetailActivity.class,
				new Intent().putExtra("zatan", topic)).setup().get();
		// Lets the detail's first load settle before the reply button is used.
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.replyBtn).performClick();
		Dialog reply = latestDialog();
		assertTrue(reply.isShowing());
		// a touch inside the dialog does not close it
		shadowOf(Looper.getMainLooper()).idle();
		// The panel is the input's parent; the touch lands 3 pixels in from its top-left corner,
		// inside the dialog.
		View panel = (View) reply.findViewById(R.id.zatanContent).getParent();
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		reply.getWindow().getDecorView().dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + 3, at[1] + 3, 0));
		assertTrue(reply.isShowing());
		((TextView) reply.findViewById(R.id.zatanContent)).setText("第一条回复");
		reply.findViewById(R.id.confirmBtn).performClick();
		// Replies are added to moreReplyContent once the backend has taken them.
		waitFor("the reply on the page", () -> text(detail.findViewById(R.id.moreReplyContent)).contains("第一条回复"));

		ViewGroup replies = (ViewGroup) detail.findViewById(R.id.moreReplyContent);
		// Tapping a shown reply opens a dialog that answers that reply.
		replies.getChildAt(0).performClick();
		Dialog again = latestDialog();
		((TextView) again.findViewById(R.id.zatanContent)).setText("回复的回复");
		again.findViewById(R.id.confirmBtn).performClick();
		waitFor("the reply to the reply", () -> text(detail.findViewById(R.id.moreReplyContent)).contains("回复的回复"));
		assertTrue(text(detail.findViewById(R.id.moreReplyContent)).contains("回复了"));
		// The backend holds both entries: the reply to the topic and the reply to the reply.
		assertEquals(2, backendTopic(topic.getId()).getOplogsList().size());
	}

	@Test
	public void likeATopicOnceFromTheList() throws Exception {
		WcmCmsTopic topic = post(3, "点赞测试 " + UUID.randomUUID());
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("channel_id", "3")).setup().get();
		waitFor("the topic", () -> row(list(club), topic.getContent()) != null);
		// A fresh row view is fetched before each click and check because rows are rebuilt on
		// every read.
		row(list(club), topic.getContent()).findViewById(R.id.zanBtn).performClick();
		waitFor("the like to be held", () -> backendTopic(topic.getId()).getPraiseCount() == 1);
		// The row's counter updates from 0 to 1 after the like is taken.
		waitFor("the count on the row", () -> "1".equals(((TextView) row(list(club), topic.getContent()).findViewById(R.id.zanText)).getText().toString()));
		// again, also after a reload: refused
		ClubActivity again = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("channel_id", "3")).setup().get();
		waitFor("the topic", () -> row(list(again), topic.getContent()) != null);
		row(list(again), topic.getContent()).findViewById(R.id.zanBtn).performClick();
		// A refused like sends nothing, so there is nothing to wait for: the looper runs a second
		// ahead, the thread sleeps to let any request return, the looper runs again, and the count
		// must still be 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, backendTopic(topic.getId()).getPraiseCount());
	}

	@Test
	public void likesMarkTheirOwnTopicsAlsoWhenAnotherLikeOrTheTabComesBeforeTheAnswers() throws Exception {
		WcmCmsTopic topic = post(3, "换台点赞 " + UUID.randomUUID());
		WcmCmsTopic second = post(3, "换台点赞 " + UUID.randomUUID());
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("channel_id", "3")).setup().get();
		ViewGroup tabs = (ViewGroup) club.findViewById(R.id.channel_type);
		// The wait includes the third tab's count, so that fetch has landed before the likes are
		// tapped.
		waitFor("the topics and their count", () -> row(list(club), topic.getContent()) != null && row(list(club), second.getContent()) != null
				&& ((TextView) tabs.getChildAt(2).findViewById(R.id.club_count)).length() > 0);
		row(list(club), topic.getContent()).findViewById(R.id.zanBtn).performClick();
		row(list(club), second.getContent()).findViewById(R.id.zanBtn).performClick();
		// Switching tabs right after the two likes reloads the list before their answers come
		// back.
		tabs.getChildAt(1).performClick();
		// Each topic's row in the local store must end up marked as liked by this member; the
		// second one's praise count must be 1.
		waitFor("each like stored on its topic", () -> JEREHDBService.load(ctx, WcmCmsTopic.class, topic.getId()).getIsLike() == 1
				&& JEREHDBService.load(ctx, WcmCmsTopic.class, second.getId()).getIsLike() == 1);
		assertEquals(1, JEREHDBService.load(ctx, WcmCmsTopic.class, second.getId()).getPraiseCount());
	}

	@Test
	public void aChannelWithoutItsTabListsAndRefreshesItsTopics() throws Exception {
		WcmCmsTopic topic = post(3, "无标签频道 " + UUID.randomUUID());
		// Channel 3 is hidden from the tab bar in the local store, but the screen is still opened
		// on it.
		WcmCmsTopicChannel third = JEREHDBService.load(ctx, WcmCmsTopicChannel.class, 3);
		third.setIsShow(0);
		JEREHDBService.saveOrUpdate(ctx, third);
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("channel_id", "3")).setup().get();
		waitFor("the channel's new topic", () -> row(list(club), topic.getContent()) != null);
		// a topic posted meanwhile comes with the refresh after posting
		WcmCmsTopic later = post(3, "无标签频道 " + UUID.randomUUID());
		club.findViewById(R.id.postBtn).performClick();
		// The post screen is never built; handing back RESULT_OK is enough to make the list
		// refresh.
		shadowOf(club).receiveResult(next(club), Activity.RESULT_OK, new Intent());
		waitFor("the later topic", () -> row(list(club), later.getContent()) != null);
	}

	@Test
	public void aDetailOpenedByIdWithoutItsTopicIgnoresTaps() throws Exception {
		// Only an id with no matching topic is passed and no "zatan" topic, so the detail has
		// nothing to act on.
		ClubDetailActivity detail = Robolectric.buildActivity(ClubDetailActivity.class, new Intent().putExtra("club_id", 99999)).setup().get();
		detail.findViewById(R.id.zanBtn).performClick();
		detail.findViewById(R.id.shareBtn).performClick();
		detail.findViewById(R.id.replyBtn).performClick();
		// None of the three taps may open a dialog.
		assertEquals(null, latestDialog());
	}

	@Test
	public void aRefusedReplyShowsItsDialogAgainWithTheText() throws Exception {
		// the topic went from the server after it was listed: replies to it are refused
		WcmCmsTopic gone = backendTopic(1);
		// A copy of topic 1 under an id the backend does not hold, so replies to it are refused.
		gone.setId(99999);
		ClubDetailActivity detail = Robolectric.buildActivity(ClubDetailActivity.class, new Intent().putExtra("zatan", gone)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.replyBtn).performClick();
		Dialog reply = latestDialog();
		((TextView) reply.findViewById(R.id.zatanContent)).setText("没送出的回复");
		reply.findViewById(R.id.confirmBtn).performClick();
		// After the refusal the same dialog is shown again, keeping the typed text so nothing is
		// lost.
		waitFor("the reply dialog again", reply::isShowing);
		assertEquals("没送出的回复", ((TextView) reply.findViewById(R.id.zatanContent)).getText().toString());
		reply.dismiss();
		((ViewGroup) detail.findViewById(R.id.moreReplyContent)).getChildAt(0).performClick();
		Dialog again = latestDialog();
		((TextView) again.findViewById(R.id.zatanContent)).setText("也没送出");
		again.findViewById(R.id.confirmBtn).performClick();
		waitFor("the reply-to-reply dialog again", again::isShowing);
	}

	@Test
	public void shareATopicFromTheListAndAPhotoFromTheWall() throws Exception {
		WcmCmsTopic topic = post(3, "分享测试 " + UUID.randomUUID());
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class, new Intent().putExtra("channel_id", "3")).setup().get();
		waitFor("the topic", () -> row(list(club), topic.getContent()) != null);
		row(list(club), topic.getContent()).findViewById(R.id.shareBtn).performClick();
		// The row's share button opens a popup; the weixin target closes it and runs the share.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.weixin).performClick();
		assertFalse(share.isShowing());
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The finished share shows up as a notification whose text is the share_completed string.
		waitFor("the share done", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals(ctx.getString(R.string.share_completed), shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		// The share is also logged on the backend, raising the topic's share count to 1.
		waitFor("the share to be logged", () -> backendTopic(topic.getId()).getShareCount() == 1);

		// a photo on the baby wall: the server's count is on the wall's row after a reload
		int shares = backendTopic(6).getShareCount();
		ListView all = wallList(Robolectric.buildActivity(BabyWallActivity.class).setup().get());
		waitFor("the photo", () -> row(all, "满月照") != null);
		row(all, "满月照").findViewById(R.id.share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixin).performClick();
		waitFor("the wall's share to be logged", () -> backendTopic(6).getShareCount() == shares + 1);
		// A new wall screen loads the list again from the backend.
		ListView reloaded = wallList(Robolectric.buildActivity(BabyWallActivity.class).setup().get());
		waitFor("the server's count on the row", () -> {
			// The adapter's items are read directly so the check uses the stored share count and
			// not the drawn text; it returns false until photo 6 is listed.
			for (int i = 0; i < reloaded.getAdapter().getCount(); i++)
				if (((WcmCmsTopic) reloaded.getAdapter().getItem(i)).getId() == 6)
					return ((WcmCmsTopic) reloaded.getAdapter().getItem(i)).getShareCount() == shares + 1;
			return false;
		});
	}

	@Test
	public void myTopicsFromTheMoreDialogAndPostInOwnMode() throws Exception {
		ClubActivity club = Robolectric.buildActivity(ClubActivity.class).setup().get();
		club.findViewById(R.id.moreBtn).performClick();
		// The more dialog's own-topics entry opens ClubOwenActivity.
		latestDialog().findViewById(R.id.owenZatan).performClick();
		Intent it = next(club);
		assertEquals(ClubOwenActivity.class.getName(), it.getComponent().getClassName());
		ClubOwenActivity owen = Robolectric.buildActivity(ClubOwenActivity.class, it).setup().get();
		waitFor("my seeded topic", () -> row(list(owen), "分享一下今天去公园拍的照片") != null);
		// Only member 1's topics are listed, so another member's seeded topic is absent.
		assertEquals(null, row(list(owen), "孕晚期睡不好怎么办？"));

		owen.findViewById(R.id.postBtn).performClick();
		Intent postIt = next(owen);
		// In own mode no channel is set in advance, so a submit without one is refused with the
		// choose-a-category text.
		assertEquals("own", postIt.getStringExtra("own"));
		ClubPostActivity post = Robolectric.buildActivity(ClubPostActivity.class, postIt).setup().get();
		String content = "我的主题 " + UUID.randomUUID();
		((TextView) post.findViewById(R.id.zatanContent)).setText(content);
		post.findViewById(R.id.rightBtn).performClick();
		assertTrue(text(latestDialog().getWindow().getDecorView()).contains("请选择类别"));
		ViewGroup types = (ViewGroup) post.findViewById(R.id.type);
		// The second type entry picks channel 2, as the backend lookup below confirms.
		types.getChildAt(1).findViewById(R.id.check).performClick();
		post.findViewById(R.id.rightBtn).performClick();
		latestDialog().findViewById(R.id.confirmBtn).performClick();
		waitFor("the post to be sent", post::isFinishing);
		assertNotNull(backendTopic(2, 0, content));
		shadowOf(owen).receiveResult(postIt, Activity.RESULT_OK, new Intent());
		waitFor("the new topic in my list", () -> row(list(owen), content) != null);
		// The own-topics screen sets RESULT_OK for its caller once a post has come back.
		assertEquals(Activity.RESULT_OK, shadowOf(owen).getResultCode());
	}

	@Test
	public void unreadCountAndMessages() throws Exception {
		WcmCmsTopic topic = post(1, "消息测试 " + UUID.randomUUID());
		ViWcmCommonMember other = new ViWcmCommonMember();
		other.setId(2);
		other.setUsern("13800000002");
		// For a moment member 2 is the current user, so the comment counts as coming from someone
		// else.
		UserContants.setUserInfo(other);
		com.fenlarix.common.entity.WcmCmsTopicComment c = new com.fenlarix.common.entity.WcmCmsTopicComment();
		c.setAddUserId(2);
		c.setTopicId(topic.getId());
		c.setIsShow(1);
		c.setContent("给你的回复");
		// The comment on member 1's topic is what gives member 1 an unread message.
		new OPControlService(ctx).operatingInsert(c);
		// Runs setUp again to sign member 1 back in and restore the local store.
		setUp();

		ClubActivity club = Robolectric.buildActivity(ClubActivity.class).setup().get();
		TextView badge = (TextView) club.findViewById(R.id.clubCountTextView);
		waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
		// Page size 1 is enough because only the total count is read.
		int unread = new ClubControlService(ctx).getMessageList(ctx, 1, 1).getCount();
		assertTrue(unread > 0);
		// The badge caps at 9+: 12 unread reads 9+, 3 reads 3.
		assertEquals(unread > 9 ? "9+" : String.valueOf(unread), badge.getText().toString());
		club.findViewById(R.id.moreBtn).performClick();
		// The more dialog shows the full count inside full-width brackets, with no cap.
		assertEquals("我的消息（" + unread + "）", ((TextView) latestDialog().findViewById(R.id.owenMessageCount)).getText().toString());
		latestDialog().findViewById(R.id.owenMessage).performClick();
		Intent chat = next(club);
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		// The message entry opens the chat room screen with its own title.
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().get();
		assertEquals("我的消息", ((TextView) room.findViewById(R.id.topTitle)).getText().toString());

		ClubMessageActivity messages = Robolectric.buildActivity(ClubMessageActivity.class).setup().get();
		waitFor("the message", () -> row(list(messages), "给你的回复") != null);
		// Opening the message list marks the messages as read, so the unread count drops to 0.
		waitFor("the messages to be read", () -> new ClubControlService(ctx).getMessageList(ctx, 1, 1).getCount() == 0);
		// tapped twice before the first fetch is back: each tap opens the detail
		row(list(messages), "给你的回复").findViewById(R.id.clubDetail).performClick();
		row(list(messages), "给你的回复").findViewById(R.id.clubDetail).performClick();
		waitFor("the topic's detail", () -> shadowOf(messages).peekNextStartedActivity() != null);
		Intent detail = next(messages);
		assertEquals(ClubDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the commented topic, fetched by the id the message carries.
		assertEquals(topic.getId(), ((WcmCmsTopic) detail.getSerializableExtra("zatan")).getId());
		// The first intent was taken by next, so a second started activity must still be queued.
		waitFor("the second detail", () -> shadowOf(messages).peekNextStartedActivity() != null);
	}

	@Test
	public void babyWallTabsUploadSwitchAndViewer() throws Exception {
		BabyWallActivity wall = Robolectric.buildActivity(BabyWallActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) wall.findViewById(R.id.viewPager);
		ListView all = wallList(wall);
		// The all-photos tab lists both seeded photos.
		waitFor("all photos", () -> row(all, "第一次翻身") != null && row(all, "满月照") != null);

		wall.findViewById(R.id.twoFrame).performClick();
		// After the tab switch, the pager's second child holds the current member's photos.
		ListView mine = ((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.listview)).getRefreshableView();
		waitFor("my photos", () -> row(mine, "满月照") != null);
		// The other seeded photo belongs to someone else, so it is missing here.
		assertEquals(null, row(mine, "第一次翻身"));

		// upload
		wall.findViewById(R.id.rightBtn).performClick();
		Intent it = next(wall);
		ClubPostActivity post = Robolectric.buildActivity(ClubPostActivity.class, it).setup().get();
		String title = "宝宝" + UUID.randomUUID().toString().substring(0, 6);
		((TextView) post.findViewById(R.id.topicTitle)).setText(title);
		post.findViewById(R.id.rightBtn).performClick();
		assertTrue(text(latestDialog().getWindow().getDecorView()).contains("请上传图片"));
		takePicture(post);
		post.findViewById(R.id.rightBtn).performClick();
		latestDialog().findViewById(R.id.confirmBtn).performClick();
		waitFor("the upload", post::isFinishing);
		// A wall upload is listed under channel 1 with flag 1 and is found by its title.
		WcmCmsTopic held = backendTopic(1, 1, title);
		assertNotNull(held);
		assertEquals(1, held.getResourceList().size());
		shadowOf(wall).receiveResult(it, Activity.RESULT_OK, new Intent());
		waitFor("the upload on my wall", () -> row(mine, title) != null);

		// show to others: off
		row(mine, title).findViewById(R.id.check).performClick();
		waitFor("the switch to be held", () -> backendTopic(held.getId()).getIsShowOthers() == 0);

		// the viewer
		int at = 0;
		// Finds the position of the seeded photo among my rows so the click goes to that position.
		while (!text(rows(mine).get(at)).contains("满月照"))
			at++;
		mine.performItemClick(rows(mine).get(at), at, 0);
		Intent show = next(wall);
		assertEquals(PicShowActivity.class.getName(), show.getComponent().getClassName());
		PicShowActivity viewer = Robolectric.buildActivity(PicShowActivity.class, show).setup().get();
		// The expected 2/2 means the seeded photo is the second of the two pictures the viewer
		// pages through.
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void staleLocalTopicsAreRemoved() throws Exception {
		// A topic the backend does not hold, saved locally as shown.
		JEREHDBService.saveOrUpdate(ctx, JSON.parseObject("{\"id\":99999,\"isShow\":1,\"content\":\"服务器上没有了\"}", WcmCmsTopic.class));
		assertNotNull(JEREHDBService.load(ctx, WcmCmsTopic.class, 99999));
		// a stored topic that the server still holds, wherever its list page now is
		JEREHDBService.saveOrUpdate(ctx, backendTopic(1));
		// Starting the club screen alone runs the sync that removes stale topics.
		Robolectric.buildActivity(ClubActivity.class).setup();
		waitFor("the stale topic to go", () -> JEREHDBService.load(ctx, WcmCmsTopic.class, 99999) == null);
		assertNotNull(JEREHDBService.load(ctx, WcmCmsTopic.class, 1));
	}
}
