/*
 * Shows the product list by creating a ProductListNormalPage, starting its load and setting its
 * view. It then calls CheckEntity.delete with the product entity class. The page is destroyed
 * along with the activity.
 */
package com.fenlarix.implement.plate.product.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.implement.plate.product.page.ProductListNormalPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class ProductListActivity extends JEREHBaseActivity {

    private ProductListNormalPage productPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {	
	super.onCreate(savedInstanceState);
	productPage = new ProductListNormalPage(this);
	productPage.loadingData();
	setContentView(productPage.getView());
	
	// This runs only after the page has been created, asked to load and shown.
	CheckEntity c = new CheckEntity();
    	c.delete(WcmCmsProduct.class);
	
	
    }    
    
    @Override
    public void jumpToActivity() {
	finish();
	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
    
    @Override
    protected void onDestroy() {
	// The page is destroyed before the reference is cleared and the base class finishes tearing
	// down.
	productPage.destroy();
	productPage=null;
	super.onDestroy();
    }
 
}
