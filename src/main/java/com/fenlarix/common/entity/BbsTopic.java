/*
 * Declares a serializable topic type with no fields of its own.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 话题实体
 *
 */

public class BbsTopic implements Serializable {

	private static final long serialVersionUID = 1L;
}
