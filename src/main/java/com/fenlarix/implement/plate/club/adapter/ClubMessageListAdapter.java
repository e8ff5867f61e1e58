/*
 * Binds a list of topic comments to ListView rows that show the commenter and comment text, and
 * opens the commented topic's detail screen on tap. A tap checks the network, creates
 * ClubControlService on first use and calls onLoadDetailInfoListener. That method shows a loading
 * dialog, fetches the topic on a background thread and posts back through a Handler, which closes
 * the dialog and starts ClubDetailActivity. The worker thread and that callback share the fetched
 * topic through the zatan and controlResult fields.
 */
package com.fenlarix.implement.plate.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.implement.plate.club.activity.ClubDetailActivity;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public class ClubMessageListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context ctx;
	private List<WcmCmsTopicComment> list;
	private FENLARIXImageLoader imageLoader;
	private ListView listView;
	/**
	 * Created lazily in the row click handler rather than in the constructor.
	 */
	private ClubControlService controlService;
	private UIAlertNormal alert;
	/**
	 * Written by the worker thread and read by the callback it posts. Reset to null at the start
	 * of each load, so a failed fetch never reuses an earlier topic.
	 */
	private WcmCmsTopic zatan;
	private DataControlResult controlResult;
    /**
     * No control service is created here. The row click handler builds it, so that handler must
     * run before onLoadDetailInfoListener.
     */
    public ClubMessageListAdapter(Context context, List<WcmCmsTopicComment> list, ListView listView) {
    	this.ctx = context;
    	this.list = list;
    	this.listView = listView;
    	imageLoader = new FENLARIXImageLoader();
    	mInflater = LayoutInflater.from(ctx);
    }
    @Override
    public int getCount() {
        return (list == null ? 0 : list.size());
    }
    @Override
    public Object getItem(int position) {
        return (list == null ? null : list.get(position));
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder = null;
		try {
			if (convertView == null) {  
	            viewHolder = new ViewHolder();  
	            convertView = mInflater.inflate(R.layout.adapter_club_message_list, parent, false);
	            viewHolder.clubDetail = (FrameLayout) convertView.findViewById(R.id.clubDetail);
	            viewHolder.userFace = (UIImageView) convertView.findViewById(R.id.userFace);
	            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
	            viewHolder.logsContent = (TextView) convertView.findViewById(R.id.logsContent);
	            viewHolder.detail = (FrameLayout) convertView.findViewById(R.id.detail);
	            convertView.setTag(viewHolder);  
	        } else {  
	            viewHolder = (ViewHolder) convertView.getTag();  
			}
			// Failures while binding are printed, and the row view is returned as it stands.
			initViewData(viewHolder, list.get(location), location);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return convertView;
    }
    
    public void initViewData(ViewHolder viewHolder, final WcmCmsTopicComment obj, int location){
    	// 设置头像
		imageLoader.initSecond(R.drawable.default_face_man, viewHolder.userFace.isSleek(), viewHolder.userFace.getSleekSize());
    	
    	// The author and content are joined into HTML with the content in grey and then passed to
    	// getFaceText. For example, author A and content hi give "A:" followed by a grey "hi".
    	viewHolder.content.setText(JEREHCommStrTools.getFaceText(ctx, Html.fromHtml(JEREHCommStrTools.getFormatStr(obj.getAddUser()) +  ":<font color='#999999'>"
    			+ JEREHCommStrTools.getFormatStr(obj.getContent()) + "</font>")));
    	
    	// Every bind shows logsContent and hides detail, so recycled rows end in the same state.
    	viewHolder.logsContent.setVisibility(View.VISIBLE);
		viewHolder.detail.setVisibility(View.GONE);
    	viewHolder.logsContent.setText(JEREHCommStrTools.getFaceText(ctx, Html.fromHtml(JEREHCommStrTools.getFormatStr(obj.getContent()))));
    	
    	// obj is final, so the listener opens the topic of the comment bound when the listener was
    	// set.
    	viewHolder.clubDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a network, only a toast appears; no dialog opens and nothing is fetched.
				if(SystemInfoUtils.checkNetWork(ctx)) {
					if(controlService == null)
						controlService = new ClubControlService(ctx);
					onLoadDetailInfoListener(obj.getTopicId());
				} else {
					ActivityAnimationUtils.commomToast(ctx, "网络不给力 ，请联网查看详细");
				}
			}
		});
    }
    
    public final class ViewHolder {
		public FrameLayout clubDetail;
		public UIImageView userFace;
		public TextView content;
		public TextView logsContent; 
		public FrameLayout detail;
    }
    
    /**
	 * 加载详细信息
	 * @param zatanId
	 */
	public void onLoadDetailInfoListener(final int zatanId){
		// This local dialog is the one the posted callback dismisses.
		final UIAlertNormal alert = new UIAlertNormal(ctx);
		alert.updateViewByLoading("请稍候...");
		zatan = null;
		alert.showDialog();
		// The Handler is created on the calling thread, which is the UI thread when reached from a
		// click. callBack therefore runs there and can close the dialog and start the activity.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				alert.dismiss();
				// zatan holds the topic fetched. If this fetch got nothing, it is null and the
				// detail screen loads the tapped topic by its id.
				ActivityAnimationUtils.commonTransition((Activity)ctx, ClubDetailActivity.class, 5, false, new HysProperty("zatan", zatan), new HysProperty("club_id", zatanId));
			}
		};
		Thread thread = new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				// 获取详细信息
				controlResult = controlService.getDetail(ctx, zatanId);
				// Success needs a non-null result, a success code and a non-null result object.
				// Any other answer leaves zatan null.
				if(controlResult != null && controlResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && controlResult.getResultObject() != null) {
					// The result object is cast to a list of topics. Only its first element is
					// kept and saved locally.
					List<WcmCmsTopic> item = (ArrayList<WcmCmsTopic>) controlResult.getResultObject();
					if(item != null && !item.isEmpty()) {
						zatan = item.get(0);
						// 保存到本地
						controlService.saveEntity(ctx, zatan);
					}
				}
				// Posted whether or not a topic was found, so the dialog closes and the detail
				// screen opens once getDetail returns.
				handler.post(callBack);
			}
		};
		thread.start();
	}
}
