/*
 * Manages the picture attachments of a new club post. appendPic adds a resource entry and a
 * thumbnail view, deleteItem removes both, and showPicker hides the pick buttons once five
 * pictures are attached. The list and the panel children are matched by a generated UUID: it is
 * stored as the resource's parentUuid and passed to the thumbnail factory, and deleteItem compares
 * view tags and parentUuid against the same name.
 */
package com.fenlarix.implement.plate.club.col;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.col.TopicPostResourceItem;
import com.fenlarix.common.col.TopicPostViewControlCenter;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;

import java.io.File;
import java.util.ArrayList;

/**
 * 发帖的图片控制：选图、缩略图、删除，最多5张（用common.col.TopicPostViewControlCenter的选图和缩略图，无语音和视频）
 */
public class ClubViewControlCenter extends TopicPostViewControlCenter {

	/** 最多图片数 */
	private static final int MAX_PIC = 5;

	/** 选图按钮面板 */
	public View controlBtnLayout;

	public ClubViewControlCenter(Context ctx, String title) {
		super(ctx);
		// Each instance starts with an empty list, and the views are looked up in the base class's
		// activity, so that layout must contain these ids.
		resourceList = new ArrayList<WcmCmsTopicResource>();
		resourceItemPanel = (LinearLayout) activity.findViewById(R.id.resourceItemPanel);
		uploadTextView = (UITextView) activity.findViewById(R.id.uploadTextView);
		controlBtnLayout = activity.findViewById(R.id.controlBtnLayout);
		uploadTextView.setText(title);
	}

	/** 添加图片：资源带上文件内容，parentUuid把缩略图和列表项连在一起 */
	public void appendPic(File file) {
		WcmCmsTopicResource resource = new WcmCmsTopicResource();
		resource.setParentUuid(JEREHCommStrTools.createUUID(true));
		resource.setResourceAddress(file.getAbsolutePath());
		// The file's contents are read into the resource as a string, so the upload carries the
		// data and not just the path.
		resource.setResourceFileForIOS(FileTools.getStrFromFile(file.getAbsolutePath()));
		resourceList.add(resource);
		resourceItemPanel.addView(TopicPostResourceItem.getSmallImageItem(ctx, this, file.getAbsolutePath(),
				resource.getParentUuid()));
		resourceItemPanel.setVisibility(View.VISIBLE);
		showPicker();
	}

	/** 删除资源项目 */
	public void deleteItem(String name) {
		// Walks backwards so that removing child i does not shift the children still to be
		// checked.
		for (int i = resourceItemPanel.getChildCount() - 1; i >= 0; i--) {
			if (JEREHCommStrTools.getFormatStr(resourceItemPanel.getChildAt(i).getTag()).equalsIgnoreCase(name)) {
				resourceItemPanel.removeViewAt(i);
			}
		}
		// Also walks backwards, and removes every entry with that UUID, not just the first.
		for (int j = resourceList.size() - 1; j >= 0; j--) {
			if (resourceList.get(j).getParentUuid().equalsIgnoreCase(name)) {
				resourceList.remove(j);
			}
		}
		// The panel is hidden once the last thumbnail is gone, and shown again by appendPic.
		if (resourceItemPanel.getChildCount() <= 0) {
			resourceItemPanel.setVisibility(View.GONE);
		}
		showPicker();
	}

	/** 满5张时隐藏选图 */
	private void showPicker() {
		// With 4 pictures the buttons stay visible; adding the fifth hides them, and deleting one
		// shows them again.
		controlBtnLayout.setVisibility(resourceList.size() < MAX_PIC ? View.VISIBLE : View.GONE);
	}
}
