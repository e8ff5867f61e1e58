/*
 * Runs the chat screen for ChatRoomActivity. It owns the message list shown by ChatAdapter, wires
 * up the bottom input bar, and handles sending, playback and long-press actions. The activity
 * creates it and then calls initLayout once its views exist. To send, addMessage marks the message
 * as sending and either sends it or hands voice and video to FileSender, whose upload callback
 * fills in server addresses before calling sendMessage. Flag 0 means sending and -1 means failed,
 * and only failed messages offer a resend, which runs addMessage again.
 */
package com.fenlarix.implement.plate.chat.col;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorChatMessage;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.adapter.ChatAdapter;
import com.fenlarix.implement.plate.chat.dialog.ChatRecordingDialog;
import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHCommTextTools;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天页面控制器：消息列表，底部输入栏（文字/语音、表情、图片、视频），发送、播放和消息操作
 */
public class ChatViewControlCenter {

	public ChatRoomActivity activity;

	/**
	 * Shared with the adapter by reference, so every change here needs notifyDataSetChanged before
	 * it shows.
	 */
	public List<WcmCmsMemberMessage> list;

	public ChatAdapter adapter;

	public PullToRefreshListView pullListView;

	public ListView listView;

	public UIEditText messageEdit;

	/** 文字输入面板、按住说话按钮、更多面板 */
	public View messagePanel, vioceLuYinBtn, moreBtnLayout;

	public DialogChatCameraChioce picDialog;

	public ChatFaceDialog facePanel;

	public ChatRecordingDialog recordingDialog;

	public UIAlertNormal alert;

	public VoicePlay play = new VoicePlay();

	/** 正在播放的语音的动画 */
	private UIVoiceImageView playingImg;

	/**
	 * After construction only the list and the alert exist; the view fields stay null until
	 * initLayout runs.
	 */
	public ChatViewControlCenter(ChatRoomActivity activity) {
		this.activity = activity;
		list = new ArrayList<WcmCmsMemberMessage>();
		alert = new UIAlertNormal(activity);
	}

	/**
	 * Needs the activity's content view to be set already, since every view is looked up by id.
	 */
	public void initLayout(ChatRoomActivity act) {
		pullListView = (PullToRefreshListView) act.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		adapter = new ChatAdapter(act, this, list);
		listView.setAdapter(adapter);
		// 下拉加载更早的一页
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page index is raised before the reload, so the activity reads the following
				// page from the local store.
				activity.pageUtils.setPageIndex(activity.pageUtils.getPageIndex() + 1);
				activity.startSearchDataByLocal();
			}
		});
		messageEdit = (UIEditText) act.findViewById(R.id.messageEdit);
		messagePanel = act.findViewById(R.id.messagePanel);
		moreBtnLayout = act.findViewById(R.id.moreBtnLayout);
		vioceLuYinBtn = act.findViewById(R.id.vioceLuYinBtn);
		// 按住说话，松开发送
		vioceLuYinBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startVoice();
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					stopRecording();
				}
				// Returning true consumes ACTION_DOWN, which Android requires before it keeps
				// sending the later UP or CANCEL to this listener.
				return true;
			}
		});
		SystemDataLisenter.registerMessageLisenter(this);
	}

	/** 底部按钮：1表情 2文字/语音切换 3更多 4图片 5录像 6选视频 */
	public void onChatBtnOnClickLisenter(Integer tg) {
		// The switch unboxes tg, so a null value throws; codes outside 1-6 do nothing.
		switch (tg) {
		case 1:
			if (facePanel == null) {
				// Created once and reused. Passing this as the owner makes the dialog call
				// onFaceItemClickLisenter below.
				facePanel = new ChatFaceDialog(activity, this);
			}
			facePanel.showDialog();
			break;
		case 2:
			// If the talk button is hidden, it is shown and the text panel is hidden, and the
			// reverse otherwise. After each press exactly one of the two is visible.
			boolean voice = vioceLuYinBtn.getVisibility() != View.VISIBLE;
			vioceLuYinBtn.setVisibility(voice ? View.VISIBLE : View.GONE);
			messagePanel.setVisibility(voice ? View.GONE : View.VISIBLE);
			break;
		case 3:
			moreBtnLayout.setVisibility(moreBtnLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case 4:
			// 相册188，拍照198
			if (picDialog == null) {
				picDialog = new DialogChatCameraChioce(activity, this);
			}
			picDialog.showDialog();
			break;
		case 5:
			// Request codes 199 and 200 keep recorded and picked videos apart from each other, and
			// from the picture codes 188 and 198, when the results come back.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 199);
			break;
		case 6:
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 200);
			break;
		default:
			break;
		}
	}

	/** 插入表情 */
	public void onFaceItemClickLisenter(Integer faceResourceId, String name) {
		// getSelectionStart returns -1 when there is no cursor, so Math.max turns that into an
		// insert at position 0.
		messageEdit.getText().insert(Math.max(0, messageEdit.getSelectionStart()),
				JEREHCommTextTools.getSpannableString(activity, faceResourceId, name));
	}

	/** 开始录音 */
	public void startVoice() {
		// Each press creates a new dialog, replacing any earlier one; stopRecording later reads
		// its file name and length.
		recordingDialog = new ChatRecordingDialog(activity, this);
		recordingDialog.showDialog();
	}

	/** 结束录音：发送，录音过短时提示并删除文件 */
	public void stopRecording() {
		// Handles an UP or CANCEL that arrives with no recording, and a second stop, because the
		// field is cleared at the end.
		if (recordingDialog == null) {
			return;
		}
		recordingDialog.stopRecording();
		recordingDialog.dismiss();
		// A length above 0 sends the file as type 2 with that length. A length of 0 or less counts
		// as too short, and the file is deleted.
		if (recordingDialog.timeLength > 0) {
			activity.sendVoiceMessage(recordingDialog.fileName, 2, recordingDialog.timeLength);
		} else {
			alert.updateView("录音太短", R.drawable.alert_voice_to_short, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			JEREHCommFileTools.deleteFile(recordingDialog.fileName);
		}
		recordingDialog = null;
	}

	/** 按时间排序，刷新并显示最后一条 */
	@SuppressWarnings("unchecked")
	public void messagFlush() {
		Collections.sort(list, new ComparatorChatMessage());
		adapter.notifyDataSetChanged();
		// Selects the last index so the newest message is in view after sorting.
		listView.setSelection(list.size() - 1);
	}

	/** 显示为发送中并发送；语音和视频先上传文件 */
	public void addMessage(WcmCmsMemberMessage msg) {
		// A resend passes a message that is already in the list, so the contains check stops it
		// from appearing twice.
		msg.setFlag(0);
		if (!list.contains(msg)) {
			list.add(msg);
		}
		messagFlush();
		// Voice (2) and video (4) messages with no server address are uploaded first. If the
		// address is already set, as after an earlier successful upload, the message is sent
		// directly.
		if ((msg.getMessageTypeId() == 2 || msg.getMessageTypeId() == 4)
				&& !JEREHCommStrTools.checkNotEmpty(msg.getFileServerAddress())) {
			new FileSender(msg);
		} else {
			sendMessage(msg);
		}
	}

	/** 后台发送（服务保存发送结果），完成后刷新 */
	public void sendMessage(final WcmCmsMemberMessage msg) {
		new Thread() {
			@Override
			public void run() {
				// The service call runs off the UI thread; only the adapter refresh is posted
				// back, because views must be changed on the UI thread.
				activity.controlService.sendMessage(activity, msg);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	/** 点击消息：播放语音，查看图片，播放视频 */
	public void playMessage(WcmCmsMemberMessage msg, UIVoiceImageView voiceImg, boolean right) {
		switch (msg.getMessageTypeId()) {
		case 2:
			// Only one voice animation runs at a time: the previous one stops before the new view
			// starts.
			if (playingImg != null) {
				playingImg.stop();
			}
			playingImg = voiceImg;
			voiceImg.play();
			// right marks the user's own message, which plays from its local path; received
			// messages play from the full server URL.
			play.playerControl.startPlaying(this,
					right ? msg.getFileAddress() : JEREHCommImageTools.realWholeImageUrl(msg.getFileAddress()));
			// 收到的语音标为已听
			if (!right && msg.getStatus() != 1) {
				msg.setStatus(1);
				JEREHDBService.saveOrUpdate(activity, msg);
				adapter.notifyDataSetChanged();
			}
			break;
		case 3:
			ActivityAnimationUtils.commonTransition(activity, PicViewActivity.class, 5, false,
					new HysProperty("isLocal", right),
					new HysProperty("imagePath", msg.getFileAddress()));
			break;
		case 4:
			// Own videos play from fileName, the same local path FileSender uploads for type 4;
			// received ones play from the server URL.
			VedioCol.play(activity, right ? msg.getFileName()
					: JEREHCommImageTools.realWholeImageUrl(msg.getFileAddress()), right, this);
			break;
		default:
			break;
		}
	}

	/** 语音播完 */
	public void playCompletion(Integer tg) {
		// Whatever tg is, this stops and forgets the current animation; a second call does
		// nothing.
		if (playingImg != null) {
			playingImg.stop();
			playingImg = null;
		}
	}

	/** 长按消息：复制文字，删除（列表和本地），重发失败的消息 */
	public void onItemLongClickLisenter(int position) {
		final WcmCmsMemberMessage msg = list.get(position);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_message_op_chioce);
		// Copy appears only for text (type 1) and resend only for failed messages (flag -1);
		// delete is always shown.
		dialog.findViewById(R.id.copyMsgBtn).setVisibility(msg.getMessageTypeId() == 1 ? View.VISIBLE : View.GONE);
		dialog.findViewById(R.id.reSendMsgBtn).setVisibility(msg.getFlag() == -1 ? View.VISIBLE : View.GONE);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.copyMsgBtn) {
					((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
							.setPrimaryClip(ClipData.newPlainText(null, msg.getTextMessage()));
				} else if (v.getId() == R.id.deleteMsgBtn) {
					list.remove(msg);
					// Without an id the message is only removed from the list; the database delete
					// runs only when an id is present.
					if (msg.getId() != null) {
						JEREHDBService.delete(activity, WcmCmsMemberMessage.class, "id", msg.getId());
					}
					adapter.notifyDataSetChanged();
				} else {
					// Only the three buttons share this listener, so this branch is resend. It
					// reruns the whole addMessage path, including a fresh upload when no server
					// address was saved.
					addMessage(msg);
				}
			}
		};
		dialog.findViewById(R.id.copyMsgBtn).setOnClickListener(listener);
		dialog.findViewById(R.id.deleteMsgBtn).setOnClickListener(listener);
		dialog.findViewById(R.id.reSendMsgBtn).setOnClickListener(listener);
		dialog.show();
	}

	/** 语音播放，页面关闭时释放playerControl.mPlayer */
	public static class VoicePlay {
		public RecordingPlay playerControl = new RecordingPlay();
	}

	/** 上传语音或视频（视频再传缩略图），成功后发送，失败即发送失败 */
	public class FileSender {

		private WcmCmsMemberMessage msg;

		/**
		 * A video uploads fileName first and a voice message uploads fileAddress; the result comes
		 * back to uploadFileCallBack, which is named as a string.
		 */
		public FileSender(WcmCmsMemberMessage msg) {
			this.msg = msg;
			String path = msg.getMessageTypeId() == 4 ? msg.getFileName() : msg.getFileAddress();
			JEREHCommFileTools.newThreadToSubmitFile(new File(path), "uploadFileCallBack", this);
		}

		public void uploadFileCallBack(JSONObject jsonResult) {
			// Video trace: the first success finds no server address, stores both returned names
			// and uploads fileAddress with this same callback. The second success sees the stored
			// address, saves domainNewName as the small address and sends. Voice sends after the
			// first success.
			if (!"ok".equals(jsonResult.getString("rs"))) {
				// Any result other than ok marks the message failed and saves it, which makes the
				// resend option appear on long press.
				msg.setFlag(-1);
				JEREHDBService.saveOrUpdate(activity, msg);
				adapter.notifyDataSetChanged();
			} else if (JEREHCommStrTools.checkNotEmpty(msg.getFileServerAddress())) {
				// 视频的缩略图
				msg.setFileServerSmallAddress(jsonResult.getString("domainNewName"));
				sendMessage(msg);
			} else {
				msg.setFileServerAddress(jsonResult.getString("domainNewName"));
				msg.setFileServerSmallAddress(jsonResult.getString("domainNewSName"));
				if (msg.getMessageTypeId() == 4 && JEREHCommStrTools.checkNotEmpty(msg.getFileAddress())) {
					JEREHCommFileTools.newThreadToSubmitFile(new File(msg.getFileAddress()), "uploadFileCallBack", this);
				} else {
					sendMessage(msg);
				}
			}
		}
	}
}
