/*
 * Club forum service: sends topic, channel, message, banner and sign-in requests to a remote
 * backend, and reads topics and banners from the local database. Most network methods build a list
 * of HysProperty key/value pairs, post it with the inherited execute(address, list) and return its
 * DataControlResult. getDetail and getClubInfo instead fill a SerializableValueObject and call the
 * numeric-code execute. The ByDB methods query local tables through JEREHDBService and wrap the
 * rows in a JEREHPageUtils page. Methods that take no Context parameter use the Context given to
 * the constructor.
 */
package com.fenlarix.implement.plate.club.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsPicRound;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.common.entity.WcmCmsTopicLogs;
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

public class ClubControlService extends BaseControlService{
	/**
	 * Used by signIn, getChannelList and getTopImgListByDB in place of a parameter, so the
	 * instance must be built with a working Context before those are called.
	 */
	private Context ctx;

	public ClubControlService(Context ctx){
		this.ctx=ctx;
	}
	 /**
     * 发布闲聊（话题）
     * @param ctx
     * @param wcmTopic	话题内容
     * @param resourceList	  	资源内容
     * @return
     */
    public DataControlResult postZatan(Context ctx, WcmCmsTopic wcmTopic, ArrayList<WcmCmsTopicResource> resourceList) {
        // Preset to failure so that, if any step throws, the catch only changes the code to server
        // error and the caller still gets a non-null result with the failure message.
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
        WcmCmsTopicChannel topicchannel = null;

        try {
            // The channel is loaded only for positive ids; for 0 or a negative id topicchannel
            // stays null and the topic is sent as visible.
            if(wcmTopic.getChannelId()>0){
                topicchannel = JEREHDBService.load(ctx, WcmCmsTopicChannel.class, wcmTopic.getChannelId());
            }
            // Starts from the inherited base submit fields, then appends the current user's id and
            // name from the stored user info before the topic fields.
            List<HysProperty> property = getBasicListForSubmit(ctx);
            property.add(new HysProperty("obj.add_user_id", UserContants.getUserInfo(ctx).getId()));		
            property.add(new HysProperty("add_user", UserContants.getUserInfo(ctx).getUsern()));
            property.add(new HysProperty("obj.title", wcmTopic.getTitle()));
            property.add(new HysProperty("obj.channel_id", wcmTopic.getChannelId()));
            property.add(new HysProperty("obj.content", wcmTopic.getContent()));
            property.add(new HysProperty("obj.flag", wcmTopic.getFlag()));
			// Hidden (is_show 0) only when the channel loads and its defaultIsShow is 0. For
			// example, a channel with defaultIsShow 0 gives 0, while a missing channel or
			// defaultIsShow 1 gives 1.
			if(topicchannel != null && topicchannel.getDefaultIsShow() == 0){
				property.add(new HysProperty("obj.is_show", 0));
			}else{
            	property.add(new HysProperty("obj.is_show", 1));
			}
			
			// Always 1, whatever the channel settings are.
			property.add(new HysProperty("obj.is_show_others",  1));
            
            
            // All attached resources travel as one JSON string in resource_json. table_name tells
            // the insert endpoint which table the topic row belongs to.
            property.add(new HysProperty("resource_json",JEREHCommStrTools.listConvertJson(resourceList)));
            property.add(new HysProperty("table_name","wcm_cms_topic"));
            String postAddress = "http://www.club-backend.example/appbackend/forum/insert.jsp";
            result = execute(postAddress, property);
        } catch (Exception e) {
        	result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
        	result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    /**
     * 获取闲聊（话题）详情
     * @param ctx
     * @param zatanId
     * @return
     */
    public DataControlResult getDetail(Context ctx, int zatanId) {
        DataControlResult result = null;
		try {
            SerializableValueObject resultValue = getSerializableValueObject(ctx);
            // The topic id travels in the value object's redundancy1 field, not as a named
            // property.
            resultValue.setRedundancy1(zatanId);
            result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            // The numeric-code execute returns a SerializableResultObject. Its code, message and
            // payload are copied one by one into the DataControlResult, so the caller sees the
            // backend's code rather than the preset failure.
            SerializableResultObject resultObject = execute(14, 7, resultValue);
            result.setResultCode(resultObject.getResultCode());
            result.setResultMessage(resultObject.getResultMessage());
            result.setResultObject(resultObject.getSerialObject());
        } catch (Exception e) {
        	result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
        	result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
	/**
	 * 处理公有资源（原样返回资源列表）
	 */
	public ArrayList<WcmCmsTopicResource> getPublicAttent(WcmCmsTopic topic, ArrayList<WcmCmsTopicResource> resourceList){
		// Returns the same list reference it received; the topic argument is never read.
		return resourceList; 
	}
	
    /**
     * 得到闲聊 （话题）列表
     * @param ctx
     * @param pageIndex 	页次
     * @param pageSize 		每页数量
     * @param channelId
     * @return
     */
    public DataControlResult getList(Context ctx, int pageIndex, int pageSize, int channelId,String condition,int flag) {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
        try {
			// This overload builds the base property list with paging fields. Channel, current
			// user id, the caller's raw condition string and flag are then appended.
			List<HysProperty> property = getSerializableValueObject(ctx, pageIndex, pageSize);
			property.add(new HysProperty("channel_id", channelId));
			property.add(new HysProperty("user_id",UserContants.getUserInfo(ctx).getId()));
			property.add(new HysProperty("condition", condition));
			property.add(new HysProperty("flag", flag));

			String postAddress = "http://www.club-backend.example/appbackend/forum/list.jsp";
			result = execute(postAddress,property);
        } catch (Exception e) {
        	result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
        	result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

	/**
	 * 获取自己发布的闲聊（话题）
	 * @param ctx
	 * @param pageIndex
	 * @param pageSize
	 * @param flag
	 * @return
	 */
	public DataControlResult getOwnList(Context ctx, int pageIndex, int pageSize,int flag){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = getSerializableValueObject(ctx, pageIndex, pageSize);
			property.add(new HysProperty("flag", flag));
			property.add(new HysProperty("user_id",UserContants.getUserInfo(ctx).getId()));
			// Limits results to the current user's own rows with flag 0. For example, user id 42
			// gives "add_user_id=42 and flag=0". The flag argument is still sent as its own field
			// next to this condition.
			property.add(new HysProperty("condition", "add_user_id="+UserContants.getUserInfo(ctx).getId()+" and flag=0"));

			String postAddress = "http://www.club-backend.example/appbackend/forum/list.jsp";
			result = execute(postAddress,property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 获取我的社区消息（别人对我的主题和回复的回复），count为未读数
	 */
	public DataControlResult getMessageList(Context ctx, int pageIndex, int pageSize){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = getSerializableValueObject(ctx, pageIndex, pageSize);
			// Only paging and the current user id are sent; the backend works out which messages
			// belong to this user.
			property.add(new HysProperty("user_id",UserContants.getUserInfo(ctx).getId()));
			String postAddress = "http://www.club-backend.example/appbackend/forum/message.jsp";
			result = execute(postAddress,property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
    /**
     * 【数据库操作】得到闲聊 （话题）列表
     * @param ctx
     * @param pageIndex
     * @param pageSize
     * @param condition
     * @return
     */
    public JEREHPageUtils getListByDB(Context ctx, int pageIndex, int pageSize,String condition) {

        JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);
        // Starting with "1=1" lets the optional condition always be joined with " AND ". Only rows
        // with is_show=1 are counted or listed.
        StringBuilder where = new StringBuilder(" WHERE 1=1 and is_show=1 ");
        // A null or empty condition adds no clause, so every visible topic matches.
        if(condition != null && !condition.equals("")){
        	where.append(" AND "+condition);
        }
        // The table name comes from the entity's simple class name passed through replaceXHX. The
        // same where clause feeds both the count and the page query, so the total matches the
        // listed rows.
        String sql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName()) + where;
        // The page query that follows skips (pageIndex-1)*pageSize rows, newest id first. For
        // example, page 3 with size 10 gives LIMIT 20,10, so pageIndex is 1-based.
        pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
        //分页查询条件
        ArrayList<WcmCmsTopic> list = (ArrayList)JEREHDBService.list(ctx, WcmCmsTopic.class,
                "SELECT * FROM " + JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName()) + where + " ORDER BY id DESC  LIMIT " + (pageIndex - 1) * pageSize + "," + pageSize);
        
        // For each topic on the page, three more queries attach related rows: all resources by
        // descending id, the three latest comments by add_Date, and up to 1000 logs by descending
        // id.
        if(list != null && !list.isEmpty()){
            for(int i=0;i<list.size();i++){
                ArrayList<WcmCmsTopicResource> resources = (ArrayList)JEREHDBService.list(ctx,WcmCmsTopicResource.class,
                        "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicResource.class.getSimpleName())+" WHERE topic_Id='"+list.get(i).getId()+"' ORDER BY id DESC" );
                list.get(i).setResourceList(resources);

                // LIMIT 0,3 keeps only the three most recent comments per topic.
                ArrayList<WcmCmsTopicComment> opLogs = (ArrayList)JEREHDBService.list(ctx,WcmCmsTopicComment.class,
                        "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE topic_Id="+list.get(i).getId()+" ORDER BY add_Date DESC  LIMIT 0,3" );
                list.get(i).setOplogsList(opLogs);

                ArrayList<WcmCmsTopicLogs> logsList = (ArrayList)JEREHDBService.list(ctx,WcmCmsTopicLogs.class,
                        "SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicLogs.class.getSimpleName())+" WHERE topic_Id="+list.get(i).getId()+" ORDER BY id DESC  LIMIT 0,1000" );
                list.get(i).setLogsList(logsList);

            }

        }
        // The list is stored as the page items as returned, including when it is empty.
        pageUtils.setItem(list);
        return pageUtils;
    }
	//获取宝贝圈信息
	public DataControlResult getClubInfo(Context ctx) {
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			// Uses the same numeric-code execute as getDetail with a different second code. Only
			// the base value object is sent, with no extra fields.
			SerializableResultObject resultObject = execute(14, 8, resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
    public JEREHPageUtils getClubInfoByDB(Context ctx) {

        JEREHPageUtils pageUtils = new JEREHPageUtils();
		// The total is fixed at 1 and no paging or filter is applied, so every row of the local
		// topic table comes back in one item list.
		pageUtils.setTotalCount(1);
        ArrayList<WcmCmsTopic> list = (ArrayList)JEREHDBService.list(ctx, WcmCmsTopic.class,
                "SELECT * FROM " + JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName()));
        
        pageUtils.setItem(list);
        return pageUtils;
    }
	//获取首页列表
	public DataControlResult getHomeList(Context ctx) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			// The property list starts empty here, not from a base list, so only sid and flag are
			// sent.
			List<HysProperty> property = new ArrayList<>();
			property.add(new HysProperty("sid", 25));
			property.add(new HysProperty("flag", 1));
			String postAddress = "http://www.club-backend.example/appbackend/home/index.jsp";
			result = execute(postAddress,property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	//获取首页轮播图
	public DataControlResult getTopImgList(Context ctx) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			// Only sid is sent; the banner endpoint needs no user or paging fields.
			List<HysProperty> property = new ArrayList<>();
			property.add(new HysProperty("sid", 25));
			String postAddress = "http://www.club-backend.example/appbackend/home/banner.jsp";
			result = execute(postAddress,property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	//从数据库获取轮播图
	public JEREHPageUtils getTopImgListByDB(int pageIndex,int pageSize) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);
        // No filter is added. Paging works as in getListByDB, e.g. page 2 with size 5 gives LIMIT
        // 5,5.
        StringBuilder where = new StringBuilder(" where 1=1 ");
        
        String sql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(WcmCmsPicRound.class.getSimpleName()) + where;
        // Relies on the ctx field because this method takes no Context.
        pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
        //分页查询条件
        ArrayList<WcmCmsPicRound> list = (ArrayList)JEREHDBService.list(ctx, WcmCmsPicRound.class,
                "SELECT * FROM " + JEREHCommStrTools.replaceXHX(WcmCmsPicRound.class.getSimpleName()) + where + " ORDER BY id DESC  LIMIT " + (pageIndex - 1) * pageSize + "," + pageSize);
        pageUtils.setItem(list);
        return pageUtils;
	}

	//签到
	public DataControlResult signIn(){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<>();
			// The user id comes from the stored user info of the Context held by this instance.
			property.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
			property.add(new HysProperty("sid", 25));
			String postAddress = "http://www.club-backend.example/appbackend/signIn/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	//获取宝贝圈公告
	public  DataControlResult getCommonInfoDetail(Context ctx, int id,String table){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<>();
			// The caller chooses both the row id and the table name, so this one detail endpoint
			// serves several tables.
			property.add(new HysProperty("id", id));
			property.add(new HysProperty("table_name", table));
			String postAddress = "http://www.club-backend.example/appbackend/common/detail.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	//获取闲聊栏目
	public DataControlResult getChannelList(){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<>();
			property.add(new HysProperty("sid", 25));
			// The requested columns include default_is_show, the channel field postZatan checks
			// when choosing is_show for a new topic.
			property.add(new HysProperty("fields", " id ,name,orderno,is_show,default_is_show"));
			// Together with fields, table_name makes the generic list endpoint return channel
			// rows.
			property.add(new HysProperty("table_name","wcm_cms_topic_channel"));
			String postAddress = "http://www.club-backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	//专栏添加宝宝
	public DataControlResult saveBabyListState(Context ctx, List<HysProperty> property){
		// The caller supplies the whole property list; nothing is added here, not even base fields
		// or the user id.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.club-backend.example/appbackend/forum/updatelist.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
}
