/*
 * Handles the action controls of a product detail page: buy now, add to cart, open the cart web
 * page, and toggle whether the product is collected. Each network action runs on a new thread.
 * That thread stores the reply in a field and then posts a callback through the Handler, which
 * reads the field and updates views. The constructor picks a region id once for both cart
 * requests, then registers this controller on the four controls so their clicks reach
 * btnClickListener. The collect toggle swaps the collect button for a progress view before its
 * request, and the matching callback swaps them back.
 */
package com.fenlarix.implement.plate.product.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.product.page.ProductDetailPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class ProductControlCenter  extends BasePage{
	private Context ctx;
	private CenterControlService controlService;
	
	/**
	 * Set by the worker thread in collectingByNet and read by collectionCallBack only after the
	 * post, so the callback always sees the reply of the latest finished request.
	 */
	private DataControlResult collectionResult;
	private DataControlResult removeCollectResult;
	
	private Handler handler;
	private View view;
	private UILinearLayout collect;
	private UIRelativeLayout shoppingcart;
	private UIButton shopping;
	private UIButton addShopping;
	private ProductDetailPage page;
	/**
	 * Reply of the buy-now request. The catch block does not reset it, so if the post throws, it
	 * keeps its earlier value (null on first use).
	 */
	private String httpPostResult;
	/**
	 * Reply of the add-to-cart request. When the post throws, the catch sets it to the failure
	 * text, and the callback shows that text as a toast.
	 */
	private String cart;
    /**
     * Region id sent as areaid with both cart requests. It is fixed once the constructor finishes.
     */
    private int area_id;
    /**
	 * 主要通过控制器，控制各类点击事件
	 * @param context
	 */
	public ProductControlCenter(Context context,View view,ProductDetailPage page){
		this.ctx=context;
		this.view = view;
		this.page = page;
		controlService=new CenterControlService(context);
		String location = LocationService.getBaiduLocationCity(context);
		// Looks up the located city in the local region table. Single quotes are doubled, so a
		// name such as O'Hara becomes O''Hara and stays inside the SQL literal. String.valueOf
		// turns a null location into the text "null".
		WcmCommonRegion region = JEREHDBService.singleLoadBySQL(context, WcmCommonRegion.class, "select * from Wcm_Common_Region where area_name ='"+String.valueOf(location).replace("'", "''")+"' ");
		// Fallback order: the matched region's id, then the user's city id if it is positive, then
		// the fixed default.
		if(region!=null){
			this.area_id = region.getId();
		}else{
			if(UserContants.getUserInfo(context).getCityId()>0){
				area_id = UserContants.getUserInfo(context).getCityId();
			}else{
				// default region when neither location nor user city is known
				area_id = 100430;
			}
		}
		// The Handler is bound to the constructing thread's looper. Every callback below touches
		// views, so this constructor has to run on the UI thread.
		this.handler=new Handler();
		this.netUtils=new JEREHNetInfoUtils();
		// Runs last because it needs the view field set above.
		initPage();
	}
	
	private void initPage() {
		shopping = (UIButton)view.findViewById(R.id.shopping);
		addShopping = (UIButton)view.findViewById(R.id.addshopping);
		shoppingcart=(UIRelativeLayout)view.findViewById(R.id.shoppingcart);
		collect = (UILinearLayout)view.findViewById(R.id.collect);
		// Registers this controller as the delegate of each control, so their clicks come back to
		// btnClickListener.
		shoppingcart.setDetegeObject(this);
		shopping.setDetegeObject(this);
		addShopping.setDetegeObject(this);
		collect.setDetegeObject(this);
	}

	/**
	 * Ids 0 to 3 are buy now, add to cart, open cart and toggle collect. Any other id does
	 * nothing. Only ids 0 and 1 check the network first. Ids 1 and 3 do nothing while the page
	 * has no product.
	 */
	public void btnClickListener(Integer id){
				// The Integer is unboxed for the switch, so a null id throws a
				// NullPointerException.
				switch (id) {
				case 0:
					if(netUtils.checkNetInfoStatus(ctx)){
						BuyNow();
					}else{
						ActivityAnimationUtils.commomToast(ctx, "请检查网络是否连接");
					}
					break;
				case 1:
					if(netUtils.checkNetInfoStatus(ctx)){
						// The && short-circuits, so the login check runs only when a product is
						// loaded. ctx is cast to JEREHBaseActivity, so the context must be one.
						if(page.getMilk()!=null&&((JEREHBaseActivity)ctx).checkLoginNotJump()){
							// An isShopping flag of 1 shows a toast and skips the request. Nothing
							// shown here sets that flag after a successful add.
							if(page.getMilk().getIsShopping()==1){
								ActivityAnimationUtils.commomToast(ctx, "您已经添加到购物车了哦");
							}else{
								addShoppingCart();
							}
						}
					}else{
						ActivityAnimationUtils.commomToast(ctx, "请检查网络是否连接");
					}
					break;
				case 2:
					// Opens the cart web page with no network or login check.
					ActivityAnimationUtils.commonTransition((Activity) ctx, ChatWebViewActivity.class, 5, false, new HysProperty[]{
						new HysProperty("messageURL", "http://www.shop.example/member/cart.htm")
					});
					
					break;
				case 3:
					if(page.getMilk()!=null&&((JEREHBaseActivity)ctx).checkLoginNotJump()){
						if(page.getMilk().getIsCollect()==1){
							// Hides the collect button before either request, so it cannot be
							// tapped again until a callback calls loadingCollect(true).
							loadingCollect(false);
							removeCollect();
						}else{
							loadingCollect(false);
							collectingByNet();
						}
					}
					break;
				}
				
	}
	
	private void removeCollect(){
		final Runnable runnable=new Runnable() {
			public void run() {
				removeCollectCallBack();
			}
		};
		new Thread(new Runnable() {	
			public void run() {
				List<HysProperty> property=new ArrayList<HysProperty>();
				// Removal is keyed by goods id, member id and the collect table name. The reply is
				// stored before the callback is posted.
				property.add(new HysProperty("goodsId",page.getGoods_id()));
				property.add(new HysProperty("member_id",UserContants.getUserInfo(ctx).getId()));
				property.add(new HysProperty("table_name","wcm_eshop_goods_collect"));
				removeCollectResult=controlService.removeCollection(property);
				handler.post(runnable);
			}
		}).start();
	}
	
/*****************************商铺控制块********************************/
	
	private void BuyNow() {
		final Runnable runnable=new Runnable() {
			public void run() {
				callBackBuyingNow();
			}	
		};
		new Thread(new Runnable() {
			public void run() {
				List<HysProperty> property=new ArrayList<HysProperty>();
				// Quantity 1 is fixed. The method parameter tells the server to buy at once
				// instead of adding to the cart.
				property.add(new HysProperty("goodsid", page.getGoods_id()));
				property.add(new HysProperty("amount", 1));
				property.add(new HysProperty("method", "mastBuy"));
				property.add(new HysProperty("areaid", area_id));
				try {
					httpPostResult = JEREHHttpURLServiceHepler.httpPostResult("http://www.shop.example/core/control/wcm_eshop_order_cart/control.jsp", property);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(runnable);
			}
			
		}).start();
	}

	public void callBackBuyingNow(){
		// The reply is filtered of HTML before it is compared. "ok" opens the confirm-order page,
		// "nologin" opens the member page, any other non-empty reply does nothing, and an empty
		// reply shows the failure toast.
		httpPostResult = JEREHCommStrTools.getFormatStrFilterHTML(httpPostResult);
		if((httpPostResult!=null) && (!httpPostResult.equalsIgnoreCase(""))){
			if(httpPostResult.equalsIgnoreCase("ok")){ 
				ActivityAnimationUtils.commonTransition((Activity) ctx, ChatWebViewActivity.class, 5, false, new HysProperty[]{
					new HysProperty("messageURL", "http://www.shop.example/member/confirm_order.htm")
				});
			}else if(httpPostResult.equalsIgnoreCase("nologin")){ 
				ActivityAnimationUtils.commonTransition((Activity) ctx, ChatWebViewActivity.class, 5, false, new HysProperty[]{
					new HysProperty("messageURL", "http://www.shop.example/member")
				});
			}
		}else{
			 ActivityAnimationUtils.commomToast(ctx, "操作失败");
 		 }
		
	}
	
/*****************************购物车控制块   网络控制块********************************/
	
	/**
	 * 添加进购物车
	 */
	public void addShoppingCart() {
		new Thread(new Runnable() {
			
			public void run() {
				List<HysProperty> property=new ArrayList<HysProperty>();
				property.add(new HysProperty("goodsid", page.getGoods_id()));
				property.add(new HysProperty("amount", 1));
				// Same request as BuyNow except for the method value.
				property.add(new HysProperty("method", "addToCart"));
				property.add(new HysProperty("areaid", area_id));
				try {
					cart=JEREHHttpURLServiceHepler.httpPostResult("http://www.shop.example/core/control/wcm_eshop_order_cart/control.jsp", property);
				} catch (Exception e) {
					e.printStackTrace();
					cart="操作失败";
				}
				
				handler.post(new Runnable() {					
					public void run() {
						addShoppingCartCallBack();
					}
				});
			}
		}).start();
	}
	/**
	 * 添加进购物车回调
	 * ok 加入成功
	 */
	public void addShoppingCartCallBack(){
		cart=JEREHCommStrTools.getFormatStrFilterHTML(cart);
		// Only an exact "ok" after filtering counts as success. Any other reply, including the
		// failure text from the catch, is shown as a toast.
		if(cart.equals("ok")){
			ActivityAnimationUtils.commomToast(ctx, "已成功添加至购物车");
			// Shows the red cart marker once; later successes leave it visible.
			if(view.findViewById(R.id.red_point).getVisibility() == View.GONE){
				view.findViewById(R.id.red_point).setVisibility(View.VISIBLE);
			}
		}else{
			ActivityAnimationUtils.commomToast(ctx, cart);
		}
	}
/*****************************************************************************/
	
	
	/**
	 * 收藏
	 */
	public void collectioning(){
		// Reads the stored copy of this product. Only when there is none, or it is not marked
		// collected, does it mark the page's product as collected, save it, and send the request,
		// so a repeat call sends nothing.
		WcmCmsProduct obj=JEREHDBService.load(ctx,page.getMilk().getClass(),page.getGoods_id());
		if(obj==null || obj.getIsCollect()!=1){
			page.getMilk().setIsCollect(1);		
			JEREHDBService.saveOrUpdate(ctx, page.getMilk());
			collectingByNet();
		}
	}
	/**
	 * 插入网络
	 */
	public void collectingByNet(){
		new Thread(new Runnable() {
			
			public void run() {
				List<HysProperty> property=new ArrayList<HysProperty>();
				property.add(new HysProperty("obj.goods_id", page.getGoods_id()));
				property.add(new HysProperty("obj.goods_name", page.getMilk().getName()));
				property.add(new HysProperty("obj.goods_img", page.getMilk().getImg()));
				property.add(new HysProperty("obj.goods_price", page.getMilk().getPrice()));
				property.add(new HysProperty("obj.member_id", UserContants.getUserInfo(ctx).getId()));
				// Sends the device's current time, formatted to the second, as the collect date.
				property.add(new HysProperty("obj.collect_date", JEREHCommDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
				property.add(new HysProperty("table_name", "wcm_eshop_goods_collect"));
				// The request sends the product's name, image and price with the goods id, so the
				// server row can be shown without a further lookup.
				collectionResult=controlService.addCollectioning(property);
				
				handler.post(new Runnable() {
					
					public void run() {
						collectionCallBack();
					}
				});
			}
		}).start();
	}
	/**
	 * 回调
	 */
	public void collectionCallBack(){
		// The code is null-checked and compared with equals. Any result other than success only
		// shows the button again.
		loadingCollect(true);
		if(collectionResult.getResultCode()!=null &&
				collectionResult.getResultCode().equals(Constants.CodeFactroy.CODE_SUCCESS)){
			changeCollect();
			ActivityAnimationUtils.commomToast(ctx, "收藏成功");
		}
	}
	
	/**
	 * Mirrors collectionCallBack: the button always comes back, but the icon and flag change only
	 * on the success code.
	 */
	public void removeCollectCallBack(){
		loadingCollect(true);
		if(removeCollectResult.getResultCode()!=null &&
				removeCollectResult.getResultCode().equals(Constants.CodeFactroy.CODE_SUCCESS)){
			changeCollectDrawable2();
			ActivityAnimationUtils.commomToast(ctx, "取消收藏");
		}
	}
	
	public void changeCollect(){
		 // Pressed icon for the collected state. The flag is saved to the local DB, so the stored
		 // copy agrees with the server after success.
		 Drawable d = ctx.getResources().getDrawable(R.drawable.comm_page_col_press_btn);
		 page.getCollectioning().setBackgroundDrawable(d);
		 page.getMilk().setIsCollect(1);
		 JEREHDBService.saveOrUpdate(ctx, page.getMilk());
	}

	public void changeCollectDrawable2(){
		 // Unpressed icon; the flag is set back to 0 and saved.
		 Drawable d = ctx.getResources().getDrawable(R.drawable.comm_page_col_press_btn1);
		 page.getCollectioning().setBackgroundDrawable(d);
		 page.getMilk().setIsCollect(0);
		 JEREHDBService.saveOrUpdate(ctx, page.getMilk());
	}
	
	public void loadingCollect(boolean iscollect){
		// true shows the collect button and hides the progress view; false does the reverse.
		if(iscollect){
			page.getCollectioning().setVisibility(View.VISIBLE);
			page.getProgress().setVisibility(View.GONE);
		}else{
			page.getCollectioning().setVisibility(View.GONE);
			page.getProgress().setVisibility(View.VISIBLE);
		}
	}

}
