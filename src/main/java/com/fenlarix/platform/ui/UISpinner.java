/*
 * Spinner whose options are HysProperty items: init keeps the list and shows each item's name, and
 * getValue maps the selected position back to that item's value. The list and the adapter share
 * positions, so they stay in step only while options are changed through init.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenlarix.platform.model.HysProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择：选项为 HysProperty（显示 name）
 */
public class UISpinner extends Spinner {
	private List<HysProperty> list;

	public UISpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIFormProperty.init(this, attrs);
	}

	/** 载入选项 */
	public void init(List<HysProperty> list) {
		this.list = list;
		List<String> names = new ArrayList<String>();
		// A null list gives an empty adapter instead of an error.
		if (list != null) {
			for (HysProperty p : list) {
				names.add(p.getName());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
	}

	/** 选中项的值（表单取值用） */
	public String getValue() {
		int i = getSelectedItemPosition();
		// Returns an empty string when no list is loaded or nothing is selected (position -1);
		// otherwise it returns the value of the item at the selected position, as text.
		return list == null || i < 0 || i >= list.size() ? "" : String.valueOf(list.get(i).getValue());
	}
}
