/*
 * Binds a list of club topics to ListView rows, each showing the author, time, text, pictures and
 * replies, with reply, like and share buttons. getView reuses row views through a ViewHolder kept
 * in the view's tag, sets click listeners that capture the row position, and then calls
 * initViewData to fill the row from the topic. A like tap records the topic in likedTopics and
 * sends the request through OPControlCenter. The answer arrives in onControlCenterCallBack, which
 * updates that topic and calls notifyDataSetChanged. Unless isown is set, notifyDataSetChanged
 * also removes every topic whose show flag is not 1 from the shared list, so the caller's list
 * shrinks in place.
 */
package com.fenlarix.implement.plate.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.implement.plate.club.activity.ClubDetailActivity;
import com.fenlarix.implement.plate.club.dialog.DialogClubReplyZatan;
import com.fenlarix.implement.plate.club.page.ClubBasePage;
import com.fenlarix.implement.plate.club.view.ClubPicView;
import com.fenlarix.implement.plate.club.view.ClubReplyView;
import com.fenlarix.implement.plate.op.col.DynamicDataDealCenter.DynamicCatalog;
import com.fenlarix.implement.plate.op.dialog.DialogShare;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器
 */
public class ClubListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context ctx;
	/**
	 * The constructor stores the caller's list reference, so removals in notifyDataSetChanged
	 * change the caller's list too.
	 */
	private List<WcmCmsTopic> list;
	private FENLARIXImageLoader imageLoader;
	/**
	 * Built with this adapter as its second argument. Its getCallBackId picks which likedTopics
	 * entry a LIKE answer updates.
	 */
	private OPControlCenter controlCenter;
	private DialogShare dialogShare;
	/**
	 * The liked topics by id. onControlCenterCallBack updates the one that each LIKE answer
	 * is for, wherever its row now is.
	 */
	private Map<Integer, WcmCmsTopic> likedTopics = new HashMap<Integer, WcmCmsTopic>();
	private DialogClubReplyZatan dialogClubReplyZatan;
	private ListView listView;
	/**
	 * When false, which is the default, notifyDataSetChanged drops topics whose isShow is not 1.
	 * When true, the list is left whole.
	 */
	public boolean isown;
	private ClubBasePage page;
    /**
     * Leaves isown false, so hidden topics are filtered out on every notifyDataSetChanged.
     */
    public ClubListAdapter(Context context, ClubBasePage page, List<WcmCmsTopic> list, ListView listView) {
    	this.ctx = context;
		this.page = page;
    	this.list = list;
    	this.listView = listView;
    	mInflater = LayoutInflater.from(ctx);
		imageLoader = new FENLARIXImageLoader();
		controlCenter = new OPControlCenter(ctx, this);
    }
    
    /**
     * Same as the other constructor, except that it sets isown.
     */
    public ClubListAdapter(Context context, ClubBasePage page, List<WcmCmsTopic> list, ListView listView, boolean isown) {
    	this.ctx = context;
		this.page = page;
    	this.list = list;
    	this.listView = listView;
    	this.isown = isown;
    	mInflater = LayoutInflater.from(ctx);
		imageLoader = new FENLARIXImageLoader();
		controlCenter = new OPControlCenter(ctx, this);
    }
    
    @Override
    public int getCount() {
        return (list == null ? 0 : list.size());
    }
    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list. An out-of-range position still throws from
        // List.get.
        return (list == null ? null : list.get(position));
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever notifyDataSetChanged removes topics.
        return position;
    }
    @Override
    public View getView(final int location, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder = null;
		try {
			if (convertView == null) {  
	            viewHolder = new ViewHolder();  
	            convertView = mInflater.inflate(R.layout.adapter_club_list, parent, false);
	            viewHolder.detailInfo = (LinearLayout) convertView.findViewById(R.id.detailInfo);
	            viewHolder.userFace = (UIImageView) convertView.findViewById(R.id.userFace);
	            viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
	            viewHolder.pubTime = (TextView) convertView.findViewById(R.id.pubTime);
	            viewHolder.summary = (TextView) convertView.findViewById(R.id.summary);
	            viewHolder.picContentPanel = (HorizontalScrollView) convertView.findViewById(R.id.picContentPanel);
	            viewHolder.picContent = (LinearLayout) convertView.findViewById(R.id.picContent);
	            viewHolder.replyBtn = (LinearLayout) convertView.findViewById(R.id.replyBtn);
	            viewHolder.zanBtn = (LinearLayout) convertView.findViewById(R.id.zanBtn);
	            viewHolder.shareBtn = (LinearLayout) convertView.findViewById(R.id.shareBtn);
	            viewHolder.zanImg = (ImageView) convertView.findViewById(R.id.zanImg);
	            viewHolder.replyLine = (ImageView) convertView.findViewById(R.id.replyLine);
	            viewHolder.zanText = (TextView) convertView.findViewById(R.id.zanText);
	            viewHolder.moreReplyContent = (LinearLayout) convertView.findViewById(R.id.moreReplyContent);
	            viewHolder.moreReplyBtn = (LinearLayout) convertView.findViewById(R.id.moreReplyBtn);
	            viewHolder.flag = (TextView) convertView.findViewById(R.id.flag);
	            convertView.setTag(viewHolder);  
	        } else {  
	            // A recycled row view brings back the holder that was stored when it was first
	            // inflated.
	            viewHolder = (ViewHolder) convertView.getTag();  
            }
			
			// Listeners are set again on every bind because a recycled row now stands for another
			// position. Each one captures location and reads list.get(location) when clicked, so
			// it acts on whatever topic sits at that index at tap time.
			viewHolder.moreReplyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到资讯详细页面
					ActivityAnimationUtils.commonTransition((Activity)ctx, ClubDetailActivity.class, 5, (Serializable)list.get(location), "zatan", false);
				}
			});
			// 分享
			viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ctx must be a JEREHBaseActivity, or this cast throws inside the listener,
					// which is outside getView's try. The login check gates sharing.
					if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
						String desp = "[分享了一张图片]";
						String img = "";
						// The text falls back to a fixed placeholder when the content is empty
						// after getFormatStr. The image is the small version of the first
						// resource, or empty when there are none.
						if (!JEREHCommStrTools.getFormatStr(list.get(location).getContent()).equalsIgnoreCase("")) {
							desp = list.get(location).getContent();
						}
						if (list.get(location).getResourceList() != null && !list.get(location).getResourceList().isEmpty()) {
							img = JEREHCommImageTools.realWholeImageUrl(list.get(location).getResourceList().get(0).getImgSmall());
						}
						dialogShare = new DialogShare(ctx, controlCenter, list.get(location).getId(), "MEMBER_ZATAN", "每怡分享", desp, "http://www.app-share.example/download/app.htm", img);
						dialogShare.showDialog();
					}
				}
			});
			// 回复
			viewHolder.replyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
						// 提交回复信息
						dialogClubReplyZatan = new DialogClubReplyZatan(ctx, ClubListAdapter.this, list.get(location));
						dialogClubReplyZatan.showDialog();
					}
				}
			});
			// 赞
			final ViewHolder holder = viewHolder;
			viewHolder.zanBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only topics not yet liked react, so a second tap on a liked topic does
					// nothing.
					if (list.get(location).getIsLike() == 0) {
						if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
							// Keyed by topic id, so a repeated like of one topic keeps a single
							// entry. Nothing in this class removes entries.
							likedTopics.put(list.get(location).getId(), list.get(location));
							// The icon and count change before the server answers, so 12 praises
							// show as 13. The stored count is raised only when
							// onControlCenterCallBack receives LIKE.
							holder.zanImg.setImageResource(R.drawable.club_op_zan_btn_press);
							holder.zanText.setText(JEREHCommStrTools.getFormatStr(list.get(location).getPraiseCount() + 1));
							// Each request is sent with a freshly created UUID.
							controlCenter.onclickOPNormalLisenter(list.get(location).getId(), DynamicCatalog.LIKE,
									"MEMBER_ZATAN", 0, "", "", JEREHCommStrTools.createUUID(true), "");
						}
					}
				}
			});
			
			// 跳转到详细
			viewHolder.detailInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到资讯详细页面
					ActivityAnimationUtils.commonTransition((Activity)ctx, ClubDetailActivity.class, 5, (Serializable)list.get(location), "zatan", false);
				}
			});
			// Runs after the listeners are set, so a recycled row gets both new handlers and new
			// content.
			initViewData(viewHolder, list.get(location), location);
		} catch (Exception e) {
			// An exception while binding is only printed, and the row view is returned as it
			// stands.
			e.printStackTrace();
		}
    	return convertView;
    }
    
    /**
     * Fills every view from obj. Each visibility is set in both branches, so a recycled row never
     * keeps the previous topic's state. Pictures and replies are rebuilt through ClubPicView and
     * ClubReplyView on every bind.
     */
    public void initViewData(ViewHolder viewHolder, WcmCmsTopic obj, int location){
    	// 设置时间
    	viewHolder.pubTime.setText(JEREHCommDateTools.convertDateToText4(obj.getAddDate()));
    	// 设置用户名称
    	viewHolder.userName.setText(obj.getAddUser());
    	// 设置头像
    	if(obj.getHeadImg() != null && !obj.getHeadImg().equals("")) {
			imageLoader.initSecond(R.drawable.default_face_man, viewHolder.userFace.isSleek(), viewHolder.userFace.getSleekSize());
			imageLoader.displayImage(obj.getHeadImg(), viewHolder.userFace);
    	} else {
    		viewHolder.userFace.setImageResource(R.drawable.default_face_man);
    	}
    	// 设置赞
    	if(list.get(location).getPraiseCount() > 0) {
    		viewHolder.zanText.setText(JEREHCommStrTools.getFormatStr(list.get(location).getPraiseCount()));
    	}
    	// 设置内容
    	viewHolder.summary.setVisibility(View.VISIBLE);
		if(JEREHCommStrTools.getFormatStr(obj.getContent()).equalsIgnoreCase("")) {
			viewHolder.summary.setVisibility(View.GONE);
		} else {
			viewHolder.summary.setVisibility(View.VISIBLE);
			viewHolder.summary.setText(JEREHCommStrTools.getFaceText(ctx, JEREHCommStrTools.getFormatStr(obj.getContent())));
		}
		// A count above zero shows the number and anything else shows the praise label. For
		// example, 12 shows 12 and 0 shows the label.
		viewHolder.zanText.setText(JEREHCommStrTools.getFormatStr(list.get(location).getPraiseCount() > 0 ? list.get(location).getPraiseCount() : "赞"));
		
		// 设置赞按钮
		if(obj.getIsLike() == 1) {
			viewHolder.zanImg.setImageResource(R.drawable.club_op_zan_btn_press);
		} else {
			viewHolder.zanImg.setImageResource(R.drawable.club_op_zan_btn);
		}
		
		// 添加图片
		ClubPicView picView = new ClubPicView(ctx, viewHolder.picContentPanel, viewHolder.picContent, obj.getResourceList());
		picView.addView();
		
		// 添加回复
		ClubReplyView replyView = new ClubReplyView(ctx, this, viewHolder.moreReplyContent, obj, obj.getOplogsList());
		replyView.addView();
		
		// Only more than three replies shows the more button and its divider. For example, 4 shows
		// them and 3 hides them.
		if(obj.getReplyCount() > 3) {
			viewHolder.moreReplyBtn.setVisibility(View.VISIBLE);
			viewHolder.replyLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.replyLine.setVisibility(View.GONE);
			viewHolder.moreReplyBtn.setVisibility(View.GONE);
		}
		
		// An isTop of 1 shows the flag view.
		if(obj.getIsTop() == 1) {
			viewHolder.flag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.flag.setVisibility(View.GONE);
		}
    }
    
    /**
     * Holds a row's child views so that findViewById runs only when the row is first inflated.
     */
    public final class ViewHolder {
		public LinearLayout detailInfo;
		public UIImageView userFace;
		public TextView userName;
		public TextView pubTime;
		public TextView summary;
		public HorizontalScrollView picContentPanel;
		public LinearLayout picContent;
		public LinearLayout replyBtn;
		public LinearLayout zanBtn;
		public LinearLayout shareBtn;
		public ImageView zanImg;
		public ImageView replyLine;
		public TextView zanText;
		public LinearLayout moreReplyContent;
		public LinearLayout moreReplyBtn;
		public TextView flag;
    }
    
    /**
	 * 刷新操作
	 */
	public void onFlushListener(Integer value) {
		// Forwards to the owning page so it refreshes its buttons.
		page.flushPageBtn();
	}
	
	/**
	 * 操作返回值
	 * @param code
	 */
	public void onControlCenterCallBack(final Integer code){
		// Only LIKE, the like result, is handled. It marks the topic that the answer is for as
		// liked, adds one praise, saves the topic locally and refreshes the list.
		switch(code) {
			case DynamicCatalog.LIKE:
			{
				// getCallBackId selects the topic this answer belongs to, so the right topic is
				// updated even if its row has moved. The stored count gains one here, matching the
				// number already shown at tap time; for example, 12 becomes 13.
				WcmCmsTopic liked = likedTopics.get(controlCenter.getCallBackId());
				liked.setIsLike(1);
				liked.setPraiseCount(liked.getPraiseCount() + 1);
				// 保存到本地
				JEREHDBService.saveOrUpdate(ctx, liked);
				// Rebinding now takes the icon and count from the updated topic rather than from
				// the tap-time display.
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		if(isown == false) {
			// Walks backward so that removing index i leaves the lower indices unchanged. For
			// example, with show flags [1,0,0] it removes index 2 and then index 1, leaving one
			// topic.
			for(int i=list.size()-1; i>=0; i--) {
				if(list.get(i).getIsShow() != 1) {
					list.remove(i);
				}
			}
		}
		// The ListView is notified after filtering, so getCount matches the trimmed list.
		super.notifyDataSetChanged();
	}
}
