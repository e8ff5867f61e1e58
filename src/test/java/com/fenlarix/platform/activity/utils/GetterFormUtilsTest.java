package com.fenlarix.platform.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetterFormUtilsTest {

	/** 表单控件：与UI控件一样给出JEREHUI的name、notEnpty、textType、enptyMsg、errorMsg */
	public static class Field extends EditText {
		String name, textType, enptyMsg, errorMsg;
		boolean notEnpty;

		public Field(Context c, String name, boolean notEnpty, String textType, String enptyMsg, String errorMsg) {
			super(c);
			this.name = name;
			this.notEnpty = notEnpty;
			this.textType = textType;
			this.enptyMsg = enptyMsg;
			this.errorMsg = errorMsg;
		}

		public String getName() { return name; }
		public boolean isNotEnpty() { return notEnpty; }
		public String getTextType() { return textType; }
		public String getEnptyMsg() { return enptyMsg; }
		public String getErrorMsg() { return errorMsg; }
	}

	public static class Check extends CheckBox {
		public Check(Context c) { super(c); }
		public String getName() { return "isWant"; }
	}

	public static class Member {
		private String usern;
		private String password;
		private int jobId;
		private boolean isWant;

		public String getUsern() { return usern; }
		public void setUsern(String usern) { this.usern = usern; }
		public void setPassword(String password) { this.password = password; }
		public void setJobId(int jobId) { this.jobId = jobId; }
	}

	private Activity act;
	private LinearLayout form;
	private Field usern, password, jobId;
	private Check isWant;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		form = new LinearLayout(act);
		LinearLayout inner = new LinearLayout(act);
		usern = new Field(act, "usern", true, "mobile", "请输入手机号", "手机号格式有误");
		password = new Field(act, "password", true, "password", "请输入密码", "密码为6-16位");
		jobId = new Field(act, "jobId", false, "num", "", "请填数字");
		isWant = new Check(act);
		form.addView(usern);
		form.addView(inner);
		inner.addView(password);
		inner.addView(jobId);
		inner.addView(isWant);
	}

	@Test
	public void validation() throws Exception {
		Member m = new Member();
		password.setText("secret1");
		assertEquals(0, new GetterFormUtils(m, act).execGetter(form, true));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// 未通过时其它控件也已写入
		assertEquals("secret1", m.password);

		usern.setText("1380013800");
		assertEquals(-1, new GetterFormUtils(m, act).execGetter(form, true));
		assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new GetterFormUtils(m, act).execGetter(form, false));

		usern.setText("13800138000");
		password.setText("12345");
		assertEquals(-1, new GetterFormUtils(m, act).execGetter(form, true));
		assertEquals("密码为6-16位", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validFormFillsBean() throws Exception {
		Member m = new Member();
		usern.setText("13800138000");
		password.setText("secret1");
		jobId.setText("7");
		isWant.setChecked(true);
		assertEquals(1, new GetterFormUtils(m, act).execGetter(form, true));
		assertEquals("13800138000", m.usern);
		assertEquals("secret1", m.password);
		assertEquals(7, m.jobId);
		assertTrue(m.isWant);

		// 赋值回表单
		Member saved = new Member();
		saved.setUsern("13900000000");
		new SetterFormUtils(saved, act).execSetter(form);
		assertEquals("13900000000", usern.getText().toString());
		assertEquals("", password.getText().toString());
		assertEquals("0", jobId.getText().toString());
	}
}
