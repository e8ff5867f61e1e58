/*
 * Sends user-center requests for profile updates, referral registration, identity checks, feedback
 * and address saving to the backend, and pages identity-auth rows from the local database.
 * Requests go out in one of two ways: a SerializableValueObject sent through execute(int, int, …),
 * whose SerializableResultObject is copied field by field into a DataControlResult, or a
 * HysProperty key/value list posted through execute(address, list), which returns a
 * DataControlResult directly. Nearly every method first builds a failure result, so an exception
 * anywhere in the try block returns CODE_SERVER_ERROR with the generic failure message.
 * getDBAuthList is the only method that reads local data; it makes no request.
 */
package com.fenlarix.implement.plate.user.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberAuth;
import com.fenlarix.common.entity.BbsOpinionFeedback;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;
import java.util.List;

public class UserCenterControlService extends BaseControlService{
	
	/**
	 * 更新或完善用户信息
	 * @param context
	 * @param bbsMember
	 * @param flag
	 * @return    DataControlResult  
	 */
	public DataControlResult modifyUserInfo(Context context, ViWcmCommonMember bbsMember,int flag){
		// The failure result is built before the try block, so when execute throws, the same
		// object is returned with its code changed to CODE_SERVER_ERROR.
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			
			// The object comes from the base class using the context. The member goes into the
			// serial-object slot and the flag into redundancy1, and these slots are what the (5,
			// 3) operation receives.
			SerializableValueObject resultValue=getSerializableValueObject(context);
			resultValue.setSerialObject(bbsMember);
			resultValue.setRedundancy1(flag);
			// Code, message and serial object are copied one at a time, so the caller gets
			// whatever object the server sent back, and that object may be null.
			SerializableResultObject resultObject = execute(5, 3, resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	/**
	 * 更新推广人信息
	 * @param context
	 * @param tuiguangId   用户推荐人的编号，‘’表示为普通注册用户，否则为推广注册用户
	 * @return    DataControlResult  
	 */
	public DataControlResult updateSpread(Context context, String tuiguangId){
		
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			// The base property list from getBasicList is extended with one key, so spread_user_no
			// is sent along with the common fields.
			List<HysProperty> property=getBasicList(context);
			property.add(new HysProperty("spread_user_no", tuiguangId));
			
			String postAddress="http://www.service-host.example/appbackend/user/spread_insert.jsp";
			// The DataControlResult returned by execute replaces the preset one entirely. The
			// preset failure is returned only when something before or during execute throws.
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	
	
	public DataControlResult indetityAuth(Context context,ViWcmCommonMember viWcmCommonMember,WcmCmsTopicResource wcmCmsTopicResource){
		
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			// These properties are built from getPropertyByCondition alone, not from getBasicList,
			// so none of the common base fields are sent to this address.
			List<HysProperty> property=getPropertyByCondition(viWcmCommonMember, wcmCmsTopicResource);
			
			String postAddress="http://www.service-host.example/appbackend/user/identity.jsp";
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
	}
	
	/**
	 * Only fields of the member go into the list, as six keys in fixed order; wcmCmsTopicResource
	 * adds nothing. A null member throws NullPointerException, which indetityAuth turns into a
	 * server-error result.
	 */
	public List<HysProperty> getPropertyByCondition(ViWcmCommonMember viWcmCommonMember,WcmCmsTopicResource wcmCmsTopicResource){
		
		List<HysProperty> property=new ArrayList<HysProperty>();
		
		property.add(new HysProperty("id", viWcmCommonMember.getId()));
		property.add(new HysProperty("real_name", viWcmCommonMember.getRealName()));
		property.add(new HysProperty("phone", viWcmCommonMember.getPhone()));
		property.add(new HysProperty("birthday", viWcmCommonMember.getBirthday()));
		property.add(new HysProperty("email", viWcmCommonMember.getEmail()));
		property.add(new HysProperty("qq", viWcmCommonMember.getQq()));
		
		return property;
	}
	
	/**
	 * 获取身份认证列表
	 * 页数从第一页开始计算
	 * @param context
	 * @param page   数据页数，页数从1开始计算
	 * @param pageCount   每页长度
	 * @return   DataControlResult
	 */
	public DataControlResult getAuthList(Context context,int page,int pageCount){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {

			List<HysProperty> property = new ArrayList<HysProperty>();
			// The user id comes from the stored user info, not from a parameter. If getUserInfo
			// yields null, the exception ends in the catch and a server-error result is returned.
			property.add(new HysProperty("user_id",UserContants.getUserInfo(context).getId()));
			// page is sent unchanged, so callers must pass the 1-based value the server expects.
			property.add(new HysProperty("page_index", page));
			property.add(new HysProperty("page_size", pageCount));

			String postAddress = "http://www.service-host.example/appbackend/user/spread_list.jsp";
			result = execute(postAddress, property);

		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 获取身份认证列表
	 * 页数从第一页开始计算
	 * @param context
	 * @param page   数据页数，页数从1开始计算
	 * @param pageCount   每页长度
	 * @return   JEREHPageUtils
	 */
	public JEREHPageUtils getDBAuthList(Context context,int page,int pageCount){
		// Both clauses are always true, so the count and the list each cover every row of the
		// table.
		String where=" WHERE 1=1 ";
		String andWhere=" AND 1=1 ";
		JEREHPageUtils pageUtils=new JEREHPageUtils();
		pageUtils.setPageIndex(page);
		pageUtils.setPageSize(pageCount);
		// The table name is derived from BbsMemberAuth's simple class name through replaceXHX. The
		// total count is over the whole table and does not depend on page.
		String sql="SELECT id FROM "+JEREHCommStrTools.replaceXHX(BbsMemberAuth.class.getSimpleName())+where+andWhere;
		pageUtils.setTotalCount(JEREHDBService.count(context, sql));
		
		// The offset is (page-1)*pageCount. For example, page 3 with pageCount 10 gives LIMIT
		// 20,10, which is rows 21 to 30 with the highest id first. The raw ArrayList cast is
		// unchecked, so list element types rest on JEREHDBService.list.
		ArrayList<BbsMemberAuth> list=(ArrayList)JEREHDBService.list(context, BbsMemberAuth.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(BbsMemberAuth.class.getSimpleName())+where+andWhere+" ORDER BY id DESC  LIMIT "+(page-1)*pageCount+","+pageCount);
		pageUtils.setItem(list);
		
		return pageUtils;
	}
	
	
	
	/**
	 * 更新或完善用户信息
	 * @param context
	 * @param bbsMember
	 * @param wcmCmsTopicResource
	 * @return    DataControlResult  
	 */
	public DataControlResult newModifyUserInfo(Context context, ViWcmCommonMember bbsMember,WcmCmsTopicResource wcmCmsTopicResource){
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			List<HysProperty> property=new ArrayList<HysProperty>();
			// The row id comes from the logged-in user, not from bbsMember, so this call always
			// edits the current user's row. The member's phone is sent under the key obj.mobile.
			property.add(new HysProperty("table_name", "wcm_common_member"));
			property.add(new HysProperty("obj.id", UserContants.getUserInfo(context).getId()));
			property.add(new HysProperty("obj.area_id", bbsMember.getAreaId()));
			property.add(new HysProperty("obj.mobile", bbsMember.getPhone()));
			property.add(new HysProperty("obj.real_name", bbsMember.getRealName()));
			property.add(new HysProperty("obj.sex", bbsMember.getSex()));
			// obj.head_img is left out of the request when the image is null or empty, so an empty
			// value is never posted.
			if (bbsMember.getHeadImg()!=null&&!bbsMember.getHeadImg().equalsIgnoreCase("")) {
				property.add(new HysProperty("obj.head_img", bbsMember.getHeadImg()));
			}
			
			
			String postAddress = "http://www.service-host.example/appbackend/submit/insert.jsp";
			result = execute(postAddress, property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	
	/**
	 * 提交意见反馈
	 * @param context
	 * @param bbsOpinionFeedback
	 * @return    DataControlResult  
	 */
	public DataControlResult insertFeedBack(Context context, BbsOpinionFeedback bbsOpinionFeedback){
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			List<HysProperty> property=new ArrayList<HysProperty>();
			// id is the logged-in user, while the contact fields come from the feedback object. A
			// new UUID is made on every call, so two identical submissions still carry different
			// uuid values.
			property.add(new HysProperty("id",UserContants.getUserInfo(context).getId()));
			property.add(new HysProperty("user_name", bbsOpinionFeedback.getUsername()));
			property.add(new HysProperty("phone", bbsOpinionFeedback.getPhone()));
			property.add(new HysProperty("email", bbsOpinionFeedback.getEmail()));
			property.add(new HysProperty("qq", bbsOpinionFeedback.getQq()));
			property.add(new HysProperty("message", bbsOpinionFeedback.getTextMessage()));
			property.add(new HysProperty("uuid", JEREHCommStrTools.createUUID(true)));
			// 25 is the same constant sent as sid in the login and registration requests.
			property.add(new HysProperty("platform_id", 25));
			
			
			String postAddress = "http://www.service-host.example/appbackend/user/feed_back.jsp";
			result = execute(postAddress, property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	
	
	/**
	 * 提交用户收货地址信息
	 * @param property
	 * @return    DataControlResult
	 */
	public DataControlResult ModifyUserPostInfo(List<HysProperty> property){
			// Unlike the other methods, this starts with a default result that has no message, and
			// the catch sets only the code. The caller must supply the complete property list,
			// because nothing is added here.
			DataControlResult result=new DataControlResult();
			try {
				String postAddress = "http://www.service-host.example/appbackend/user/user_address.jsp";
				result = execute(postAddress, property);
			} catch (Exception e) {
				result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			}
			return result;
			
	}
	
	
	/**
	 * 获取更新后的用户信息，当前只返回失败结果
	 * @param context
	 * @return DataControlResult
	 */
	public DataControlResult getLatestUserInfo(Context context) {
		// No request is made; every call returns this preset failure result.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));

		return result;
	}

}
