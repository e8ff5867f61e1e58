/*
 * Binds BbsChatInfo conversation summaries to the rows of a chat list, one row per item. getView
 * inflates a row once, caches its views in a ViewHolder kept as the row tag, and passes the item
 * to initViewData. initViewData writes the sender name, a type tag or text preview, the unread
 * badge, the time and the avatar. Each of these is set on every bind because rows are reused.
 */
package com.fenlarix.implement.plate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/**
 * 聊天列表适配器
 * 
 */
public class ChatListAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater mInflater;
	private List<BbsChatInfo> list;
	
	public ChatListAdapter(Context ctx, List<BbsChatInfo> list) {
		this.ctx = ctx;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return 0L;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_chart_list, null);
			viewHolder.userface = (UIImageView) convertView
					.findViewById(R.id.userface);
			viewHolder.sendTag = (ImageView) convertView
					.findViewById(R.id.sendTag);
			viewHolder.userName = (UITextView) convertView
					.findViewById(R.id.userName);
			viewHolder.message = (UITextView) convertView
					.findViewById(R.id.message);
			viewHolder.sendTime = (UITextView) convertView
					.findViewById(R.id.sendTime);
			viewHolder.messageTip = (UITextView) convertView
			.findViewById(R.id.messageTip);
			viewHolder.msgCount = (TextView) convertView.findViewById(R.id.msgCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// list is indexed directly, so this runs only while getCount is above zero.
		initViewData(viewHolder, list.get(location));
		return convertView;
	}

	/**
	 * 初始化列表数据
	 * 
	 * @param viewHolder
	 * @param chat
	 */
	public void initViewData(ViewHolder viewHolder, BbsChatInfo chat) {
		// Cleared first so that a recycled row showing a type tag never keeps the previous preview
		// text; an empty sender name falls back to the app name.
		viewHolder.message.setText("");
		if (chat.getSendUserName() != null
				&& !chat.getSendUserName().equalsIgnoreCase("")) {
			viewHolder.userName.setText(chat.getSendUserName());
		} else {
			viewHolder.userName.setText(ctx.getResources().getText(R.string.app_name));
		}
		// File types 2, 4, 3, 7 and 5 show a bracketed tag for voice, video, image, image-text and
		// location. Any other type shows the title, or the content when the title is empty, with
		// face codes converted.
		if(chat.getResourceFileType() == 2){
			viewHolder.messageTip.setVisibility(View.VISIBLE);
			viewHolder.messageTip.setText("[语音]");
		}else if(chat.getResourceFileType() == 4){
			viewHolder.messageTip.setVisibility(View.VISIBLE);
			viewHolder.messageTip.setText("[视频]");
		}else if(chat.getResourceFileType() == 3){
			viewHolder.messageTip.setVisibility(View.VISIBLE);
			viewHolder.messageTip.setText("[图片]");
		}else if(chat.getResourceFileType() == 7){
			viewHolder.messageTip.setVisibility(View.VISIBLE);
			viewHolder.messageTip.setText("[图文]");
		}else if(chat.getResourceFileType() == 5){
			viewHolder.messageTip.setVisibility(View.VISIBLE);
			viewHolder.messageTip.setText("[位置]");
		}else{
			if(chat.getMessageTitle()!=null&&!chat.getMessageTitle().equalsIgnoreCase("")){
				viewHolder.message.setText(JEREHCommStrTools.getFaceText(ctx,chat.getMessageTitle()));
				viewHolder.messageTip.setVisibility(View.GONE);
			}
			else{
				viewHolder.message.setText(JEREHCommStrTools.getFaceText(ctx,chat.getMessageContent()));
				viewHolder.messageTip.setVisibility(View.GONE);
			}
		}
		// The badge shows only when the count is above zero, so a count of 3 shows "3"; zero or
		// less keeps it hidden.
		viewHolder.msgCount.setVisibility(View.GONE);
		if(chat.getNewMsgCount()>0){
			viewHolder.msgCount.setText(chat.getNewMsgCount()+"");
			viewHolder.msgCount.setVisibility(View.VISIBLE);
		}
		viewHolder.sendTime.setText(JEREHCommDateTools
				.convertDateToText(chat.getSendDate()));
		// sendTag is always hidden; an empty or null face URL falls back to default_smile_face.
		viewHolder.sendTag.setVisibility(View.GONE);
		if (chat.getSendUserFace() != null
				&& !chat.getSendUserFace().equalsIgnoreCase("")) {
			viewHolder.userface.setImageUrl(chat.getSendUserFace());
		} else {
			viewHolder.userface.setImageResource(R.drawable.default_smile_face);
		}
	}

	public final class ViewHolder {
		public UIImageView userface;
		public ImageView sendTag;
		public UITextView userName;
		public UITextView message, messageTip;
		public UITextView sendTime;
		public TextView msgCount;
	}
}
