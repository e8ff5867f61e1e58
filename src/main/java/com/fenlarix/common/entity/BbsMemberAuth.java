/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 会员认证实体
 *
 */

public class BbsMemberAuth implements Serializable {

	private static final long serialVersionUID = 1L;
}
