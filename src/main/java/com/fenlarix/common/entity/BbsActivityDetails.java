/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 活动明细实体
 *
 */

public class BbsActivityDetails implements Serializable {

	private static final long serialVersionUID = 1L;
}
