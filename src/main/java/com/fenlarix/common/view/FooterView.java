/*
 * Footer for paged lists whose label and click behaviour follow the last loadOver call. The
 * constructor keeps the layout's initial button text as the "load more" label. loadOver records
 * whether a next page exists, and a null pageUtils counts as none. A click works only after
 * loadOver has reported a next page.
 */
package com.fenlarix.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.lang.reflect.Method;

/**
 * 列表底部“加载更多”：有下一页时点击调用页面的nextPage，没有时显示loadOver给的提示
 */
public class FooterView implements View.OnClickListener {

	private View view;
	private TextView text;
	private String moreText;
	private BasePage page;
	private boolean haveNext;

	public FooterView(Context ctx, BasePage page) {
		this.page = page;
		view = LayoutInflater.from(ctx).inflate(R.layout.common_load_more, null);
		text = (TextView) view.findViewById(R.id.bt_load);
		moreText = text.getText().toString();
		view.setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	/**
	 * 加载结束：隐藏进度，有下一页显示“加载更多”，否则显示msg
	 */
	public void loadOver(String msg, JEREHPageUtils pageUtils) {
		haveNext = pageUtils != null && pageUtils.isHaveNext();
		view.findViewById(R.id.pg).setVisibility(View.GONE);
		text.setText(haveNext ? moreText : msg);
	}

	@Override
	public void onClick(View v) {
		if (!haveNext) {
			return;
		}
		view.findViewById(R.id.pg).setVisibility(View.VISIBLE);
		// nextPage是BasePage的protected方法
		try {
			// Found by reflection on BasePage itself, with an Integer parameter. Any failure is
			// only printed, and the progress bar then stays visible.
			Method m = BasePage.class.getDeclaredMethod("nextPage", Integer.class);
			m.setAccessible(true);
			m.invoke(page, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
