/*
 * Full-screen image browser. It reads the resource list the opener left in Constants.OBJECT_MAP
 * under IMG_LIST and builds one ImageView per resource into a ViewPager. A "n/total" counter
 * follows the visible page. The start page comes from the "tag" intent extra, limited to the valid
 * range, and going back finishes with a slide animation.
 */
package com.fenlarix.implement.plate.pic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.common.adapter.HomePagerAdapter;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：显示Constants中IMG_LIST的图片，从"tag"指定的那张开始
 */
public class PicShowActivity extends JEREHBaseActivity {

	private List<WcmCmsTopicResource> resourceList;

	private TextView count;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tb_pic_show_view_layout);
		// 列表由打开者放入Constants，每次网络请求后会被清空，所以在这里立即取出
		Object obj = Constants.OBJECT_MAP == null ? null : Constants.OBJECT_MAP.get(Constants.CodeFactroy.IMG_LIST);
		// A missing entry gives an empty list; the unchecked cast assumes the stored value is a
		// list of WcmCmsTopicResource.
		resourceList = obj == null ? new ArrayList<WcmCmsTopicResource>() : (List<WcmCmsTopicResource>) obj;
		count = (TextView) findViewById(R.id.count);
		FENLARIXImageLoader imageLoader = new FENLARIXImageLoader(R.drawable.default_img_middle);
		List<View> views = new ArrayList<View>();
		for (WcmCmsTopicResource resource : resourceList) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Shows each resource's getImgSmall address, turned into a full URL, with the middle
			// default image as the loader's placeholder.
			imageLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(resource.getImgSmall()), img);
			views.add(img);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new HomePagerAdapter(this, views));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount(position);
			}
		});
		// Limits the start index, e.g. tag 9 with 5 images gives 4, and tag -2 gives 0. With no
		// images, min gives -1 and max raises it to 0.
		int tag = Math.max(0, Math.min(getIntent().getIntExtra("tag", 0), views.size() - 1));
		viewPager.setCurrentItem(tag);
		showCount(tag);
	}

	private void showCount(int position) {
		// An empty list shows a blank counter instead of "1/0"; otherwise position 0 of 3 shows
		// "1/3".
		count.setText(resourceList.isEmpty() ? "" : (position + 1) + "/" + resourceList.size());
	}

	@Override
	public void jumpToActivity() {
		// Going back closes this screen with the right-slide animation.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
