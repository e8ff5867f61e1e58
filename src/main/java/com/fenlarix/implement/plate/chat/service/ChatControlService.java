/*
 * Sends chat messages to the backend and keeps a local copy of each message, then reads that local
 * store back for the chat list and for one chat's message pages. The message flag carries the send
 * state through all three methods: 0 while sending, 1 once the backend accepts the message, and -1
 * when sending failed. The status field marks read state, and status 0 counts as unread in the
 * chat list. Paging one chat marks its loaded messages as read, so a later getChatList reports
 * fewer unread ones.
 */
package com.fenlarix.implement.plate.chat.service;

import android.content.Context;
import android.util.Log;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 聊天控件服务类
 */
public class ChatControlService extends BaseControlService {

    /**
     * 发送消息
     *
     * @param ctx
     * @param entity
     * @return
     */
    public DataControlResult sendMessage(Context ctx, WcmCmsMemberMessage entity) {
        // The flag starts at 0 and becomes 1 only when the backend accepts the message, -1
        // otherwise. The finally block stores the entity either way.
        DataControlResult res = null;
        try {
            // The flag is reset before the parameters are built, so the backend always receives
            // obj.flag as 0.
            entity.setFlag(0);
            List<HysProperty> params = new ArrayList<HysProperty>();
            params.add(new HysProperty("table_name", "wcm_cms_member_message"));
            params.add(new HysProperty("push_level", 0));
            // getUserInfo is called twice. If it throws, the catch below marks the message as
            // failed.
            params.add(new HysProperty("obj.add_user", UserContants.getUserInfo(ctx).getUsern()));
            params.add(new HysProperty("obj.add_user_id", UserContants.getUserInfo(ctx).getId()));
            params.add(new HysProperty("obj.member_id", entity.getMemberId()));
            params.add(new HysProperty("obj.message_type_id", entity.getMessageTypeId()));
            params.add(new HysProperty("obj.file_name", entity.getFileName()));
            params.add(new HysProperty("obj.file_address", entity.getFileServerAddress()));
            params.add(new HysProperty("obj.file_small_address", entity.getFileServerSmallAddress()));
            params.add(new HysProperty("obj.file_time_length", entity.getFileTimeLength()));
            params.add(new HysProperty("obj.file_size", entity.getFileSize()));
            params.add(new HysProperty("obj.text_message", entity.getTextMessage()));
            params.add(new HysProperty("obj.flag", entity.getFlag()));
            params.add(new HysProperty("obj.status", entity.getStatus()));
            params.add(new HysProperty("obj.sid", 25));
            String address = "http://www.babyshop.example/appbackend/submit/insert.jsp";
            // execute is inherited from BaseControlService and sends the parameter list to the
            // backend insert endpoint.
            res = execute(address, params);
            // A null result and any code other than success both count as a failure. When execute
            // returns null, the method returns null but the flag is still -1.
            entity.setFlag(res != null && Constants.CodeFactroy.CODE_SUCCESS.equals(res.getResultCode()) ? 1 : -1);
        } catch (Exception e) {
            entity.setFlag(-1);
            // Any exception is turned into a network error result, so the catch path never returns
            // null.
            res = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR, Constants.CodeFactroy.NET_ERROR_MSG);
        } finally {
            // The entity is saved locally in every outcome, so a failed message stays visible with
            // flag -1. An exception thrown by saveOrUpdate itself would escape this method.
            JEREHDBService.saveOrUpdate(ctx, entity);
        }
        return res;
    }

    /**
     * 获取聊天列表
     *
     * @param ctx
     * @return
     */
    public ArrayList<BbsChatInfo> getChatList(Context ctx) {
        // Returns one row per chat_id. send_date and receive_date are both the latest add_date.
        // send_status is the lowest status, so a chat with any unread message shows 0.
        // new_msg_count is the number of status 0 rows. text_message and the other plain columns
        // are not aggregated, so each takes its value from a single row of the group. The columns
        // returned as '' or 0 are constants.
        String sql = "SELECT chat_id, add_user_id as send_user_id, '' as send_user_name, '' as send_user_face, max(add_date) AS send_date , member_id as receive_user_id, '' as receive_user_name, '' as receive_user_face, max(add_date) AS receive_date , text_message as info_catalog_text, text_message as message_title, text_message as message_content, file_small_address as resource_file_address, message_type_id as resource_file_type, min(status) AS send_status, 0 as share_log, 0 as share_lat, '' as share_address, SUM((CASE WHEN status=0 THEN 1 ELSE 0 END)) AS new_msg_count " +
                "  from Wcm_Cms_Member_Message  group by chat_id order by add_date desc";
        Log.e("SQL", sql);
        return (ArrayList<BbsChatInfo>) JEREHDBService.list(ctx, BbsChatInfo.class, sql);
    }

    /**
     * 获取某条聊天所有消息
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public JEREHPageUtils getChatMessageList(Context ctx, String chatId, int pageIndex, int pageSize) {
        // pageIndex starts at 1. For example, pageIndex 3 with pageSize 20 gives LIMIT 40,20,
        // which is rows 41 to 60, newest first.
        JEREHPageUtils pageUtil = new JEREHPageUtils();
        pageUtil.setPageSize(pageSize);
        pageUtil.setPageIndex(pageIndex);
        // 转义单引号，防止拼接SQL被注入
        String safeChatId = chatId == null ? null : chatId.replace("'", "''");
        // The table name comes from the entity class name through replaceXHX. A null chatId
        // becomes the text 'null' inside the SQL.
        String sql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(WcmCmsMemberMessage.class.getSimpleName())
                + " WHERE chat_id='" + safeChatId + "'";
        pageUtil.setTotalCount(JEREHDBService.count(ctx, sql));
        StringBuffer sb = new StringBuffer()
                .append("SELECT * FROM ")
                .append(JEREHCommStrTools.replaceXHX(WcmCmsMemberMessage.class.getSimpleName()))
                .append(" WHERE chat_id='" + safeChatId + "' ORDER BY add_date DESC LIMIT ")
                .append((pageIndex - 1) * pageSize).append(",").append(pageSize);
        ArrayList<WcmCmsMemberMessage> list = (ArrayList<WcmCmsMemberMessage>) JEREHDBService.list(ctx, WcmCmsMemberMessage.class, sb.toString());
        // The null check inside the loop condition lets an empty or null result pass straight
        // through.
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setStatus(1); // 消息设置为已读
            // A message that still has flag 0 when it is read back never finished sending, so it
            // is marked failed.
            if (list.get(i).getFlag() == 0) {
                list.get(i).setFlag(-1); // 消息发送失败
            }
        }
        // Writes the read and failed changes back to the local store, so the next page load and
        // getChatList see them.
        saveEntity(ctx, list);
        pageUtil.setItem(list);
        return pageUtil;
    }

}
