/*
 * Wraps the forum backend calls and the local database reads used by the topic screens. The submit
 * methods start from a failure result, add their fields to the base parameter list from
 * BaseControlService, and send them through super.execute. Any exception inside the try becomes
 * CODE_SERVER_ERROR with the failure text, so the caller still gets a result object. The paging
 * readers run one count query for the total, then a LIMIT offset,size query with the same filter
 * for the items. getAttent prepares resource records for upload by stamping them with the owning
 * log and the current user.
 */
package com.fenlarix.implement.plate.op.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.common.entity.WcmCmsTopicLogs;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.op.col.CatalogConvertCase;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;
import java.util.List;

public class OPControlService extends BaseControlService {

	/**
	 * Used for resource strings, the signed-in user's info and local database access.
	 */
	private Context context;
	
	public OPControlService(Context ctx){
		context = ctx;
	}
	
	/**
	 * 提交话题评论
	 * @param logs
	 * @return
	 */
	public DataControlResult operatingInsert(WcmCmsTopicComment logs) {
		// Returned as is if execute throws; the catch then changes its code to the server-error
		// code.
		DataControlResult controlResult =  new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {
			List<HysProperty> values = super.getBasicList(context);//取基础参数
			// Fixed sid value, also sent by operatingInsertZan.
			values.add(new HysProperty("obj.sid",Integer.valueOf(25)));
			values.add(new HysProperty("obj.add_user_id",Integer.valueOf(logs.getAddUserId())));
			// add_user is the signed-in user's name, not a field of logs; if user info is missing,
			// the call throws and ends in the catch.
			values.add(new HysProperty("add_user",UserContants.getUserInfo(context).getUsern()));
			values.add(new HysProperty("obj.add_date",logs.getAddDate()));
			values.add(new HysProperty("obj.member_id",Integer.valueOf(logs.getMemberId())));
			values.add(new HysProperty("obj.channel_id",Integer.valueOf(logs.getChannelId())));
			values.add(new HysProperty("obj.topic_id",Integer.valueOf(logs.getTopicId())));
			values.add(new HysProperty("obj.comment_id",Integer.valueOf(logs.getCommentId())));
			values.add(new HysProperty("obj.content",logs.getContent()));
			values.add(new HysProperty("obj.is_show",Integer.valueOf(logs.getIsShow())));
			// Chooses the target table on the shared insert endpoint: wcm_cms_topic_comment here,
			// wcm_cms_topic_logs in operatingInsertZan.
			values.add(new HysProperty("table_name","wcm_cms_topic_comment"));//类名，字段名均是下划线隔开接真实类名
			String url = "http://www.shop.example/appbackend/forum/insert.jsp";
			controlResult = super.execute(url, values);
		} catch (Exception e) {
			controlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			controlResult.setResultMessage(context.getString(R.string.control_failure));
		}
		return controlResult;
	
	}
	
	/**
	 * 提交话题点赞记录
	 * @param parentId
	 * @return
	 */
	public DataControlResult operatingInsertZan(int parentId) {
		DataControlResult controlResult =  new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {
			List<HysProperty> values = super.getBasicList(context);//取基础参数
			values.add(new HysProperty("obj.sid",Integer.valueOf(25)));
			values.add(new HysProperty("obj.add_user_id",Integer.valueOf(UserContants.getUserInfo(context).getId())));
			values.add(new HysProperty("add_user",UserContants.getUserInfo(context).getUsern()));
			// A praise record carries only the topic id, the user and log_type praise; no local
			// table is touched.
			values.add(new HysProperty("obj.topic_id",Integer.valueOf(parentId)));
			values.add(new HysProperty("obj.log_type","praise"));
			values.add(new HysProperty("table_name","wcm_cms_topic_logs"));//类名，字段名均是下划线隔开接真实类名
			String url = "http://www.shop.example/appbackend/forum/insert.jsp";
			controlResult = super.execute(url, values);
		} catch (Exception e) {
			controlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			controlResult.setResultMessage(context.getString(R.string.control_failure));
		}
		return controlResult;
	}
	
	
	
	
	/**
	 * 提交话题
	 * @param oplogs
	 * @return
	 */
	public DataControlResult operatingTopicInsert(WcmCmsTopicComment oplogs, ArrayList<BbsResource> resourceList) {
		// Starts as a bare result and only gets the failure default once the value object is
		// built, so an exception from getSerializableValueObject sets the error code on this bare
		// object.
		DataControlResult controlResult =  new DataControlResult();
		try {
			SerializableValueObject value = super.getSerializableValueObject(context);//取基础参数
			value.setSerialObject(oplogs);
			controlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
			// Uses the serialized-object form of execute instead of a URL; the reply's code,
			// message and object are copied over the failure default.
			SerializableResultObject resultObject = super.execute(2, 4, value);
			controlResult.setResultCode(resultObject.getResultCode());
			controlResult.setResultMessage(resultObject.getResultMessage());
			controlResult.setResultObject(resultObject.getSerialObject());
		
		} catch (Exception e) {
			controlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			controlResult.setResultMessage(context.getString(R.string.control_failure));
		}
		return controlResult;
	}
	
	
	
	/**
	 * 获取话题详情
	 * @param id
	 * @return
	 */
	public DataControlResult getDetatilInfo(int id) {
		DataControlResult controlResult =  new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {
			List<HysProperty> values = super.getBasicList(context);//取基础参数
			// Sends only the topic id on top of the base parameters; the reply is whatever execute
			// returns.
			values.add(new HysProperty("id",Integer.valueOf(id)));
			String url = "http://www.shop.example/appbackend/forum/detail.jsp";
			controlResult = super.execute(url, values);
		} catch (Exception e) {
			controlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			controlResult.setResultMessage(context.getString(R.string.control_failure));
		}
		return controlResult;
	
	}
	
	public JEREHPageUtils getOplogsByDB(int parentId,int infoCatalogNo,int opCatalogNo,int pageSize,int page) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(page);
		
		// The numeric catalog codes become strings through CatalogConvertCase, and this filter is
		// repeated in the page query so the total matches the listed rows.
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE parent_id = "+parentId+" AND info_catalog_no Like  '"+CatalogConvertCase.getCatalog(infoCatalogNo)+"' AND op_catalog_no Like  '"+CatalogConvertCase.getOpFlag(opCatalogNo)+"'";			
		pageUtils.setTotalCount(JEREHDBService.count(context, sql));
		
		// page is 1-based: page 3 with pageSize 10 gives LIMIT 20,10, which is rows 21 to 30 by
		// newest create_date, and page 1 gives offset 0.
		sql = "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE parent_id = "+parentId+" AND info_catalog_no Like  '"+CatalogConvertCase.getCatalog(infoCatalogNo)+"' AND op_catalog_no Like  '"+CatalogConvertCase.getOpFlag(opCatalogNo)+"' ORDER BY create_date DESC LIMIT "+(page-1)*pageSize+","+pageSize;
		ArrayList<WcmCmsTopicComment> oplogsList = (ArrayList<WcmCmsTopicComment>) JEREHDBService.list(context, WcmCmsTopicComment.class, sql);
		pageUtils.setItem(oplogsList) ;
		return pageUtils;
		
	}
	public JEREHPageUtils getMyVisitOplogsByDB(int parentId,int infoCatalogNo,int opCatalogNo,int pageSize,int page) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(page);
		
		// Same paging as getOplogsByDB, but parentId is matched against create_user_id, so this
		// lists the rows created by that user id.
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE create_user_id = "+parentId+" AND info_catalog_no Like  '"+CatalogConvertCase.getCatalog(infoCatalogNo)+"' AND op_catalog_no Like  '"+CatalogConvertCase.getOpFlag(opCatalogNo)+"'";			
		pageUtils.setTotalCount(JEREHDBService.count(context, sql));
		
		sql = "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE create_user_id = "+parentId+" AND info_catalog_no Like  '"+CatalogConvertCase.getCatalog(infoCatalogNo)+"' AND op_catalog_no Like  '"+CatalogConvertCase.getOpFlag(opCatalogNo)+"' ORDER BY create_date DESC LIMIT "+(page-1)*pageSize+","+pageSize;
		ArrayList<WcmCmsTopicComment> oplogsList = (ArrayList<WcmCmsTopicComment>) JEREHDBService.list(context, WcmCmsTopicComment.class, sql);
		pageUtils.setItem(oplogsList) ;
		return pageUtils;
		
	}
	
	public JEREHPageUtils getOplogsByDB(int parentId,String infoCatalogNo,int opCatalogNo,int pageSize,int page) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(page);
		pageUtils.setPageSize(pageSize);
		// WHERE 1=1 lets the optional id clause be appended with AND; a parentId of 0 or less
		// lists every topic, and a positive one at most the topic with that id.
		StringBuilder where = new StringBuilder(" WHERE 1=1 ");
		if(parentId>0){
			where.append("AND  id="+parentId);
		}
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName())+where;			
		pageUtils.setTotalCount(JEREHDBService.count(context, sql));
		// Newest id first, with the same 1-based LIMIT offset as the comment paging.
		ArrayList<WcmCmsTopic> list = (ArrayList<WcmCmsTopic>) JEREHDBService.list(context, WcmCmsTopic.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName())+where+" ORDER BY id DESC  LIMIT "+(page-1)*pageSize+","+pageSize);
		if(list!=null&&!list.isEmpty()){
			// Each topic on the page gets all its resources, its three newest comments by add_Date
			// and up to 1000 logs, so a page costs three extra queries per topic.
			for(int i = 0;i<list.size();i++){
				// topic_Id is compared with a quoted value here, but with a bare number in the two
				// queries below.
				ArrayList<WcmCmsTopicResource> resources = (ArrayList<WcmCmsTopicResource>) JEREHDBService.list(context, WcmCmsTopicResource.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicResource.class.getSimpleName())+" WHERE topic_Id='"+list.get(i).getId()+"' ORDER BY id DESC"); 
				list.get(i).setResourceList(resources);
				ArrayList<WcmCmsTopicComment> opLogs = (ArrayList<WcmCmsTopicComment>) JEREHDBService.list(context, WcmCmsTopicComment.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE topic_Id="+list.get(i).getId()+" ORDER BY add_Date DESC  LIMIT 0,3"); 
				list.get(i).setOplogsList(opLogs);
				ArrayList<WcmCmsTopicLogs> logsList = (ArrayList<WcmCmsTopicLogs>) JEREHDBService.list(context, WcmCmsTopicLogs.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicLogs.class.getSimpleName())+" WHERE topic_Id="+list.get(i).getId()+" ORDER BY id DESC  LIMIT 0,1000"); 
				list.get(i).setLogsList(logsList);
			}
		}
		pageUtils.setItem(list) ;
		return pageUtils;
	}
	
	
	/**
	 * Edits the given list in place and returns the same list; an empty list comes back unchanged.
	 */
	public ArrayList<BbsResource> getAttent(WcmCmsTopicComment logs,ArrayList<BbsResource> resourceList){
		
		
		for(int i=0;i<resourceList.size();i++){
			// Each resource takes the UUID of logs as its parent, so the UUID must be set on logs
			// before this is called.
			resourceList.get(i).setParentUuid(logs.getUuid());
			resourceList.get(i).setCreateUserId(UserContants.getUserInfo(context).getId());
			resourceList.get(i).setInfoCatalogNo("TOPIC");
			// The file at the resource address is read into a string by FileTools and stored on
			// the resource.
			resourceList.get(i).setResourceFileForIOS(FileTools.getStrFromFile(resourceList.get(i).getResourceAddress()));
		}
		
		return resourceList ;
		
	}
}
