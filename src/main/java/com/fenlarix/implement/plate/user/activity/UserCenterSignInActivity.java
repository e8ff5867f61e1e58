/*
 * Daily sign-in form: the user picks one of nine mood options, each shown as an image, a title and
 * a description, and submits with the top-right button. The chosen option lives in the type field.
 * checkFormData checks network, option and login before copying it into typeInfo.
 * executeSubmitFormData sends it through UserLoginorRegisterService, and submitFormDataCallBack
 * reports the outcome. A successful sign-in stamps the cached user with the current date and saves
 * it to the local database.
 */
package com.fenlarix.implement.plate.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberRegistrationTypeInfo;
import com.fenlarix.implement.plate.chat.col.RecordingPlay;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.ui.JEREHImageView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

public class UserCenterSignInActivity extends JEREHBaseFormActivity
{
	/**
	 * Selected mood option, valid from 1 to 9; checkFormData rejects values below 1.
	 */
	private int type;
	private UserLoginorRegisterService registerService;
	private BbsMemberRegistrationTypeInfo typeInfo;
	private JEREHImageView signImg;
	private TextView signText;
	private TextView signInfo;
	private UITextView info;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.user_sign_in_detail_view );
		
		((TextView)findViewById( R.id.topTitle )).setText( "每日能量" );
		
		((UIButton)findViewById( R.id.rightBtn )).setText( "提交" );
		((UIButton)findViewById( R.id.rightBtn )).setTextSize( 20f );
		((UIButton)findViewById( R.id.rightBtn )).setTextColor( Color.WHITE );
		((UIButton)findViewById( R.id.rightBtn )).setBackgroundDrawable( null );
		
		
		// Read from the intent extra, but the topicSignOnClickLisenter(2) call below overwrites
		// it, so the screen always opens on option 2.
		type = JEREHCommNumTools.getFormatInt( getIntent().getSerializableExtra( "type" ) );
		typeInfo = new BbsMemberRegistrationTypeInfo();
		
		signImg = (JEREHImageView)findViewById( R.id.signImg );
		signText = (TextView)findViewById( R.id.signText );
		signInfo = (TextView)findViewById( R.id.signInfo );
		info=(UITextView)findViewById( R.id.info);
		
		// Preselects option 2 so the image and text views are filled before the user chooses.
		topicSignOnClickLisenter( 2 );
		
		registerService = new UserLoginorRegisterService();
		
		commHiddenKeyboard();
		checkLogin();
	}
	
	@SuppressWarnings("unused")
	public void topicFourmOnClickLisenter( Integer tg )
	{
		// Second click entry point that behaves exactly like topicSignOnClickLisenter.
		topicSignOnClickLisenter( tg );
	}
	
	@SuppressWarnings("unused")
	public void topicSignOnClickLisenter( Integer tg )
	{
		// Each case from 1 to 9 swaps the image, title and description together; any other value
		// leaves the views unchanged.
		switch( tg.intValue() )
		{
			case 1:
				signImg.setImageDrawable( R.drawable.reg_ch );
				signText.setText( R.string.sign_ch );
				signInfo.setText( R.string.sign_ch_info );
				break;
			case 2:
				signImg.setImageDrawable( R.drawable.reg_fd );
				signText.setText( R.string.sign_fd );
				signInfo.setText( R.string.sign_fd_info );
				break;
			case 3:
				signImg.setImageDrawable( R.drawable.reg_kx );
				signText.setText( R.string.sign_kx );
				signInfo.setText( R.string.sign_kx_info );
				break;
			case 4:
				signImg.setImageDrawable( R.drawable.reg_ng );
				signText.setText( R.string.sign_ng );
				signInfo.setText( R.string.sign_ng_info );
				break;
			case 5:
				signImg.setImageDrawable( R.drawable.reg_nu );
				signText.setText( R.string.sign_nu );
				signInfo.setText( R.string.sign_nu_info );
				break;
			case 6:
				signImg.setImageDrawable( R.drawable.reg_shuai );
				signText.setText( R.string.sign_shuai );
				signInfo.setText( R.string.sign_shuai_info );
				break;
			case 7:
				signImg.setImageDrawable( R.drawable.reg_wl );
				signText.setText( R.string.sign_wl );
				signInfo.setText( R.string.sign_wl_info );
				break;
			case 8:
				signImg.setImageDrawable( R.drawable.reg_yl );
				signText.setText( R.string.sign_yl );
				signInfo.setText( R.string.sign_yl_info );
				break;
			case 9:
				signImg.setImageDrawable( R.drawable.reg_ym );
				signText.setText( R.string.sign_ym );
				signInfo.setText( R.string.sign_ym_info );
				break;
			default:
				break;
		}
		
		// Stored even for values outside 1 to 9. For example, 0 keeps the old views but later
		// fails the type < 1 check.
		type =tg;
	}
	
	@Override
	public boolean checkFormData()
	{
		// Checks run in order and only the first failure is shown: no network opens network
		// settings, then a missing option, then a missing, temporary or quit user.
		boolean valid = false;
		if( !SystemInfoUtils.checkNetWork( this ) )
		{
			showNetSetting();
		}
		else if( type <1 )
		{
			alert.updateView( "请选择签到表情", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME );
			alert.showDialog();
		}
		else if( UserContants.getUserInfo( this ) == null || UserContants.getUserInfo( this ).isTemp() || UserContants.getUserInfo( this ).isQuit() )
		{
			alert.updateView( "请先登录账号", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME );
			alert.showDialog();
		}
		else
		{
			// type is copied into typeInfo before getFormObjectValue fills the remaining fields
			// from the form.
			typeInfo.setTypeId( type );
			super.getFormObjectValue( typeInfo, true );
			valid = true;
		}
		return valid;
	}
	
	@Override
	public void newThreadToSubmit()
	{
		super.newThreadToSubmit();
	}
	
	@SuppressWarnings("unused")
	public void loadSignInfo( Integer tg )
	{
		ActivityAnimationUtils.commonTransition( this, UserSignInfoActivity.class, 5, "签到记录", "title", false ); 
	}
	
	@Override
	public void executeSubmitFormData()
	{
		// Stores the service response in the inherited result field, which submitFormDataCallBack
		// reads.
		result = registerService.signIn( this, typeInfo,type );
	}
	
	@Override
	public void submitFormDataCallBack()
	{
		if( result.getResultCode().equalsIgnoreCase( Constants.CodeFactroy.CODE_SUCCESS ) )
		{
			// Sets the cached user's last sign-in date to now and saves that user record locally.
			UserContants.getUserInfo( this ).setLastRegistrationDate( JEREHCommDateTools.getCurrentTimestampDate() );
			JEREHDBService.saveOrUpdate( this, UserContants.getUserInfo( this ) );
			// Only the success alert receives this activity as its delegate object.
			alert.setDetegeObject( this );
			alert.updateView( result.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME );
			alert.showDialog();
		}
		else
		{
			alert.updateView( result.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME );
			alert.showDialog();
		}
		// Runs after either branch, whatever the result code.
		new RecordingPlay().successPlay( this, this );
	}
	
	@SuppressWarnings("unused")
	public void onUIAlertNormalDimiss( Integer tg )
	{
		// Returns RESULT_OK with an empty intent to the launching screen.
		Intent intent = new Intent();
		setResult( Activity.RESULT_OK, intent );
		finish();
		overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out );
	}
	
	@Override
	public void jumpToActivity()
	{
		finish();
		overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out );
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Login state is checked again each time the activity restarts, not only on creation.
		checkLogin();
	}
}
