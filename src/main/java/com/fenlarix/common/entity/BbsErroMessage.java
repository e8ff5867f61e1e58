/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 错误日志实体
 *
 */

public class BbsErroMessage implements Serializable {

	private static final long serialVersionUID = 1L;
}
