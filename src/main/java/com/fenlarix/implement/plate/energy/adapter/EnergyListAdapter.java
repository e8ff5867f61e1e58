/*
 * Binds gift rows (image, formatted redeem score, exchange button) and runs the exchange flow for
 * them. Tapping exchange records the row's gift id and position in the shared fields tag and
 * index, checks login and the member's current score, and passes the cost to
 * GiftControlService.cover. A later call to comfirmListener converts the recorded gift on a worker
 * thread and posts callBack back through the Handler, which shows the result and on success has
 * the page deduct the row's cost. Because tag and index hold only the last tap, the most recent
 * tap decides which gift is converted.
 */
package com.fenlarix.implement.plate.energy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.energy.page.EnergyExchangePage;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.util.List;

/**
 * <p>Description:积分适配器</p>
 */
public class EnergyListAdapter extends BaseAdapter{
	private List<ViWcmCmsGift> list;
	private LayoutInflater mInflater;
	private Context ctx;
	private GiftControlService giftService;
	private FENLARIXImageLoader imageLoader;
	private DataControlResult dataResult,controlResult;
	private UIAlertNormal alert;
	/**
	 * Position of the last tapped row; callBack reads the cost from this position.
	 */
	private int index;
	private Handler handler;
	private EnergyExchangePage page;
	/**
	 * Id of the gift last tapped, sent to GiftConvert; stays -1 until a tap happens.
	 */
	private int tag = -1;
	//列表处理适配对象方法
	public EnergyListAdapter(Context context, List<ViWcmCmsGift> list,EnergyExchangePage page) {
		this.ctx = context;
		this.list = list;
		this.imageLoader = new FENLARIXImageLoader();
		this.mInflater=LayoutInflater.from(ctx);
		this.page = page;
		// Built on the constructing thread, so callBack runs on that thread's looper, normally the
		// UI thread.
		this.handler = new Handler();
		giftService = new GiftControlService(ctx,this);
	}

	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location){
		return list == null ? null : list.get(location);
	}
	
	@Override
	public long getItemId(int location) {
		return location;
	}
	
	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			if(convertView == null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.adapter_energy_info_list, parent,false);
				holder.img=(ImageView)convertView.findViewById(R.id.img);
				holder.score=(TextView)convertView.findViewById(R.id.score);
				holder.exchange=(TextView)convertView.findViewById(R.id.exchange);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}	
			ViewGroup.LayoutParams imgParams = holder.img.getLayoutParams();
			// Half the screen width after 40 px is taken off, height two thirds of that: a 1080 px
			// screen gives 520 x 346 (integer division). The cast requires ctx to be an Activity.
			imgParams.width = (JEREHCommBasicTools.getScreenWidth((Activity)ctx)-40)/2;
			imgParams.height = imgParams.width*2/3;
			holder.img.setLayoutParams(imgParams);
			initViewData(holder,list.get(location),location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * @函数功能说明  布局显示主要方法
	 * @param holder
	 * @param obj
	 * @param location
	 */
	public void initViewData(ViewHolder holder,final ViWcmCmsGift obj,final int location){
		imageLoader.displayImage(obj.getImg(),holder.img);
		holder.score.setText(JEREHCommStrTools.getFormatStr(obj.getRedeemScore()));
		// A new listener is set on each bind, so a recycled row acts on its current position, not
		// the one it was first built for.
		holder.exchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tag = list.get(location).getId();
				index = location;
				if (((JEREHBaseActivity)ctx).checkLoginNotJump()) {
					ViWcmCommonMember member = UserContants.getUserInfo(ctx);
					// Equal scores are enough to proceed; only a lower score shows the shortage
					// toast.
					if (member.getNowScore() >= list.get(location).getRedeemScore()) {
						giftService.cover(list.get(location).getRedeemScore());
					}else{
						ActivityAnimationUtils.commomToast(ctx, "积分不足！");
					}
				}
			}
		});
	}
	/**
	 * @函数功能说明 选择确认按钮
	 * @param i
	 */
	public void comfirmListener(Integer i){
		
		if (alert == null) {
			alert = new UIAlertNormal(ctx);
		}
		// The loading dialog is shown before the worker starts, and callBack replaces its content
		// with the result.
		alert.updateViewByLoading("正在加载");
		alert.showDialog();
		final Runnable handlerMethod = new Runnable() {
			@Override
			public void run() {
				callBack();
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the main thread; dataResult is written here and read
				// only after the posted callBack runs.
				dataResult = giftService.GiftConvert(tag);
				handler.post(handlerMethod);
			}
		}).start(); 

	}
	
	//控制返回
	private void callBack() {
		// The code is compared ignoring case; a null code takes the failure branch.
		if (dataResult.getResultCode() != null && dataResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			//清除积分
			page.saveorupdateMember(list.get(index).getRedeemScore());
			alert.setDetegeObject(this);
			alert.updateView(dataResult.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}else{
			alert.updateView(dataResult.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
		// Clears every pending callback and message on this Handler, not just the one that ran.
		handler.removeCallbacksAndMessages(null);
		
	}
	public final class ViewHolder{
		public ImageView img;
		public TextView score,exchange;

	}
	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#notifyDataSetChanged()
	 */
	@Override
	public void notifyDataSetChanged() {
		//判断集合数据是否有值
		if(list != null && !list.isEmpty()){
			//循环集合对象
			for(int i = list.size()-1;i>=0;i--){
				//判断数据 是否显示
				if(list.get(i).getIsShow()==0){
					list.remove(i);
				}
			}
		}
		super.notifyDataSetChanged();
	}
}
