/*
 * Lets the user write a top-level reply to a topic, in a full-width bottom dialog whose input is
 * limited to 140 characters. On confirm the dialog closes, a comment object is built from the text
 * and the current user's id, and it is inserted on a worker thread. A Handler created on the UI
 * thread brings the result back: success calls the host object's public onFlushListener(Integer)
 * through reflection; failure reopens the dialog, with its text kept, and shows an alert. The face
 * panel inserts image spans at the cursor. The soft-input mode starts as pan and switches to
 * resize the first time the text field is tapped.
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
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;

public class DialogClubReplyZatan extends Dialog implements DialogInterface{
	private Context ctx;
	/**
	 * Only its id is read, to fill the topic id of the outgoing comment.
	 */
	private WcmCmsTopic zatan;
    private View view;
    private OPControlService controlService;
	private WcmCmsTopicComment reply;
	/**
	 * Written on the worker thread and read in the UI callback; null when the insert threw.
	 */
	private DataControlResult controlResult;
    private Object activity;
    private Window window;
    private int contentAlpha;
    protected ChatFaceDialog facePanel;
    private UIEditText zatanContent;


    /**
     * ctx is cast to Activity here and in initWindowAlpha, so any other Context type throws
     * ClassCastException during construction.
     */
    public DialogClubReplyZatan(Context ctx, Object activity, WcmCmsTopic zatan) {
		super(ctx, android.R.style.Theme_NoTitleBar);
		setOwnerActivity((Activity)ctx);
        this.ctx = ctx;
		this.activity = activity;
		this.zatan = zatan;
        this.controlService = new OPControlService(ctx);
        //设置点击窗口外部可取消
        setCanceledOnTouchOutside(true);
        //设置背景透明度
        initWindowAlpha();
        getWindow().setContentView(this.createView());
    }

    public View createView(){
        if(view==null){
            // Inflated only once, so a failed send reopens with the typed text still in the field.
            view= LayoutInflater.from(ctx).inflate(R.layout.dialog_club_reply_zatan, null);
            // initWindowAlpha already set ADJUST_PAN before this runs; the tap listener below
            // later switches to ADJUST_RESIZE, and nothing switches it back while the dialog
            // lives.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            //默认关闭按钮事件
            view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            //聊天窗口内容
            this.zatanContent = (UIEditText)view.findViewById(R.id.zatanContent);
            // Caps the input at 140 characters.
            zatanContent.setMaxlength(140);
            //聊天窗口内容
            zatanContent.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   //软键盘弹出时调整窗口大小
                   DialogClubReplyZatan.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
               }
            });
            view.findViewById(R.id.faceBtn).setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      // Built on the first press, then reused for every
                                                                      // later press.
                                                                      if(facePanel==null){
                                                                          facePanel = new ChatFaceDialog(ctx, DialogClubReplyZatan.this);
                                                                      }
                                                                      facePanel.showDialog();
                                                                  }
                                                              }
            );
            //确认按钮事件
            view.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing happens before the emptiness check, so blank input closes the dialog
                    // and sends nothing.
                    dismiss();
                    if(!JEREHCommStrTools.getFormatStr(zatanContent.getText().toString()).equalsIgnoreCase("")){
                        reply = new WcmCmsTopicComment();
                        reply.setChannelId(0);
                        // commentId 0 here, against 1 in the reply-to-reply dialog; no memberId or
                        // user name is set, only the user id.
                        reply.setCommentId(0);
                        reply.setAddUserId(UserContants.getUserInfo(ctx).getId());
                        reply.setSid(25);
                        reply.setIsShow(1);//隐藏显示
                        // A non-numeric topic id is passed through getFormatInt before being
                        // stored.
                        reply.setTopicId(JEREHCommNumTools.getFormatInt(zatan.getId()));
                        reply.setContent(JEREHCommStrTools.getFormatStr(zatanContent.getText().toString()));
                        //handler用来接受消息，来发送子线程的执行结果
                        final Handler handler = new Handler();
                        final Runnable callBack = new Runnable() {
                            //此处便是UI线程，可以进行UI操作了
                            @Override
                            public void run() {
                                //自定义成功后的业务
                                if (controlResult != null && controlResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
                                    // Refreshes the host only; the dialog has already been
                                    // dismissed above.
                                    submitFormDataCallBack();
                                } else {
                                    // The same cached view returns, so the user can edit and
                                    // resend.
                                    showDialog();
                                    // A null controlResult shows the generic control_failure text;
                                    // a non-success result shows its own message.
                                    new UIAlertNormal(ctx, controlResult == null ? ctx.getString(R.string.control_failure) : controlResult.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME).showDialog();
                                }
                            }
                        };
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                //在这里我们执行具体的异步任务
                                try {
                                    // Errors are only printed. The callback is posted anyway; it
                                    // refreshes on success and otherwise shows the failure and
                                    // the dialog again with the typed text.
                                    controlResult = controlService.operatingInsert(reply);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs after the insert finishes or fails, so the callback is
                                // posted once for every send.
                                handler.post(callBack);
                            }
                        };
                        thread.start();
                    }
                }
            });
            if(contentAlpha>0){
                //加载界面alpha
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
                // Needs a public onFlushListener(Integer) on the host's runtime class; the 0
                // passed to invoke is boxed to Integer. A missing method or a failing call is
                // printed and ignored.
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
        // Inserts at the selection start; selected text is kept, not replaced.
        int currentPosition = zatanContent.getSelectionStart();
        zatanContent.getText().insert(currentPosition, JEREHCommTextTools.getSpannableString(ctx, faceResourceId, name));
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
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // The dialog stays open when x lies between 10dp and the display width minus 10dp,
            // and y between 50dp and 50dp plus the focused height; other presses dismiss it.
            // Presses on the content are taken by its views first.
            if(event.getX()>JEREHCommBasicTools.dip2px(this.ctx, 10)
                    && event.getX()<(getWindow().getWindowManager().getDefaultDisplay().getWidth()-JEREHCommBasicTools.dip2px(this.ctx, 10))
                    && event.getY()>JEREHCommBasicTools.dip2px(this.ctx, 50) && event.getY()<(getCurrentHeight()+JEREHCommBasicTools.dip2px(this.ctx, 50))
            ){
                //该区域内不关闭
            }else{
                // A zero focus height from getCurrentHeight makes the y band empty, so such
                // presses always close the dialog.
                dismiss();
            }
        }
        // The default Dialog handling still runs, so setCanceledOnTouchOutside(true) may cancel as
        // well.
        return super.onTouchEvent(event);
    }


    @SuppressLint("NewApi")
    protected void initWindowAlpha(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        /* dialog窗口充满全屏 */
        lp.width = ((Activity)ctx).getWindowManager().getDefaultDisplay().getWidth();
        // Display width and height plus BOTTOM gravity make the window span the whole screen from
        // the bottom edge.
        lp.height = ((Activity)ctx).getWindowManager().getDefaultDisplay().getHeight();
        lp.dimAmount= UserContants.DIALOG_BACKGROUND_ALPHA; //设置背景透明度
        lp.gravity = Gravity.BOTTOM;     //底部
        getWindow().setAttributes(lp);
        // The transparent background, with FLAG_DIM_BEHIND below, dims what lies behind by
        // DIALOG_BACKGROUND_ALPHA while only the layout itself is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景色全透明
        //背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    private int getCurrentHeight(){
        try{
            // A null from getCurrentFocus, when nothing has focus, throws inside the try and
            // yields 0.
            return getCurrentFocus().getHeight();
        }catch(Exception e){
        }
        return 0;
    }

}
