package backend;

import static backend.Backend.FAILURE;
import static backend.Backend.FILES;
import static backend.Backend.SUCCESS;
import static backend.Backend.columns;
import static backend.Backend.files;
import static backend.Backend.num;
import static backend.Backend.row;
import static backend.Backend.rows;
import static backend.Backend.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The endpoints of the backend stand-in, by path (the host does not matter). Form replies are the JSON that
 * DataControlResult reads; the XML service answers in the format of the app's XMLDeserializationHepler.
 */
class Api {
	interface Route {
		Object run(Map<String, String> p, HttpExchange ex, byte[] body) throws Exception;
	}

	static final Map<String, Route> ROUTES = new HashMap<String, Route>();
	/** JSESSIONID of a portal login to member id. */
	static final Map<String, Integer> sessions = new HashMap<String, Integer>();
	static final int SIGN_IN_SCORE = 5;
	/** Bean class of the rows under each list name in XML replies. */
	static final Map<String, String> XML_CLASS = new HashMap<String, String>();
	private static final String PRODUCT = "select goods.*, cat.name as cat_name from wcm_cms_product goods"
			+ " left join wcm_eshop_goods_cat cat on cat.id=goods.cat_id";
	/** A comment's topic and the comment it answers; TO_MEMBER: the replies a member receives (3 times the member id). */
	private static final String MESSAGES = " join wcm_cms_topic t on t.id=c.topic_id left join wcm_cms_topic_comment r on c.comment_id>0 and r.id=c.member_id";
	private static final String TO_MEMBER = "c.content is not null and c.add_user_id<>? and ((c.comment_id=0 and t.add_user_id=?) or (c.comment_id>0 and r.add_user_id=?))";

	static {
		XML_CLASS.put("serialObject", "com.fenlarix.common.entity.WcmCmsTopic");
		XML_CLASS.put("resourceList", "com.fenlarix.common.entity.WcmCmsTopicResource");
		XML_CLASS.put("oplogsList", "com.fenlarix.common.entity.WcmCmsTopicComment");
		XML_CLASS.put("logsList", "com.fenlarix.common.entity.WcmCmsTopicLogs");

		// table_name plus condition (an SQL fragment, run as given), fields, column=value filters, paging
		ROUTES.put("/appbackend/common/index.jsp", (p, ex, b) -> {
			String table = p.get("table_name");
			Map<String, Integer> cols = columns(table);
			if (cols.isEmpty())
				return fail("没有数据表 " + table);
			StringBuilder sql = new StringBuilder("select " + (blank(p.get("fields")) ? "*" : p.get("fields")) + " from " + table + " where 1=1");
			List<Object> args = new ArrayList<Object>();
			for (Map.Entry<String, String> e : p.entrySet())
				if (cols.containsKey(e.getKey()) && !blank(e.getValue())) {
					sql.append(" and ").append(e.getKey()).append("=?");
					args.add(e.getValue());
				}
			condition(sql, p);
			return page(p, sql.toString(), "id desc", args);
		});
		ROUTES.put("/appbackend/common/detail.jsp", (p, ex, b) -> {
			if (columns(p.get("table_name")).isEmpty())
				return fail("没有数据表");
			Map<String, Object> r = row("select * from " + p.get("table_name") + " where id=?", i(p, "id"));
			return r == null ? fail("记录不存在") : ok("", r, 1);
		});
		// the ids a table holds, for the app to drop what the server no longer has
		ROUTES.put("/appbackend/synchronous/index.jsp", (p, ex, b) -> {
			if (columns(p.get("table_name")).isEmpty())
				return fail("没有数据表");
			List<Map<String, Object>> ids = rows("select id from " + p.get("table_name") + " order by id");
			return ok("", ids, ids.size());
		});

		// home: the newest topic of each shown channel and the newest shown baby-wall topic with a picture
		ROUTES.put("/appbackend/home/index.jsp", (p, ex, b) -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> ch : rows("select id from wcm_cms_topic_channel where is_show=1 order by orderno")) {
				Map<String, Object> t = row("select * from wcm_cms_topic where flag=0 and is_show=1 and channel_id=? order by id desc fetch first 1 rows only", ch.get("id"));
				if (t != null)
					list.add(topic(t, 0, false));
			}
			Map<String, Object> wall = row("select * from wcm_cms_topic t where flag=1 and is_show=1 and is_show_others=1"
					+ " and exists (select 1 from wcm_cms_topic_resource r where r.topic_id=t.id) order by id desc fetch first 1 rows only");
			if (wall != null)
				list.add(topic(wall, 0, false));
			list.sort((x, y) -> Integer.compare((Integer) x.get("id"), (Integer) y.get("id")));
			return ok("", list, list.size());
		});
		ROUTES.put("/appbackend/home/banner.jsp", (p, ex, b) -> {
			List<Map<String, Object>> list = rows("select * from wcm_cms_pic_round order by orderno, id");
			return ok("", list, list.size());
		});

		// shown forum topics: channel filters forum topics (flag 0) only, baby-wall posts come with channel -1
		ROUTES.put("/appbackend/forum/list.jsp", (p, ex, b) -> {
			int flag = i(p, "flag"), channel = i(p, "channel_id");
			StringBuilder sql = new StringBuilder("select * from wcm_cms_topic where is_show=1 and flag=?");
			List<Object> args = new ArrayList<Object>(Collections.singletonList(flag));
			if (flag == 0 && channel > 0) {
				sql.append(" and channel_id=?");
				args.add(channel);
			}
			condition(sql, p);
			Map<String, Object> r = page(p, sql.toString(), "is_top desc, id desc", args);
			for (Object t : (List<?>) r.get("resultObject"))
				topic((Map<String, Object>) t, i(p, "user_id"), false);
			// count/score of the channel: its topics and the members who posted them
			r.put("count", num("select count(*) from wcm_cms_topic where flag=0 and is_show=1 and channel_id=?", channel));
			r.put("score", num("select count(distinct add_user_id) from wcm_cms_topic where flag=0 and is_show=1 and channel_id=?", channel));
			return r;
		});
		ROUTES.put("/appbackend/forum/detail.jsp", (p, ex, b) -> {
			Map<String, Object> t = topicRow(i(p, "id"));
			return t == null ? fail("话题不存在") : ok("", topic(t, i(p, "user_id"), true), 1);
		});
		// topics (with resource_json pictures), comments and praise logs, by table_name
		ROUTES.put("/appbackend/forum/insert.jsp", (p, ex, b) -> {
			String table = String.valueOf(p.get("table_name"));
			int user = i(p, "obj.add_user_id");
			if (user <= 0 || member(user) == null)
				return fail("请先登录");
			Map<String, Object> extra = Collections.singletonMap("add_user", p.get("add_user"));
			if (table.equals("wcm_cms_topic")) {
				int id = save(table, p, extra);
				String json = p.get("resource_json");
				if (!blank(json))
					for (Object o : JSON.parseArray(json)) {
						JSONObject res = (JSONObject) o;
						byte[] data = fileContent(res.getString("resourceFileForIOS"));
						if (data == null)
							continue;
						String name = "topic/" + UUID.randomUUID() + ".png";
						files.put(name, data);
						update("insert into wcm_cms_topic_resource (topic_id, parent_uuid, img, img_small) values (?,?,?,?)",
								id, res.getString("parentUuid"), FILES + name, FILES + name);
					}
				return ok("发布成功", topic(topicRow(id), user, true), 1);
			}
			int topic = i(p, "obj.topic_id");
			if (num("select count(*) from wcm_cms_topic where id=?", topic) == 0)
				return fail("话题不存在");
			// a row with no content is an operation log (dated by the app): a share of the topic, not a reply
			if (table.equals("wcm_cms_topic_comment")) {
				boolean share = blank(p.get("obj.content"));
				if (share && blank(p.get("obj.add_date")))
					return fail("请填写内容");
				int id = save(table, p, extra);
				update("update wcm_cms_topic set " + (share ? "share_count=share_count+1" : "reply_count=reply_count+1") + " where id=?", topic);
				return ok(share ? "分享成功" : "回复成功", row("select * from wcm_cms_topic_comment where id=?", id), 1);
			}
			if (table.equals("wcm_cms_topic_logs")) {
				if (num("select count(*) from wcm_cms_topic_logs where topic_id=? and add_user_id=?", topic, user) > 0)
					return fail("您已点过赞，谢谢！");
				save(table, p, extra);
				update("update wcm_cms_topic set praise_count=praise_count+1 where id=?", topic);
				return ok("点赞成功", null, 0);
			}
			return fail("不支持的数据表 " + table);
		});
		// one topic's is_show_others (answers the topic), or a member's whole baby-wall list (topiclist_json)
		ROUTES.put("/appbackend/forum/updatelist.jsp", (p, ex, b) -> {
			if (p.containsKey("topiclist_json")) {
				for (Object o : JSON.parseArray(p.get("topiclist_json"))) {
					JSONObject t = (JSONObject) o;
					update("update wcm_cms_topic set is_show_others=? where id=? and add_user_id=?",
							t.getIntValue("isShowOthers"), t.getIntValue("id"), i(p, "add_user_id"));
				}
				return ok("保存成功", null, 0);
			}
			if (!"wcm_cms_topic".equals(p.get("table_name")))
				return fail("不支持的数据表");
			Map<String, Object> t = topicRow(save("wcm_cms_topic", p, null));
			return t == null ? fail("话题不存在") : ok("保存成功", topic(t, 0, false), 1);
		});

		// a member's club messages: replies to the member's topics and comments by others; count = unread ones
		ROUTES.put("/appbackend/forum/message.jsp", (p, ex, b) -> {
			int user = i(p, "user_id");
			Map<String, Object> r = page(p, "select c.*, r.add_user as member_name, m.head_img from wcm_cms_topic_comment c" + MESSAGES
					+ " left join wcm_common_member m on m.id=c.add_user_id where " + TO_MEMBER, "c.id desc", Arrays.<Object>asList(user, user, user));
			r.put("count", num("select count(*) from wcm_cms_topic_comment c" + MESSAGES + " where c.status=0 and " + TO_MEMBER, user, user, user));
			return r;
		});
		ROUTES.put("/appbackend/forum/read.jsp", (p, ex, b) -> {
			int user = i(p, "user_id");
			update("update wcm_cms_topic_comment set status=1 where id in (select c.id from wcm_cms_topic_comment c" + MESSAGES
					+ " where " + TO_MEMBER + ")", user, user, user);
			return ok("", null, 0);
		});

		ROUTES.put("/appbackend/login/login.jsp", (p, ex, b) -> {
			Map<String, Object> m = memberByName(p.get("user_name"));
			if (m == null || !String.valueOf(m.get("password")).equals(p.get("password")))
				return fail("用户名或密码错误");
			return ok("登录成功", Collections.singletonList(m), 1);
		});
		ROUTES.put("/appbackend/login/register.jsp", (p, ex, b) -> {
			if (blank(p.get("obj.usern")) || blank(p.get("obj.password")))
				return fail("请填写用户名和密码");
			if (memberByName(p.get("obj.usern")) != null)
				return fail("该用户名已注册");
			return ok("注册成功", Collections.singletonList(newMember(p)), 1);
		});
		// push alias: logs an existing member in, or registers a new (temporary) one
		ROUTES.put("/appbackend/regionpush/registerpush.jsp", (p, ex, b) -> {
			Map<String, Object> m = memberByName(p.get("obj.usern"));
			if (m == null) {
				if (blank(p.get("obj.usern")))
					return fail("请填写用户名");
				m = newMember(p);
			} else if (!String.valueOf(m.get("password")).equals(String.valueOf(p.get("obj.password")))) {
				return fail("用户名或密码错误");
			}
			return ok("", Collections.singletonList(m), 1);
		});
		// the settings' feedback
		ROUTES.put("/appbackend/user/feed_back.jsp", (p, ex, b) -> {
			if (blank(p.get("message")))
				return fail("请填写意见");
			update("insert into bbs_opinion_feedback (platform_id, member_id, user_name, phone, email, qq, message, uuid) values (?,?,?,?,?,?,?,?)",
					i(p, "platform_id"), i(p, "id"), p.get("user_name"), p.get("phone"), p.get("email"), p.get("qq"), p.get("message"), p.get("uuid"));
			return ok("提交成功，谢谢您的意见", null, 0);
		});
		// daily sign-in: once a day, adds energy points
		ROUTES.put("/appbackend/signIn/index.jsp", (p, ex, b) -> {
			int user = i(p, "user_id");
			Map<String, Object> m = member(user);
			if (m == null)
				return fail("请先登录");
			if (num("select count(*) from wcm_cms_sign_in where member_id=? and cast(add_date as date)=current_date", user) > 0)
				return fail("今天已经签到过了");
			update("insert into wcm_cms_sign_in (member_id, add_user, content, sign_in_type, score) values (?,?,?,?,?)",
					user, m.get("usern"), p.get("content"), i(p, "type"), SIGN_IN_SCORE);
			update("update wcm_common_member set now_score=now_score+?, last_registration_date=current_timestamp where id=?", SIGN_IN_SCORE, user);
			return ok("签到成功，获得" + SIGN_IN_SCORE + "能量", null, 0);
		});
		// a gift for energy points: only when the member has enough
		ROUTES.put("/appbackend/gift/convert.jsp", (p, ex, b) -> {
			Map<String, Object> m = member(i(p, "user_id"));
			Map<String, Object> g = row("select * from wcm_cms_gift where id=? and is_show=1", i(p, "gift_id"));
			if (m == null)
				return fail("请先登录");
			if (g == null)
				return fail("礼品不存在");
			int score = (Integer) g.get("redeemScore");
			if ((Integer) m.get("nowScore") < score)
				return fail("能量不足，兑换失败");
			update("update wcm_common_member set now_score=now_score-? where id=?", score, m.get("id"));
			update("insert into wcm_cms_gift_app (gift_id, gift_name, member_id, add_user, score) values (?,?,?,?,?)",
					g.get("id"), g.get("name"), m.get("id"), m.get("usern"), score);
			return ok("兑换成功，花费" + score + "能量", null, 0);
		});

		// growth lines up to the member's baby's age in months, each with its projects
		ROUTES.put("/appbackend/babyLine/list.jsp", (p, ex, b) -> {
			Map<String, Object> m = member(i(p, "userId"));
			List<Map<String, Object>> lines;
			if (m != null && m.get("babyBirthday") != null) {
				long month = Period.between(LocalDate.parse((String) m.get("babyBirthday")), LocalDate.now()).toTotalMonths();
				lines = rows("select * from baby_grow_line where end_mon<=? order by end_mon desc", month);
			} else {
				lines = rows("select * from baby_grow_line order by end_mon desc");
			}
			for (Map<String, Object> l : lines) {
				Object start = l.get("startMon"), end = l.get("endMon");
				l.put("projectList", (Integer) start == 0
						? rows("select * from wcm_common_baby_project where ? between start_mon and end_mon and start_mon<>0 order by id desc", end)
						: rows("select * from wcm_common_baby_project where ? between start_mon and end_mon"
								+ " or (? between start_mon and end_mon and start_mon<>0) order by id desc", start, end));
			}
			return ok("", lines, lines.size());
		});
		ROUTES.put("/appbackend/babyLine/detail.jsp", (p, ex, b) -> {
			StringBuilder sql = new StringBuilder("select * from wcm_common_baby_project where 1=1");
			List<Object> args = new ArrayList<Object>();
			if (i(p, "month") > 0 && i(p, "flag") > 0) {
				sql.append(" and end_mon<=? and type=?");
				args.addAll(Arrays.asList(i(p, "month"), i(p, "flag")));
			}
			return page(p, sql.toString(), "end_mon desc, id desc", args);
		});

		// products: the condition names the product table goods
		ROUTES.put("/appbackend/product/list.jsp", (p, ex, b) -> {
			StringBuilder sql = new StringBuilder(PRODUCT + " where goods.is_show=1");
			condition(sql, p);
			return page(p, sql.toString(), "goods.id desc", new ArrayList<Object>());
		});
		ROUTES.put("/appbackend/product/detail.jsp", (p, ex, b) -> {
			int id = p.containsKey("product_id") ? i(p, "product_id") : i(p, "id"), user = i(p, "member_id");
			Map<String, Object> g = row(PRODUCT + " where goods.id=?", id);
			if (g == null)
				return fail("商品不存在");
			g.put("imgList", rows("select * from wcm_eshop_goods_img where goods_id=? order by is_default desc, orderno, id desc", id));
			g.put("commentList", rows("select * from vi_wcm_eshop_member_comment where goods_id=? and is_show=1 order by add_date desc fetch first 5 rows only", id));
			g.put("commentnum", num("select count(*) from wcm_eshop_member_comment where goods_id=? and is_show=1", id));
			g.put("isCollect", num("select count(*) from wcm_eshop_goods_collect where goods_id=? and member_id=?", id, user) > 0 ? 1 : 0);
			g.put("isShopping", num("select count(*) from wcm_eshop_order_cart where goods_id=? and member_id=? and is_buy=0", id, user) > 0 ? 1 : 0);
			return ok("", g, 1);
		});
		ROUTES.put("/appbackend/collect/insert.jsp", (p, ex, b) -> {
			if (member(i(p, "obj.member_id")) == null)
				return fail("请先登录");
			if (num("select count(*) from wcm_eshop_goods_collect where goods_id=? and member_id=?", i(p, "obj.goods_id"), i(p, "obj.member_id")) == 0)
				save("wcm_eshop_goods_collect", p, null);
			return ok("收藏成功", null, 0);
		});
		ROUTES.put("/appbackend/collect/delete.jsp", (p, ex, b) -> {
			update("delete from wcm_eshop_goods_collect where goods_id=? and member_id=?", i(p, "goodsId"), i(p, "member_id"));
			return ok("取消收藏", null, 0);
		});
		// chat messages, push users, repairs...: stores the obj.* fields in table_name
		ROUTES.put("/appbackend/submit/insert.jsp", (p, ex, b) -> {
			String table = p.get("table_name");
			if (columns(table).isEmpty())
				return fail("没有数据表 " + table);
			int id = save(table, p, Collections.singletonMap("push_level", p.get("push_level")));
			return ok("提交成功", row("select * from " + table + " where id=?", id), 1);
		});
		// the shop's cart: the member comes from the portal session; answers plain text
		ROUTES.put("/core/control/wcm_eshop_order_cart/control.jsp", (p, ex, b) -> {
			Integer user = sessions.get(cookie(ex, "JSESSIONID"));
			if (user == null)
				return "nologin";
			int goods = i(p, "goodsid"), amount = Math.max(1, i(p, "amount"));
			if (num("select count(*) from wcm_cms_product where id=? and is_show=1", goods) == 0)
				return "商品不存在";
			int buy = "mastBuy".equals(p.get("method")) ? 1 : 0;
			if (buy == 0 && !"addToCart".equals(p.get("method")))
				return "不支持的操作";
			if (update("update wcm_eshop_order_cart set amount=amount+?, area_id=? where goods_id=? and member_id=? and is_buy=?",
					amount, i(p, "areaid"), goods, user, buy) == 0)
				update("insert into wcm_eshop_order_cart (goods_id, member_id, amount, area_id, is_buy) values (?,?,?,?,?)",
						goods, user, amount, i(p, "areaid"), buy);
			return "ok";
		});
		// the portal's login: starts a session (cookie JSESSIONID)
		ROUTES.put("/core/control/wcm_common_member/control.jsp", (p, ex, b) -> {
			if (!"login".equals(p.get("method")))
				return fail("不支持的操作");
			Map<String, Object> m = memberByName(p.get("usern"));
			if (m == null || !String.valueOf(m.get("password")).equals(p.get("password")))
				return fail("用户名或密码错误");
			String sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, (Integer) m.get("id"));
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
			return ok("登录成功", null, 0);
		});
		ROUTES.put("/appbackend/soft/soft.jsp", (p, ex, b) -> {
			Map<String, Object> s = row("select * from bbs_mobile_soft where sid=? order by id desc fetch first 1 rows only", blank(p.get("sid")) ? 25 : i(p, "sid"));
			return s == null ? fail("没有版本信息") : ok("", s, 1);
		});
		// a photo: multipart/form-data (the first file part) or the raw body
		ROUTES.put("/appbackend/upload/photo.jsp", (p, ex, b) -> {
			byte[] data = filePart(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), b);
			if (data == null || data.length == 0)
				return Collections.singletonMap("rs", "没有文件");
			String name = "chat/" + UUID.randomUUID() + ".png";
			files.put(name, data);
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("rs", "ok");
			r.put("domainNewName", FILES + name);
			r.put("domainNewSName", FILES + name);
			return r;
		});
		// the XML service of BaseControlService.execute(ns, method, obj)
		ROUTES.put("/appbackend/service/service.jsp", (p, ex, b) -> service(p.get("data")));
	}

	static String service(String data) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(data))).getDocumentElement();
		int ns = toInt(text(root, "reuqestNameSpace")), method = toInt(text(root, "reuqestMethod"));
		Element value = child(root, "serialObject");
		if (ns == 14 && method == 7) { // a club topic's detail: redundancy1 = topic id
			Map<String, Object> t = topicRow(toInt(text(value, "redundancy1")));
			if (t == null)
				return xmlResult(FAILURE, "话题不存在", null);
			return xmlResult(SUCCESS, "", Collections.singletonList(topic(t, toInt(text(value, "userId")), true)));
		}
		return xmlResult(FAILURE, "不支持的请求 " + ns + "/" + method, null);
	}

	/** A SerializableResultObject in the app's XML format. */
	static String xmlResult(String code, String message, List<?> list) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<object class=\"com.fenlarix.socket.object.SerializableResultObject\">");
		xml(sb, "resultCode", code);
		xml(sb, "resultMessage", message);
		if (list != null) {
			xml(sb, "totalCount", list.size());
			xml(sb, "serialObject", list);
		}
		return sb.append("</object>").toString();
	}

	private static void xml(StringBuilder sb, String tag, Object v) {
		if (v == null)
			return;
		if (v instanceof List) {
			sb.append('<').append(tag).append(" class=\"java.util.ArrayList\">");
			for (Object item : (List<?>) v) {
				sb.append("<item class=\"").append(XML_CLASS.get(tag)).append("\">");
				for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet())
					xml(sb, (String) e.getKey(), e.getValue());
				sb.append("</item>");
			}
		} else {
			sb.append('<').append(tag).append('>').append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		sb.append("</").append(tag).append('>');
	}

	private static Element child(Element e, String name) {
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(name))
				return (Element) n;
		return null;
	}

	private static String text(Element e, String name) {
		Element c = child(e, name);
		return c == null ? null : c.getTextContent();
	}

	/** A topic with its author's face, pictures, replies (3 newest in lists), praise logs and the user's like. */
	static Map<String, Object> topic(Map<String, Object> t, int user, boolean allReplies) throws Exception {
		Object id = t.get("id");
		Map<String, Object> author = member(t.get("addUserId"));
		t.put("headImg", author == null ? null : author.get("headImg"));
		t.put("resourceList", rows("select * from wcm_cms_topic_resource where topic_id=? order by id", id));
		t.put("oplogsList", rows("select c.*, r.add_user as member_name from wcm_cms_topic_comment c left join wcm_cms_topic_comment r"
				+ " on c.comment_id>0 and r.id=c.member_id where c.topic_id=? and c.content is not null order by c.add_date desc, c.id desc"
				+ (allReplies ? "" : " fetch first 3 rows only"), id));
		List<Map<String, Object>> logs = rows("select l.*, m.head_img from wcm_cms_topic_logs l left join wcm_common_member m on m.id=l.add_user_id"
				+ " where l.topic_id=? order by l.id desc", id);
		t.put("logsList", logs);
		t.put("isLike", logs.stream().anyMatch(l -> Integer.valueOf(user).equals(l.get("addUserId"))) ? 1 : 0);
		return t;
	}

	static Map<String, Object> member(Object id) throws Exception {
		return row("select * from wcm_common_member where id=?", id);
	}

	static Map<String, Object> memberByName(Object usern) throws Exception {
		return row("select * from wcm_common_member where usern=?", usern);
	}

	/** A new member from the obj.* fields and the device number. */
	static Map<String, Object> newMember(Map<String, String> p) throws Exception {
		return member(save("wcm_common_member", p, Collections.singletonMap("device_no", p.get("device_no"))));
	}

	static Map<String, Object> topicRow(Object id) throws Exception {
		return row("select * from wcm_cms_topic where id=?", id);
	}

	/**
	 * Stores the obj.* fields (and extra columns) in a table: updates the row when obj.id names one, else
	 * inserts. Fields that are not columns or are empty are left out. Returns the row id.
	 */
	static int save(String table, Map<String, String> p, Map<String, ?> extra) throws Exception {
		Map<String, Integer> cols = columns(table);
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : p.entrySet())
			if (e.getKey().startsWith("obj."))
				put(v, cols, e.getKey().substring(4).toLowerCase(), e.getValue());
		if (extra != null)
			for (Map.Entry<String, ?> e : extra.entrySet())
				put(v, cols, e.getKey(), e.getValue() == null ? null : e.getValue().toString());
		Object id = v.remove("id");
		List<Object> args = new ArrayList<Object>(v.values());
		if (id != null && num("select count(*) from " + table + " where id=?", id) > 0) {
			if (!v.isEmpty()) {
				args.add(id);
				update("update " + table + " set " + String.join("=?, ", v.keySet()) + "=? where id=?", args.toArray());
			}
			return (Integer) id;
		}
		return update("insert into " + table + " (" + String.join(", ", v.keySet()) + ") values ("
				+ String.join(", ", Collections.nCopies(v.size(), "?")) + ")", args.toArray());
	}

	private static void put(Map<String, Object> v, Map<String, Integer> cols, String col, String value) {
		Integer type = cols.get(col);
		if (type == null || blank(value))
			return;
		try {
			switch (type) {
			case Types.INTEGER:
				v.put(col, value.equals("true") ? 1 : value.equals("false") ? 0 : (int) Double.parseDouble(value));
				break;
			case Types.DOUBLE:
				v.put(col, Double.parseDouble(value));
				break;
			case Types.TIMESTAMP:
				v.put(col, value.matches("\\d+") ? new Timestamp(Long.parseLong(value)) : Timestamp.valueOf(value));
				break;
			case Types.DATE:
				v.put(col, java.sql.Date.valueOf(value.substring(0, 10)));
				break;
			default:
				v.put(col, value);
			}
		} catch (IllegalArgumentException e) {
			// a value the column cannot hold is left out
		}
	}

	/** Runs the paged query; the reply carries the rows and totalCount. */
	static Map<String, Object> page(Map<String, String> p, String sql, String order, List<Object> args) throws Exception {
		int total = num("select count(*) from (" + sql + ") x", args.toArray());
		String query = sql + " order by " + order;
		List<Object> all = new ArrayList<Object>(args);
		if (i(p, "is_page") == 1 && i(p, "page_size") > 0) {
			query += " offset ? rows fetch next ? rows only";
			all.add((Math.max(1, i(p, "start_page")) - 1) * i(p, "page_size"));
			all.add(i(p, "page_size"));
		}
		return ok("", rows(query, all.toArray()), total);
	}

	private static void condition(StringBuilder sql, Map<String, String> p) {
		if (!blank(p.get("condition")))
			sql.append(" and (").append(p.get("condition")).append(')');
	}

	static Map<String, Object> ok(String message, Object object, int total) {
		Map<String, Object> r = fail(message);
		r.put("resultCode", SUCCESS);
		r.put("resultObject", object);
		r.put("totalCount", total);
		return r;
	}

	static Map<String, Object> fail(String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("resultCode", FAILURE);
		r.put("resultMessage", message);
		return r;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || s.equals("null");
	}

	static int i(Map<String, String> p, String name) {
		return toInt(p.get(name));
	}

	static int toInt(String s) {
		try {
			return blank(s) ? 0 : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList()))
			for (String c : header.split(";"))
				if (c.trim().startsWith(name + "="))
					return c.trim().substring(name.length() + 1);
		return null;
	}

	/** A picture sent as text in resource_json: Base64, else the text's own bytes. */
	private static byte[] fileContent(String text) {
		if (blank(text))
			return null;
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			return text.getBytes(StandardCharsets.ISO_8859_1);
		}
	}

	/** The first part with a file name of a multipart body, or the whole body when it is not multipart. */
	private static byte[] filePart(String type, byte[] body) {
		int at = type.indexOf("boundary=");
		if (!type.startsWith("multipart/") || at < 0)
			return body;
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("filename="))
				continue;
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			return content.getBytes(StandardCharsets.ISO_8859_1);
		}
		return null;
	}
}
