/*
 * Binds a list of product orders to list rows, each row showing the order's content text and its
 * add date formatted as a day. New rows are inflated once and their two text views cached in a
 * holder on the view's tag, so recycled rows skip the lookups. getTypeNameById is a separate
 * lookup that row binding does not call.
 */
package com.fenlarix.implement.plate.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.common.entity.WcmCmsProductOrder;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

// 订单列表Adapter
public class InquireOrderListAdapter extends BaseAdapter {

	private Context ctx; // 程序运行上下文
	/**
	 * May be null; getCount then reports zero rows, so getView is never asked for one.
	 */
	private List<WcmCmsProductOrder> list;
	private LayoutInflater mInflater;

	public InquireOrderListAdapter(Context ctx, List<WcmCmsProductOrder> list) {
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		// With a null list this returns null; with a list, an out-of-range position throws from
		// List.get.
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_order_list, parent, false);
				viewHolder.productName = (UITextView) convertView.findViewById(R.id.productName);// 标题
				viewHolder.time = (UITextView) convertView.findViewById(R.id.time);// 时间
				// Keeping the holder on the tag lets a recycled row skip findViewById on its next
				// use.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			initViewData(viewHolder, list.get(location), location);

		} catch (Exception e) {
			// A binding error is only printed and the row is still returned, so the list keeps
			// drawing.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 填充条目数据
	 */
	public void initViewData(ViewHolder viewHolder, WcmCmsProductOrder order, int location) {
		viewHolder.productName.setText(order.getContent());
		viewHolder.time.setText(JEREHCommDateTools.getFormatDate("yyyy年MM月dd日", order.getAddDate()));
	}

	public final class ViewHolder {
		public UITextView productName;// 标题
		public UITextView time;// 时间
	}

	/**
	 * Codes 1, 2, 3 and 5 map to fixed labels; any other code, 4 included, yields an empty string.
	 */
	public String getTypeNameById(int type) {
		String name = "";
		switch (type) {
		case 1:
			name = "新机";
			break;
		case 2:
			name = "配件";
			break;
		case 3:
			name = "二手";
			break;
		case 5:
			name = "预约";
			break;
		}
		return name;
	}
}
