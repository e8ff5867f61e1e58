/*
 * Lets the user write a reply to an existing comment on a topic, in a full-width dialog anchored
 * to the bottom of the screen. On confirm the dialog closes, a comment object is built from the
 * text and the current user, and it is inserted on a worker thread. The result is handed back to
 * the UI thread through a Handler: on success the host object's public onFlushListener(Integer) is
 * called by reflection, otherwise the dialog reopens with its text kept and a failure alert is
 * shown. A face panel can insert image spans at the cursor through onFaceItemClickLisenter. The
 * reply and controlResult fields are written on the worker thread and read in the UI callback.
 */
package com.fenlarix.implement.plate.club.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.implement.plate.chat.col.ChatFaceDialog;
import com.fenlarix.implement.plate.op.service.OPControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHCommTextTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;

public class DialogClubReplyForReply extends Dialog implements DialogInterface{
	private Context ctx;
	//原帖
	private WcmCmsTopic zatan;
	//原来的评论
	private WcmCmsTopicComment oldReply;
    private View view;
    private OPControlService controlService;
	/**
	 * Rebuilt on each non-empty confirm; the worker thread sends whichever object this field holds
	 * when it runs.
	 */
	private WcmCmsTopicComment reply;
	/**
	 * Written by the worker thread and read by the UI callback; stays null when the insert throws,
	 * which the callback reports as a generic failure.
	 */
	private DataControlResult controlResult;
    private Object activity;
    private Window window;
    private int contentAlpha;
    private EditText replyContent;
    protected ChatFaceDialog facePanel;


    /**
     * ctx must be an Activity, since it is cast for setOwnerActivity here and again for the
     * display size in initWindowAlpha.
     */
    public DialogClubReplyForReply(Context ctx, Object activity, WcmCmsTopic zatan, WcmCmsTopicComment oldReply) {
		super(ctx, android.R.style.Theme_NoTitleBar);
		setOwnerActivity((Activity)ctx);
        this.ctx = ctx;
		this.activity = activity;
		this.zatan = zatan;
		this.oldReply = oldReply;
        this.controlService = new OPControlService(ctx);
        //设置点击窗口外部可取消
        setCanceledOnTouchOutside(true);
        //设置背景透明度
        initWindowAlpha();
        getWindow().setContentView(this.createView());
    }

    public View createView(){
        // Inflated once; because the view is cached, text typed before a failed send is still
        // there when showDialog reopens the dialog.
        if(view==null){
            view= LayoutInflater.from(ctx).inflate(R.layout.dialog_club_reply_zatan, null);
            //默认关闭按钮事件
            view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            replyContent = (EditText)view.findViewById(R.id.zatanContent);
            // oldReply must not be null here; the hint starts with "回复", followed by the author of
            // the comment being answered.
            replyContent.setHint("回复"+this.oldReply.getAddUser()+"：");
            //聊天窗口内容
            replyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //软键盘弹出时调整窗口大小
                    DialogClubReplyForReply.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            });
            view.findViewById(R.id.faceBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel is created on the first press and reused afterwards.
                    if(facePanel==null){
                        facePanel = new ChatFaceDialog(ctx, DialogClubReplyForReply.this);
                    }
                    facePanel.showDialog();
                }
            });
            //确认按钮事件
            view.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the text is checked, so an empty or blank entry
                    // just closes it with nothing sent.
                    dismiss();
                    if(!JEREHCommStrTools.getFormatStr(replyContent.getText().toString()).equalsIgnoreCase("")){
                        reply = new WcmCmsTopicComment();
                        reply.setChannelId(0);
                        reply.setCommentId(1);//1标识回复回复
                        // memberId carries the id of the comment being answered, and addUser the
                        // current user's name as well as the id.
                        reply.setMemberId(oldReply.getId());//回复回复的编号标识
                        reply.setAddUser(UserContants.getUserInfo(ctx).getUsern());
                        reply.setAddUserId(UserContants.getUserInfo(ctx).getId());
                        reply.setSid(25);
                        reply.setIsShow(1);//隐藏显示
                        reply.setTopicId(JEREHCommNumTools.getFormatInt(zatan.getId()));
                        reply.setContent(JEREHCommStrTools.getFormatStr(replyContent.getText().toString()));
                        //handler用来接受消息，来发送子线程的执行结果
                        final Handler handler = new Handler();
                        final Runnable callBack = new Runnable() {
                            //此处便是UI线程，可以进行UI操作了
                            @Override
                            public void run() {
                                //自定义成功后的业务
                                if (controlResult != null && controlResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
                                    submitFormDataCallBack();
                                } else {
                                    // Reopens the same cached view, so the user can retry with the
                                    // text still entered.
                                    showDialog();
                                    // A null result means the insert threw, so the generic
                                    // control_failure string is shown; otherwise the server's own
                                    // message is shown.
                                    new UIAlertNormal(ctx, controlResult == null ? ctx.getString(R.string.control_failure) : controlResult.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME).showDialog();
                                }
                            }
                        };
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                //在这里我们执行具体的异步任务
                                try {
                                    // A failed insert is only printed. The callback below is
                                    // posted regardless; it refreshes the activity on success and
                                    // otherwise shows the failure and the dialog again.
                                    controlResult = controlService.operatingInsert(reply);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Posted after the insert returns or throws, so the callback
                                // always runs exactly once per send.
                                handler.post(callBack);
                            }
                        };
                        thread.start();
                    }
                }
            });
            if(contentAlpha>0){
                UIControlUtils.recursionViewAlpha(view, contentAlpha);
            }
        }
        return view;
    }

    /**
     * 回写到绑定的方法
     */
    private void submitFormDataCallBack() {
        try {
            if(activity!=null){
                // getMethod finds only public methods, inherited ones included, that take an
                // Integer; a host without one throws NoSuchMethodException, which is printed, and
                // nothing is refreshed. A null activity skips the refresh silently.
                final Method cMethod = activity.getClass().getMethod("onFlushListener", new Class[]{Class.forName("java.lang.Integer")});
                //一定要采用invoke调用才可以传递参数
                cMethod.invoke(activity, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击表情回调事件
     */
    public void onFaceItemClickLisenter(Integer faceResourceId, String name) {
        // The span is inserted at the selection start without removing any selected text.
        int currentPosition = replyContent.getSelectionStart();
        replyContent.getText().insert(currentPosition, JEREHCommTextTools.getSpannableString(ctx, faceResourceId, name));
    }

    public void cancel() {
        super.cancel();
    }


    public void showDialog(){
        //窗口部署
        windowDeploy();
        show();
    }

    public void dismiss(){
        //窗口部署
        windowDeploy();
        super.dismiss();
    }


    /**
     * 关于窗口部署UI的扩展方法
     */
    @SuppressLint("NewApi")
    protected void windowDeploy() {
        window = getWindow(); // 得到窗口对象
        //设置窗口动画
        window.setWindowAnimations(R.style.dialogWindowPushDown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Same rule as the other dialogs: presses on the content are taken by its views first.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            if(event.getX()>JEREHCommBasicTools.dip2px(this.ctx, 10)
                    && event.getX()<(getWindow().getWindowManager().getDefaultDisplay().getWidth()-JEREHCommBasicTools.dip2px(this.ctx, 10))
                    && event.getY()>JEREHCommBasicTools.dip2px(this.ctx, 50) && event.getY()<(getCurrentHeight()+JEREHCommBasicTools.dip2px(this.ctx, 50))
                    ){
                //该区域内不关闭
            }else{
                // With no focused view getCurrentHeight returns 0, the y band is empty, and any
                // press reaching here closes the dialog.
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }


    @SuppressLint("NewApi")
    protected void initWindowAlpha(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        /* dialog窗口充满全屏 */
        lp.width = ((Activity)ctx).getResources().getDisplayMetrics().widthPixels;
        // Width and height are the display's pixel size from the Activity's resources, so together
        // with BOTTOM gravity the window covers the screen from the bottom edge.
        lp.height = ((Activity)ctx).getResources().getDisplayMetrics().heightPixels;
        lp.dimAmount= UserContants.DIALOG_BACKGROUND_ALPHA; //设置背景透明度
        lp.gravity = Gravity.BOTTOM;     //底部
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景色全透明
        //背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the input row at the bottom
        // stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    private int getCurrentHeight(){
        try{
            return getCurrentFocus().getHeight();
        }catch(Exception e){
        }
        return 0;
    }

}
