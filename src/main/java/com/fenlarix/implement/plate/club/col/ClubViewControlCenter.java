package com.fenlarix.implement.plate.club.col;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.io.File;
import java.util.ArrayList;

/**
 * 发帖的图片控制：选图、缩略图、删除，最多5张（同common.col.TopicPostViewControlCenter，无语音和视频）
 */
public class ClubViewControlCenter {

	/** 最多图片数 */
	private static final int MAX_PIC = 5;

	public Activity activity;

	public DialogChatCameraChioce picDialog;

	public ArrayList<WcmCmsTopicResource> resourceList;

	/** 缩略图面板 */
	public LinearLayout resourceItemPanel;

	/** 上传文字 */
	public UITextView uploadTextView;

	/** 选图按钮面板 */
	public View controlBtnLayout;

	public Context ctx;

	public ClubViewControlCenter(Context ctx, String title) {
		this.ctx = ctx;
		this.activity = (Activity) ctx;
		resourceList = new ArrayList<WcmCmsTopicResource>();
		resourceItemPanel = (LinearLayout) activity.findViewById(R.id.resourceItemPanel);
		uploadTextView = (UITextView) activity.findViewById(R.id.uploadTextView);
		controlBtnLayout = activity.findViewById(R.id.controlBtnLayout);
		uploadTextView.setText(title);
	}

	// 加图片
	public void addPictrues() {
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(ctx, this);
		}
		picDialog.showDialog();
	}

	/** 添加图片：资源带上文件内容，parentUuid把缩略图和列表项连在一起 */
	public void appendPic(File file) {
		WcmCmsTopicResource resource = new WcmCmsTopicResource();
		resource.setParentUuid(JEREHCommStrTools.createUUID(true));
		resource.setResourceAddress(file.getAbsolutePath());
		resource.setResourceFileForIOS(FileTools.getStrFromFile(file.getAbsolutePath()));
		resourceList.add(resource);
		resourceItemPanel.addView(getSmallImageItem(file.getAbsolutePath(), resource.getParentUuid()));
		resourceItemPanel.setVisibility(View.VISIBLE);
		showPicker();
	}

	/** 删除资源项目 */
	public void deleteItem(String name) {
		for (int i = resourceItemPanel.getChildCount() - 1; i >= 0; i--) {
			if (JEREHCommStrTools.getFormatStr(resourceItemPanel.getChildAt(i).getTag()).equalsIgnoreCase(name)) {
				resourceItemPanel.removeViewAt(i);
			}
		}
		for (int j = resourceList.size() - 1; j >= 0; j--) {
			if (resourceList.get(j).getParentUuid().equalsIgnoreCase(name)) {
				resourceList.remove(j);
			}
		}
		if (resourceItemPanel.getChildCount() <= 0) {
			resourceItemPanel.setVisibility(View.GONE);
		}
		showPicker();
	}

	/** 满5张时隐藏选图 */
	private void showPicker() {
		controlBtnLayout.setVisibility(resourceList.size() < MAX_PIC ? View.VISIBLE : View.GONE);
	}

	/** 缩略图：点击查看，删除按钮删除 */
	private View getSmallImageItem(final String imagePath, final String name) {
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_resource_img, null);
		convertView.setTag(name);
		UIImageView imageView = (UIImageView) convertView.findViewById(R.id.imageView);
		imageView.setImageBitmap(JEREHCommImageTools.getLoacalMinBitmap(imagePath, 140));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(activity, PicViewActivity.class, 5, false,
						new HysProperty[] { new HysProperty("isLocal", true), new HysProperty("imagePath", imagePath) });
			}
		});
		convertView.findViewById(R.id.itemDeleteBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteItem(name);
			}
		});
		return convertView;
	}
}
