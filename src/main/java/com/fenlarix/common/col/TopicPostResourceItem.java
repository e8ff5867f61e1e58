/*
 * Static factories that build the thumbnail views shown in the post editor's resource strip. Each
 * view's root and delete button carry the same name, which TopicPostViewControlCenter.deleteItem
 * matches against the strip's child tags to remove the item. Image thumbnails open PicViewActivity
 * on the local file; video thumbnails play the file through VedioCol.
 */
package com.fenlarix.common.col;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.implement.plate.chat.col.VedioCol;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UIImageView;

/**
 * 资源展示项目
 */
@TargetApi(5)
public class TopicPostResourceItem {
	
	/**
	 * 获取图片项目控件
	 */
	public static View getImageItem(final Context ctx, final TopicPostViewControlCenter controller, String imagePath,
			String name) {
		// Inflated with no parent; the caller adds the returned view to its panel.
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_topic_post_resource_img,
				null);
		// This root tag is what deleteItem compares against, so it must equal the name given to
		// the delete button.
		convertView.setTag(name);
		UIImageView imageView = (UIImageView) convertView.findViewById(R.id.imageView);
		Bitmap bmp = JEREHCommImageTools.getLoacalMinBitmap(imagePath, 140);
		imageView.setImageBitmap(bmp);
		// The path travels on the view's tag and is read back from v in the click listener.
		imageView.setTag(imagePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ctx is cast to Activity here, so these factories need an Activity context; the
				// viewer is told the image is a local file.
				ActivityAnimationUtils.commonTransition((Activity) ctx, PicViewActivity.class, 5, false,
						new HysProperty[] { new HysProperty("isLocal", true),
								new HysProperty("imagePath", JEREHCommStrTools.getFormatStr(v.getTag())) });
			}
		});
		UIImageButton deleteBtn = (UIImageButton) convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView;
	}

	/**
	 * 获取小图片项目控件
	 */
	public static View getSmallImageItem(final Context ctx, final TopicPostViewControlCenter controller,
			String imagePath, String name) {
		// Same wiring as getImageItem, but built from the smaller tb_resource_img layout.
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_resource_img, null);
		convertView.setTag(name);
		UIImageView imageView = (UIImageView) convertView.findViewById(R.id.imageView);
		Bitmap bmp = JEREHCommImageTools.getLoacalMinBitmap(imagePath, 140);
		imageView.setImageBitmap(bmp);
		imageView.setTag(imagePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition((Activity) ctx, PicViewActivity.class, 5, false,
						new HysProperty[] { new HysProperty("isLocal", true),
								new HysProperty("imagePath", JEREHCommStrTools.getFormatStr(v.getTag())) });
			}
		});
		UIImageButton deleteBtn = (UIImageButton) convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView;
	}

	/**
	 * 获取视频项目控件
	 */
	public static View getVideoItem(final Context ctx, final TopicPostViewControlCenter controller, int videoId,
			String imagePath, String name) {
		// Reuses the image layout and turns on the itemTypeView overlay with a play icon to mark a
		// video.
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_topic_post_resource_img,
				null);
		convertView.setTag(name);
		UIImageView itemTypeView = (UIImageView) convertView.findViewById(R.id.itemTypeView);
		itemTypeView.setVisibility(View.VISIBLE);
		itemTypeView.setImageResource(R.drawable.icon_tattle_vedio_paly);
		UIImageView imageView = (UIImageView) convertView.findViewById(R.id.imageView);
		// The thumbnail comes from videoId, while imagePath is the file that a click plays.
		imageView.setImageBitmap(VedioCol.getVideoThumbnailBitmap(ctx, videoId));
		imageView.setTag(imagePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VedioCol.play(ctx, JEREHCommStrTools.getFormatStr(v.getTag()), true, this);
			}
		});
		UIImageButton deleteBtn = (UIImageButton) convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView;
	}
}
