/*
 * Displays one picture from the "imagePath" extra, with the source chosen by the "isLocal" extra.
 * A local file is decoded directly at a reduced size. Any other path is expanded to a full image
 * URL and loaded asynchronously with a placeholder drawable.
 */
package com.fenlarix.interview.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

/**
 * 单张图片查看：imagePath为本地文件(isLocal)或网络地址
 */
public class PicViewActivity extends JEREHBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tb_pic_view_layout);
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		String imagePath = JEREHCommStrTools.getFormatStr(getIntent().getSerializableExtra("imagePath"));
		// The extra is formatted to text and parsed, so only text equal to "true", ignoring case,
		// selects the local branch; everything else is treated as a network path.
		if (Boolean.parseBoolean(JEREHCommStrTools.getFormatStr(getIntent().getSerializableExtra("isLocal")))) {
			// The 800 matches PicEditerActivity's MAX_SIDE.
			imageView.setImageBitmap(JEREHCommImageTools.getLoacalMinBitmap(imagePath, 800));
		} else {
			new FENLARIXImageLoader(R.drawable.default_img_middle).displayImage(
					JEREHCommImageTools.realWholeImageUrl(imagePath), imageView);
		}
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
