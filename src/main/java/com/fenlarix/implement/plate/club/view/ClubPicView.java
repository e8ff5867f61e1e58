/*
 * Renders a topic's images as clickable thumbnails inside a parent layout, and hides the
 * surrounding panel when there are none. The constructor only stores its inputs, so nothing
 * appears until addView runs. flushView swaps in a new list and rebuilds. Tapping a thumbnail
 * hands the whole list to PicShowActivity through the shared Constants object map, along with the
 * tapped index.
 */
package com.fenlarix.implement.plate.club.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.implement.plate.pic.PicShowActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.ui.UIImageView;

import java.util.List;

public class ClubPicView {
	private Context ctx;

	private List<WcmCmsTopicResource> resourceList;

	private FENLARIXImageLoader imageLoader;

	private ViewGroup parentView;

	private View panel;

	public ClubPicView(Context ctx, View panel, ViewGroup parentView, List<WcmCmsTopicResource> resourceList) {
		this.ctx = ctx;
		this.panel = panel;
		this.resourceList = resourceList;
		this.parentView = parentView;
		this.imageLoader = new FENLARIXImageLoader();
	}

	public void addView() {
		// Cleared first so that a rebuild never adds a second set of thumbnails on top of the old
		// ones.
		parentView.removeAllViews();
		if (resourceList != null && !resourceList.isEmpty()) {
			panel.setVisibility(View.VISIBLE);
			parentView.setVisibility(View.VISIBLE);
			for (int i = 0; i < resourceList.size(); i++) {
				// Copied into a final local so that each click listener keeps its own index.
				final int position = i;
				View view = LayoutInflater.from(ctx).inflate(R.layout.nearby_detail_resource_img_new, null);
				UIImageView img = (UIImageView) view.findViewById(R.id.resourceImg);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The list goes into the shared map before the transition so the viewer
						// can read every image; the context must be an Activity for the cast.
						Constants.putObjMap(Constants.CodeFactroy.IMG_LIST, resourceList);
						ActivityAnimationUtils.commonTransition((Activity) ctx, PicShowActivity.class,
								5, position, "tag", false);
					}
				});
				// Width is the screen width minus 25 dp, halved; on a 1080-pixel screen where 25
				// dp is 75 pixels, each image is (1080 - 75) / 2 = 502 pixels wide, with a fixed
				// height of 80 dp.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
				// two images per row
				layoutParams.width = ((JEREHCommBasicTools.getScreenWidth((Activity) ctx)) - JEREHCommBasicTools.dip2px(ctx, 25)) / 2;
				layoutParams.height = JEREHCommBasicTools.dip2px(ctx, 80);
				img.setLayoutParams(layoutParams);
				imageLoader.displayImage(resourceList.get(i).getImgSmall(), img);
				parentView.addView(view);
			}
		} else {
			panel.setVisibility(View.GONE);
			parentView.setVisibility(View.GONE);
		}
	}

	public void flushView(List<WcmCmsTopicResource> resourceList) {
		this.resourceList = resourceList;
		addView();
	}
}
