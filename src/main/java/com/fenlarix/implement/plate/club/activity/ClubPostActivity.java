/*
 * Lets a user compose and send a club post in one of two shapes: a titled picture post when the
 * incoming flag is 1, or a text-and-picture post otherwise. In the second shape, an optional
 * single-choice category row is shown when own is "own". onCreate reads the intent extras and the
 * locally stored channel list, builds the views, and lets initPages shape the form by flag.
 * initFormObject then binds a fresh WcmCmsTopic to the base form, and later methods read typed
 * values back into it. Pictures pass from the gallery or camera through an editor activity into
 * viewControl.resourceList, which is checked, submitted with the topic and cleared on exit.
 * Sending is confirmed in a dialog before the base form's submit path runs, and the returned
 * result is shown in an alert.
 */
package com.fenlarix.implement.plate.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.implement.plate.chat.col.ChatFaceDialog;
import com.fenlarix.implement.plate.club.col.ClubViewControlCenter;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHCommTextTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UICheckBox;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.util.List;

/**
 * 功能：会圈--发帖
 * 
 * 描述：用户可以发布文章、话题
 */
public class ClubPostActivity extends JEREHBaseFormActivity{
	/**发送按钮*/
	private UIButton sub;
	/**会圈模块的业务逻辑实现类*/
	private ClubControlService controlService;
	/**发送的内容*/
	private WcmCmsTopic zatan;
	/**发送内容框*/
	private UIEditText zatanContent, title;
	/**文字个数*/
	private TextView count;
	/**视图控制*/
	private ClubViewControlCenter viewControl;
	/** 表情框 */
	private ChatFaceDialog facePanel;
	/** 内容标签页 */
	private LinearLayout contentPanel;
	/** 资源容器 */
	private LinearLayout resourceMainPnael;
	/**
	 * Channels loaded from the local database in onCreate; inittype adds one checkbox row per
	 * entry, in this order, and the check listener relies on that order to find each row by index
	 * in type.
	 */
	private List<WcmCmsTopicChannel> wmtc;
	private LinearLayout type, layout_type;
	/**回复标识*/
	private int flag;
	/**话题文章标识*/
	private String own;
	/**频道id*/
	private int channel_id = -1;
	private String msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		submitHintMsg = "正在提交";
		setContentView(R.layout.club_post_info);
		// own decides whether the category row is shown, and checkFormData asks for a category
		// whenever own is non-empty.
		own = getIntent().getStringExtra("own");
		wmtc = (List<WcmCmsTopicChannel>) JEREHDBService.list(this, WcmCmsTopicChannel.class);
		// -1 means no channel chosen; any value of zero or less fails the category check in
		// checkFormData.
		channel_id = getIntent().getIntExtra("channel_id", -1);
		
		Constants.clearObj();
		zatanContent = (UIEditText) findViewById(R.id.zatanContent);
		// Matches the "/200字" counter updated by the watcher below.
		zatanContent.setMaxlength(200);
		contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
		type = (LinearLayout) findViewById(R.id.type);
		layout_type = (LinearLayout) findViewById(R.id.layout_type);
		 ((UITextView) findViewById(R.id.topTitle)).setText("发表主题");
			 ((UITextView) findViewById(R.id.topTitle)).setTextColor(getResources().getColor(R.drawable.white));
		 
		 
		title = (UIEditText)findViewById(R.id.topicTitle);
		count = (TextView) findViewById(R.id.count);

		// viewControl owns resourceList, the picked pictures that are validated, submitted and
		// cleared by later methods.
		viewControl = new ClubViewControlCenter(this, "您还可以添加照片，一次最多5张");
		controlService = new ClubControlService(this);
		alert = new UIAlertNormal(this);

		//回复标识
		flag = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("channelId"));
		
		// Must come after flag and own are read, because initPages branches on both.
		initPages();

		// zatan has to exist before any category box is tapped, since the check listener writes
		// the channel into it.
		initFormObject();
		commHiddenKeyboard();

		// The counter changes only after an edit, so it shows nothing for text present before the
		// first edit.
		zatanContent.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				count.setText(s.length() + "/200字");
			}
		});
	}
	
	/**
	 * 功能：初始化类别选项.
	 */
	private void inittype(){
		// With no stored channels no rows are built, and nothing can then set channel_id.
		if (wmtc == null || wmtc.isEmpty()) {
			return;
		}
		for(int i = 0; i < wmtc.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_club_post, null);
			TextView txt = (TextView) view.findViewById(R.id.txt);
			final UICheckBox check = (UICheckBox) view.findViewById(R.id.check);
			txt.setText(wmtc.get(i).getName());
			check.setTag(wmtc.get(i).getId());
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Makes the boxes act as one choice: every box is cleared, and only the tapped
					// one is checked again if the event was a check. Unchecking a box leaves
					// channel_id at its last value.
					for (int j = 0; j < wmtc.size(); j++) {
						UICheckBox box = (UICheckBox) type.getChildAt(j).findViewById(R.id.check);
						box.setChecked(false);
					}
					if (isChecked) {
						buttonView.setChecked(true);
						// The tag holds the channel id set above; an unparsable tag gives 0, which
						// checkFormData treats as no choice.
						channel_id = JEREHCommNumTools.getFormatInt(buttonView.getTag(), 0);
					}
					// The topic carries the chosen channel; typed text is read back from the form
					// when the data is checked.
					zatan.setChannelId(channel_id);
				}
			});
			type.addView(view);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard again whenever the page comes back, for example after the picture
        // editor closes.
        commHiddenKeyboard();
    }
	
	/**
	 * 功能：初始化本页面.
	 */
	public void initPages() {
		resourceMainPnael = (LinearLayout) findViewById(R.id.resourceMainPnael);

		sub = (UIButton) findViewById(R.id.rightBtn);
		// Removing the background leaves the right button as plain white text.
		sub.setBackgroundResource(0);
		sub.setText("发送");
		sub.setTextSize(22);
		sub.setTextColor(Color.WHITE);
		
		// Flag 1 hides the content panel and limits the title to 20 characters. Any other flag
		// hides the title, so only content and pictures are entered.
		if (flag == 1) {
			contentPanel.setVisibility(View.GONE);
			//设置标题最多只能填写20个字
			title.setMaxlength(20);
		} else {
			if (own != null && own.equalsIgnoreCase("own")) {
				layout_type.setVisibility(View.VISIBLE);
				inittype();
			}
			title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 功能：初始化表单元素.<br>
	 * 
	 * @return,true，表示成功，false，表示失败
	 */
	public boolean initFormObject() {
		// channel_id and flag are copied now; a later category tap updates the channel through the
		// check listener.
		zatan = new WcmCmsTopic();
		zatan.setChannelId(channel_id);
		zatan.setFlag(flag);
		// Binds zatan to the base form, so later getFormObjectValue calls fill its fields from the
		// views.
		super.setFormObjectValue(zatan);
		return true;
	}
	
	public void chatControlListener(Integer integer) {
		// The face dialog is built on first use and reused after that.
		if (this.facePanel == null) {
			this.facePanel = new ChatFaceDialog(this, this);
		}
		this.facePanel.showDialog();
	}
	
	/**
	 * 功能：回调监听表情框的事件.<br>
	 * <p>
	 * 描述：实时的分析.
	 * 
	 * @param faceResId
	 *            int，资源id
	 * @param faceCode
	 *            String,表情代码
	 */
	public void onFaceItemClickLisenter(Integer faceResId, String faceCode) {
		// The face is inserted at the selection start, so a selected range is kept and the face
		// goes in front of it.
		int currentPosition = this.zatanContent.getSelectionStart();
		zatanContent.getText().insert(
				currentPosition,
				JEREHCommTextTools.getSpannableString(this, faceResId,
						faceCode));
	}
	
	/**
	 * 功能：检查表单数据<br>
	 * 
	 * @return true,表示通过，false，表示没通过
	 */
	public boolean checkFormData() {
		// 1.检查表单数据的合法性
		boolean ok = false;// 状态标识
		// Pulls the current form values into zatan before any rule is tested.
		getFormObjectValue(zatan, true);
		// For flag 1 a title that is blank after trimming fails, and so does an empty picture
		// list. Otherwise the post fails only when both content and pictures are empty; content is
		// not trimmed here.
		if (flag == 1) {
			if (JEREHCommStrTools.getFormatStr(zatan.getTitle()).trim().equalsIgnoreCase("")) {
				alert.updateView("请填写标题", R.drawable.rcd_cancel_icon,UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
				return ok;
			} else if (viewControl.resourceList.size() == 0) {
				alert.updateView("请上传图片", R.drawable.rcd_cancel_icon,UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
				return ok;
			}
		} else {
			if (JEREHCommStrTools.getFormatStr(zatan.getContent()).equalsIgnoreCase("") 
					&& viewControl.resourceList.size() == 0){
				alert.updateView("请补充内容", R.drawable.rcd_cancel_icon,UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
				return ok;
			} else if (flag == 0 && channel_id <= 0) {
				if (own != null && !own.equals("")) {
					alert.updateView("请选择类别", R.drawable.rcd_cancel_icon,UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
					return ok;
				}
			}
		}

		// More than five pictures fails even though every earlier check passed; ok stays false.
		if (viewControl.resourceList.size() > 5) {
			alert.updateView("最多只能上传5张照片", R.drawable.rcd_cancel_icon,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		} else {
			ok = true;
			zatan.setResourceList(viewControl.resourceList);
			// The location is taken at validation time, not when the page opens.
			zatan.setAddress(LocationService.getBaiduLocation(this));
		}
		return ok;
	}
	
	public void newThreadToSubmit() {
		// The dialog calls back by method name, so onConfirmSubmit and onCancelSubmit must keep
		// these exact names.
		new UIAlertConfirm(this, this, "确认提交吗?", "onConfirmSubmit",
				"onCancelSubmit").showDialog();
	}
	
	public void onConfirmSubmit(Integer tg) {
		// Only the confirm path reaches the base form's submit.
		super.newThreadToSubmit();
	}

	public void onCancelSubmit(Integer tg) {
		// 取消提交，表单保持打开
	}
	
	/**
	 * 功能：提交发帖数据.<br>
	 */
	public void executeSubmitFormData() {
		// Stores the service result in the inherited result field, which submitFormDataCallBack
		// reads.
		result = controlService.postZatan(this, zatan, viewControl.resourceList);
	}
	
	/**
	 * 功能:提交完成后回调的方法.<br>
	 * <p>
	 * 描述：显示提交结果提示.
	 */
	public void submitFormDataCallBack() {
		// Only the success branch registers this activity as the alert's delegate. A failure shows
		// the message and leaves the form open, and a null result shows nothing.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(),
					R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		} else if (result != null) {
			alert.updateView(result.getResultMessage(),
					R.drawable.rcd_cancel_icon, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}
	
	public void onUIAlertNormalDimiss(Integer tg) {
		Intent it = new Intent();
		// Reports RESULT_OK with an empty intent before closing.
		setResult(Activity.RESULT_OK, it);
		jumpToActivity();
	}
	
	/**
	 * 功能:增加图片事件.<br>
	 */
	public void bottomBtnOnclickLisenter(Integer tg) {
		commHiddenKeyboard();
		// Saves typed values into zatan before the picker takes over the screen.
		super.getFormObjectValue(zatan, true);
		viewControl.addPictrues();
		
	}
	
	/**
	 * 功能：处理相册选图、拍照及图片编辑的返回结果.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 188 returns a gallery pick and 198 a camera shot; both open PicEditerActivity with 178,
		// so every picture passes through the editor before it is appended.
		switch (requestCode) {
		case 188:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				Cursor cursor = null;
				try {
					String[] projection = { MediaStore.Images.Media.DATA };
					// The DATA column gives a file path for the picked image, and the cursor is
					// closed in finally on every path.
					cursor = this.getContentResolver().query(uri, projection, null,null, null);
					if (cursor != null) {
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						Intent intent = new Intent(this,PicEditerActivity.class);
						intent.putExtra("imagePath",cursor.getString(columnIndex));
						this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
						this.startActivityForResult(intent,178);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				} finally {
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
			break;
		case 178:
			if (resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				if (b != null) {
					// The edited file path comes back as the "imagePath" extra.
					File file = new File(JEREHCommStrTools.getFormatStr(b.getSerializable("imagePath")));
					viewControl.appendPic(file);
				}
			}
			// The picture panel is shown even when the editor was cancelled.
			resourceMainPnael.setVisibility(View.VISIBLE);
			
			break;
		case 198:
			if (resultCode == Activity.RESULT_OK) {
				try {
					Intent intent = new Intent(this, PicEditerActivity.class);
					// The camera writes to the temp file held by picDialog, and that path is
					// passed to the editor.
					intent.putExtra("imagePath", viewControl.picDialog.getTempFile().getAbsolutePath());
					this.overridePendingTransition(R.anim.slide_left_in,	R.anim.slide_left_out);
					this.startActivityForResult(intent,178);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	public void returnButtonOnclickLisenter(Integer tg) {
		// Only content and pictures count as unsaved input; a typed title alone lets the page
		// close without asking. The form is read first so that text typed since counts.
		getFormObjectValue(zatan, false);
		if (JEREHCommStrTools.getFormatStr(zatan.getContent()).equalsIgnoreCase("")
				&& viewControl.resourceList.size() <= 0) {
			this.jumpToActivity();
		} else {
			// This confirm is built without callback names, unlike the one used for submitting.
			new UIAlertConfirm(this, this, "您已填写内容，确认退出?").showDialog();
		}
	}
	
	public void onSimpleConfirmPopMenuCancelListener(Integer tg) {
		// Closes through jumpToActivity, which drops any picked pictures.
		this.jumpToActivity();
	}
	
	public void onBackPressed() {
		// The back key goes through the same unsaved-input check as the return button.
		this.returnButtonOnclickLisenter(0);
	}

	public void jumpToActivity() {
		// The list is cleared and viewControl dropped only when pictures exist; with an empty list
		// viewControl stays set.
		if (viewControl.resourceList != null && !viewControl.resourceList.isEmpty()) {
			viewControl.resourceList.clear();
			viewControl.resourceList = null;
			viewControl = null;
		}
		this.finish();
		// Slide-right transition for leaving the page.
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
