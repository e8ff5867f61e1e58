/*
 * Declares a serializable news item type with no fields of its own.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 资讯实体
 *
 */

public class WcmCmsNews implements Serializable {

	private static final long serialVersionUID = 1L;
}
