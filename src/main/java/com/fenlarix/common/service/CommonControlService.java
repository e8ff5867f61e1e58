/*
 * Fetches shared reference data from the server. Each of the four methods fills a
 * SerializableValueObject with the current user, the fixed device id 2, the device number and the
 * location. It then sends the request through the inherited execute under the first code 1 with
 * its own second code, and copies the reply into a DataControlResult. No state is kept between
 * calls, and each method takes its Context as an argument. An exception in the try block becomes a
 * server-error result with the failure message.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

public class CommonControlService extends BaseControlService {
	
	/**
	 * Uses the code pair 1, 3 and puts the user id, coordinates and address in their dedicated
	 * setters.
	 */
	public DataControlResult commonCodeBaseHeadList(Context ctx) {
		DataControlResult dataControlResult = new DataControlResult();
		try {
			SerializableValueObject resultValue = new SerializableValueObject();
			// If getUserInfo returns null, this line throws before the failure-coded result
			// exists, so the caller gets the default result with the server-error code.
			resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
			resultValue.setDeviceId(2);
			resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
			resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
			resultValue.setAddress(LocationService.getBaiduLocation(ctx));
			
			// The failure code stays in place until the reply's code replaces it.
			dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure)); 
			SerializableResultObject resultObject = execute(1, 3, resultValue);
			dataControlResult.setResultCode(resultObject.getResultCode());
			dataControlResult.setResultMessage(resultObject.getResultMessage());
			dataControlResult.setResultObject(resultObject.getSerialObject());
		}catch(Exception e) {
			dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataControlResult;
	}
	
	/**
	 * Builds the same request as commonCodeBaseHeadList; only the second code, 1, differs.
	 */
	public DataControlResult commonCodeBaseList(Context ctx) {
		DataControlResult dataControlResult = new DataControlResult();
		try {
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
			resultValue.setDeviceId(2);
			resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
			resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
			resultValue.setAddress(LocationService.getBaiduLocation(ctx));
			
			dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure)); 
			SerializableResultObject resultObject = execute(1, 1, resultValue);
			dataControlResult.setResultCode(resultObject.getResultCode());
			dataControlResult.setResultMessage(resultObject.getResultMessage());
			dataControlResult.setResultObject(resultObject.getSerialObject());
		}catch(Exception e) {
			dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataControlResult;
	}
	
	/**
	 * Uses the code pair 1, 2, but latitude and address go into redundancyDouble2 and
	 * redundancyStr2 instead of setLatitude and setAddress, so merging this with the other methods
	 * would change which fields are sent.
	 */
	public DataControlResult commonAreaList(Context ctx) {
		DataControlResult dataControlResult = new DataControlResult();
		try {
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
			resultValue.setDeviceId(2);
			resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
			resultValue.setRedundancyDouble2(LocationService.getBaiduLatitude(ctx));
			resultValue.setRedundancyStr2(LocationService.getBaiduLocation(ctx));
			
			dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure)); 
			SerializableResultObject resultObject = execute(1, 2, resultValue);
			dataControlResult.setResultCode(resultObject.getResultCode());
			dataControlResult.setResultMessage(resultObject.getResultMessage());
			dataControlResult.setResultObject(resultObject.getSerialObject());
		}catch(Exception e) {
			dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataControlResult;
	}
	
	/**
	 * Uses the code pair 1, 4 and puts every value in a redundancy field. The user is identified
	 * by uuid rather than id, and the device id 2 goes into redundancy2.
	 */
	public DataControlResult commonCatalogList(Context ctx) {
		DataControlResult dataControlResult = new DataControlResult();
		try {
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setRedundancyStr2(UserContants.getUserInfo(ctx).getUuid());
			resultValue.setRedundancy2(2);
			resultValue.setRedundancyStr1(SystemInfoUtils.getDeviceID(ctx));
			resultValue.setRedundancyDouble1(LocationService.getBaiduLongitude(ctx));
			resultValue.setRedundancyDouble2(LocationService.getBaiduLatitude(ctx));
			resultValue.setRedundancyStr3(LocationService.getBaiduLocation(ctx));
			
			dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure)); 
			SerializableResultObject resultObject = execute(1, 4, resultValue);
			dataControlResult.setResultCode(resultObject.getResultCode());
			dataControlResult.setResultMessage(resultObject.getResultMessage());
			dataControlResult.setResultObject(resultObject.getSerialObject());
		}catch(Exception e) {
			// As in the other methods, a thrown getUserInfo, location lookup or send, or a null
			// reply, ends here with the server-error code.
			dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataControlResult;
	}

}
