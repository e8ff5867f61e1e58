/*
 * Declares a serializable news type with no fields of its own.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 新闻实体
 *
 */

public class CommonNews implements Serializable {

	private static final long serialVersionUID = 1L;
}
