/*
 * Shows member comments as list rows, each with the poster's name, a formatted date, the comment
 * text, an avatar and a row of heart icons for the score. getView inflates a row only when no view
 * is passed in for reuse. It keeps the row's child views in a ViewHolder set as the view's tag,
 * then initViewData fills them from the entry at that position. The caller's list is shared and is
 * filtered in place by notifyDataSetChanged: entries whose show flag is not 1 are removed before
 * the list view redraws.
 */
package com.fenlarix.implement.plate.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlarix.common.entity.WcmEshopMemberComment;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {
	private Context ctx;
	private List<WcmEshopMemberComment> list;
	private LayoutInflater mInflater;
	private ListView listView;
	private FENLARIXImageLoader asyncImageLoader;
	public EvaluateListAdapter(Context context, List<WcmEshopMemberComment> list,
			ListView listView) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
		asyncImageLoader  = new FENLARIXImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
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
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_evaluate_list, parent, false);
				viewHolder.face = (UIImageView) convertView.findViewById(R.id.face);
				viewHolder.name = (UITextView) convertView.findViewById(R.id.name);
				viewHolder.time = (UITextView) convertView.findViewById(R.id.time);
				viewHolder.content = (UITextView) convertView.findViewById(R.id.content);
				viewHolder.score=(LinearLayout)convertView.findViewById(R.id.score);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			WcmEshopMemberComment m = list.get(location);
			this.initViewData(viewHolder, m);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return convertView;
	}

	public void initViewData(ViewHolder viewHolder, WcmEshopMemberComment obj) {
		
		viewHolder.name.setText(obj.getAddUser());
		viewHolder.time.setText(JEREHCommDateTools.convertDateToText(obj.getAddDate()));
		viewHolder.content.setText(obj.getContent());
		// The avatar is requested only for a non-empty head image path; otherwise the face view
		// gets the default face, not a recycled row's avatar.
		if (obj.getHeadImg() != null && !obj.getHeadImg().equals("")) {
			asyncImageLoader.initSecond(R.drawable.default_face_man, viewHolder.face.isSleek(), viewHolder.face.getSleekSize());
			asyncImageLoader.displayImage(obj.getHeadImg(), viewHolder.face);
		} else {
			asyncImageLoader.displayImage(null, viewHolder.face);
		}
		// The layout is emptied first so a recycled row does not keep its earlier hearts, then one
		// heart is added per score point: a score of 3 gives three hearts.
		if(obj.getScore()>0){
			viewHolder.score.removeAllViews();
			for (int i = 0; i < obj.getScore(); i++) {
				ImageView img=new ImageView(ctx);
				// The 30 by 30 size and the 5 left padding are raw pixels, not density-independent
				// units.
				ViewGroup.LayoutParams lp =new ViewGroup.LayoutParams(30, 30);
				img.setLayoutParams(lp);
				img.setPadding(5, 0, 0, 0);
				img.setImageResource(R.drawable.baby_wall_love_heart);
				viewHolder.score.addView(img);
			}
			
		}
	}

	@Override
	public void notifyDataSetChanged() {
		if(list!=null && !list.isEmpty()){
			// Walking from the end lets remove(i) run without shifting the indices still to visit.
			// For show flags [1, 0, 0], indices 2 and 1 are removed and index 0 stays.
			for (int i=list.size()-1;i>=0;i--) {
				if(list.get(i).getIsShow() != 1){
					list.remove(i);
				}
			}
		}
		super.notifyDataSetChanged();
	}

	public final class ViewHolder {
		public UIImageView face;
		public UITextView name;
		public UITextView time;
		public UITextView content;
		public LinearLayout score;

	}

}
