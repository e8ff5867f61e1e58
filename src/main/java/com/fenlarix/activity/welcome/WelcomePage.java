/*
 * Builds one guide page by inflating tb_welcome and filling its title, two text lines, background
 * and picture. The content comes from the resource ids given to the constructor; ctx and view are
 * inherited fields set here.
 */
package com.fenlarix.activity.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

@SuppressLint("NewApi")
public class WelcomePage extends BasePage {

	private UITextView name;

	private UITextView info1;

	private UITextView info2;

	private RelativeLayout parent;

	private UIImageView pic;

	private int type;

	private int info_1;

	private int info_2;

	private int color;

	private int picture;

	/**
	 * Each argument is a resource id, not a value; the view is fully built on return, so getView
	 * can be called at once.
	 */
	public WelcomePage(Context ctx, int type, int info_1, int info_2, int color, int picture) {
		this.ctx = ctx;
		this.type = type;
		this.info_1 = info_1;
		this.info_2 = info_2;
		this.color = color;
		this.picture = picture;
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.tb_welcome, null);
		name = (UITextView) view.findViewById(R.id.name);
		info1 = (UITextView) view.findViewById(R.id.info1);
		info2 = (UITextView) view.findViewById(R.id.info2);
		parent = (RelativeLayout) view.findViewById(R.id.parent);
		pic = (UIImageView) view.findViewById(R.id.pic);
		initdata();
	}

	private void initdata() {
		// setText with an int looks the value up as a string resource.
		name.setText(type);
		info1.setText(info_1);
		info2.setText(info_2);
		parent.setBackgroundResource(color);
		pic.setImageResource(picture);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
