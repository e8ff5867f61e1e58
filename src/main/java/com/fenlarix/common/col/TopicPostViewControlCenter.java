/*
 * Drives the post editing screen: it looks up its views in the hosting activity and routes taps to
 * lazily created picture, video, face and recording dialogs. It also keeps resourceList in step
 * with the children of resourceItemPanel. Each added item gets a fresh UUID that is stored both in
 * its WcmCmsTopicResource and on its view's tag, and deleteItem removes both by that value. A
 * recorded voice clip is held separately in voiceFileAddress and voiceFileTimeLength.
 */
package com.fenlarix.common.col;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.implement.plate.chat.col.ChatFaceDialog;
import com.fenlarix.implement.plate.chat.col.RecordingPlay;
import com.fenlarix.implement.plate.chat.dialog.ChatRecordingDialog;
import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.implement.plate.user.dialog.DialogVedioChioce;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.util.ArrayList;

/**
 * 讨论编辑控制器
 */
@TargetApi(5)
public class TopicPostViewControlCenter {
	public Activity activity;

	public DialogChatCameraChioce picDialog;

	public DialogVedioChioce vedioDialog;

	public UIAlertNormal alert;

	public RecordingPlay playerControl = null;

	public ChatRecordingDialog recordingDialog;

	/** 选择图片按钮 */
	public UIImageButton chioceImgBtn;

	/** 表情面板 */
	public ChatFaceDialog facePanel;

	public RecordingPlay play;

	/** 录制语音按钮 */
	public LinearLayout vioceLuYinBtn;

	public LinearLayout resourceItemPanel;

	/** 上传文字 */
	public UITextView uploadTextView;

	/** 资源面板 */
	public HorizontalScrollView resourcePanel;

	/** 播放声音的动画 */
	public UIVoiceImageView viocePlayImg;

	/** 录音按钮文字 */
	public TextView vioceLuYinText;

	/** 录音面板 */
	public FrameLayout voicePanel;

	public TextView recordTimeLength;

	public FrameLayout productPanel;

	public String voiceFileAddress = "";

	public int voiceFileTimeLength;

	public ArrayList<WcmCmsTopicResource> resourceList;

	public Context ctx;

	@SuppressWarnings("rawtypes")
	public TopicPostViewControlCenter(Context ctx, String title) {
		this.ctx = ctx;
		this.activity = (Activity) ctx;
		alert = new UIAlertNormal(this.ctx);
		resourceList = new ArrayList();
		initLayout();
		uploadTextView.setText(title);
	}

	/**
	 * Sets only ctx and activity; alert, resourceList and all the views stay unset.
	 */
	public TopicPostViewControlCenter(Context ctx) {
		this.ctx = ctx;
		this.activity = (Activity) ctx;
	}

	public void initLayout() {
		vioceLuYinBtn = (LinearLayout) activity.findViewById(R.id.vioceLuYinBtn);
		uploadTextView = (UITextView) activity.findViewById(R.id.uploadTextView);
		resourcePanel = (HorizontalScrollView) activity.findViewById(R.id.resourcePanel);
		resourceItemPanel = (LinearLayout) activity.findViewById(R.id.resourceItemPanel);
		viocePlayImg.setImageResource(R.drawable.chatfrom_group_voice_playing_f3);
		viocePlayImg.init(true, R.drawable.chatfrom_group_voice_playing_f3,
				R.drawable.chatfrom_group_voice_playing_f1, R.drawable.chatfrom_group_voice_playing_f2,
				R.drawable.chatfrom_group_voice_playing_f3);

		// Press opens the recording dialog and release stops it; returning false leaves the touch
		// to the button too.
		vioceLuYinBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					startVoice();
				} else if (action == MotionEvent.ACTION_UP) {
					stopRecording();
				}
				return false;
			}
		});
	}

	/** 底部列表点击监听 */
	public void bottomBtnOnclickLisenter(int tg) {
		// Code 1 opens the picture chooser and 2 the video chooser; any other code does nothing.
		switch (tg) {
		case 1:// 照片
			addPictrues();
			break;
		case 2:// 视频
			addVedio();
			break;
		default:
			break;
		}
	}

	/** 开始录制语音 */
	public void startVoice() {
		// Reused while present; stopRecording clears it, so each new press builds a fresh dialog.
		if (recordingDialog == null) {
			recordingDialog = new ChatRecordingDialog(ctx, ctx);
		}
		recordingDialog.showDialog();
	}

	// 加图片
	public void addPictrues() {
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(ctx, this);
		}
		picDialog.showDialog();
	}

	// 加视频
	public void addVedio() {
		if (vedioDialog == null) {
			vedioDialog = new DialogVedioChioce(ctx, this);
		}
		vedioDialog.showDialogWithBottom();
	}

	/** 停止录制，录音过短时删除录音文件 */
	public void stopRecording() {
		// Recording is stopped before timeLength is read. A length of 0 counts as too short: an
		// alert shows and the file is deleted; otherwise the clip is kept through appendVoice.
		recordingDialog.stopRecording();
		recordingDialog.dismiss();
		if (recordingDialog.timeLength > 0) {
			appendVoice(recordingDialog.fileName, recordingDialog.timeLength);
		} else {
			alert.updateView("录音太短", R.drawable.alert_voice_to_short, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			try {
				File file = new File(recordingDialog.fileName);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
			}
		}
		// Cleared so the next press starts from a new dialog.
		recordingDialog = null;
	}

	/** 资源项点击监听 */
	public void resourceItemOnclickLisenter(int tg) {
		switch (tg) {
		// Code 3 opens the face panel; other codes are ignored.
		case 3: // 表情
			if (facePanel == null) {
				facePanel = new ChatFaceDialog(ctx, this);
			}
			facePanel.showDialog();
			break;
		default:
			break;
		}
	}

	/** 添加表情 */
	public void onFaceItemClickLisenter(Integer faceResourceId, String name) {
	}

	/** 添加图片 */
	public void appendPic(File file) {
		if (resourceItemPanel.getVisibility() == View.GONE) {
			resourceItemPanel.setVisibility(View.VISIBLE);
		}
		// The count is taken before adding, so with 4 items already present the picker hides as
		// the fifth is added. With 3 it stays visible and the strip then holds 4. deleteItem uses
		// the same five-item bound.
		if (resourceItemPanel.getChildCount() >= 4) {
			chioceImgBtn.setVisibility(View.GONE);
			uploadTextView.setVisibility(View.GONE);
		} else {
			chioceImgBtn.setVisibility(View.VISIBLE);
			uploadTextView.setVisibility(View.VISIBLE);
		}
		WcmCmsTopicResource resource = new WcmCmsTopicResource();
		// The UUID ties this list entry to its view's tag.
		resource.setParentUuid(JEREHCommStrTools.createUUID(true));
		resourceList.add(resource);
		resourceItemPanel.addView(TopicPostResourceItem.getSmallImageItem(ctx, this, file.getAbsolutePath(), resource
				.getParentUuid()));
	}

	/** 添加视频 */
	public void appendVideo(int videoId, String filePath, int timeLength) {
		// Adding a video always hides the upload text and leaves the picker button as it is.
		uploadTextView.setVisibility(View.GONE);
		if (resourcePanel.getVisibility() == View.GONE) {
			resourcePanel.setVisibility(View.VISIBLE);
		}
		if (resourceItemPanel.getVisibility() == View.GONE) {
			resourceItemPanel.setVisibility(View.VISIBLE);
		}
		WcmCmsTopicResource resource = new WcmCmsTopicResource();
		resource.setParentUuid(JEREHCommStrTools.createUUID(true));
		resourceList.add(resource);
		resourceItemPanel
				.addView(TopicPostResourceItem.getVideoItem(ctx, this, videoId, filePath, resource.getParentUuid()));
	}

	/** 添加声音 */
	public void appendVoice(String filePath, int timeLength) {
		voiceFileAddress = filePath;
		voiceFileTimeLength = timeLength;
		vioceLuYinText.setText("按下重新录音");
		voicePanel.setVisibility(View.VISIBLE);
		// A length of 7 shows as "7's".
		recordTimeLength.setText(timeLength + "'s");
	}

	/** 播放录制声音 */
	public void playVoice() {
		viocePlayImg.play();
		if (playerControl == null) {
			playerControl = new RecordingPlay();
		}
		// startPlaying is given this controller; playCompletion stops the animation started here.
		playerControl.startPlaying(this, voiceFileAddress);
	}

	public void playCompletion(Integer tg) {
		viocePlayImg.stop();
	}

	/** 删除资源项目 */
	public void deleteItem(String name) {
		// Child tags are compared without regard to case, and each matching view takes its
		// resourceList entries with the same UUID along with it.
		for (int i = 0; i < resourceItemPanel.getChildCount(); i++) {
			if (JEREHCommStrTools.getFormatStr(resourceItemPanel.getChildAt(i).getTag()).equalsIgnoreCase(name)) {
				resourceItemPanel.removeViewAt(i);
				// 删除缓存
				for (int j = 0; j < resourceList.size(); j++) {
					if (resourceList.get(j).getParentUuid().equalsIgnoreCase(name)) {
						resourceList.remove(j);
					}
				}
			}
		}
		// An empty strip is hidden; below five items the picker and upload text show again.
		if (resourceItemPanel.getChildCount() <= 0) {
			resourceItemPanel.setVisibility(View.GONE);
		}
		if (resourceItemPanel.getChildCount() < 5) {
			chioceImgBtn.setVisibility(View.VISIBLE);
			uploadTextView.setVisibility(View.VISIBLE);
		} else {
			chioceImgBtn.setVisibility(View.GONE);
			uploadTextView.setVisibility(View.GONE);
		}
	}

	/** 删除语音 */
	public void deleteVoice() {
		// The path is kept before the fields are reset so the file can still be deleted
		// afterwards.
		String oldVoiceFile = voiceFileAddress;
		voiceFileTimeLength = 0;
		voiceFileAddress = "";
		voicePanel.setVisibility(View.GONE);
		JEREHCommFileTools.deleteFile(oldVoiceFile);
	}
}
