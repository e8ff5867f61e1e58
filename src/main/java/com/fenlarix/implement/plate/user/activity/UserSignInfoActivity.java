/*
 * Lists sign-in records through SinfolistPage under a title supplied by the caller, and closes
 * with a slide-right transition.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.user.page.SinfolistPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;

public class UserSignInfoActivity extends JEREHBaseFormActivity
{
	private SinfolistPage page;
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// getStringExtra returns null when the launching intent has no title extra.
		page=new SinfolistPage( this, getIntent().getStringExtra( "title" ) );
		setContentView( page.getView() );
	}

	@Override
	public void jumpToActivity()
	{
		finish();
		overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out );
	}
}
