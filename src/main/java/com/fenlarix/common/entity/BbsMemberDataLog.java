/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 会员数据日志实体
 *
 */

public class BbsMemberDataLog implements Serializable {

	private static final long serialVersionUID = 1L;
}
