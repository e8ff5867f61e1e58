/*
 * Runs a club sign-in request off the main thread and shows the result message as a toast. signIn
 * checks network status first and does nothing when it fails. It then creates a Handler on the
 * calling thread and runs the request on a new thread. The result is stored in the shared
 * signInResult field, and signInSearchCallBack is posted back to that handler's thread.
 */
package com.fenlarix.home.page.service;

import android.content.Context;
import android.os.Handler;

import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.socket.object.DataControlResult;

public class BaseHomeService {

    /**
     * 执行搜索的Activity
     */
    private Context ctx;

    /**
     * 俱乐部控制层
     */
    private ClubControlService clubControlService;

    protected JEREHNetInfoUtils netUtils;

    /**
     * 用于回到主线程执行回调
     */
    private Handler handler;

    //控制层返回
    private DataControlResult signInResult;



    public BaseHomeService(Context ctx) {
        this.ctx = ctx;
        clubControlService = new ClubControlService(ctx);
        netUtils = new JEREHNetInfoUtils();
    }

    public void signIn() {
        if (netUtils.checkNetInfoStatus(ctx)) {
            // The Handler binds to the calling thread's looper, so signIn must be called from a
            // looper thread for the callback to run there.
            handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    signInSearchCallBack();
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The shared field is written on the worker thread before the post that runs
                    // the callback reading it.
                    signInResult = clubControlService.signIn();
                    handler.post(runnable);
                }
            }).start();
        }
    }

    public void signInSearchCallBack() {
        // A toast appears only when the result code is non-null and non-empty.
        if (signInResult.getResultCode() != null && !signInResult.getResultCode().equalsIgnoreCase("")) {
            ActivityAnimationUtils.commomToast(ctx, signInResult.getResultMessage());
        }
        // Clears anything still queued on this handler once the result has been shown.
        handler.removeCallbacksAndMessages(null);
    }
}
