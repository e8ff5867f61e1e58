/*
 * Runs a chat screen for one conversation. It reads the chat partner from the launching intent,
 * falling back to a fixed sender, loads stored messages page by page into ChatViewControlCenter's
 * list, and turns user actions into outgoing messages. Picked or captured photos go through
 * PicEditerActivity before upload. Videos, locations, voice recordings and text become messages
 * built by CreateBbsChatObject and handed to viewControl.addMessage. Picture sends keep the
 * pending message in a field until the upload callback fills in its server addresses. Leaving the
 * screen removes the message listener and releases any media player before finishing.
 */
package com.fenlarix.implement.plate.chat.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.implement.plate.chat.col.ChatViewControlCenter;
import com.fenlarix.implement.plate.chat.col.CreateBbsChatObject;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseListActivity;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.io.File;
import java.util.ArrayList;

public class ChatRoomActivity extends JEREHBaseListActivity implements View.OnTouchListener {

    //消息的来源信息
    public BbsChatInfo chat;

    //当前消息
    public WcmCmsMemberMessage message;

    //消息数据库控制服务
    public ChatControlService controlService;

    //聊天页面工具
    public ChatViewControlCenter viewControl;

    //生成消息内容的服务类
    public CreateBbsChatObject createBbsChatObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tb_pages_chat_room);

        // The right-hand toolbar button is hidden on this screen.
        findViewById(R.id.rightBtn).setVisibility(View.GONE);

        // initFormObject must run first, because the local search queries by chat's id.
        initFormObject();
        controlService = new ChatControlService();
        pageUtils = new JEREHPageUtils();
        // Messages load 20 at a time; executeSearchByLocal passes this size on and then replaces
        // pageUtils with the result.
        pageUtils.setPageSize(20);

        createBbsChatObject = new CreateBbsChatObject();

        // viewControl must exist before the local search, since executeSearchByLocal adds into
        // viewControl.list. An OutOfMemoryError shows a low-memory toast, while other exceptions
        // are swallowed and leave the screen partly set up.
        try {
            hiddenJianPan();
            viewControl = new ChatViewControlCenter(this);
            viewControl.initLayout(this);

            startSearchDataByLocal();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "手机内存不足,系统要罢工了", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏键盘
     */
    public void hiddenJianPan() {
        // Moving focus to the top menu in touch mode keeps it off any input field when the screen
        // opens.
        findViewById(R.id.topMenu).setFocusable(true);
        findViewById(R.id.topMenu).setFocusableInTouchMode(true);
        findViewById(R.id.topMenu).requestFocus();
        // onTouch returns false, so the menu's own touch handling still runs.
        findViewById(R.id.topMenu).setOnTouchListener(this);
    }

    @Override
    public boolean initFormObject() {
        ((TextView) findViewById(R.id.topTitle)).setText("我的消息");

        chat = (BbsChatInfo) getIntent().getSerializableExtra("chat");

        // Without a chat in the intent, the chat id becomes the current user's id as text, and a
        // fixed sender name and id are used.
        if (chat == null) {

            chat = new BbsChatInfo();
            chat.setChatId("" + UserContants.getUserInfo(ChatRoomActivity.this).getId());
            chat.setSendUserName("每怡商城");
            chat.setSendUserId(25L);

        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeSearchByLocal(int startIndex) {
        // The page index and size come from the current pageUtils, which the service's result then
        // replaces.
        pageUtils = controlService.getChatMessageList(this, chat.getChatId(), pageUtils.getPageIndex(), pageUtils.getPageSize());

        // A null item list ends the search with nothing added.
        if (pageUtils.getItem() == null) {
            return;
        }

        ArrayList<WcmCmsMemberMessage> messages = (ArrayList<WcmCmsMemberMessage>) pageUtils.getItem();
        for (int i = 0; i < messages.size(); i++) {
            // Messages are appended in the order the service returns them;
            // searchDatCallBackByLocal then redraws them through messagFlush.
            viewControl.list.add(messages.get(i));
        }
    }


    /**
     * 监听点击事件
     */
    public void onChatBtnOnClickLisenter(Integer tg) {
        viewControl.onChatBtnOnClickLisenter(tg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The gallery and camera branches both send the image path to PicEditerActivity under
        // request code 178, and that branch sends the edited file. Failures in every branch are
        // caught and ignored.
        switch (requestCode) {

            //调用相册方式
            case 188:
                if (resultCode == RESULT_OK) {
                    try {

                        Uri uri = data.getData();

                        Cursor cursor = null;
                        try {
                            // The content Uri is resolved to a file path through its _data column.
                            String[] proj = {"_data"};
                            cursor = getContentResolver().query(uri, proj, null, null, null);

                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                                // Only the first row is read, and its path goes to the editor as
                                // imagePath.
                                cursor.moveToFirst();
                                Intent intent = new Intent(this, PicEditerActivity.class);

                                intent.putExtra("imagePath", cursor.getString(columnIndex));
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                startActivityForResult(intent, 178);
                            }

                        } catch (Exception e) {
                        } catch (OutOfMemoryError e) {

                        } finally {
                            // The cursor is closed whether or not the lookup succeeded.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }

                    } catch (Exception e) {
                    }
                }
                break;

            //拍照
            case 198:
                if (resultCode == RESULT_OK) {
                    try {
                        Intent intent = new Intent(this, PicEditerActivity.class);
                        // The path comes from viewControl.picDialog's temp file, not from the
                        // result intent.
                        intent.putExtra("imagePath", viewControl.picDialog.getTempFile().getAbsolutePath());
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        startActivityForResult(intent, 178);
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {

                    }
                }
                break;

            //裁切图片的回调
            case 178:
                // The editor returns the edited file's path under "imagePath".
                if (resultCode == RESULT_OK) {
                    try {
                        Bundle b = data.getExtras();
                        // A missing extras bundle sends nothing.
                        if (b != null) {
                            sendPicMessage(new File(b.getString("imagePath")));
                        }
                    } catch (Exception e) {
                    }
                }

                break;

            //地图定位
            case 478:
                // Here the try also wraps the result check; a null location sends nothing.
                try {
                    if (resultCode == RESULT_OK) {
                        BbsGPSLocation location = (BbsGPSLocation) data.getSerializableExtra("location");
                        if (location != null) {
                            sendLocationMessage(location);
                        }
                    }
                } catch (Exception e) {
                }
                break;

            //视频录制
            case 199:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri videoUri = data.getData();
                        // Queries every column of the media row and reads _id, _data and duration
                        // from its first row; any failure, including a null cursor, is caught and
                        // ignored.
                        Cursor cursor = getContentResolver().query(videoUri, null, null, null, null);
                        cursor.moveToFirst();
                        sendVideoMessage(cursor.getInt(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("_data")),
                                cursor.getInt(cursor.getColumnIndex("duration")));
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {

                    }
                }
                break;

            //视频文件
            case 200:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();

                        Cursor cursor = null;
                        try {

                            // Only the id, path and duration columns are requested, the three
                            // values sendVideoMessage needs.
                            String[] proj = new String[]{"_id", "_data", "duration"};

                            cursor = this.getContentResolver().query(uri, proj, null, null, null);

                            if (cursor != null) {
                                cursor.moveToFirst();
                                sendVideoMessage(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                                        cursor.getString(cursor.getColumnIndex("_data")),
                                        cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                            }

                        } catch (Exception e) {
                        } catch (OutOfMemoryError e) {

                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }

                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    /**
     * 发送位置消息
     */
    public void sendLocationMessage(BbsGPSLocation location) {

        // The location message is built and added to the view at once, with no upload step.
        WcmCmsMemberMessage message = createBbsChatObject.getBbsChatMessageByLocation(this, chat, location);

        viewControl.addMessage(message);

    }

    /**
     * 发送录制文件
     *
     * @param filePath
     * @param timeLength
     */
    public void sendVoiceMessage(String filePath, int type, int timeLength) {
        // The voice file is added to the view directly, without the upload step used for photos.
        WcmCmsMemberMessage message = createBbsChatObject.getBbsChatMessageByFile(this, type, timeLength, chat, filePath);

        viewControl.addMessage(message);
    }

    /**
     * 发送视频文件
     */
    public void sendVideoMessage(int fileId, String filePath, int time) {
        // The media id and path go into the message, and the duration is set below; for example,
        // 12500 becomes 12 because integer division truncates.
        WcmCmsMemberMessage message = createBbsChatObject.getBbsChatMessageByVideo(this, fileId, 4, 0, chat, filePath);
        // The duration comes from the media row in milliseconds; the message holds seconds.
        message.setFileTimeLength(time / 1000);

        viewControl.addMessage(message);

    }

    /**
     * 发送照片
     *
     * @param file
     */
    public void sendPicMessage(File file) {
        // The field holds the pending message so uploadFileCallBack can fill it in and add it
        // later.
        message = null;
        message = createBbsChatObject.getBbsChatMessageByFile(this, 3, 0, chat, file.getAbsolutePath());

        appendPic(file);
    }

    /**
     * 提交图片至服务器
     *
     * @param file
     */
    public void appendPic(File file) {
        // The callback is passed as a string name, so uploadFileCallBack must keep exactly that
        // name.
        JEREHCommFileTools.newThreadToSubmitFile(file, "uploadFileCallBack", ChatRoomActivity.this);
    }

    /**
     * 提交图片至服务器回调
     *
     * @param jsonResult
     */
    public void uploadFileCallBack(JSONObject jsonResult) {
        // Server addresses are filled in only when rs is ok, but the message is added either way,
        // and without them on failure.
        if (jsonResult.getString("rs").equals("ok")) {
            message.setFileServerSmallAddress(jsonResult.getString("domainNewSName"));
            message.setFileServerAddress(jsonResult.getString("domainNewName"));
        }
        viewControl.addMessage(message);
    }

    /**
     * 发送消息
     */
    public void onSendMsgBtClickLisenter(Integer tg) {

        // Empty input sends nothing; otherwise the text becomes a message and the input box is
        // cleared before it is added.
        if (!viewControl.messageEdit.getValue().equalsIgnoreCase("")) {
            WcmCmsMemberMessage message = createBbsChatObject.getBbsChatMessageByMessage(this, 1, chat, viewControl.messageEdit.getValue());

            viewControl.messageEdit.setText("");

            viewControl.addMessage(message);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void searchDatCallBackByLocal() {
        // Stops the pull indicator before redrawing the loaded messages.
        viewControl.pullListView.onRefreshComplete();
        viewControl.messagFlush();
    }

    @Override
    public void noReciveResultCallBack() {
        // With no result, only the pull indicator is stopped.
        viewControl.pullListView.onRefreshComplete();
    }

    @Override
    public void jumpToActivity() {
        // Unregisters this screen's message listener before closing.
        SystemDataLisenter.destroyMessageLisenter(ChatRoomActivity.this);

        // The player is released only when every object in the chain is present.
        if (viewControl.play != null &&
                viewControl.play.playerControl != null &&
                viewControl.play.playerControl.mPlayer != null) {
            viewControl.play.playerControl.mPlayer.release();
        }
        ChatRoomActivity.this.finish();
        // Follows finish so the exit slides to the right.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }
}
