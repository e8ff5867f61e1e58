/*
 * Builds requests for a remote backend and saves entities to the local database, returning
 * outcomes as result objects instead of throwing. The two execute overloads do the sending: one
 * wraps a namespace number, a method number and a payload into XML and posts it, and the other
 * posts a list of named properties to a given address and reads JSON back. The getters and
 * submitters assemble those properties or payloads with the builder methods here (user, device and
 * location fields, a fixed sid of 25, paging keys) and then call the matching execute. The save
 * methods and DB getters call JEREHDBService directly, with table names formed from entity class
 * names. The only instance state is a handler created lazily after an out-of-memory error.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsErroMessage;
import com.fenlarix.common.entity.BbsMemberDataLog;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.constants.Constants.CodeFactroy;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpServiceHepler;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.CommonProcessImgError;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.xml.XMLDeserializationHepler;
import com.fenlarix.platform.xml.XMLSerializationHepler;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableObject;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class BaseControlService {
	/**
	 * Created on the first OutOfMemoryError caught by either execute overload, then reused by both
	 * for the life of this service object.
	 */
	private CommonProcessImgError processImgError;

	/**
	 * Service方式
	 * 
	 * @param nameSpace
	 *            :空间
	 * @param requestMethod
	 *            ：方法
	 * @param serialObject
	 *            ：数据实体
	 * @return
	 */
	public SerializableResultObject execute(int nameSpace, int requestMethod,
			Serializable serialObject) {
		// Stays null unless the reply is deserialized, so callers get null on any caught failure;
		// the callers in this class then throw when reading the result code and report a server
		// error instead.
		SerializableResultObject resultObject = null;
		try {
			SerializableObject object = new SerializableObject();
			object.setReuqestNameSpace(nameSpace);
			object.setReuqestMethod(requestMethod);
			object.setSerialObject(serialObject);
			// The whole request object, including the namespace and method numbers, is serialized
			// as one XML body and sent under the single form key data.
			StringBuffer sb = XMLSerializationHepler.toXML(object);
			HysProperty property = new HysProperty("data", sb);

			final String result = new JEREHHttpServiceHepler()
					.httpPostResult(property);

			// The reply must be XML for SerializableResultObject; if parsing throws, the catch
			// below leaves resultObject null.
			resultObject = (SerializableResultObject) new XMLDeserializationHepler()
					.getObject(SerializableResultObject.class, result);

			// Runs only on success; a caught failure skips both the garbage-collection hint and
			// Constants.clearObj.
			System.gc();
			Constants.clearObj();
		} catch (Exception ex) {
			Log.i("gino", " execute error====" + ex.getMessage());
		} catch (OutOfMemoryError e) {
			Log.i("gino", " uiimageview OOM");
			// On memory exhaustion the handler is built once and processing is called with an
			// empty string; the method still returns null.
			if (processImgError == null)
				processImgError = new CommonProcessImgError(this);
			processImgError.processing("");
		}

		return resultObject;
	}

	/**
	 * Url方式
	 * 
	 * @param postAddress
	 *            :地址
	 * @param property
	 *            :传入的值
	 * @return
	 */
	public DataControlResult execute(String postAddress,
			List<HysProperty> property) {
		// Pre-filled with the failure code and message so that a reply that parses to null, or an
		// early exception, still yields a non-null result.
		String failMessage = "操作失败";
		DataControlResult resultObject = new DataControlResult(
				CodeFactroy.CODE_FAILURE, failMessage);
		try {
			String result = JEREHHttpURLServiceHepler.httpPostResult(
					postAddress, property);

			// Replaces the pre-filled object with whatever the JSON reply holds. The failure
			// defaults are not merged in; an empty reply parses to null and keeps them.
			DataControlResult reply = JSON.parseObject(result, DataControlResult.class);
			if (reply != null)
				resultObject = reply;

			System.gc();
			Constants.clearObj();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception overwrites the code with the server-error code; if it is thrown after
			// a reply was parsed, resultObject is already that reply, so the reply's object field
			// is kept.
			resultObject.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			resultObject.setResultMessage(failMessage);
		} catch (OutOfMemoryError e) {
			resultObject.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			resultObject.setResultMessage(failMessage);
			Log.i("gino", " uiimageview OOM");
			if (processImgError == null)
				processImgError = new CommonProcessImgError(this);
			processImgError.processing("");
		}

		return resultObject;
	}

	/**
	 * （同步多个对象到数据库）
	 * 
	 * @param ctx
	 * @param list
	 */
	public synchronized void saveEntity(final Context ctx, final List<?> list) {
		try {

			// The list is passed whole in one call. Because the method is synchronized on this
			// service, two threads saving lists through the same instance run one after the other.
			// Exceptions are printed and dropped, so the caller cannot tell success from failure.
			JEREHDBService.saveOrUpdateList(ctx, list);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 同步表 by UUId
	 * 
	 * @param ctx
	 * @param list
	 */
	public void saveEntityByUUId(final Context ctx, final List<?> list) {
		try {

			// Each element is saved by its own call. The first exception ends the loop silently,
			// and elements saved before it are not undone here. A null or empty list makes the
			// loop do nothing.
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				JEREHDBService.saveOrUpdateByUUId(ctx, list.get(i));
			}

		} catch (Exception e) {

		}

	}

	/**
	 * 开始一个新的线程去赋值表
	 */
	public void saveEntityNewThread(final Context ctx, final List<?> list) {
		// The thread reads the caller's list while it runs, so the list should not change until
		// saving ends; no result or error is reported back.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
						JEREHDBService.saveOrUpdate(ctx, list.get(i));
					}
				} catch (Exception e) {

				}
			}

		};

		// Returns at once, before any element is saved.
		thread.start();
	}

	/**
	 * （同步对象到数据库）
	 * 
	 * @param ctx
	 * @param obj
	 * @return
	 */
	public boolean saveEntity(Context ctx, Object obj) {
		boolean flg = true;
		// Unlike the list variants, this method does not catch exceptions from saveOrUpdate, so
		// they reach the caller; only a false return maps to false.
		if (!JEREHDBService.saveOrUpdate(ctx, obj)) {
			flg = false;
		}
		return flg;
	}

	/**
	 * （实例化基础数据传输实体）
	 * 
	 * @param ctx
	 * @return
	 */
	public SerializableValueObject getSerializableValueObject(Context ctx) {
		SerializableValueObject resultValue = new SerializableValueObject();
		// Needs stored user info, because the user id comes from it. The account and device ids
		// are fixed, and the device number and location fields are read through SystemInfoUtils
		// and LocationService on each call.
		resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
		resultValue.setPublicAccoubtId(25);
		resultValue.setDeviceId(2);
		resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
		resultValue.setAddress(LocationService.getBaiduLocation(ctx));
		resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
		resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
		return resultValue;
	}

	/**
	 * 基础数据List
	 * 
	 * @param ctx
	 * @return
	 */
	public List<HysProperty> getBasicList(Context ctx) {
		// Returns a new mutable list on each call, which getCommonList, getCommonDetail and
		// updateViewCount extend with their own keys; ctx is not read.
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("sid", Integer.valueOf(25)));
		return property;
	}

	/**
	 * 基础数据List提交
	 * 
	 * @param ctx
	 * @return
	 */
	public List<HysProperty> getBasicListForSubmit(Context ctx) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// Same fixed value as getBasicList, but under the key obj.sid.
		property.add(new HysProperty("obj.sid", Integer.valueOf(25)));
		return property;
	}

	/**
	 * 分页请求的基础参数列表
	 * 
	 * @param ctx
	 * @param pageIndex
	 *            页面序号
	 * @param pageSize
	 *            页面大小
	 */
	public List<HysProperty> getSerializableValueObject(Context ctx, int pageIndex, int pageSize) {
		List<HysProperty> property = new ArrayList<HysProperty>();

		// Example: pageIndex 2 and pageSize 10 give is_page=1, page_size=10, start_page=2 and
		// sid=25, added in that order.
		property.add(new HysProperty("is_page", Integer.valueOf(1)));
		
		property.add(new HysProperty("page_size", Integer.valueOf(pageSize)));
		
		property.add(new HysProperty("start_page", Integer.valueOf(pageIndex)));
		
		property.add(new HysProperty("sid", Integer.valueOf(25)));
		return property;
	}

	/**
	 * (实例化基础数据传输实体)
	 * 
	 * @param ctx
	 * @param pageIndex
	 * @param pageSize
	 * @param lastUpDataTime
	 * @return
	 */
	public SerializableValueObject getSerializableValueObject(Context ctx, int pageIndex, int pageSize,
			Timestamp lastUpDataTime) {
		SerializableValueObject resultValue = new SerializableValueObject();
		resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
		resultValue.setPublicAccoubtId(25);
		resultValue.setDeviceId(2);
		resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
		resultValue.setAddress(LocationService.getBaiduLocation(ctx));
		resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
		resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
		resultValue.setPageIndex(pageIndex);
		resultValue.setPageSize(pageSize);
		// A null timestamp leaves the last-update date unset on the transfer object.
		if (lastUpDataTime != null && !lastUpDataTime.equals(""))// 当不等于""或者null的时候，才放入类中
			resultValue.setLastUpdateDate(lastUpDataTime);
		return resultValue;
	}

	/**
	 * （创建话题操作日志对象）
	 * 
	 * @param ctx
	 * @param parentId
	 * @param infoCatalogNo
	 * @param opCatalogNo
	 * @return
	 */
	public WcmCmsTopicComment getBbsMemberOpLogs(Context ctx, int parentId, String infoCatalogNo, int opCatalogNo) {
		WcmCmsTopicComment opLogs = new WcmCmsTopicComment();
		// The same id fills both the topic id and the parent id.
		opLogs.setTopicId(parentId);
		opLogs.setParentId(parentId);
		opLogs.setInfoCatalogNo(infoCatalogNo);
		opLogs.setOpCatalogNo(opCatalogNo);
		opLogs.setAddUserId(UserContants.getUserInfo(ctx).getId());
		opLogs.setAddUser(UserContants.getUserInfo(ctx).getUsern());
		// Stamped with the device clock when the object is built.
		opLogs.setAddDate(new Timestamp(System.currentTimeMillis()));
		opLogs.setIsShow(1);
		return opLogs;
	}

	/**
	 * 异步执行结果,获取服务器上的资源
	 * 
	 * @param ctx
	 * @param resourceUUID
	 *            资源UUID
	 * @return
	 */
	public DataControlResult getBbsResourceByNet(Context ctx, String resourceUUID) {
		DataControlResult result = new DataControlResult();
		try {
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			// The UUID travels in the spare string field of the standard user, device and location
			// object, which is sent through execute with namespace 1 and method 13.
			resultValue.setRedundancyStr1(resourceUUID);
			resultValue.setPublicAccoubtId(25);

			result = new DataControlResult(CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 13, resultValue);
			// If execute returned null, this line throws, and the catch reports the server-error
			// code with the localized failure text.
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * ASYN 公共获取data列表
	 * 
	 * @param ctx
	 * @param resourceUUID
	 *            资源ID
	 * @param si
	 *            服务ID
	 * @param type
	 *            表ID
	 * @return
	 */
	public DataControlResult getPublicBbsResourceByNet(Context ctx, String resourceUUID, String si, int type) {
		DataControlResult result = new DataControlResult(CodeFactroy.CODE_FAILURE,
				ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			// The UUID is sent twice, under resource_uuid and id, along with the table number as
			// info_catalog_no. execute catches its own errors, so the catch here covers only
			// building the list.
			property.add(new HysProperty("resource_uuid", resourceUUID));
			property.add(new HysProperty("platform_id", Integer.valueOf(25)));
			property.add(new HysProperty("id", resourceUUID));
			property.add(new HysProperty("info_catalog_no", type));

			String postAddress = "http://www.backend.example/appbackend/resouce/resouce_list.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * ASYN 公共获取图片列表
	 * 
	 * @param ctx
	 * @param productId
	 *            信息ID
	 * @param flag
	 *            信息类型
	 * @return
	 */
	public DataControlResult getPublicImageByNet(Context ctx, int productId, int flag) {
		DataControlResult result = new DataControlResult(CodeFactroy.CODE_FAILURE,
				ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			// productId and flag are sent as given; failures inside execute come back in the
			// result rather than as exceptions.
			property.add(new HysProperty("product_id", productId));
			property.add(new HysProperty("flag", flag));

			String postAddress = "http://www.backend.example/appbackend/product/product_img.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 获取服务器上的资源
	 * 
	 * @param ctx
	 * @param resourceUUID
	 *            资源UUID
	 * @return
	 */
	public JEREHPageUtils getBbsResourceByDB(Context ctx, String resourceUUID) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		// 转义单引号，防止SQL注入
		String uuid = resourceUUID == null ? null : resourceUUID.replace("'", "''");
		// Both queries use the same filter, parent_uuid equal to the given id and is_show=1, with
		// the table name formed from the entity class name through replaceXHX; a null id becomes
		// the text null inside the quotes.
		String sql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(BbsResource.class.getSimpleName())
				+ " WHERE parent_uuid='" + uuid + "' AND is_show=1 ";
		// The total comes from a separate count query, and no paging limit is applied, so the item
		// list holds every matching row.
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));

		ArrayList<BbsResource> list = (ArrayList<BbsResource>) JEREHDBService.list(ctx, BbsResource.class, "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(BbsResource.class.getSimpleName()) + " WHERE parent_uuid='" + uuid
				+ "' AND is_show=1 ");

		pageUtils.setItem(list);
		return pageUtils;
	}

	/**
	 * 从本地获取需要和服务器同步的Log
	 * 
	 * @param ctx
	 * @return
	 */
	public ArrayList<BbsMemberDataLog> getBbsMemberDataLogByDB(Context ctx) {
		// Reads every row of the log table, with no filter or order.
		ArrayList<BbsMemberDataLog> list = (ArrayList<BbsMemberDataLog>) JEREHDBService.list(ctx,
				BbsMemberDataLog.class,
				"SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMemberDataLog.class.getSimpleName()));
		return list;
	}

	/**
	 * 提交会员数据日志到服务器
	 * 
	 * @param ctx
	 * @param list
	 * @return
	 */
	public DataControlResult updateBbsMemberDataLogtoService(Context ctx, ArrayList<BbsMemberDataLog> list) {
		DataControlResult result = null;
		try {
			// Built from an empty transfer object rather than getSerializableValueObject, so only
			// the list and the account id are sent, with no user, device or location fields;
			// namespace 1, method 20.
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setSerialObject(list);
			resultValue.setPublicAccoubtId(25);

			result = new DataControlResult(CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 20, resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 提交错误信息到服务器上面
	 * 
	 * @param ctx
	 * @param list
	 * @return
	 */
	public DataControlResult sendErroMessageLogtoService(Context ctx, ArrayList<BbsErroMessage> list) {
		DataControlResult result = new DataControlResult();
		try {
			// Unlike the data-log upload, the error list is carried on the full user, device and
			// location object, using namespace 1 and method 21. result was created with the
			// default constructor, so an exception here still reaches the catch with an object to
			// set.
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			resultValue.setSerialObject(list);

			result = new DataControlResult(CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 21, resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * ASYN 获取数据列表（通用）
	 * 
	 * @param ctx
	 * @param tableName
	 *            Java表名
	 * @param condition
	 *            查询条件
	 * @return
	 */
	public DataControlResult getCommonList(Context ctx, String tableName, String condition) {
		DataControlResult result = null;
		try {
			// getBasicList already adds sid, so the request carries sid twice, followed by
			// table_name and the condition text as given.
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("table_name", tableName));
			property.add(new HysProperty("sid", Integer.valueOf(25)));
			property.add(new HysProperty("condition", condition));
			String postAddress = "http://www.backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * ASYN 获取详情数据对象(通用)
	 * 
	 * @param ctx
	 * @param tableName
	 *            Java表名
	 * @param objId
	 *            要查询数据的id
	 * @return
	 */
	public DataControlResult getCommonDetail(Context ctx, String tableName, int objId) {
		DataControlResult result = null;
		try {
			// The detail request is the base sid entry plus table_name and the numeric id.
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("table_name", tableName));
			property.add(new HysProperty("id", objId));
			String postAddress = "http://www.backend.example/appbackend/common/detail.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * ASYN 更新浏览次数
	 * 
	 * @param ctx
	 * @param tableName
	 *            Java表名(或者数据库名)
	 * @param id
	 *            实体ID
	 */
	public DataControlResult updateViewCount(Context ctx, String tableName, int id) {
		DataControlResult result = null;
		try {
			// Sends the same keys as getCommonDetail, only to a different address.
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("table_name", tableName));
			property.add(new HysProperty("id", id));
			String postAddress = "http://www.backend.example/appbackend/viewcount/update.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
}
