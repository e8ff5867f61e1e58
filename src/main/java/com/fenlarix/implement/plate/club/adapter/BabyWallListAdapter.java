/*
 * Binds each topic into a list row: author face, first picture, title, author, date, picture
 * count, up to five participants, praise count and share button. When the page's flag is 1, each
 * row also shows a checkbox. The checkbox flips the topic's isShowOthers value and saves it to the
 * server on a background thread, storing the returned topic locally on success. A praise click
 * updates the row at once and asks the OPControlCenter to send the like. onControlCenterCallBack
 * then updates the stored topic and refreshes the page. notifyDataSetChanged prunes the backing
 * list in place before redrawing, so the list passed to the constructor shrinks too.
 */
package com.fenlarix.implement.plate.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorTopicLogs;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicLogs;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.implement.plate.club.page.BabyWallListNormalPage;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.op.col.DynamicDataDealCenter.DynamicCatalog;
import com.fenlarix.implement.plate.op.dialog.DialogShare;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UICheckBox;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BabyWallListAdapter extends BaseAdapter {

	private Context ctx;

	private LayoutInflater mInflater;
	private OPControlCenter controlCenter;
	private FENLARIXImageLoader imageLoader;
	private ListView listview;
	private FENLARIXImageLoader faceLoader;
	private List<WcmCmsTopic> list;
	private BabyWallListNormalPage page;
	private ComparatorTopicLogs comparatortopicLogs;
	protected DataControlResult saveResult;
	private ClubControlService controlService;
	private UICheckBox check;


	public BabyWallListAdapter(Context ctx,List<WcmCmsTopic> list,ListView listview,BabyWallListNormalPage page) {
		controlService=new ClubControlService(ctx);
		this.ctx = ctx;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.imageLoader = new FENLARIXImageLoader();
		this.faceLoader = new FENLARIXImageLoader(R.drawable.default_face_man);
		this.controlCenter=new OPControlCenter(ctx, this);
		this.listview=listview;
		this.page=page;
		this.comparatortopicLogs=new ComparatorTopicLogs();
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int location) {
		return list==null?null:list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}
	
	@Override
	public View getView(final int location, View convertView,
			ViewGroup parent) {
		try {
			ViewHolder holder;
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_babywall_list, parent, false);
				holder.face=(UIImageView)convertView.findViewById(R.id.userface);
				holder.title=(TextView)convertView.findViewById(R.id.title);
				holder.picCount=(TextView)convertView.findViewById(R.id.picCount);
				holder.picContent=(LinearLayout)convertView.findViewById(R.id.picContent);
				holder.detail=(TextView)convertView.findViewById(R.id.detail);
				holder.praiseCount=(TextView)convertView.findViewById(R.id.praiseCount);
				holder.share=(TextView)convertView.findViewById(R.id.share);
				holder.time=(TextView)convertView.findViewById(R.id.time);
				holder.bg=(LinearLayout)convertView.findViewById(R.id.bg);
				holder.image=(ImageView)convertView.findViewById(R.id.image);
			    holder.check=(UICheckBox)convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Any exception while binding is printed and swallowed. The row, possibly only partly
			// bound, is still returned so the list keeps drawing.
			initViewData(holder, list.get(location), location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	public void initViewData(final ViewHolder holder, final WcmCmsTopic obj, final int location) {
		// Only flag 1 makes the checkbox visible and attaches its listener. Other values leave the
		// checkbox untouched here.
		if(page.flag==1){
			holder.check.setVisibility(View.VISIBLE);
			// The row index is stored on the checkbox before setChecked. Listeners read the row
			// from this tag instead of a captured position, which would go stale when the view is
			// recycled.
			holder.check.setTag(location);
			if(obj.getIsShowOthers()==0){
				holder.check.setChecked(false);
			}else{
				holder.check.setChecked(true);
			}
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
					final int tag=(Integer)buttonView.getTag();
					// The in-memory topic is updated at once. The server save below runs
					// separately and does not undo this change if it fails.
					if(isChecked){
						list.get(tag).setIsShowOthers(1);
					}else{
						list.get(tag).setIsShowOthers(0);
					}
					//保存
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The save request carries the topic id, the new value read back from
							// the checkbox as 1 or 0, and the table name.
							List<HysProperty> dataList = new ArrayList<HysProperty>();
							dataList.add(new HysProperty("obj.id",list.get(JEREHCommNumTools.getFormatInt(buttonView.getTag())).getId()));
							dataList.add(new HysProperty("obj.is_show_others",buttonView.isChecked()?1:0));
							dataList.add(new HysProperty("table_name","wcm_cms_topic"));
							saveResult = controlService.saveBabyListState(ctx, dataList);
							// saveResult is a shared field written from the worker thread. Only a
							// success result code leads to parsing the result object as topic JSON
							// and saving it locally. A null or failed result is ignored.
							if(saveResult!=null&&saveResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
								WcmCmsTopic wcmCmsTopic=JSONObject.parseObject(JEREHCommStrTools.getFormatStr(saveResult.getResultObject()), WcmCmsTopic.class);
								controlService.saveEntity(ctx, wcmCmsTopic);
							}
						}
					}).start();
			}
			});
		}
		// A non-empty head image URL is loaded with the face view's rounding settings. A null or
		// empty one falls back to the default face resource, which also replaces any face left by
		// a recycled row.
		if(obj.getHeadImg()!=null&&!obj.getHeadImg().equals("")){
			faceLoader.initSecond(R.drawable.default_face_man, holder.face.isSleek(),holder.face.getSleekSize());
			faceLoader.displayImage(obj.getHeadImg(), holder.face);
		}
		else{
			holder.face.setImageResource(R.drawable.default_face_man);
		}
		List<WcmCmsTopicResource> resourceList=obj.getResourceList();
		// Only the first resource's small image is shown. With no resources, the image view is not
		// reset.
		if(resourceList!=null&&!resourceList.isEmpty()){
			imageLoader.initSecond(R.drawable.default_img_middle,false,0);
			imageLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(resourceList.get(0).getImgSmall()), holder.image);
		}
		// An alpha of 100 out of 255 makes the row's background drawable partly transparent.
		holder.bg.getBackground().setAlpha(100);
		holder.title.setText(obj.getTitle());
		holder.detail.setText(obj.getAddUser());
		holder.time.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", obj.getAddDate()));
		// The picture count is set only when the resource list is non-null. For example, three
		// resources show "3" followed by the counter character.
		if(resourceList!=null){
			holder.picCount.setText(JEREHCommStrTools.getFormatStr(resourceList.size())+"张");
		}
		setPicContent(holder.picContent,obj.getLogsList());
		holder.praiseCount.setText(JEREHCommStrTools.getFormatStr(obj.getPraiseCount()));
		holder.praiseCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The in-memory isLike flag is checked first. Only when it is 0 and the login
				// check passes does the local database decide, by counting rows for this id with
				// is_like=1.
				if(list.get(location).getIsLike()==0){
					if(((JEREHBaseActivity)ctx).checkLoginNotJump()){
						int size=JEREHDBService.count(ctx, "SELECT id FROM "+ JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName())+" WHERE id = "+list.get(location).getId()+" AND is_like=1 ");
						if (size>0) {
							new UIAlertNormal(ctx, "您已点过赞，谢谢！", R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME).showDialog();
						} else {
							// The displayed count is raised at once from obj's count, so 7 shows
							// as 8. The stored count is raised only later, in
							// onControlCenterCallBack.
							holder.praiseCount.setText(JEREHCommStrTools.getFormatStr(obj.getPraiseCount()+1));
							list.get(location).setIsLike(1);
							// LIKE is the operation code that onControlCenterCallBack treats as a
							// like.
							controlCenter.onclickOPNormalLisenter(list.get(location).getId(), DynamicCatalog.LIKE, "MEMBER_ZATAN", 0, "", "", JEREHCommStrTools.createUUID(true), "");
						}
						
					}
				}
				else{
					new UIAlertNormal(ctx, "您已点过赞，谢谢！", R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME).showDialog();
				}
			}
		});
		holder.share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(((JEREHBaseActivity)ctx).checkLoginNotJump()){
					String title="[分享了图片]";
					String content="";
					String linkTo="";
					// The link is built only for a positive id and otherwise stays empty. The
					// content is the first picture's full URL when there is one.
					if(list.get(location).getId()>0){
						linkTo="http://www.photowall.example/baby/seeAlbum.jsp?topic_id="+list.get(location).getId();
					}
					if(list.get(location).getResourceList()!=null&&!list.get(location).getResourceList().isEmpty()){
						content=JEREHCommImageTools.realWholeImageUrl(list.get(location).getResourceList().get(0).getImgSmall());
					}
					// The dialog is kept in a field, so each share click replaces the reference to
					// the previous dialog.
					dialogShare=new DialogShare(ctx, controlCenter, list.get(location).getId(), "MEMBER_ZATAN", "乐享微社区",title, linkTo, content);
					dialogShare.showDialog();
				}
				
				
				
			}
		});
	}
	private DialogShare dialogShare;
	
	public void setPicContent(LinearLayout layout,List<WcmCmsTopicLogs> logsList){
		// The container is emptied first; otherwise a recycled row would keep the previous topic's
		// participant views.
		layout.removeAllViewsInLayout();
		if(logsList!=null&&!logsList.isEmpty()){
			// The sort works in place on the topic's own logs list, so the new order stays on the
			// entity.
			Collections.sort(logsList,comparatortopicLogs);
			for (int i = 0; i < logsList.size(); i++) {
				// Only indices 0 to 4 are shown, so at most five participants appear. For example,
				// eight logs produce five views.
				if(i>4){
					break;
				}
				// Each participant view is inflated without a parent and then added, so no
				// participant view is reused across binds.
				View view=mInflater.inflate(R.layout.item_image_man, null, false);
				UIImageView img=(UIImageView)view.findViewById(R.id.userFace);
				String path=logsList.get(i).getHeadImg();
				if(path!=null&&!path.equals("")){
					imageLoader.initSecond(R.drawable.default_face_man, img.isSleek(),img.getSleekSize());
					imageLoader.displayImage(path, img);
				}
				else{
					img.setImageResource(R.drawable.default_face_man);
				}
				TextView userName=(TextView)view.findViewById(R.id.userName);
				userName.setText(JEREHCommStrTools.getFormatStr(logsList.get(i).getAddUser()));
				layout.addView(view);
			}
		}

	}
	/**
	 * Updates the topic that the answer is for. LIKE adds a like and marks it liked; any other
	 * code adds a share. Then the page refreshes.
	 */
	public void onControlCenterCallBack(Integer op){
		// The topic is reloaded from the local database by the control center's callback id, not
		// taken from the list. The change therefore lands on the stored copy.
		WcmCmsTopic obj=JEREHDBService.load(ctx, WcmCmsTopic.class, controlCenter.getCallBackId());
		if(op.intValue()==DynamicCatalog.LIKE){
			obj.setIsLike(1);
			obj.setPraiseCount(obj.getPraiseCount()+1);
		}else{
			obj.setShareCount(obj.getShareCount()+1);
		}
		JEREHDBService.saveOrUpdate(ctx, obj);
		page.flushPageBtn();
	}
	
	
	@Override
     public void notifyDataSetChanged() {
         // Walking from the end means a removal never shifts items not yet visited. Rows whose
         // isShow is not 1 are always dropped. Outside flag 1, rows with isShowOthers 0 are
         // dropped too. For example, with flag 0, topics A (show 1, others 1), B (show 0) and C
         // (show 1, others 0) leave only A.
         for (int i = list.size()-1; i >= 0; i--) {
             if(list.get(i).getIsShow()!=1){
            	 list.remove(i);
             }else{
            	 //page.flag不为1时，只展示isShowOthers不为0的
            	 if(page.flag!=1&&list.get(i).getIsShowOthers()==0){
            		 list.remove(i);
            	 }
             }
         }
         super.notifyDataSetChanged();
     }

	/**
	 * Holds the row's child views, found once at inflation, so recycled rows skip the findViewById
	 * lookups.
	 */
	public final class ViewHolder{
		public UIImageView face;
		private UICheckBox check;
		public TextView title;
		public TextView picCount;
		public LinearLayout picContent;
		public TextView detail;
		public TextView time;
		public LinearLayout detailInfo;
		public LinearLayout bg;
		public TextView praiseCount;
		private TextView share;
		public TextView userName;
		private ImageView image;
	}
}
