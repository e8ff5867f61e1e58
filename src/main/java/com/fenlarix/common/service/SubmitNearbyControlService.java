/*
 * Sends user submissions to a backend and reports each outcome as a DataControlResult. The
 * object-based methods stamp an entity with device, location, uuid and user fields. They link any
 * attached WcmCmsTopicResource items to that uuid through getPublicAttent, then send the entity
 * through the inherited execute(int, int, Object) and copy the SerializableResultObject reply into
 * the result. The form-based methods instead collect HysProperty name-value pairs and post them
 * with the inherited execute(String, List). Exceptions caught inside a method become
 * CODE_SERVER_ERROR with the control_failure string, so callers check the result code instead of
 * catching.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberMachine;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.entity.BbsResourcesAssess;
import com.fenlarix.common.entity.BbsResourcesMachine;
import com.fenlarix.common.entity.BbsResourcesProject;
import com.fenlarix.common.entity.BbsResourcesReplace;
import com.fenlarix.common.entity.WcmCmsGiftApp;
import com.fenlarix.common.entity.WcmCmsProductOrder;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.common.entity.WcmCmsUsed;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息提交控制器
 *
 */
public class SubmitNearbyControlService extends BaseControlService {

    /**
     * Set by the constructor and read by the members that take no Context of their own,
     * postJobByNet's error path and getAttent; methods with a ctx parameter use that parameter,
     * which shadows this field.
     */
    private Context ctx;

    public SubmitNearbyControlService(Context ctx) {
        this.ctx = ctx;
    }

    //网络发车
    public DataControlResult postMachineByNet(Context ctx,BbsResourcesMachine machine,ArrayList<WcmCmsTopicResource> list) {
        // Starts as an empty result so the catch block has an object to mark as a server error
        // even when the failure comes before the socket call.
        DataControlResult dcr = new DataControlResult();
        try {
            // Device and position fields come from the current device and LocationService,
            // overwriting whatever the caller put on the machine.
            machine.setDeviceId(2);
            machine.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
            machine.setAddress(LocationService.getBaiduLocation(ctx));
            machine.setLongitude(LocationService.getBaiduLongitude(ctx));
            machine.setLatitude(LocationService.getBaiduLatitude(ctx));
            // The new uuid must be set before getPublicAttent runs, because that call copies it
            // into each attachment's parent uuid; reordering would link the attachments to
            // whatever uuid the machine held before.
            machine.setUuid(JEREHCommStrTools.createUUID(false));
            machine.setCreateUserId(UserContants.getUserInfo(ctx).getId());
            //使用socket提交
            if (list != null && !list.isEmpty()) {
                // Only a non-empty list is attached; with null or empty the machine's resource
                // list is left as the caller set it.
                machine.setResourceList(getPublicAttent(list,machine.getUuid(),"resources_machine"));
            }
            // Preset to CODE_FAILURE so the result reads as a failure unless the reply overwrites
            // it; the setters below then copy code, message and object from the reply one by one.
            dcr = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            SerializableResultObject result = execute(17, 1, machine);
            dcr.setResultCode(result.getResultCode());
            dcr.setResultMessage(result.getResultMessage());
            dcr.setResultObject(result.getSerialObject());
        } catch (Exception e) {
            // Only code and message are set here; any result object already on dcr is left
            // untouched.
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 我要车位信息提交
     * @param ctx
     * @param machine
     * @param list
     * @return
     */
    public DataControlResult postOwnMachineByNet(Context ctx, BbsMemberMachine machine, ArrayList<WcmCmsTopicResource> list) {
        DataControlResult dcr = new DataControlResult();
        try {
            // Unlike postMachineByNet, no uuid, device or location is stamped, so the attachments
            // take the uuid the caller already put on the machine.
            machine.setCreateUserId(UserContants.getUserInfo(ctx).getId());
            machine.setPlatformId(25);

            if (list != null && !list.isEmpty()) {
                machine.setResourceList(getPublicAttent(list, machine.getUuid(), "resources_project"));
            }
            dcr = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            SerializableResultObject result = execute(28, 2, machine);
            dcr.setResultCode(result.getResultCode());
            dcr.setResultMessage(result.getResultMessage());
            dcr.setResultObject(result.getSerialObject());
        } catch (Exception e) {
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    //订单提交
    public DataControlResult postOrderByNet(Context ctx,WcmCmsUsed order,ArrayList<WcmCmsTopicResource>list) {
        DataControlResult dcr = new DataControlResult();
        try {
            if(list!=null&&!list.isEmpty()){
            }
            dcr = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            // The order is sent as the caller built it; no user, device or uuid fields are stamped
            // and the list is not linked to it.
            SerializableResultObject result = execute(26, 4, order);
            dcr.setResultCode(result.getResultCode());
            dcr.setResultMessage(result.getResultMessage());
            dcr.setResultObject(result.getSerialObject());
        } catch (Exception e) {
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 人才投递简历
     * @param property
     * @return
     */
    public DataControlResult postJobByNet(List<HysProperty> property) {
        DataControlResult dcr = null;
        try {
            //发送公众号ID
            property.add(new HysProperty("platform_id", 25));
            String postAddress = "https://www.submit-backend.example/appbackend/job/job_insert.jsp";
            // The HTTP form of execute returns a DataControlResult directly, so nothing is copied
            // from a socket reply.
            dcr = execute(postAddress, property);
        } catch (Exception e) {
            e.printStackTrace();
            dcr = new DataControlResult();
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 车位信息投递
     * @param ctx
     * @param project
     * @param list
     * @return
     */
    public DataControlResult postProjByNet(Context ctx,BbsResourcesProject project,ArrayList<WcmCmsTopicResource> list) {
        DataControlResult dcr = null;
        // Every field is added before the try, so an exception while reading the project or the
        // device id reaches the caller instead of becoming a CODE_SERVER_ERROR result.
        List<HysProperty> property = new ArrayList<HysProperty>();
        property.add(new HysProperty("platform_id", 25));
        property.add(new HysProperty("project_name",project.getProjectName()));
        property.add(new HysProperty("area_id",project.getAreaId()));
        property.add(new HysProperty("area_address",project.getAreaAddress()));
        property.add(new HysProperty("project_manager",project.getProjectManager()));
        property.add(new HysProperty("project_manager_tel",project.getProjectManagerTel()));
        property.add(new HysProperty("device_id",2));
        property.add(new HysProperty("area_latitude",project.getAreaLatitude()));
        property.add(new HysProperty("area_longitude",project.getLongitude()));
        property.add(new HysProperty("device_no",SystemInfoUtils.getDeviceID(ctx)));
        // Attachments are linked to the project's existing uuid and sent as one JSON string in
        // resource_list; getPublicAttent passes a null list through unchanged.
        property.add(new HysProperty("resource_list", JSON.toJSONString(getPublicAttent(list,project.getUuid(), "resources_project"))));
        try {
            //项目地址
            String postAddress = "https://www.submit-backend.example/appbackend/project/project_insert.jsp";
            dcr = execute(postAddress, property);
        } catch (Exception e) {
            dcr = new DataControlResult();
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 创建bbs资源集合
     * @param list
     * @return
     */
    public ArrayList<BbsResource> getAttent(ArrayList<BbsResource> list){
        // Stamps each resource in place with the logged-in user's id and with the string
        // FileTools.getStrFromFile gives for its resource address; the user is read through the
        // ctx field, so the constructor's Context must be usable.
        for(int i=0;i<list.size();i++){
            list.get(i).setCreateUserId(UserContants.getUserInfo(ctx).getId());
            list.get(i).setResourceFileForIOS(FileTools.getStrFromFile(list.get(i).getResourceAddress()));
        }
        return list;
    }
    

    /**
     * Sets every item's parent uuid in place and returns the same list, so the caller's list is
     * changed as well; a null list runs the loop zero times and comes back null.
     */
    public ArrayList<WcmCmsTopicResource> getPublicAttent(ArrayList<WcmCmsTopicResource> list,String uuid,String catalogNo){
    	for(int i=0;list!=null&&i<list.size();i++){
    		list.get(i).setParentUuid(uuid);
    	}
    	return list;
    }

    /**
     * 供求提交
     * @param ctx
     * @param replace
     * @param list
     * @return
     */
    public DataControlResult postReplaceByNet(Context ctx, BbsResourcesReplace replace, ArrayList<WcmCmsTopicResource> list) {
        DataControlResult dcr = new DataControlResult();
        try {
            // Same stamping as postMachineByNet plus a public account id; the uuid must again
            // exist before getPublicAttent links the attachments.
            replace.setDeviceId(2);
            replace.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
            replace.setAddress(LocationService.getBaiduLocation(ctx));
            replace.setLongitude(LocationService.getBaiduLongitude(ctx));
            replace.setLatitude(LocationService.getBaiduLatitude(ctx));
            replace.setUuid(JEREHCommStrTools.createUUID(false));
            replace.setCreateUserId(UserContants.getUserInfo(ctx).getId());
            replace.setPublicAccountId(25);
            if (list != null && !list.isEmpty()) {
                replace.setResourceList(getPublicAttent(list, replace.getUuid(), "resources_public_orders"));
            }
            dcr = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            // postAssessByNet sends with the same first argument but 4 as the second, so the two
            // submissions differ only in that value and the entity sent.
            SerializableResultObject result = execute(29, 5, replace);
            dcr.setResultCode(result.getResultCode());
            dcr.setResultMessage(result.getResultMessage());
            dcr.setResultObject(result.getSerialObject());
        } catch (Exception e) {
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 评估提交
     * @param ctx
     * @param assess
     * @param list
     * @return
     */
    public DataControlResult postAssessByNet(Context ctx, BbsResourcesAssess assess, ArrayList<WcmCmsTopicResource> list) {
        DataControlResult dcr = new DataControlResult();
        try {
            assess.setDeviceId(2);
            assess.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
            assess.setAddress(LocationService.getBaiduLocation(ctx));
            assess.setLongitude(LocationService.getBaiduLongitude(ctx));
            assess.setLatitude(LocationService.getBaiduLatitude(ctx));
            assess.setUuid(JEREHCommStrTools.createUUID(false));
            assess.setCreateUserId(UserContants.getUserInfo(ctx).getId());
            assess.setPublicAccountId(25);
            if (list != null && !list.isEmpty()) {
                assess.setResourceList(getPublicAttent(list, assess.getUuid(), "resources_public_orders"));
            }
            dcr = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            SerializableResultObject result = execute(29, 4, assess);
            dcr.setResultCode(result.getResultCode());
            dcr.setResultMessage(result.getResultMessage());
            dcr.setResultObject(result.getSerialObject());
        } catch (Exception e) {
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 留言
     * @param ctx
     * @param order
     * @return
     */
    public DataControlResult postMessageByNet(Context ctx, WcmCmsProductOrder order) {
        DataControlResult dcr = null;
        // Starts from the shared base list that getBasicListForSubmit builds for ctx and appends
        // the order's fields under obj.-prefixed names.
        List<HysProperty> property = getBasicListForSubmit(ctx);
        property.add(new HysProperty("obj.link_man",order.getLinkMan()));
        property.add(new HysProperty("obj.link_phone",order.getLinkPhone()));
        property.add(new HysProperty("obj.area_id",order.getAreaId()));
        property.add(new HysProperty("obj.postcode",order.getPostcode()));
        property.add(new HysProperty("obj.address",order.getAddress()));
        property.add(new HysProperty("obj.main_use",order.getMainUse()));
        property.add(new HysProperty("obj.seat_num",order.getSeatNum()));
        property.add(new HysProperty("obj.cat_id",order.getCatId()));
        property.add(new HysProperty("obj.require_num",order.getRequireNum()));
        property.add(new HysProperty("obj.content",order.getContent()));
        // table_name picks the target table; applyModelCarByNet posts to the same insert address
        // and differs only in this value and its field set.
        property.add(new HysProperty("table_name","wcm_cms_product_order"));
        try {
            String postAddress = "https://www.submit-backend.example/appbackend/submit/insert.jsp";
            dcr = execute(postAddress,property);
        } catch (Exception e) {
            dcr = new DataControlResult();
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }

    /**
     * 新车试驾申请
     * @param ctx
     * @param giftApp
     * @return
     */
    public DataControlResult applyModelCarByNet(Context ctx,WcmCmsGiftApp giftApp) {
        DataControlResult dcr = null;
        // Unlike postMessageByNet, the list starts empty rather than from getBasicListForSubmit,
        // so only the gift application's own fields and table_name are sent.
        List<HysProperty>property = new ArrayList<HysProperty>();
        property.add(new HysProperty("obj.sid",giftApp.getSid()));
        property.add(new HysProperty("obj.gift_name",giftApp.getGiftName()));
        property.add(new HysProperty("obj.name",giftApp.getName()));
        property.add(new HysProperty("obj.content",giftApp.getContent()));
        property.add(new HysProperty("obj.province_id",giftApp.getProvinceId()));
        property.add(new HysProperty("obj.city_id",giftApp.getCityId()));
        property.add(new HysProperty("obj.area_id",giftApp.getAreaId()));
        property.add(new HysProperty("obj.address",giftApp.getAddress()));
        property.add(new HysProperty("obj.link_phone",giftApp.getLinkPhone()));
        property.add(new HysProperty("obj.link_code",giftApp.getLinkCode()));
        property.add(new HysProperty("obj.link_email",giftApp.getLinkEmail()));
        property.add(new HysProperty("obj.add_user",giftApp.getAddUser()));
        property.add(new HysProperty("table_name","wcm_cms_gift_app"));
        try {
            String postAddress = "https://www.submit-backend.example/appbackend/submit/insert.jsp";
            dcr = execute(postAddress, property);
        } catch (Exception e) {
            dcr = new DataControlResult();
            dcr.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dcr.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dcr;
    }
}
