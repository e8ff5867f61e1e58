/*
 * Builds a form whose UIEditText and UICheckBox attributes name Member properties and their
 * validation rules, with most fields inside a nested layout. GetterFormUtils.execGetter walks the
 * whole tree, copies each value into the bean and, when asked, validates it. It returns 0 for an
 * empty required field, -1 for a format error and 1 for success or when validation is off; each
 * failure shows its message as a toast. SetterFormUtils.execSetter walks the same tree and writes
 * bean values back into the controls.
 */
package com.fenlarix.platform.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.ui.UICheckBox;
import com.fenlarix.platform.ui.UIEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetterFormUtilsTest {

	/** 表单控件：布局给出的JEREHUI属性name、notEnpty、textType、enptyMsg、errorMsg */
	private UIEditText field(String name, boolean notEnpty, String textType, String enptyMsg, String errorMsg) {
		// The attributes are passed as an AttributeSet, as layout inflation would supply them;
		// notEnpty goes in as the text "true" or "false".
		return new UIEditText(act, Robolectric.buildAttributeSet().addAttribute(R.attr.name, name)
				.addAttribute(R.attr.notEnpty, String.valueOf(notEnpty)).addAttribute(R.attr.textType, textType)
				.addAttribute(R.attr.enptyMsg, enptyMsg).addAttribute(R.attr.errorMsg, errorMsg).build());
	}

	/**
	 * The tests read the private fields directly. isWant has no setter, yet it reads true after a
	 * valid fill, so values reach this bean even without a setter for that field.
	 */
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
	private UIEditText usern, password, jobId;
	private UICheckBox isWant;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		form = new LinearLayout(act);
		// Password, jobId and isWant sit one level down, so the form counts as filled only if both
		// utilities recurse into child layouts.
		LinearLayout inner = new LinearLayout(act);
		usern = field("usern", true, "mobile", "请输入手机号", "手机号格式有误");
		password = field("password", true, "password", "请输入密码", "密码为6-16位");
		jobId = field("jobId", false, "num", "", "请填数字");
		isWant = new UICheckBox(act, Robolectric.buildAttributeSet().addAttribute(R.attr.name, "isWant").build());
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
		// Only the password is filled, so the required, empty usern gives 0 and its empty message;
		// the password has already been copied, because a failure does not stop the other controls
		// from being written.
		assertEquals(0, new GetterFormUtils(m, act).execGetter(form, true));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// 未通过时其它控件也已写入
		assertEquals("secret1", m.password);

		usern.setText("1380013800");
		// "1380013800" has ten digits and fails the mobile rule, so the result is -1. The same
		// form with validation off returns 1.
		assertEquals(-1, new GetterFormUtils(m, act).execGetter(form, true));
		assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new GetterFormUtils(m, act).execGetter(form, false));

		usern.setText("13800138000");
		password.setText("12345");
		// Five characters is below the six-to-sixteen rule, so the result is -1 with that field's
		// error message.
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
		// The text "7" is converted to the int property.
		assertEquals(7, m.jobId);
		assertTrue(m.isWant);

		// 赋值回表单
		Member saved = new Member();
		saved.setUsern("13900000000");
		new SetterFormUtils(saved, act).execSetter(form);
		assertEquals("13900000000", usern.getText().toString());
		// The password stays empty because Member has no getPassword, and jobId shows "0", the
		// default of an unset int.
		assertEquals("", password.getText().toString());
		assertEquals("0", jobId.getText().toString());
	}
}
