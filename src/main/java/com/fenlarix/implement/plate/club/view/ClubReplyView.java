/*
 * Lists a topic's visible comments as tappable rows, each showing the author, an optional reply
 * target and the content with face text applied. addView rebuilds the container from opList and
 * hides it when the list is null or empty; flushView replaces the list first. Tapping a row opens
 * a reply dialog for that comment once the login check passes. onFlushListener forwards a refresh
 * to the owning object by reflection.
 */
package com.fenlarix.implement.plate.club.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.implement.plate.club.dialog.DialogClubReplyForReply;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Method;
import java.util.List;

public class ClubReplyView {
	private ViewGroup parentView;

	private List<WcmCmsTopicComment> opList;

	private Context ctx;

	private DialogClubReplyForReply dialogClubReplyForReply;

	private Object deteObject;

	private WcmCmsTopic zatan;

	public ClubReplyView(Context ctx, Object deteObject,
			ViewGroup parentView, WcmCmsTopic zatan,
			List<WcmCmsTopicComment> opList) {
		this.ctx = ctx;
		this.deteObject = deteObject;
		this.zatan = zatan;
		this.opList = opList;
		this.parentView = parentView;
	}

	public void addView() {
		parentView.removeAllViews();
		if (opList != null && !opList.isEmpty()) {
			parentView.setVisibility(View.VISIBLE);
			for (int i = 0; i < opList.size(); i++) {
				// Only comments whose isShow equals 1 get a row, so position stays an index into
				// the full opList rather than into the rows shown.
				if (opList.get(i).getIsShow() == 1) {
					final int position = i;
					View view = LayoutInflater.from(ctx).inflate(
							R.layout.club_list_reply_view, null);
					TextView replyContent = (TextView) view
							.findViewById(R.id.replyContent);
					replyContent.setText(getReplyContentByObj(opList.get(i)));
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The context must be a JEREHBaseActivity, and the dialog is created
							// only when checkLoginNotJump returns true.
							if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
								dialogClubReplyForReply = new DialogClubReplyForReply(ctx, ClubReplyView.this, zatan,
										opList.get(position));
								dialogClubReplyForReply.showDialog();
							}
						}
					});
					parentView.addView(view);
				}
			}
		} else {
			parentView.setVisibility(View.GONE);
		}
	}

	public synchronized void flushView(List<WcmCmsTopicComment> opList) {
		this.opList = opList;
		addView();
	}

	public void onFlushListener(Integer position) {
		try {
			if (deteObject != null) {
				// getMethod finds only a public onFlushListener(Integer) on the owner, and the
				// call passes 0. A missing method or a failing call is printed and swallowed.
				Method cMethod = deteObject.getClass().getMethod(
						"onFlushListener",
						new Class[] { Class.forName("java.lang.Integer") });
				cMethod.invoke(deteObject, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For author A replying to member B (commentId above 0) with content hi, the text reads A 回复了
	 * B:hi, with the reply word and the content in gray. When commentId is 0 it reads just A:hi.
	 */
	public CharSequence getReplyContentByObj(WcmCmsTopicComment obj) {
		String content = "";
		content += JEREHCommStrTools.getFormatStr(obj.getAddUser());
		if (obj.getCommentId() > 0) {
			content += "&nbsp;<font color='#777777'>回复了</font>&nbsp;"
					+ JEREHCommStrTools.getFormatStr(obj.getMemberName());
		}
		content += ":<font color='#777777'>"
				+ JEREHCommStrTools.getFormatStr(obj.getContent()) + "</font>";
		return JEREHCommStrTools.getFaceText(ctx, Html.fromHtml(content));
	}
}
