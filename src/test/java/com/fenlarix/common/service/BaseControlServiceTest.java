/*
 * Runs BaseControlService's two request forms against the backend started once for the class.
 * execute(url, properties) returns a DataControlResult whose result object is JSON text, parsed
 * here with fastjson into entity lists. execute(int, int, SerializableValueObject) returns a
 * SerializableResultObject whose serial object is already a list of entities. The tests cover
 * paging with a total count, a login with a right and a wrong password, and a topic posted with a
 * picture, then read back through both forms.
 */
package com.fenlarix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.platform.constants.Constants.CodeFactroy;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Both request modes of BaseControlService against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class BaseControlServiceTest {
	/**
	 * Base for the list and insert requests; login goes to a different host in the helper at the
	 * bottom.
	 */
	private static final String APP = "http://www.club-backend.example/appbackend/";
	/**
	 * JUnit makes a new instance per test, so each test gets its own service.
	 */
	private final BaseControlService service = new BaseControlService();

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.Backend.start();
	}

	@Test
	public void listPagesAndCountsAll() {
		// The (2, 2) arguments select the page: per the comment below, page 2 of 2 rows. With 3
		// channels seeded, rows 3..4 leave exactly one.
		List<HysProperty> property = service.getSerializableValueObject(RuntimeEnvironment.getApplication(), 2, 2);
		property.add(new HysProperty("table_name", "wcm_cms_topic_channel"));
		DataControlResult result = service.execute(APP + "common/index.jsp", property);

		assertEquals(CodeFactroy.CODE_SUCCESS, result.getResultCode());
		// The total count covers every matching row, not only the page returned.
		assertEquals(3, result.getTotalCount());
		// page 2 of 2 rows holds the last of the 3 seeded channels
		List<WcmCmsTopicChannel> page = JSON.parseArray(result.getResultObject().toString(), WcmCmsTopicChannel.class);
		assertEquals(1, page.size());
	}

	@Test
	public void loginChecksThePassword() {
		DataControlResult right = login("123456");
		assertEquals(CodeFactroy.CODE_SUCCESS, right.getResultCode());
		// The reply is a JSON array; its first member is the logged-in account.
		ViWcmCommonMember member = JSON.parseArray(right.getResultObject().toString(), ViWcmCommonMember.class).get(0);
		assertEquals("13800000001", member.getUsern());

		DataControlResult wrong = login("654321");
		// A wrong password is an ordinary failure (CODE_FAILURE with its own message), distinct
		// from the server-error code.
		assertEquals(CodeFactroy.CODE_FAILURE, wrong.getResultCode());
		assertEquals("用户名或密码错误", wrong.getResultMessage());
	}

	@Test
	public void postedTopicIsListedWithItsPictureAndServedAsXml() {
		// getBasicListForSubmit(null) supplies the base properties; the topic's own fields follow
		// with the "obj." prefix.
		List<HysProperty> post = service.getBasicListForSubmit(null);
		post.add(new HysProperty("obj.add_user_id", 1));
		post.add(new HysProperty("add_user", "13800000001"));
		post.add(new HysProperty("obj.title", "周岁照"));
		post.add(new HysProperty("obj.channel_id", -1));
		post.add(new HysProperty("obj.flag", 1));
		post.add(new HysProperty("obj.is_show_others", 1));
		// one picture, its content as Base64 (FileTools.getStrFromFile)
		post.add(new HysProperty("resource_json", "[{\"parentUuid\":\"p1\",\"resourceFileForIOS\":\""
				+ Base64.encodeToString(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Base64.NO_WRAP) + "\"}]"));
		post.add(new HysProperty("table_name", "wcm_cms_topic"));
		// Only the code is checked here; the listing below is what proves the row and its picture
		// were stored.
		assertEquals(CodeFactroy.CODE_SUCCESS, service.execute(APP + "forum/insert.jsp", post).getResultCode());

		// the baby wall lists channel 1, flag 1
		List<HysProperty> property = service.getSerializableValueObject(null, 1, 10);
		property.add(new HysProperty("channel_id", 1));
		property.add(new HysProperty("user_id", 1));
		// The condition is passed as a literal SQL fragment, leading space included.
		property.add(new HysProperty("condition", " add_user_id=1"));
		property.add(new HysProperty("flag", 1));
		DataControlResult list = service.execute(APP + "forum/list.jsp", property);
		// The first listed row is taken to be the topic just posted.
		WcmCmsTopic posted = JSON.parseArray(list.getResultObject().toString(), WcmCmsTopic.class).get(0);
		assertEquals("周岁照", posted.getTitle());
		assertEquals(1, posted.getResourceList().size());

		SerializableValueObject value = new SerializableValueObject();
		value.setUserId(1);
		// redundancy1 carries the id of the topic found in the listing, and the user id is set
		// alongside it.
		value.setRedundancy1(posted.getId());
		SerializableResultObject detail = service.execute(14, 7, value);
		// The object form can return null, so it is checked before its code is read.
		assertNotNull(detail);
		assertEquals(CodeFactroy.CODE_SUCCESS, detail.getResultCode());
		// The serial object arrives as a list of entities, so it is cast directly rather than
		// parsed.
		WcmCmsTopic topic = (WcmCmsTopic) ((List<?>) detail.getSerialObject()).get(0);
		assertEquals("周岁照", topic.getTitle());
		// Both forms must report the same small-image path for the one attached picture.
		assertEquals(posted.getResourceList().get(0).getImgSmall(), topic.getResourceList().get(0).getImgSmall());
	}

	private DataControlResult login(String password) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// sid 25, the same value the failure test sends.
		property.add(new HysProperty("sid", 25));
		property.add(new HysProperty("user_name", "13800000001"));
		property.add(new HysProperty("password", password));
		return service.execute("http://www.service-host.example/appbackend/login/login.jsp", property);
	}
}
