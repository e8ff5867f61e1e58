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
		List<HysProperty> propertyList = new ArrayList<HysProperty>();
		propertyList.add(property);
		return JEREHHttpURLServiceHepler.httpPostResult(SERVICE_ADDRESS, propertyList);
	}
}
