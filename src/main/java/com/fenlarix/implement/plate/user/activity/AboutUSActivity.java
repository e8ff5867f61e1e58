/*
 * Shows a static about page from a layout resource; leaving the screen closes it with a
 * slide-right transition.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;

public class AboutUSActivity extends JEREHBaseFormActivity  
{
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.yaxing_aboutus_page );
	}

	@Override
	public void jumpToActivity()
	{
		finish();
		// Called after finish() so the slide animation replaces the default exit animation.
		overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out );
	}
}
