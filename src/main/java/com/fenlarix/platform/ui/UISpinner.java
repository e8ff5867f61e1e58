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

	public UISpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 载入选项 */
	public void init(List<HysProperty> list) {
		List<String> names = new ArrayList<String>();
		if (list != null) {
			for (HysProperty p : list) {
				names.add(p.getName());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
	}
}
