/*
 * Two checks on the locally stored member account for an activity. initAccount drops the cached
 * current user and reloads it from the database. accountIsExsit reports whether the member table
 * has any row.
 */
package com.fenlarix.implement.plate.user.col;

import android.app.Activity;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

/**
 * 本地账号控制：当前用户取本地保存的会员，没有时为游客
 */
public class UserAccountCol {

	private Activity act;

	public UserAccountCol(Activity act) {
		this.act = act;
	}

	/**
	 * 初始化当前账号。启动时数据库可能刚被替换，所以丢掉缓存后重新读取
	 */
	public void initAccount() {
		UserContants.setUserInfo(null);
		// Called only to refill the cache that was just cleared; the returned member is not used
		// here.
		UserContants.getUserInfo(act);
	}

	/**
	 * 本地是否保存了会员账号
	 */
	public boolean accountIsExsit() {
		// The table name comes from the entity's simple class name passed through replaceXHX; one
		// or more rows means an account exists.
		return JEREHDBService.count(act, "SELECT id FROM " + JEREHCommStrTools.replaceXHX(ViWcmCommonMember.class.getSimpleName())) > 0;
	}
}
