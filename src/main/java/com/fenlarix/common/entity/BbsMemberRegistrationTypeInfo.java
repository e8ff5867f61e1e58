/*
 * Serializable sign-in entry holding a type id with its text content, a voice recording reference
 * and that recording's length.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 会员签到类型实体
 *
 */

public class BbsMemberRegistrationTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 签到类型ID
	 */
	public int typeId;

	/**
	 * 签到内容
	 */
	public String registrationText;

	/**
	 * 签到语音
	 */
	public String registrationVoice;

	/**
	 * 签到语音时长
	 */
	public int registrationVoiceTimeLength;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getRegistrationText() {
		return registrationText;
	}

	public void setRegistrationText(String registrationText) {
		this.registrationText = registrationText;
	}

	public String getRegistrationVoice() {
		return registrationVoice;
	}

	public void setRegistrationVoice(String registrationVoice) {
		this.registrationVoice = registrationVoice;
	}

	/**
	 * The length is a bare int, and this class fixes no unit for it.
	 */
	public int getRegistrationVoiceTimeLength() {
		return registrationVoiceTimeLength;
	}

	public void setRegistrationVoiceTimeLength(int registrationVoiceTimeLength) {
		this.registrationVoiceTimeLength = registrationVoiceTimeLength;
	}
}
