/*
 * Sends gift and growth-line requests to the backend and reads paged gift and growth-line data
 * from the local database. Each remote method builds a list of HysProperty parameters and passes
 * it to the inherited execute. Each one starts from a failure result, so an exception comes back
 * to the caller as a server-error result rather than being thrown. Every method needs the ctx
 * given to the constructor. Only cover uses obj, which receives the confirm dialog's callback.
 */
package com.fenlarix.implement.plate.gift.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class GiftControlService extends BaseControlService{
	private Context ctx;
	/**
	 * Stays null when the one-argument constructor is used, so cover should only be called on
	 * instances built with the two-argument constructor.
	 */
	private Object obj;
	
	public GiftControlService(Context ctx){
		this.ctx=ctx;
	}
	
	public GiftControlService(Context ctx,Object obj){
		this.ctx = ctx;
		this.obj=obj;
	}
	
	/**
	 * 得到礼品列表
	 * @param property
	 * @return
	 */
	public DataControlResult getGiftList(List<HysProperty> property){
		// Returned unchanged only if execute is never reached; a thrown exception overwrites its
		// code with CODE_SERVER_ERROR.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try{
			// Appends to the caller's list instead of copying it, so passing the same list twice
			// sends duplicate sid and table_name entries.
			property.add(new HysProperty("sid", 25));
			property.add(new HysProperty("table_name", "wcm_cms_gift"));
			String postAddress = "http://www.service.example/appbackend/common/index.jsp";
			result = execute(postAddress,property);
		}catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	
	/**
	 * 得到礼品详情
	 * @param dataNo 
	 * @return
	 */
	public DataControlResult getGiftDetails(int dataNo){
		List<HysProperty> property = new ArrayList<HysProperty>();
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try{
			property.add(new HysProperty("id", dataNo));
			String postAddress = "http://www.service.example/appbackend/gift/gift_detail.jsp";
			result = execute(postAddress,property);
		}catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 兑换礼品
	 * @param id
	 * @return
	 */
	public DataControlResult GiftConvert(int id){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		List<HysProperty> property = new ArrayList<HysProperty>();
		try{
			property.add(new HysProperty("gift_id", id));
			property.add(new HysProperty("sid", 25));
			// The user id is read when the call is made, and any exception while reading it is
			// caught below and becomes a server-error result.
			property.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
			String postAddress = "http://www.service.example/appbackend/gift/convert.jsp";
			result = execute(postAddress,property);
		}catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	/**
	 * 个人信息
	 * @param ctx 上下文
	 * @param pageIndex
	 * @param pageSize
	 * @param id
	 * @return
	 */
	public DataControlResult getOwnInfo(Context ctx,int pageIndex,int pageSize,int id){
		// Reads strings from the ctx parameter, which shadows the field, so the caller's context
		// is the one used here and for the paging properties.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try{
			List<HysProperty> property = getSerializableValueObject(ctx,pageIndex,pageSize);
			property.add(new HysProperty("table_name", "wcm_common_member"));
			// Sent as a raw condition string; for example, id 7 gives " id=7".
			property.add(new HysProperty("condition", " id="+id));
			property.add(new HysProperty("sid", 25));
			String postAddress = "http://www.service.example/appbackend/common/index.jsp";
			result = execute(postAddress,property);
		}catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}	
	
	/**
	 * 获取礼品列表——本地
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public JEREHPageUtils getDBGiftList(int pageIndex, int pageSize){
		// Both the count query and the page query use this clause, so the total and the page are
		// built from the same filter.
		String where = " WHERE 1=1 ";
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(ViWcmCmsGift.class
						.getSimpleName())
				+ where;
		// Counts all matching rows before the page is fetched, so the total reflects the whole
		// table and not just one page.
		int totalCount = JEREHDBService.count(ctx, sql);
		pageUtils.setTotalCount(totalCount);
		
		sql = "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(ViWcmCmsGift.class
						.getSimpleName())
				+ where
				+ " ORDER BY update_date DESC " +
				 " LIMIT "+(pageIndex-1)*pageSize+","+pageSize;
		ArrayList<ViWcmCmsGift> list = (ArrayList<ViWcmCmsGift>) JEREHDBService
				.list(ctx, ViWcmCmsGift.class, sql);
		pageUtils.setItem(list);
		return pageUtils;
	}

	 /**
		 * 获取成长历程列表
		 * @param property
		 * @return
		 */
		public DataControlResult getGrowLineList(List<HysProperty> property){
			DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
			try{
				property.add(new HysProperty("gid", 24));
				property.add(new HysProperty("sid", 25));	
				// Sends userId 0 when the stored user has quit, otherwise the stored user's id.
				property.add(new HysProperty("userId", UserContants.getUserInfo(ctx).isQuit()?0:UserContants.getUserInfo(ctx).getId()));	
				String postAddress = "http://www.service.example/appbackend/babyLine/list.jsp";
				result = execute(postAddress,property);
			}catch (Exception e) {
				result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
				result.setResultMessage(ctx.getString(R.string.control_failure));
			}
			return result;
		}
	 	
		/**
		 * 获取成长历程列表——本地
		 * @param pageIndex
		 * @param pageSize
		 * @param id
		 * @return
		 */
		public JEREHPageUtils getDBBabyGrowLineList(int pageIndex, int pageSize,int id){
			JEREHPageUtils pageUtils = new JEREHPageUtils();
			pageUtils.setPageIndex(pageIndex);
			pageUtils.setPageSize(pageSize);
			
			// When id is 0 or less, the returned page has only its index and size set, with no
			// total and no items.
			if(id>0){
				// The cut-off month comes from getMonth applied to the stored baby birthday.
				long month = JEREHCommDateTools.getMonth(UserContants.getUserInfo(ctx).getBabyBirthday().toString(), null);
				// No LIMIT is applied, so every row with end_mon up to the cut-off is loaded
				// whatever pageIndex and pageSize are; the total counts the same rows.
				String sql = "select  * from Baby_Grow_Line where end_mon<="+month+"   ORDER BY end_Mon DESC";
				int totalCount = JEREHDBService.count(ctx, sql);
				pageUtils.setTotalCount(totalCount);
				
				ArrayList<BabyGrowLine> list = (ArrayList<BabyGrowLine>) JEREHDBService
						.list(ctx, BabyGrowLine.class, sql);
				if(list != null && !list.isEmpty()){
					for(int i=0; i<list.size(); i++){
						ArrayList<WcmCommonBabyProject> projects;
						// For a row starting at month 0, projects match when their range contains
						// the row's end month. For example, endMon 6 matches a project spanning 3
						// to 9, and projects with start_mon 0 are left out.
						if(list.get(i).getStartMon() == 0){
							projects = (ArrayList<WcmCommonBabyProject>) JEREHDBService.list(ctx, WcmCommonBabyProject.class, 
									"SELECT * FROM " +
									JEREHCommStrTools.replaceXHX(WcmCommonBabyProject.class.getSimpleName()) +
									" where  "+ list.get(i).getEndMon() +"  between start_mon and end_mon and start_mon <> 0 ORDER BY id DESC");
						}else{
							// SQL AND binds tighter than OR, so the start_mon <> 0 filter applies
							// only to the end-month test; a project covering the start month
							// matches regardless of its start_mon.
							projects = (ArrayList<WcmCommonBabyProject>) JEREHDBService.list(ctx, WcmCommonBabyProject.class, 
									"SELECT * FROM " +
									JEREHCommStrTools.replaceXHX(WcmCommonBabyProject.class.getSimpleName()) +
									" where  "+ list.get(i).getStartMon() +" between start_mon  and end_mon  or "+ list.get(i).getEndMon() +"  between start_mon and end_mon and start_mon <> 0 ORDER BY id DESC");
						}
												
						// Each row carries its own project list, filled by one extra query per
						// row.
						list.get(i).setProjectList(projects);
					}
				}
				pageUtils.setItem(list);
			}
			
			return pageUtils;
		}

		
		//用户兑换
		public void cover(int score){
			// obj is handed to the dialog as the target of the confirm callback, which is named
			// below as comfirmListener.
			UIAlertConfirm alert = new UIAlertConfirm(ctx, obj, "");
			alert.setTitle("温馨提示");
			alert.setConfirmBtnText("确定");
			alert.setCancelBtnText("取消");
			// An empty label is given to the third button.
			alert.setThreeBtnText("");
			// The cost shown is the score passed in; for example, 50 puts 50 into the message.
			alert.setMessage("确认兑换该礼品吗？兑换将花费您"+score+"能量，点击“确定”按钮继续兑换！");
			alert.setConfirmMethodName("comfirmListener");
			alert.showDialog();
		}
}
