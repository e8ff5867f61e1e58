/*
 * Bottom-anchored emoticon picker that shows 90 images in a grid and reports the picked one to its
 * owner. The adapter and the click handler share the same index-to-code and index-to-resource
 * helpers, so grid position, code text and drawable always match. A click closes the dialog first,
 * then calls the owner's method through reflection.
 */
package com.fenlarix.implement.plate.chat.col;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenlarix.meiyi.main.R;

import java.lang.reflect.Method;

/**
 * 表情面板：表情h001-h090，点击后调用owner的onFaceItemClickLisenter(Integer 资源id, String 表情代码)。
 * 表情代码是JEREHCommStrTools.getFaceText还原成图片的文字。
 */
public class ChatFaceDialog extends Dialog {

	/** 表情个数 */
	private static final int FACE_COUNT = 90;

	/**
	 * Can be any object, but it needs a public onFaceItemClickLisenter(Integer, String), because
	 * getMethod finds only public methods. Without one, the exception is printed and the click has
	 * no other effect.
	 */
	private Object owner;

	public ChatFaceDialog(Context ctx, Object owner) {
		super(ctx);
		this.owner = owner;
		View view = LayoutInflater.from(ctx).inflate(R.layout.tb_pages_chat_room_face, null);
		setContentView(view);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		GridView grid = (GridView) view.findViewById(R.id.grid);
		grid.setAdapter(new FaceAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dismiss();
				try {
					Method method = ChatFaceDialog.this.owner.getClass().getMethod("onFaceItemClickLisenter",
							Integer.class, String.class);
					method.invoke(ChatFaceDialog.this.owner, getFaceResId(position), getFaceCode(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showDialog() {
		show();
	}

	/** 第index个表情的代码，如"[h001]" */
	private static String getFaceCode(int index) {
		return "[" + getFaceName(index) + "]";
	}

	private static String getFaceName(int index) {
		// Position 0 gives h001 and position 89 gives h090; %03d pads the number to three digits.
		return String.format("h%03d", index + 1);
	}

	/** R里h001-h090的编号连续，同JEREHCommStrTools.getFaceText */
	private static int getFaceResId(int index) {
		// Position 4 gives h001 plus 4, the drawable that matches code [h005].
		return R.drawable.h001 + index;
	}

	private class FaceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return FACE_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return getFaceCode(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled cells are reused, and only their image is reset for the new position.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_deafult_face, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.face)).setImageResource(getFaceResId(position));
			return convertView;
		}
	}
}
