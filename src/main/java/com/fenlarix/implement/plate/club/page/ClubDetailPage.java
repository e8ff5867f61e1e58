/*
 * Shows one club topic with its author, time, text, pictures and replies, plus share, reply and
 * like buttons. The constructor builds the views and fills them at once when a topic is passed in,
 * then starts a search. executeSearch fetches the topic by clubId over the network and saves it,
 * while executeSearchByLocal reads it from the local store. The matching callback merges the
 * result into list, sorts it and refills the views from zatan. The field zatan is shared state:
 * the searches replace it, the button listeners read it, and onControlCenterCallBack updates it
 * after a like.
 */
package com.fenlarix.implement.plate.club.page;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.comparator.ComparatorClubZatan;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.club.dialog.DialogClubReplyZatan;
import com.fenlarix.implement.plate.club.view.ClubPicView;
import com.fenlarix.implement.plate.club.view.ClubReplyView;
import com.fenlarix.implement.plate.op.col.DynamicDataDealCenter.DynamicCatalog;
import com.fenlarix.implement.plate.op.dialog.DialogShare;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.implement.plate.op.service.OPControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UILinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubDetailPage extends BasePage {

	private ComparatorClubZatan comparator;
	private OPControlCenter controlCenter;
	private OPControlService controlService;
	
	/**
	 * Merged topics, kept unique by id; the callbacks read only its first entry to refresh the
	 * replies.
	 */
	private List<WcmCmsTopic> list = new ArrayList<WcmCmsTopic>();

	/**
	 * Result of the latest search, cleared when a search starts and merged into list by the
	 * callbacks.
	 */
	private List<WcmCmsTopic> templist = new ArrayList<WcmCmsTopic>();
	
	/**
	 * Topic being shown; stays null when the page is opened by id alone until a search fills it.
	 */
	private WcmCmsTopic zatan;
	private int clubId;
	
	private UIImageView userFace;
	private TextView userName, pubTime,summary;
	
	private HorizontalScrollView picContentPanel;
	private LinearLayout picContent;
	
	private UILinearLayout shareBtn, replyBtn,zanBtn;
	private ImageView zanImg;
	private TextView zanText;
	
	private LinearLayout moreReplyContent;
	
	private DialogClubReplyZatan dialogClubReplyZatan;
	private DialogShare dialogShare;
	private ClubReplyView replyView;
	private ClubPicView picView;
	
	public ClubDetailPage(Context ctx,WcmCmsTopic zatan,int clubId) {
		this.ctx = ctx;
		this.zatan = zatan;
		this.clubId = clubId;
		// A passed topic's own id overrides the clubId argument, so the search fetches that same
		// topic.
		if(this.zatan != null){
			this.clubId = this.zatan.getId();
		}
		initPages();
		
		// With no topic the views stay empty until a search callback fills them.
		if(zatan != null){
			initListView();
		}
		
		startSearchData(true);
	}
	
	private void initPages(){
		pageUtils = new JEREHPageUtils();
		// The page size is passed to getOplogsByDB, so a very large value lets one local page
		// query cover every stored row.
		pageUtils.setPageSize(20000);
		comparator = new ComparatorClubZatan();
		controlCenter = new OPControlCenter(ctx, this);
		controlService = new OPControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.club_detail_page_layout, null);
		
		userFace = (UIImageView)view.findViewById(R.id.userFace);
		userName = (TextView)view.findViewById(R.id.userName);
		pubTime = (TextView)view.findViewById(R.id.pubTime);
		summary= (TextView)view.findViewById(R.id.summary);
		
		picContentPanel = (HorizontalScrollView)view.findViewById(R.id.picContentPanel);
		picContent = (LinearLayout)view.findViewById(R.id.picContent);
		
		shareBtn = (UILinearLayout)view.findViewById(R.id.shareBtn);
		replyBtn = (UILinearLayout)view.findViewById(R.id.replyBtn);
		zanBtn = (UILinearLayout)view.findViewById(R.id.zanBtn);
		zanImg = (ImageView)view.findViewById(R.id.zanImg);
		zanText= (TextView)view.findViewById(R.id.zanText);
		
		moreReplyContent = (LinearLayout)view.findViewById(R.id.moreReplyContent);
		
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a topic yet (opened by id, before the search returns) a tap does nothing.
				if (zatan != null && ((JEREHBaseActivity) ctx).checkLoginNotJump()) {
					// Share text is the topic content. Only when the content is empty does the
					// fixed label stand in and the first picture's small image get attached, so a
					// text topic with pictures is shared with no image.
					String img = "";
					String str = "[分享了一张图片]";
					if(!JEREHCommStrTools.getFormatStr(zatan.getContent()).equalsIgnoreCase("")){
						str = zatan.getContent();
					}else{
						if(zatan.getResourceList() != null && !zatan.getResourceList().isEmpty()){
							img = zatan.getResourceList().get(0).getImgSmall();
						}
					}
					dialogShare = new DialogShare(ctx,controlCenter,
							zatan.getId(), "MEMBER_ZATAN", "示例微社区", str,
							"http://www.share-host.example/costomer/share/club/detail.jsp?id="
									+ zatan.getId(), img);
					dialogShare.showDialog();
				}
			}
		});

		replyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (zatan != null && ((JEREHBaseActivity) ctx).checkLoginNotJump()) {
					dialogClubReplyZatan = new DialogClubReplyZatan(ctx,ClubDetailPage.this,zatan);
					dialogClubReplyZatan.showDialog();
				}
			}
		});
		
		zanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an unliked topic reacts. The image and count change at once, before the
				// server answers; a count of 4 shows 5.
				if (zatan != null && zatan.getIsLike() == 0) {
					if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
						zanImg.setImageResource(R.drawable.club_op_zan_btn_press);
						zanText.setText(JEREHCommStrTools.getFormatStr(zatan.getPraiseCount() + 1));
						// The LIKE action comes back to its case in onControlCenterCallBack.
						controlCenter.onclickOPNormalLisenter(zatan.getId(),DynamicCatalog.LIKE,"MEMBER_ZATAN", 0, "", "",JEREHCommStrTools.createUUID(true), "");
					}
				}
			}
		});
	}
	
	/**
	 * Fills every view from zatan, which must be non-null. It runs from the constructor and again
	 * after each search, each time building a new ClubPicView and ClubReplyView over the same
	 * containers.
	 */
	private void initListView(){
		pubTime.setText(JEREHCommDateTools.convertDateToText4(zatan.getAddDate()));
		userName.setText(zatan.getAddUser());
		
		userFace.initSecond(R.drawable.default_face_man);

		userFace.setImageUrl(JEREHCommImageTools.realWholeImageUrl(zatan.getHeadImg()));
		
		if(zatan.getIsLike() == 1){
			zanImg.setImageResource(R.drawable.club_op_zan_btn_press);
		}
		// A count of 0 or less shows the label text instead of a number; a count of 3 shows 3.
		zanText.setText(JEREHCommStrTools.getFormatStr(zatan.getPraiseCount() > 0 ?zatan.getPraiseCount() : "赞"));
		
		// Content goes through getFormatStr, then HTML parsing, then getFaceText before it is
		// shown.
		summary.setText(JEREHCommStrTools.getFaceText(ctx, Html.fromHtml(JEREHCommStrTools.getFormatStr(zatan.getContent()))));
		
		picView = new ClubPicView(ctx,picContentPanel,picContent,zatan.getResourceList());
		picView.addView();
		
		replyView = new ClubReplyView(ctx,this,moreReplyContent,zatan,zatan.getOplogsList());
		replyView.addView();
		
		setReplyLineStatus(zatan.getOplogsList() == null || zatan.getOplogsList().isEmpty());
	}
	
	/**
	 * Reruns the search through flushPage; the value argument is ignored.
	 */
	public void onFlushListener(Integer value){
		flushPage();
	}
	
	/**
	 * true hides the reply divider with GONE, so it takes no space; false shows it.
	 */
	public void setReplyLineStatus(boolean isEmpty){
		if(!isEmpty){
			view.findViewById(R.id.replyLine).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.replyLine).setVisibility(View.GONE);
		}
	}

	@Override
	protected void executeSearch(int page) {
		result = controlService.getDetatilInfo(clubId);
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			templist.clear();
			if (result.getResultObject() != null) {
				WcmCmsTopic item = JSONObject.parseObject(result.getResultObject().toString(),WcmCmsTopic.class);
				if (item != null){
					pageUtils.setTotalCount(result.getTotalCount());
					templist.add(item);
					controlService.saveEntity(ctx, item);
					this.zatan = item;
				}
			}
		}
	}
	
	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		pageUtils = controlService.getOplogsByDB(clubId,"MEMBER_ZATAN",1, pageUtils.getPageSize(), page);
		if (pageUtils.getItem()!= null && !pageUtils.getItem().isEmpty()) {
			pageUtils.setTotalCount(pageUtils.getTotalCount());
			List<WcmCmsTopic> item = (List<WcmCmsTopic>) pageUtils.getItem();
			templist.addAll(item);
			this.zatan = item.get(0);
		}
	}
	
	@Override
	public void searchDatCallBack() {
		updateData(templist);
		Collections.sort(list, comparator);
		if(this.zatan != null){
			initListView();
		}
		if(list != null && !list.isEmpty()){
			replyView.flushView(list.get(0).getOplogsList());
		}
		setReplyLineStatus(list == null || list.isEmpty());
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		if(this.zatan != null){
			initListView();
		}
		if(list != null && !list.isEmpty()){
			replyView.flushView(list.get(0).getOplogsList());
		}
		setReplyLineStatus(list == null || list.isEmpty());
	}

	/**
	 * Merges by id: an id already in list has its entry replaced in place, keeping its position,
	 * and a new id is appended. For example, [A1, B2] merged with [B2', C3] becomes [A1, B2', C3].
	 */
	public void updateData(List<WcmCmsTopic> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	public boolean isExists(WcmCmsTopic bbs) {
		boolean result = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				return true;
			}
		}
		return result;
	}

	/**
	 * LIKE is the action sent from zanBtn. The topic is marked liked, its count bumped and
	 * the row saved locally.
	 */
	public void onControlCenterCallBack(Integer code) {
		switch (code) {
		case DynamicCatalog.LIKE:
			// zatan is non-null here because zanBtn only sends LIKE when it is.
			zatan.setIsLike(1);
			zatan.setPraiseCount(zatan.getPraiseCount() + 1);
			// Saves the changed topic so later local reads show it as liked.
			JEREHDBService.saveOrUpdate(ctx, zatan);
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces only the first entry with the same id. When no id matches, list is left unchanged.
	 */
	public void update(WcmCmsTopic bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				list.remove(i);
				list.add(i, bbs);
				break;
			}
		}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
