package com.fenlarix.platform.net;

import com.fenlarix.platform.model.HysProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Service方式的提交：把一个表单字段（BaseControlService 放的是 XML 的 "data"）发到服务地址，返回回复的文本。
 */
public class JEREHHttpServiceHepler {
	private static final String SERVICE_ADDRESS = "http://www.backend.example/appbackend/service/service.jsp";

	public String httpPostResult(HysProperty property) {
		List<HysProperty> property_list = new ArrayList<HysProperty>();
		property_list.add(property);
		return JEREHHttpURLServiceHepler.httpPostResult(SERVICE_ADDRESS, property_list);
	}
}
