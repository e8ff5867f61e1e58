/*
 * Adapter that renders WcmCmsSignIn records as rows showing a face image, user, date, content and
 * score. Rows are recycled through a ViewHolder kept in each view's tag. The face image is chosen
 * from the record's sign-in type, using the same nine drawables as the sign-in screen.
 */
package com.fenlarix.implement.plate.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenlarix.common.entity.WcmCmsSignIn;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

@SuppressWarnings("unused")
public class SignInfoListAdapter extends BaseAdapter{
	private Context ctx;
	private LayoutInflater mInflater;
	private List<WcmCmsSignIn> list;
	private ListView listView;
	private FENLARIXImageLoader asyncImageLoader;
	
	public SignInfoListAdapter(Context context,List<WcmCmsSignIn> list,ListView listView){
		this.ctx=context;
		this.list=list;
		this.mInflater=LayoutInflater.from( ctx );
		this.listView=listView;
		asyncImageLoader=new FENLARIXImageLoader();
	}
	
	@Override
	public int getCount()
	{
		// A null list is treated as empty.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int location)
	{
		return list==null?null:list.get(location);
	}

	@Override
	public long getItemId(int location)
	{
		// The row position is also used as the item id.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent)
	{
		try
		{
			ViewHolder viewHolder=null;
			// Child views are inflated and looked up only for a new row; recycled rows reuse the
			// holder stored in their tag.
			if(convertView==null)
			{
				viewHolder= new ViewHolder();
				convertView = mInflater.inflate( R.layout.adapter_sinfo_list, parent,false);
				viewHolder.face = (UIImageView)convertView.findViewById( R.id.face );
				viewHolder.name = (UITextView)convertView.findViewById( R.id.name );
				viewHolder.time = (UITextView)convertView.findViewById( R.id.time );
				viewHolder.content = (UITextView)convertView.findViewById( R.id.content );
				viewHolder.score = (UITextView)convertView.findViewById( R.id.score );
				convertView.setTag( viewHolder );
			}
			else
			{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			initViewData(viewHolder, list.get( location ));
		}
		catch(Exception  ex)
		{
			ex.printStackTrace();
		}
		return convertView;
	}
	public void initViewData(ViewHolder viewHolder,WcmCmsSignIn obj){
		// The default image is set first so a recycled row never keeps an earlier record's face;
		// it is replaced below when the type is positive.
		asyncImageLoader.displayImage( "drawable://"+R.drawable.default_img_small_1, viewHolder.face, true);
		viewHolder.name.setText( obj.getAddUser() );
		viewHolder.time.setText( JEREHCommDateTools.convertDateToText( obj.getAddDate() ) );
		viewHolder.content.setText( obj.getContent() );
		// The score follows a fixed label, so a score of 5 shows the label followed by +5.
		viewHolder.score.setText( "签到积分：+"+obj.getScore() );
		if(obj.getSignInType()>0){
			Integer img=getImg(obj.getSignInType());
			asyncImageLoader.displayImage( "drawable://"+img, viewHolder.face, true);
		}
	}
	/**
	 * Maps types 1 to 9 to mood drawables in the same order as the sign-in screen's switch; any
	 * other value returns null.
	 */
	public Integer getImg(int i){
		Integer img=null;
		switch(i){
		case 1:
			img=R.drawable.reg_ch;
			break;
		case 2:
			img=R.drawable.reg_fd;
			break;
		case 3:
			img=R.drawable.reg_kx;
			break;
		case 4:
			img=R.drawable.reg_ng;
			break;
		case 5:
			img=R.drawable.reg_nu;
			break;
		case 6:
			img=R.drawable.reg_shuai;
			break;
		case 7:
			img=R.drawable.reg_wl;
			break;
		case 8:
			img=R.drawable.reg_yl;
			break;
		case 9:
			img=R.drawable.reg_ym;
			break;
		}
		return img;
	}
	
	/**
	 * Holds a row's child views so findViewById runs once per inflated row.
	 */
	public final class ViewHolder
	{
		public UIImageView face;
		public UITextView name;
		public UITextView time;
		public UITextView content;
		public UITextView score;
	}
}
