/*
 * Shows the review list for one product: the id arrives as the string extra "product_id", is
 * turned into an int and passed to an EvaluateListNormalPage, whose view becomes the screen until
 * the page is destroyed with the activity.
 */
package com.fenlarix.implement.plate.product.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.product.page.EvaluateListNormalPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/*
 * 评价列表
 */
public class EvaluateListActivity extends JEREHBaseActivity {
	private int product_id;
	private EvaluateListNormalPage evaluateListPage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		// The extra is read as a String, so a caller must put the id as text; getFormatInt turns
		// that text into the int the page is built with.
		this.product_id= JEREHCommNumTools.getFormatInt(getIntent().getStringExtra("product_id"));
		this.evaluateListPage=new EvaluateListNormalPage(this,this.product_id,null);
		setContentView(this.evaluateListPage.getView());
	}
	
	@Override
	public void jumpToActivity() {
	
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	
	@Override
	protected void onDestroy() {
		// The page is destroyed before the reference is dropped and before super.onDestroy.
		evaluateListPage.destroy();
		evaluateListPage=null;
		super.onDestroy();
	}
}
