/*
 * Serializable entity type with no fields of its own beyond the fixed serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 二手实体
 *
 */

public class WcmCmsUsed implements Serializable {

	private static final long serialVersionUID = 1L;
}
