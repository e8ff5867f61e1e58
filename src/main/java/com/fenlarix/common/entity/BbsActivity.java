/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 活动实体
 *
 */

public class BbsActivity implements Serializable {

	private static final long serialVersionUID = 1L;
}
