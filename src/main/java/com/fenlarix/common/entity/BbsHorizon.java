/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 视野实体
 *
 */

public class BbsHorizon implements Serializable {

	private static final long serialVersionUID = 1L;
}
