/*
 * Shows one product's detail page. The product comes either as a serialized object under "machine"
 * or as an id under "goodsid". When an id is given, the product is loaded from the local database
 * by that id. The resulting product, id and "fromweb" flag go to a ProductDetailPage, which loads
 * its data on create and again whenever the activity restarts.
 */
package com.fenlarix.implement.plate.product.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.implement.plate.product.page.ProductDetailPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommNumTools;

public class ProductDetailActivity extends JEREHBaseActivity {
	
	private ProductDetailPage productDetailPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WcmCmsProduct obj=(WcmCmsProduct) getIntent().getSerializableExtra("machine");
		final int goodsid=JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("goodsid"));
		final boolean fromweb=getIntent().getBooleanExtra("fromweb", false);
		// A positive id wins over the passed object. With goodsid 12, the "machine" extra is
		// replaced by the row loaded for 12. With 0 or no extra, the serialized object is used as
		// sent.
		if(goodsid>0){
			obj=JEREHDBService.load(this, WcmCmsProduct.class, goodsid);
		}
		productDetailPage=new ProductDetailPage(this,obj,goodsid,fromweb);
		productDetailPage.loadData();
		setContentView(productDetailPage.getView());		
	}
	
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	protected void onDestroy() {		
		productDetailPage=null;
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		// Reloading here refreshes the page when the user returns from another screen. It runs
		// before super.onRestart, and productDetailPage must still be set.
		productDetailPage.loadData();
		super.onRestart();
	}
}
