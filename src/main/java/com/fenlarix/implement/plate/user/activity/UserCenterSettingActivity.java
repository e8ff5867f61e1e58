/*
 * Settings screen whose view and button handling live in UserCenterSettingPage; cancelling a
 * confirm pop menu starts UpdateService with a locally stored BbsMobileSoft record.
 */
package com.fenlarix.implement.plate.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.implement.plate.user.page.UserCenterSettingPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.UpdateService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

public class UserCenterSettingActivity extends JEREHBaseActivity
{
	private UserCenterSettingPage settingPage;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		settingPage = new UserCenterSettingPage( this );
		setContentView( settingPage.getView() );
	}
	
	@SuppressWarnings("unused")
	public void onSimpleConfirmPopMenuCancelListener( Integer tg )
	{
		// Loads the row with sid 25 from the local table named by replaceXHX on the entity's
		// simple name; if no row is found, nothing is started.
		BbsMobileSoft soft = JEREHDBService.singleLoadBySQL( this, BbsMobileSoft.class, "SELECT * FROM " + JEREHCommStrTools.replaceXHX( BbsMobileSoft.class.getSimpleName() ) + " WHERE sid=25" );
		if( soft != null )
		{
			Intent serviceIntent = new Intent( this, UpdateService.class );
			serviceIntent.putExtra( "App", soft );
			startService( serviceIntent );
		}
		
		
	}
	
	@SuppressWarnings("unused")
	public void onUserCenterClcikListener( Integer tg )
	{
		// Delegates to the page, so settingPage must already have been built in onCreate.
		settingPage.onSettingBtnClickLisenter( tg );
	}
	
	@Override
	public void jumpToActivity()
	{
		this.finish();
		// This screen exits with a zoom animation, unlike the slide used by the other user
		// screens.
		overridePendingTransition( R.anim.zoom_big, R.anim.zoom_exit );
	}
}
