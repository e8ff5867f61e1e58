/*
 * Shows baby growth stages, one row per BabyGrowLine: an age-range title, the first project's type
 * and name, and a recommended formula stage taken from the end month. A list with exactly one
 * entry is reported as two rows. Both rows bind that entry, and row 0 hides its message block. The
 * "more" button opens BabyGrowDetailActivity with the row's entry, or the single entry in the
 * one-item case. notifyDataSetChanged removes entries without projects from the caller's list
 * before refreshing.
 */
package com.fenlarix.implement.plate.energy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.implement.plate.energy.activity.BabyGrowDetailActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

import java.util.List;

/**
 * <p>Description:成长历程适配器</p>
 */
public class GrowLineAdapter extends BaseAdapter{
	private List<BabyGrowLine> list;
	private LayoutInflater mInflater;
	private Context ctx;
	private FENLARIXImageLoader imageLoader;
	private DataControlResult controlResult;
	/**
	 * Passed unchanged to the detail screen on each "more" tap; this class never assigns it, so it
	 * carries 0.
	 */
	private int flag;
	//列表处理适配对象方法
	public GrowLineAdapter(Context context, List<BabyGrowLine> list) {
		this.ctx = context;
		this.list = list;
		this.imageLoader = new FENLARIXImageLoader();
		this.mInflater=LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A one-item list counts as two rows, a null list as zero, and any other list as its size:
		// [a] gives 2, [a,b,c] gives 3.
		return list != null && list.size()==1 ? 2 : list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location){
		// Returns null for the second, synthetic row of a one-item list, so callers get no entry
		// for position 1.
		return (list != null && list.size()==1 && location ==1) || list==null ? null : list.get(location);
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
				convertView=mInflater.inflate(R.layout.adapter_grow_line_list, parent,false);
				holder.img=(ImageView)convertView.findViewById(R.id.img);
				holder.messgage=(LinearLayout)convertView.findViewById(R.id.message);
				holder.title=(TextView)convertView.findViewById(R.id.title);
				holder.summary=(TextView)convertView.findViewById(R.id.summary);
				holder.info=(TextView)convertView.findViewById(R.id.info);
				holder.more=(Button)convertView.findViewById(R.id.more);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}	
			// The whole list is passed so initViewData can detect the one-item case itself.
			initViewData(holder,list,location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * @函数功能说明  布局显示主要方法
	 * @param holder
	 * @param list
	 * @param location
	 */
	public void initViewData(ViewHolder holder,final List<BabyGrowLine> list,final int location){

		// Shown on every bind, so a recycled row 0 of the one-item case shows it again.
		holder.messgage.setVisibility(View.VISIBLE);
		// 只有一条数据时列表显示两行，两行都使用第一条数据
		if (list!=null&&list.size()==1) {
			//如果位置为0的时候，不显示成长历程
			if (location==0) {
				holder.messgage.setVisibility(View.GONE);
			}
			// Both rows bind entry 0, which avoids reading list.get(1) from a one-item list.
			initData(list.get(0),holder,location);
		}else if(list!=null && !list.isEmpty() && list.size()>1){
			BabyGrowLine obj = list.get(location);
			initData(obj,holder,location);
		}
		ViewGroup.LayoutParams imgParams = holder.img.getLayoutParams();
		// Image height is half the screen height: 1920 px gives 960.
		imgParams.height = JEREHCommBasicTools.getScreenHeight((Activity)ctx)/2;
		holder.img.setLayoutParams(imgParams);
		holder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list!=null && !list.isEmpty()&&list.size()>1) {
					// Several entries open the tapped row's own entry. Otherwise entry 0 is used,
					// covering both rows of the one-item case.
					ActivityAnimationUtils.commonTransition((Activity)ctx, BabyGrowDetailActivity.class, 5,list.get(location),flag,"growLine",false);	
				}else{
					ActivityAnimationUtils.commonTransition((Activity)ctx, BabyGrowDetailActivity.class, 5,list.get(0),flag,"growLine",false);
				}
			}
		});
	}
	/**
	 * 给成长历程赋值
	 * @param obj
	 */
	public void initData(BabyGrowLine obj,ViewHolder holder,int location){
		//判断数据过滤
		if (obj.getProjectList()!=null&&!obj.getProjectList().isEmpty()) {
			WcmCommonBabyProject babyProject = obj.getProjectList().get(0);
			String point = "岁";
			// Only months strictly above 12 become years through getHalfInt(months / 12.0) with 岁.
			// 12 itself stays "12月".
			String startMon=obj.getStartMon()>12?new StringBuilder().append(JEREHCommNumTools.getHalfInt(obj.getStartMon() / 12.0)).append(point).toString():new StringBuilder().append(obj.getStartMon()).append("月").toString();
			String endMon  =obj.getEndMon()>12?new StringBuilder().append(JEREHCommNumTools.getHalfInt(obj.getEndMon() / 12.0)).append(point).toString():new StringBuilder().append(obj.getEndMon()).append("月").toString();
			holder.title.setText(new StringBuilder().append(startMon).append("~").append(endMon).append("宝宝").toString());
			if(babyProject!=null){
				String str = JEREHCommStrTools.getFormatStrFilterHTML(new StringBuilder().append(babyProject.getTypeName()).append(":").append(babyProject.getName()).toString());
				// The type and name, with HTML filtered, are cut with SubString(str, 0, 25, true)
				// and then rendered through Html.fromHtml.
				holder.info.setText(Html.fromHtml(JEREHCommStrTools.SubString(str, 0, 25, true)));//判断显示字数，过滤HTML
			}
			//根据宝宝月龄推荐奶粉段数
			if (obj.getEndMon()<=3) {
				holder.summary.setText("推荐奶粉段数1段");
			}else if(3< obj.getEndMon()&&obj.getEndMon()<=6){
				holder.summary.setText("推荐奶粉段数2段");
			}else if (6< obj.getEndMon()&&obj.getEndMon()<=12) {
				holder.summary.setText("推荐奶粉段数3段");
			}else{
				holder.summary.setText("推荐奶粉段数4段");
			}
		}
	}
	
	public final class ViewHolder{
		public ImageView img;
		public LinearLayout messgage;
		public TextView title,summary,info;
		public Button more;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#notifyDataSetChanged()
	 */
	@Override
	public void notifyDataSetChanged() {
		
		// Walks from the end so removals don't skip entries. Unlike getCount, this loop requires a
		// non-null list.
		for(int i = list.size()-1;i>=0;i--){
			BabyGrowLine babyGrow =list.get(i);
			List<WcmCommonBabyProject> wcmCommonBabyProjectList=babyGrow.getProjectList();
			if(wcmCommonBabyProjectList==null||wcmCommonBabyProjectList.isEmpty()){
				list.remove(i);
			}
		}
		super.notifyDataSetChanged();
	}
}
