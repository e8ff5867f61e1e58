/*
 * Checks that request failures come back as a DataControlResult with CODE_SERVER_ERROR and the
 * fixed failure message, rather than as thrown exceptions. The first test sends
 * BaseControlService's URL mode to a host that cannot resolve. It then targets a JDK HttpServer on
 * a free local port that answers either a 500 status or a 200 HTML body. The second test calls
 * SubmitNearbyControlService's two submission methods with nothing listening.
 */
package com.fenlarix.common.service;

import static org.junit.Assert.assertEquals;

import com.fenlarix.common.entity.BbsResourcesProject;
import com.fenlarix.platform.constants.Constants.CodeFactroy;
import com.fenlarix.platform.model.HysProperty;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The URL mode's failures come back as CODE_SERVER_ERROR results, never as exceptions.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseControlServiceFailureTest {

	@Test
	public void failuresGiveTheServerErrorCode() throws Exception {
		BaseControlService service = new BaseControlService();
		List<HysProperty> property = new ArrayList<HysProperty>();
		// A single "sid" property is enough; every case here fails before any reply is read.
		property.add(new HysProperty("sid", 25));

		// a host that does not resolve
		assertFailed(service.execute("http://nohost.invalid/appbackend/common/index.jsp", property));

		// an error status, and a reply that is not JSON
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The "/error" context answers 500 with a response length of -1, meaning no body at all.
		server.createContext("/error", ex -> {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		// The "/html" context answers 200 with a declared-length body that cannot be parsed as
		// JSON.
		server.createContext("/html", ex -> {
			byte[] body = "<html>busy</html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			// Port 0 at creation lets the system pick a free port; getAddress reports the one
			// actually bound.
			String base = "http://localhost:" + server.getAddress().getPort();
			assertFailed(service.execute(base + "/error", property));
			assertFailed(service.execute(base + "/html", property));
		} finally {
			// stop(0) closes at once, without waiting for open exchanges. The finally releases the
			// port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void submissionsThatFailGiveTheServerErrorCode() {
		SubmitNearbyControlService service = new SubmitNearbyControlService(RuntimeEnvironment.getApplication());
		// a job form's fields in a fixed-size list, and a project without attachments (nothing listens)
		assertFailed(service.postJobByNet(Arrays.asList(new HysProperty("name", "张三"))));
		// An empty project with null as the third argument.
		assertFailed(service.postProjByNet(RuntimeEnvironment.getApplication(), new BbsResourcesProject(), null));
	}

	private static void assertFailed(com.fenlarix.socket.object.DataControlResult result) {
		// Both the code and the message are checked, so a failure that returns some other result
		// would not pass.
		assertEquals(CodeFactroy.CODE_SERVER_ERROR, result.getResultCode());
		assertEquals("操作失败", result.getResultMessage());
	}
}
