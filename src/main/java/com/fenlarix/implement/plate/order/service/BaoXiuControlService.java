/*
 * Sends a repair request to the backend as a list of named form properties and prepares attachment
 * lists by tagging each entry with the repair's uuid. BaoXiuInsert reads the repair entity, adds
 * the current user's id from the given context, includes image and voice fields only when filled
 * in, and posts everything through the inherited execute call. getAttent and getPublicAttent
 * change the passed list in place and return that same list.
 */
package com.fenlarix.implement.plate.order.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.entity.WcmCmsServiceRepair;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class BaoXiuControlService extends BaseControlService {

	/**
	 * Used by getAttent for the user lookup; BaoXiuInsert reads the user from its own context
	 * argument instead.
	 */
	private Context ctx;

	public BaoXiuControlService(Context ctx) {
		this.ctx = ctx;
	}
	
	public DataControlResult BaoXiuInsert(Context ctx, WcmCmsServiceRepair baoxiu,
			ArrayList<WcmCmsTopicResource> resourceList) {
		DataControlResult result = null;
		List<HysProperty> property = new ArrayList<HysProperty>();
		// Fixed values sent on every insert, independent of the repair's own fields.
		property.add(new HysProperty("obj.sid", 25));
		property.add(new HysProperty("table_name", "wcm_cms_service_repair"));

		property.add(new HysProperty("obj.name", baoxiu.getName()));
		property.add(new HysProperty("obj.content", baoxiu.getContent()));

		property.add(new HysProperty("obj.province_id", baoxiu.getProvinceId()));
		property.add(new HysProperty("obj.city_id", baoxiu.getCityId()));
		property.add(new HysProperty("obj.area_id", baoxiu.getAreaId()));

		property.add(new HysProperty("obj.address", baoxiu.getAddress()));
		property.add(new HysProperty("obj.link_man", baoxiu.getLinkMan()));
		property.add(new HysProperty("obj.link_phone", baoxiu.getLinkPhone()));

		property.add(new HysProperty("obj.add_user",
				UserContants.getUserInfo(ctx).getId()));

		// Each image slot is sent only when non-null and non-empty, so a repair with just img and
		// img3 set sends only those two keys.
		if (baoxiu.getImg() != null && !baoxiu.getImg().equalsIgnoreCase("")) {
			property.add(new HysProperty("obj.img", baoxiu.getImg()));
		}
		if (baoxiu.getImg2() != null && !baoxiu.getImg2().equalsIgnoreCase("")) {
			property.add(new HysProperty("obj.img2", baoxiu.getImg2()));
		}
		if (baoxiu.getImg3() != null && !baoxiu.getImg3().equalsIgnoreCase("")) {
			property.add(new HysProperty("obj.img3", baoxiu.getImg3()));
		}
		if (baoxiu.getImg4() != null && !baoxiu.getImg4().equalsIgnoreCase("")) {
			property.add(new HysProperty("obj.img4", baoxiu.getImg4()));
		}
		if (baoxiu.getImg5() != null && !baoxiu.getImg5().equalsIgnoreCase("")) {
			property.add(new HysProperty("obj.img5", baoxiu.getImg5()));
		}
		if (baoxiu.getContentVoice() != null
				&& !baoxiu.getContentVoice().equalsIgnoreCase("")) {
			property.add(new HysProperty("obj.content_voice", baoxiu.getContentVoice()));
			// The recording length goes out only together with a voice file; without one neither
			// key is added.
			property.add(new HysProperty("obj.content_time_length", baoxiu.getContentTimeLength()));
		}
		try {
			String postAddress = "http://www.backend.example/appbackend/submit/insert.jsp";
			// If execute throws, the exception is dropped and the caller receives null.
			result = execute(postAddress, property);
		} catch (Exception e) {
		}

		return result;
	}

	public ArrayList<BbsResource> getAttent(WcmCmsServiceRepair topic,
			ArrayList<BbsResource> bbsResourceArraylist) {
		// Each resource gets the repair's uuid as parent, the current user's id, the fixed catalog
		// value baoxiu and, read from its resource address, the file contents for the iOS field.
		for (int i = 0; i < bbsResourceArraylist.size(); i++) {
			bbsResourceArraylist.get(i).setParentUuid(topic.getUuid());
			bbsResourceArraylist.get(i).setCreateUserId(
					UserContants.getUserInfo(ctx).getId());
			bbsResourceArraylist.get(i).setInfoCatalogNo("baoxiu");

			bbsResourceArraylist.get(i).setResourceFileForIOS(
					FileTools.getStrFromFile(bbsResourceArraylist.get(i)
							.getResourceAddress()));
		}

		return bbsResourceArraylist;
	}

	public ArrayList<WcmCmsTopicResource> getPublicAttent(
			WcmCmsServiceRepair topic,
			ArrayList<WcmCmsTopicResource> bbsResourceArraylist) {
		for (int i = 0; i < bbsResourceArraylist.size(); i++) {
			bbsResourceArraylist.get(i).setParentUuid(topic.getUuid());
		}

		return bbsResourceArraylist;
	}

}
