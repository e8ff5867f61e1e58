/*
 * Lists redeemable gifts and runs the exchange flow. Tapping a row's exchange button stores that
 * gift, checks login, and checks that the user's current score covers the cost before calling
 * GiftControlService.cover. comfirmListener then exchanges the stored gift with GiftConvert on a
 * worker thread and posts callBack through the handler. On success callBack lowers and saves the
 * local score, and in every case it shows the server's message. notifyDataSetChanged also removes
 * hidden gifts from the list passed in.
 */
package com.fenlarix.implement.plate.gift.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.util.List;

/**
 * <p>Description:兑换中心礼品适配器，兑换同能量兑换</p>
 */
public class GiftListAdapter extends BaseAdapter {
	private List<ViWcmCmsGift> list;
	private LayoutInflater mInflater;
	private Context ctx;
	private GiftControlService giftService;
	private FENLARIXImageLoader imageLoader;
	private DataControlResult dataResult;
	private UIAlertNormal alert;
	private Handler handler;
	/** 正在兑换的礼品 */
	private ViWcmCmsGift gift;

	public GiftListAdapter(Context context, List<ViWcmCmsGift> list, ListView listView) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.imageLoader = new FENLARIXImageLoader();
		// The Handler binds to the constructing thread's looper, so callBack runs on that thread,
		// normally the UI thread.
		this.handler = new Handler();
		giftService = new GiftControlService(ctx, this);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_gift_list, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.exchange = (TextView) convertView.findViewById(R.id.exchange);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViWcmCmsGift obj = list.get(location);
		imageLoader.displayImage(obj.getImg(), holder.img);
		holder.name.setText(JEREHCommStrTools.getFormatStr(obj.getName()));
		holder.score.setText(JEREHCommStrTools.getFormatStr(obj.getRedeemScore()));
		// The listener is set on every bind because rows are recycled; obj captures this
		// position's gift.
		holder.exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gift = obj;
				// ctx must be a JEREHBaseActivity, or this cast throws.
				if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
					// E.g. a score of 120 against a cost of 100 goes on to cover(100), while a
					// score of 80 only shows the toast.
					if (UserContants.getUserInfo(ctx).getNowScore() >= obj.getRedeemScore()) {
						giftService.cover(obj.getRedeemScore());
					} else {
						ActivityAnimationUtils.commomToast(ctx, "积分不足！");
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * 确认兑换：后台兑换，成功后扣除本地积分
	 */
	public void comfirmListener(Integer i) {
		if (alert == null) {
			alert = new UIAlertNormal(ctx);
		}
		alert.updateViewByLoading("正在加载");
		alert.showDialog();
		// Copies the gift before starting the thread, so a click during the request cannot change
		// which gift is exchanged.
		final ViWcmCmsGift obj = gift;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker writes the shared dataResult field, and the posted callBack reads it
				// on the handler's thread.
				dataResult = giftService.GiftConvert(obj.getId());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack(obj);
					}
				});
			}
		}).start();
	}

	private void callBack(ViWcmCmsGift obj) {
		// A null result code is treated as failure.
		if (dataResult.getResultCode() != null && dataResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			ViWcmCommonMember member = UserContants.getUserInfo(ctx);
			// E.g. 500 points minus a 120-point gift leaves 380, which is saved so later reads of
			// the member see it.
			member.setNowScore(member.getNowScore() - obj.getRedeemScore());
			JEREHDBService.saveOrUpdate(ctx, member);
			alert.updateView(dataResult.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
		} else {
			alert.updateView(dataResult.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
		}
		alert.showDialog();
	}

	public final class ViewHolder {
		public ImageView img;
		public TextView name, score, exchange;
	}

	@Override
	public void notifyDataSetChanged() {
		// 去掉不显示的礼品
		if (list != null) {
			// Walks backwards while removing rows with isShow 0. The list is the caller's own
			// reference, so the caller's list shrinks too.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).getIsShow() == 0) {
					list.remove(i);
				}
			}
		}
		super.notifyDataSetChanged();
	}
}
