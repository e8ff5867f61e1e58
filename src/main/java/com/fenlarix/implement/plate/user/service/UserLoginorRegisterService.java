/*
 * Builds and sends login, registration, third-party (SNS) account and sign-in requests for the
 * user, using the same two transports as the base class. One is key/value HysProperty lists posted
 * to an address; the other is SerializableValueObject operations selected by an (int, int) pair,
 * whose reply is copied into a DataControlResult. Each request method returns a failure result
 * preset with the generic message and switches its code to CODE_SERVER_ERROR on any exception.
 * Small helpers turn sex and temporary-account flags into the values sent, and isTodaySignIn
 * answers from stored user info without calling the server.
 */
package com.fenlarix.implement.plate.user.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberRegistrationTypeInfo;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;
import java.util.List;

public class UserLoginorRegisterService extends BaseControlService{
	
	/**
	 * 用户注册
	 * @param context
	 * @param bbsMember
	 * @return    DataControlResult  
	 */
	public DataControlResult userRegister(Context context, ViWcmCommonMember bbsMember){
		// This preset failure is returned with CODE_SERVER_ERROR when building or sending the
		// request throws.
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			List<HysProperty> property=new ArrayList<HysProperty>();
			// The username is sent twice, as obj.usern and as obj.mobile, so registration assumes
			// the username is a phone number.
			property.add(new HysProperty("obj.usern", bbsMember.getUsern()));
			property.add(new HysProperty("obj.password", bbsMember.getPassword()));
			property.add(new HysProperty("obj.mobile", bbsMember.getUsern()));
			// obj.sid is fixed at 25, the same value every request in this class sends as sid.
			property.add(new HysProperty("obj.sid", 25));
			// The device ID ties the new account to this device; userRegisterTemp does not send
			// it.
			property.add(new HysProperty("device_no", SystemInfoUtils.getDeviceID(context)));
			
			String postAddress="https://www.service-host.example/appbackend/login/register.jsp";
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	
	/**
	 * 推送接口注册
	 * @param context
	 * @param bbsMember
	 * @return    DataControlResult  
	 */
	public DataControlResult userRegisterOrLogin(Context context, ViWcmCommonMember bbsMember){
		
		// Posts to the same address as userRegisterTemp, but also sends device_no and obj.area_id.
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {
			
			List<HysProperty> property=new ArrayList<HysProperty>();
			property.add(new HysProperty("obj.usern", bbsMember.getUsern()));
			property.add(new HysProperty("obj.password", bbsMember.getPassword()));
			property.add(new HysProperty("device_no", SystemInfoUtils.getDeviceID(context)));
			property.add(new HysProperty("obj.sex", bbsMember.getSex()));
			property.add(new HysProperty("obj.area_id", bbsMember.getAreaId()));
			property.add(new HysProperty("obj.sid", 25));
			
			String postAddress="https://www.service-host.example/appbackend/regionpush/registerpush.jsp";
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	
	/**
	 * 临时账号注册
	 * @param context
	 * @param bbsMember
	 * @return    DataControlResult  
	 */
	public DataControlResult userRegisterTemp(Context context, ViWcmCommonMember bbsMember){
		
		// Sends only username, password, sex and sid, with no device or area fields, to the same
		// address as userRegisterOrLogin.
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {
			
			List<HysProperty> property=new ArrayList<HysProperty>();
			property.add(new HysProperty("obj.usern", bbsMember.getUsern()));
			property.add(new HysProperty("obj.password", bbsMember.getPassword()));
			property.add(new HysProperty("obj.sex", bbsMember.getSex()));
			property.add(new HysProperty("obj.sid", 25));
			
			String postAddress="https://www.service-host.example/appbackend/regionpush/registerpush.jsp";
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	

	/**
	 * 用户登录
	 * @param context
	 * @param bbsMember
	 * @return    DataControlResult  
	 */
	public DataControlResult userLogin(Context context, ViWcmCommonMember bbsMember){
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		
		try {
			
			List<HysProperty> property=new ArrayList<HysProperty>();
			// Login uses unprefixed keys (sid, user_name, password), while the registration
			// requests use obj.-prefixed keys.
			property.add(new HysProperty("sid", 25));
			property.add(new HysProperty("user_name", bbsMember.getUsern()));
			property.add(new HysProperty("password", bbsMember.getPassword()));
			String postAddress="https://www.service-host.example/appbackend/login/login.jsp";
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}

	
	/**
	 * 核验第三方账号是否已经存在
	 * @param context
	 * @param nameCode
	 * @param SNSId
	 * @return  DataControlResult
	 */
	public DataControlResult checkSNSAccount(Context context,final String nameCode,final int SNSId){ 
		// Starts as a default result and is replaced by the preset failure only after the value
		// object is filled. If getSerializableValueObject throws, the catch sets code and message
		// on this default object.
		DataControlResult result =new DataControlResult();
		try {
			
			SerializableValueObject resultValue=getSerializableValueObject(context);
			// nameCode goes in redundancyStr1 and SNSId in redundancy1, the same two slots that
			// sNSRegister and bindSNSAcccount use for them.
			resultValue.setRedundancyStr1(nameCode);
			resultValue.setRedundancy1(SNSId);
			
			result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
			// The (4, 4) pair selects the check operation; the reply's code, message and object
			// are copied across one at a time.
			SerializableResultObject resultObject = execute(4, 4, resultValue);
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
	 * 更新或完善用户信息
	 * @param context
	 * @param bbsMember  用户信息
	 * @param imgByte    头像数据，为空时不上传
	 * @return    DataControlResult
	 */
	public DataControlResult fillUserInfo(Context context, ViWcmCommonMember bbsMember,byte[] imgByte){
		DataControlResult result=new DataControlResult();
		try {
			
			
			SerializableValueObject resultValue=getSerializableValueObject(context);
			resultValue.setSerialObject(bbsMember);
			// A zero-length array is turned into null, so an empty image and no image are sent the
			// same way and no avatar bytes go out.
			if (imgByte!=null&&imgByte.length>0) {
				resultValue.setRedundancyByte(imgByte);
			}else {
				resultValue.setRedundancyByte(null);
			}
			
			result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
			// The (5, 8) pair selects the fill-info operation, which receives the member in the
			// serial slot and any image bytes in redundancyByte.
			SerializableResultObject resultObject = execute(5, 8, resultValue);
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
	 * 第三方注册为服务的会员
	 * @param context
	 * @param bbsMember
	 * @param sourceAccount
	 * @param nameCode
	 * @param SNSId
	 * @return     DataControlResult
	 */
	public DataControlResult sNSRegister(Context context, ViWcmCommonMember bbsMember,String sourceAccount,final String nameCode,final int SNSId){
		DataControlResult result=new DataControlResult();
		try {
			
			SerializableValueObject resultValue=getSerializableValueObject(context);
			resultValue.setRedundancyStr1(nameCode);
			resultValue.setRedundancy1(SNSId);
			resultValue.setRedundancyStr2(sourceAccount);
			
			// Member fields are spread over numbered slots: Str3 username, Str4 password,
			// Redundancy2 area, Redundancy4 temp flag, Str6 intro, Redundancy5 sex. Str2 already
			// holds sourceAccount. The (4, 5) operation reads them by slot, so slot order matters.
			resultValue.setRedundancyStr3(bbsMember.getUsern());
			resultValue.setRedundancyStr4(bbsMember.getPassword());
			resultValue.setRedundancy2(bbsMember.getAreaId());
			// A temporary member is sent as 1 and any other member as 0, through getUserIsTemp.
			resultValue.setRedundancy4(getUserIsTemp(bbsMember.isTemp()));
			resultValue.setRedundancyStr6(bbsMember.getIntro());
			
			resultValue.setRedundancy5(bbsMember.getSex());
			
			result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(4, 5, resultValue);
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
	 * 绑定第三方账号关联
	 * @param context
	 * @param bbsMember
	 * @param nameCode
	 * @param SNSId
	 * @return
	 */
	public DataControlResult bindSNSAcccount(Context context, ViWcmCommonMember bbsMember,final String nameCode,final int SNSId){
		DataControlResult result=new DataControlResult();
		try {
			SerializableValueObject resultValue=getSerializableValueObject(context);
			resultValue.setRedundancyStr1(nameCode);
			resultValue.setRedundancy1(SNSId);
			// In this operation Str2 carries the username and Str3 the password, whereas
			// sNSRegister uses Str2 for sourceAccount, so slot meaning depends on which operation
			// is called.
			resultValue.setRedundancyStr2(bbsMember.getUsern());
			resultValue.setRedundancyStr3(bbsMember.getPassword());
			
			result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
			
			// The (4, 7) pair selects the bind operation, which reads nameCode, SNSId and the
			// credentials from the slots filled above.
			SerializableResultObject resultObject = execute(4, 7,resultValue);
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
	 * 未实现，始终返回 null
	 * @param context
	 * @param bbsMember
	 * @return    DataControlResult  
	 */
	public DataControlResult LocationRegistration(Context context, ViWcmCommonMember bbsMember){

		return null;

	}
	
	/**
	 * Only 0 maps to 女; 1 and every other value, for example 2 or -1, return the initial 男. The
	 * missing break after case 1 only reaches the empty default.
	 */
	public String getUserSex(int sexFlag){
		String sex="男";
		switch (sexFlag) {
		case 0:
			sex="女";
			break;
		case 1:
			sex="男";
		default:
			break;
		}
		return sex;
	}
	
	/**
	 * Maps true to 1 and false to 0, the numeric form sent in redundancy4.
	 */
	public int getUserIsTemp(boolean isTemp){
		int temp=1;
		if (isTemp==false) {
			temp=0;
		}
		return temp;
	}
	
	/**
	 * 签到
	 * @param context
	 * @param registration
	 * @param type
	 * @return
	 */
	public DataControlResult signIn(Context context,BbsMemberRegistrationTypeInfo registration,int type){
		DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_failure));
		try {
			
			// Starts from the base list, then adds the logged-in user's id, the registration text
			// as content, and type passed through unchanged. A null registration throws inside the
			// try and returns a server-error result.
			List<HysProperty> property=getBasicList(context);
			property.add(new HysProperty("user_id", UserContants.getUserInfo(context).getId()));
			property.add(new HysProperty("content", registration.getRegistrationText()));
			property.add(new HysProperty("type", type));
			String postAddress="http://www.service-host.example/appbackend/signIn/index.jsp";
			result=execute(postAddress,property);
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}

		return result;
		
	}
	
	/**
	 * Builds a property list from the base list plus a new UUID on each call and the registration
	 * type id, text, voice and voice length, without adding any user id.
	 */
	private List<HysProperty> getPropertyByCondtion(BbsMemberRegistrationTypeInfo registration, Context context){
		
		List<HysProperty> property=getBasicList(context);
		property.add(new HysProperty("uuid", JEREHCommStrTools.createUUID(true)));
		property.add(new HysProperty("type_id", registration.getTypeId()));
		property.add(new HysProperty("text", registration.getRegistrationText()));
		property.add(new HysProperty("voice", registration.getRegistrationVoice()));
		property.add(new HysProperty("voice_time_length", registration.getRegistrationVoiceTimeLength()));
		
		return property;
	} 
	
	/**
	 * 根据上次签到日期判断今天是否已签到
	 */
	public boolean isTodaySignIn(Context context){
		
		// The answer comes only from the locally stored last-registration date, converted to a
		// timestamp and given to isSameDay. No request is made, so the stored user info must be
		// current for the result to be right.
		return JEREHCommDateTools.isSameDay(JEREHCommDateTools.dateConvertTimestamp(UserContants.getUserInfo(context).getLastRegistrationDate()));
	}
	
	
}
