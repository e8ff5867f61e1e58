/*
 * Binds a list of WcmCmsMemberMessage records to chat rows. Every row is inflated from one layout
 * that holds a left panel for other users' messages, a right panel for the user's own messages,
 * and a pushed-news card. getView inflates a row or reuses one, caches its views in a ViewHolder,
 * and hands off to initViewData. initViewData picks the card or a side by comparing the sender id
 * with the logged-in user's id, then setMessageView fills in voice, image, video or text content.
 * Taps and long presses go to the ChatViewControlCenter given at construction. Because rows are
 * recycled, each fill step first hides every view it might later show.
 */
package com.fenlarix.implement.plate.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.chat.col.ChatViewControlCenter;
import com.fenlarix.implement.plate.chat.col.RecordingPlay;
import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.BmpXY;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/**
 * 聊天记录消息适配器
 * 
 */
public class ChatAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, to look up the logged-in user, for dp conversion and for image
	 * decoding; viewAds also casts it to Activity.
	 */
	private Context ctx;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so click listeners read the caller's current list at the moment of the
	 * click, not at bind time.
	 */
	private List<WcmCmsMemberMessage> list;
	/**
	 * Receives voice and content taps through playMessage and long presses through
	 * onItemLongClickLisenter, both keyed by the row's message or position.
	 */
	private ChatViewControlCenter control;
	public RecordingPlay play;
	private FENLARIXImageLoader imgLoader;

	public ChatAdapter(Context ctx, ChatViewControlCenter control,
			List<WcmCmsMemberMessage> list) {
		this.ctx = ctx;
		this.list = list;
		this.control = control;
		this.mInflater = LayoutInflater.from(ctx);
		// Used only for the logged-in user's avatar on the right side, with default_face_man as
		// its placeholder image.
		imgLoader = new FENLARIXImageLoader(R.drawable.default_face_man);
	}

	@Override
	public int getCount() {
		// A null list reports no rows; getView indexes the list directly, so it only runs while
		// this count is above zero.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0L;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// One layout serves every message, since it holds both sides and the news card;
			// visibility decides which part shows.
			convertView = mInflater.inflate(R.layout.adapter_chart_left, null);
			viewHolder.rightErrorBtn = (TextView) convertView
					.findViewById(R.id.rightErrorBtn);
			viewHolder.leftMessageContentPanel = (FrameLayout) convertView
					.findViewById(R.id.leftMessageContentPanel);
			viewHolder.leftMore = convertView
					.findViewById(R.id.LeftMoreMessagePicPanel);
			viewHolder.singleMessagePanel = (LinearLayout) convertView
					.findViewById(R.id.singleMessagePanel);
			viewHolder.singleTitle = (UITextView) convertView
					.findViewById(R.id.singleTitle);
			viewHolder.singleTime = (UITextView) convertView
					.findViewById(R.id.singleTime);
			viewHolder.singleImg = (UIImageView) convertView
					.findViewById(R.id.singleImg);
			viewHolder.singleSummary = (UITextView) convertView
					.findViewById(R.id.singleSummary);
			viewHolder.left = (RelativeLayout) convertView
					.findViewById(R.id.LeftMessagePanel);
			viewHolder.right = (RelativeLayout) convertView
					.findViewById(R.id.RightMessagePanel);
			viewHolder.rightMessageContentPanel = (LinearLayout) convertView
					.findViewById(R.id.rightMessageContentPanel);
			viewHolder.leftUserface = (UIImageView) convertView
					.findViewById(R.id.leftUserface);
			viewHolder.leftMessage = (TextView) convertView
					.findViewById(R.id.leftMessage);
			viewHolder.leftImage = (UIImageView) convertView
					.findViewById(R.id.leftImg);
			viewHolder.rightImage = (UIImageView) convertView
					.findViewById(R.id.rightImg);
			viewHolder.leftVoiceImg = (UIVoiceImageView) convertView
					.findViewById(R.id.leftVoiceImg);
			viewHolder.rightVoiceImg = (UIVoiceImageView) convertView
					.findViewById(R.id.rightVoiceImg);
			viewHolder.rightUserface = (UIImageView) convertView
					.findViewById(R.id.rightUserface);
			viewHolder.rightMessage = (TextView) convertView
					.findViewById(R.id.rightMessage);
			viewHolder.sendTime = (TextView) convertView
					.findViewById(R.id.sendTime);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			viewHolder.isReadTip = (UIImageView) convertView
					.findViewById(R.id.isReadTip);
			viewHolder.leftVedioImg = (ImageView) convertView
					.findViewById(R.id.leftVedioImg);
			viewHolder.leftVedioTimeLength = (TextView) convertView
					.findViewById(R.id.leftVedioTimeLength);
			// The alpha on the duration labels' backgrounds is set once per inflated row, because
			// the setting stays on the reused view.
			viewHolder.leftVedioTimeLength.getBackground().setAlpha(
					Constants.UIConstant.ALPHA);
			viewHolder.rightVedioImg = (ImageView) convertView
					.findViewById(R.id.rightVedioImg);
			viewHolder.rightVedioTimeLength = (TextView) convertView
					.findViewById(R.id.rightVedioTimeLength);
			viewHolder.rightVedioTimeLength.getBackground().setAlpha(
					Constants.UIConstant.ALPHA);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// If decoding a bitmap runs out of memory, a low-memory toast shows and a GC is requested.
		// The row is still returned, holding whatever initViewData set before it failed.
		try {
			initViewData(viewHolder, list.get(location), location);
		} catch (OutOfMemoryError e) {
			Toast.makeText(ctx, "手机内存不足,请及时清理", Toast.LENGTH_SHORT).show();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Passing false marks the left side; the voice image is found inside the tapped panel, so
		// playMessage animates the icon of this row.
		viewHolder.leftMessageContentPanel
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						control.playMessage(list.get(location),
								(UIVoiceImageView) v
										.findViewById(R.id.leftVoiceImg), false);
					}
				});
		viewHolder.leftMessageContentPanel
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						control.onItemLongClickLisenter(location);
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
		// Mirrors the left panel, but passes true and the right voice image.
		viewHolder.rightMessageContentPanel
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						control.playMessage(list.get(location),
								(UIVoiceImageView) v
										.findViewById(R.id.rightVoiceImg), true);
					}
				});
		viewHolder.rightMessageContentPanel
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						control.onItemLongClickLisenter(location);
						return false;
					}
				});
		return convertView;
	}

	/**
	 * 初始化列表数据
	 * 
	 * @param viewHolder
	 * @param chat
	 * @param location
	 */
	public void initViewData(ViewHolder viewHolder, WcmCmsMemberMessage chat,
			int location) {
		// Hides both sides and the news card first, so a recycled row never keeps the layout of
		// its previous message.
		viewHolder.left.setVisibility(View.GONE);
		viewHolder.right.setVisibility(View.GONE);
		viewHolder.leftMore.setVisibility(View.GONE);
		// Type 7 rows show only the news card, filled by setValues; sendTime gets its text here,
		// but its visibility is left as it was.
		if (chat.getMessageTypeId() == 7) {
			viewHolder.leftMore.setVisibility(View.VISIBLE);
			viewHolder.left.setVisibility(View.GONE);
			viewHolder.sendTime.setText(JEREHCommDateTools
					.convertDateToText2(chat.getAddDate()));
			setValues(viewHolder, chat, location);
		} else {
			viewHolder.sendTime.setVisibility(View.VISIBLE);
			viewHolder.sendTime.setText(JEREHCommDateTools.convertDateToText2(chat.getAddDate()));
			// A sender id that differs from the logged-in user's id puts the message on the left
			// with a URL avatar. The user's own messages go on the right with a loader-drawn
			// avatar and a send-status indicator.
			if (chat.getAddUserId() != UserContants.getUserInfo(ctx).getId()) {
				viewHolder.left.setVisibility(View.VISIBLE);
				viewHolder.leftUserface.setVisibility(View.VISIBLE);
				viewHolder.leftMessage.setVisibility(View.VISIBLE);
				viewHolder.right.setVisibility(View.GONE);
				viewHolder.rightUserface.setVisibility(View.GONE);
				viewHolder.rightMessage.setVisibility(View.GONE);

				viewHolder.leftUserface.setImageUrl(getUserFace(chat));
				setMessageView(viewHolder, viewHolder.leftMessage, true, chat);
			} else {
				viewHolder.left.setVisibility(View.GONE);
				viewHolder.leftUserface.setVisibility(View.GONE);
				viewHolder.leftMessage.setVisibility(View.GONE);
				viewHolder.right.setVisibility(View.VISIBLE);
				viewHolder.rightUserface.setVisibility(View.VISIBLE);
				viewHolder.rightMessage.setVisibility(View.VISIBLE);
				// Passes the right avatar view's isSleek flag and sleek size to the loader before
				// displayImage, so the loaded image uses that view's settings.
				imgLoader.initSecond(R.drawable.default_face_man,
						viewHolder.rightUserface.isSleek(),viewHolder.rightUserface.getSleekSize());
				imgLoader.displayImage(getUserFace(chat),viewHolder.rightUserface);
				setMessageView(viewHolder, viewHolder.rightMessage, false, chat);
				sendStatus(viewHolder, chat);
			}
		}
	}

	/**
	 * 获取人员头像
	 * 
	 * @param chat
	 * @return
	 */
	public String getUserFace(WcmCmsMemberMessage chat) {
		// Returns the logged-in user's head image only when that user sent the message; for any
		// other sender it returns an empty string.
		return ((chat.getAddUserId() == UserContants.getUserInfo(ctx).getId()) ? UserContants
				.getUserInfo(ctx).getHeadImg() : "");
	}

	/**
	 * 显示发送状态
	 * 
	 * @param viewHolder
	 * @param chat
	 */
	public void sendStatus(ViewHolder viewHolder, WcmCmsMemberMessage chat) {
		// Both indicators are hidden first. Flag -1 shows the error button, flag 0 shows the
		// progress bar, and any other flag leaves both hidden.
		viewHolder.rightErrorBtn.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.GONE);
		if (chat.getFlag() == -1) {
			// 发送失败
			viewHolder.rightErrorBtn.setVisibility(View.VISIBLE);
		} else if (chat.getFlag() == 0) {
			// 发送ing
			viewHolder.progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置互动消息信息，比如语音，图片，视频
	 * 
	 * @param viewHolder
	 * @param msgview
	 * @param left
	 * @param chat
	 */
	public void setMessageView(ViewHolder viewHolder, TextView msgview,
			boolean left, WcmCmsMemberMessage chat) {
		// Every media view and the text bubble are reset first, because one ViewHolder can show
		// any message type across binds.
		viewHolder.isReadTip.setVisibility(View.GONE);
		viewHolder.leftImage.setVisibility(View.GONE);
		viewHolder.rightImage.setVisibility(View.GONE);
		viewHolder.leftVoiceImg.setVisibility(View.GONE);
		viewHolder.rightVoiceImg.setVisibility(View.GONE);
		viewHolder.leftVedioImg.setVisibility(View.GONE);
		viewHolder.leftVedioTimeLength.setVisibility(View.GONE);
		viewHolder.rightVedioImg.setVisibility(View.GONE);
		viewHolder.rightVedioTimeLength.setVisibility(View.GONE);
		msgview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		msgview.setText(null);
		msgview.setVisibility(View.GONE);
		if (chat.getMessageTypeId() == 2) { // 语音留言
			msgview.setVisibility(View.VISIBLE);
			// The bubble shows the length followed by a double quote, and its width grows with
			// length. For example, 5 or less gives 70dp, 20 gives 70 + (20 - 5) * 3 = 115dp and 66
			// gives 253dp; from 67 on, 67 * 3 = 201 exceeds 200, so the width stays at 270dp.
			msgview.setText(chat.getFileTimeLength() + "\"");
			if (chat.getFileTimeLength() > 5) {
				if (chat.getFileTimeLength() * 3 > 200) {
					msgview.setWidth(JEREHCommBasicTools.dip2px(ctx, 270));
				} else {
					msgview
							.setWidth(JEREHCommBasicTools.dip2px(ctx, 70 + (chat
									.getFileTimeLength() - 5) * 3));
				}
			} else {
				msgview.setWidth(JEREHCommBasicTools.dip2px(ctx, 70));
			}
			if (left) {
				viewHolder.leftVoiceImg.setVisibility(View.VISIBLE);
				msgview.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				viewHolder.leftVoiceImg
						.setImageResource(R.drawable.chatfrom_voice_playing);
				// The first argument is true for the left side; the playing frame plus three
				// numbered frames are handed to the voice view.
				viewHolder.leftVoiceImg.init(true,
						R.drawable.chatfrom_voice_playing,
						R.drawable.chatfrom_voice_playing_f1,
						R.drawable.chatfrom_voice_playing_f2,
						R.drawable.chatfrom_voice_playing_f3);
				// The unread tip shows on incoming voice messages unless their status is 1.
				viewHolder.isReadTip.setVisibility((chat.getStatus() == 1) ? View.GONE
						: View.VISIBLE);
			} else {
				msgview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				viewHolder.rightVoiceImg.setVisibility(View.VISIBLE);
				viewHolder.rightVoiceImg
						.setImageResource(R.drawable.chatto_voice_playing);
				viewHolder.rightVoiceImg.init(false,
						R.drawable.chatto_voice_playing,
						R.drawable.chatto_voice_playing_f1,
						R.drawable.chatto_voice_playing_f2,
						R.drawable.chatto_voice_playing_f3);
			}
		} else if (chat.getMessageTypeId() == 3) { // 图片
			if (left) {
				viewHolder.leftImage.setVisibility(View.VISIBLE);
				// Incoming images load from the full URL built by realWholeImageUrl; a null or
				// empty address leaves the view without a new image.
				if(chat.getFileAddress()!=null&&!chat.getFileAddress().equalsIgnoreCase(""))
					viewHolder.leftImage
						.setImageUrl(JEREHCommImageTools.realWholeImageUrl(chat.getFileAddress()));
			} else {
				viewHolder.rightImage.setVisibility(View.VISIBLE);
				if(chat.getFileAddress()!=null&&!chat.getFileAddress().equalsIgnoreCase("")){
					// Own images are decoded from the local file with 240 as the scale argument.
					// The view's layout width and height are then set to bmpXY.x and bmpXY.y, so
					// the bubble takes the bitmap's size.
					BmpXY bmpXY = JEREHCommImageTools.getScaleLoacalBitmapXY(ctx, chat.getFileAddress(), 240);
					viewHolder.rightImage.setImageBitmap(bmpXY.bmp);
					viewHolder.rightImage.getLayoutParams().width = bmpXY.x;
					viewHolder.rightImage.getLayoutParams().height = bmpXY.y;
				}
			}
		} else if (chat.getMessageTypeId() == 4) { // 视频
			if (left) {
				viewHolder.leftImage.setVisibility(View.VISIBLE);
				viewHolder.leftVedioImg.setVisibility(View.VISIBLE);
				viewHolder.leftVedioTimeLength.setGravity(Gravity.LEFT);
				viewHolder.leftVedioTimeLength.setVisibility(View.VISIBLE);
				// The duration text comes from getVedioLength on the stored length; the thumbnail
				// is decoded from the local file with 160 as the scale argument.
				viewHolder.leftVedioTimeLength.setText(JEREHCommStrTools
						.getVedioLength(chat.getFileTimeLength()));
				if(chat.getFileAddress()!=null&&!chat.getFileAddress().equalsIgnoreCase(""))
					viewHolder.leftImage.setImageBitmapNoRate(JEREHCommImageTools.getScaleLoacalBitmap(
							ctx, chat.getFileAddress(), 160));
			} else {
				viewHolder.rightImage.setVisibility(View.VISIBLE);
				viewHolder.rightVedioImg.setVisibility(View.VISIBLE);
				viewHolder.rightVedioTimeLength.setVisibility(View.VISIBLE);
				viewHolder.rightVedioTimeLength.setGravity(Gravity.RIGHT);
				viewHolder.rightVedioTimeLength.setText(JEREHCommStrTools
						.getVedioLength(chat.getFileTimeLength()));
				if(chat.getFileAddress()!=null&&!chat.getFileAddress().equalsIgnoreCase(""))
					viewHolder.rightImage.setImageBitmapNoRate(JEREHCommImageTools.getScaleLoacalBitmap(
							ctx, chat.getFileAddress(), 160));
				else
					viewHolder.rightImage.setImageBitmapNoRate(JEREHCommImageTools.getScaleLoacalBitmap(
							ctx, chat.getFileAddress(), 160));
			}
		} else {
			// Any other type is treated as text, with face codes converted by getFaceText; null or
			// empty text leaves the bubble hidden.
			if(chat.getTextMessage()!=null&&!chat.getTextMessage().equalsIgnoreCase("")){
				msgview.setVisibility(View.VISIBLE);
				msgview.setText(JEREHCommStrTools.getFaceText(ctx, chat
					.getTextMessage()));
			}
		}
	}

	/**
	 * 查看点击
	 * 
	 * @param newMessage
	 * @param title
	 * @param summary
	 * @param url
	 * @param imgUrl
	 */
	public void viewAds(WcmCmsMemberMessage newMessage, String title,
			String summary, String url, String imgUrl) {
		// An unread message (status 0) is marked 1 and saved before navigating, so its read state
		// persists.
		if (newMessage.getStatus() == 0) {
			newMessage.setStatus(1);
			JEREHDBService.saveOrUpdate(ctx, newMessage);
		}
		// ctx must be an Activity here, or the cast throws. The image, title, summary and URL
		// reach ChatWebViewActivity as named properties.
		ActivityAnimationUtils.commonTransition((Activity) ctx,
				ChatWebViewActivity.class, 5, false, new HysProperty[] {
						new HysProperty("messageImg", imgUrl),
						new HysProperty("messageTitle", title),
						new HysProperty("messageSummary", summary),
						new HysProperty("messageURL", url), });
	}

	/**
	 * 主动推送资讯
	 * 
	 * @param ads
	 * @param position
	 */
	public void setValues(ViewHolder viewHolder, final WcmCmsMemberMessage ads,
			final int position) {
		// Fills the news card: the date goes through convertDateToText, and the summary is cut by
		// SubString with 0 and 56 and rendered as HTML. The title and cover go through showValue.
		viewHolder.singleMessagePanel.setVisibility(View.VISIBLE);
		viewHolder.singleTime.setText(JEREHCommDateTools.convertDateToText(ads
				.getAddDate()));
		viewHolder.singleSummary.setText(Html.fromHtml(JEREHCommStrTools
				.SubString(ads.getSummary(), 0, 56, true)));
		showValue(viewHolder.singleTitle, viewHolder.singleImg, ads.getTitle(),
				ads.getCover());
		viewHolder.singleMessagePanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens the article only when the link URL is not empty; otherwise it does
				// nothing.
				if (JEREHCommStrTools.checkNotEmpty(ads.getLinkUrl())) {
					viewAds(ads, ads.getTitle(), ads.getSummary(), ads
							.getLinkUrl(), ads.getCover());
				}
			}
		});
		viewHolder.singleMessagePanel
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Reports the row position, so the controller can find the message in the
						// same list.
						control.onItemLongClickLisenter(position);
						return false;
					}
				});
	}

	/**
	 * Sets the formatted title, and shows the image only when the formatted URL is not empty. The
	 * view's tag holds the full URL, while setImageUrl receives the raw one.
	 */
	public void showValue(UITextView tView, UIImageView img, String title,
			String imgUrl) {
		tView.setText(JEREHCommStrTools.getFormatStr(title));
		if (!JEREHCommStrTools.getFormatStr(imgUrl).equalsIgnoreCase("")) {
			img.setTag(JEREHCommImageTools.realWholeImageUrl(imgUrl));
			img.setVisibility(View.VISIBLE);
			img.setImageUrl(imgUrl);
		} else {
			img.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches a row's views so findViewById runs once per inflated row; it is stored as that row's
	 * tag.
	 */
	public final class ViewHolder {
		public RelativeLayout left, right;
		public UIImageView isReadTip;
		public FrameLayout leftMessageContentPanel;
		public LinearLayout rightMessageContentPanel;
		public View leftMore;
		public LinearLayout singleMessagePanel;
		public UITextView singleTitle, singleTime, singleSummary;
		public UIImageView singleImg;
		public UIImageView leftUserface, rightUserface;
		public TextView leftMessage, rightMessage, rightErrorBtn;
		public TextView sendTime;
		public ProgressBar progressBar;
		public UIImageView leftImage, rightImage;
		public UIVoiceImageView leftVoiceImg, rightVoiceImg;
		public ImageView leftVedioImg, rightVedioImg;
		public TextView leftVedioTimeLength, rightVedioTimeLength;
	}
}
