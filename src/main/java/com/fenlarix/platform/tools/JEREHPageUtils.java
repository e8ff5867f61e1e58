/*
 * Holds paging state for a list request: a 1-based page index, the page size, the total row count
 * and the rows of the current page. isHaveNext compares the rows covered by the pages so far
 * against the total.
 */
package com.fenlarix.platform.tools;

import java.util.List;

/**
 * 分页：当前页（从1起）、每页条数、总条数和当前页的数据
 */
public class JEREHPageUtils {

	private int pageIndex = 1;
	private int pageSize = 10;
	private int totalCount;
	private List<?> item;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List getItem() {
		return item;
	}

	public void setItem(List<?> item) {
		this.item = item;
	}

	/** 当前页之后还有数据 */
	public boolean isHaveNext() {
		// For example, page 2 of size 10 covers 20 rows, so a total of 25 gives true and a total
		// of 20 gives false.
		return pageIndex * pageSize < totalCount;
	}
}
