/*
 * Shows a small dimmed popup with two entries, each of which closes the popup and opens another
 * activity for a result, and labels the message entry with a count. The constructor stores the
 * count, styles the window and inflates the layout once. showDialog rebuilds the label from the
 * current count before showing, so calling setCount and then showDialog updates the text. Both
 * entries cast the Context to Activity, so the popup must be built with an Activity. A press
 * outside a fixed screen band also dismisses it.
 */
package com.fenlarix.implement.plate.club.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.club.activity.ClubOwenActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.tools.JEREHCommBasicTools;

public class DialogClubFlag extends Dialog implements DialogInterface {
    private View view;
    private Context ctx;
    private Object activity;
    private Window window;
    private int contentAlpha;
    /**
     * Read only when setOwenMessageCount runs, so a value changed through setCount appears on the
     * next showDialog, not at once.
     */
    private int count;
    private TextView owenMessageCount;

    /**
     * count is stored before createView runs, so the first label already uses it, and the layout
     * is inflated here, so owenMessageCount exists before any later label update.
     */
    public DialogClubFlag(Context ctx, Object activity, int count) {
        super(ctx);
        this.ctx = ctx;
        this.activity = activity;
        this.count = count;
        //设置点击窗口外部可取消
        setCanceledOnTouchOutside(true);
        //设置背景透明度
        initWindowAlpha();
        getWindow().setContentView(this.createView());
    }

    public View createView(){
        // The layout is inflated once and cached, so later calls return the same view without
        // adding listeners again.
        if(view==null){
            view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_club_owen_flag, null);
            view.findViewById(R.id.owenZatan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new screen's result comes back to the host Activity's onActivityResult
                    // under request code 1988; a Context that is not an Activity throws
                    // ClassCastException on the cast below.
                    dismiss();
                    //打开群列表
                    Intent i = new Intent(ctx, ClubOwenActivity.class);
                    ((Activity) ctx).startActivityForResult(i, 1988);
                    ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
            owenMessageCount = (TextView) view.findViewById(R.id.owenMessageCount);
            //设置数量
            setOwenMessageCount();
            view.findViewById(R.id.owenMessage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the other entry, with request code 1989 telling the two
                    // results apart in onActivityResult.
                    dismiss();
                    //打开消息中心
                    Intent i = new Intent(ctx, ChatRoomActivity.class);
                    ((Activity) ctx).startActivityForResult(i, 1989);
                    ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
            if(contentAlpha>0){
                UIControlUtils.recursionViewAlpha(view, contentAlpha);
            }
        }
        return view;
    }

    /**
     * Worked cases: a count of 0 or below gives the plain label, 37 gives "（37）", 100 gives
     * "（100）" and 101 gives "（100+）". owenMessageCount must already exist, which the constructor's
     * createView call ensures.
     */
    public void setOwenMessageCount(){
        if(this.count>0){
            if(this.count>100){
                owenMessageCount.setText("我的消息（100+）");
            }else{
                owenMessageCount.setText("我的消息（"+this.count+"）");
            }
        }else{
            owenMessageCount.setText("我的消息");
        }
    }

    public void cancel() {
        super.cancel();
    }


    /**
     * The label is rebuilt first so a count changed since construction is shown.
     */
    public void showDialog(){
        setOwenMessageCount();
        //窗口部署
        windowDeploy();
        show();
    }

    public void dismiss(){
        //窗口部署
        windowDeploy();
        super.dismiss();
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 关于窗口部署UI的扩展方法
     */
    @SuppressLint("NewApi")
    protected void windowDeploy() {
        window = getWindow(); // 得到窗口对象
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Only ACTION_DOWN is checked. The popup stays open when x lies between 10dp and the
        // display width minus 10dp, and y between 50dp and 50dp plus the focused view's height;
        // other presses dismiss it. Presses on the content are taken by its views first.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            if(event.getX()>JEREHCommBasicTools.dip2px(this.ctx, 10)
                    && event.getX()<(getWindow().getWindowManager().getDefaultDisplay().getWidth()-JEREHCommBasicTools.dip2px(this.ctx, 10))
                    && event.getY()>JEREHCommBasicTools.dip2px(this.ctx, 50) && event.getY()<(getCurrentHeight()+JEREHCommBasicTools.dip2px(this.ctx, 50))
            ){
                //该区域内不关闭
            }else{
                // When getCurrentHeight returns 0 the y range is empty (above 50dp and below 50dp
                // at once), so every press that reaches this check dismisses the popup.
                dismiss();
            }
        }
        // The default Dialog handling still runs afterwards, which acts on
        // setCanceledOnTouchOutside(true) from the constructor.
        return super.onTouchEvent(event);
    }


    @SuppressLint("NewApi")
    protected void initWindowAlpha(){
        // dimAmount only takes effect together with FLAG_DIM_BEHIND, added below; the transparent
        // background leaves only the layout's own drawing visible.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount= UserContants.DIALOG_BACKGROUND_ALPHA; //设置背景透明度
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景色全透明
        //背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


    private int getCurrentHeight(){
        try{
            // getCurrentFocus returns null when no view in the dialog has focus; the resulting
            // exception is caught and 0 is returned.
            return getCurrentFocus().getHeight();
        }catch(Exception e){
        }
        return 0;
    }

}
