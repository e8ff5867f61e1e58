/*
 * Shows one product: an image gallery a third of the screen high, name and prices, three
 * expandable HTML sections, and the first customer comment. The constructor takes either a product
 * object (milk) or only an id. If a product is given, its id overrides goods_id and its fields are
 * shown at once. Then a search starts: executeSearch fetches the product from the server by id and
 * member, and executeSearchByLocal reads it from the local store, both setting milk and templist.
 * The callbacks merge templist into list by id and sort it. They refresh the collect and cart
 * markers (server path only), redraw the fields from milk, and show the first comment with its
 * score.
 */
package com.fenlarix.implement.plate.product.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorProduct;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmEshopGoodsImg;
import com.fenlarix.common.entity.WcmEshopMemberComment;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.product.activity.EvaluateListActivity;
import com.fenlarix.implement.plate.product.service.ProductControlCenter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWebViewAuto;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDetailPage extends BasePage{
	
	private UIRelativeLayout product_layout;
	private UIRelativeLayout method_layout;
	private UIRelativeLayout attention_layout;
	private UITextView applyTo_text;
	private UIWebViewAuto applyTo_web; 
	private UITextView service_text;
	private UIWebViewAuto service_web;
	private UITextView content_text;
	private UIWebViewAuto content_web;
	
	private ProductControlCenter productCenter;
	private DataControlResult shoppingcartResult;
	private DataControlResult collectionResult;
	private ComparatorProduct comparator;
	private LinearLayout product_eva;
	private UIButton loadmore;
	private ProductTipView topGallery;

	/**
	 * Holds at most the products fetched by id; tempImgPanelVisible and loadDataByNet read only
	 * its first element after sorting.
	 */
	private List<WcmCmsProduct> list = new ArrayList<WcmCmsProduct>();
	private List<WcmCmsProduct> templist = new ArrayList<WcmCmsProduct>();
	private List<WcmEshopGoodsImg> imgList = new ArrayList<WcmEshopGoodsImg>();
	
	/**
	 * The product being shown; every search replaces it, and the local read may set it to null.
	 */
	private WcmCmsProduct milk;
	/**
	 * When true, the bottom bar is hidden in initPages.
	 */
	private boolean fromweb=false;
	private TextView marketPrice;
	private TextView price;
	private ProgressBar progress;
	private TextView intro;
	private UIImageView face;
	private int count;
	private TextView title;
	private TextView activity_content;
	private LinearLayout score_layout;
	private FENLARIXImageLoader imgLoader;
	private ViWcmCommonMember userInfo;
	private CenterControlService controlService;
	private int goods_id;
	private LinearLayout topImg;
	private ImageView collectioning;
	
	/**
	 * The call order matters: initPages creates the views that elementInit and initTopPage use,
	 * and initTopPage creates topGallery, which every fetch and callback dereferences.
	 */
	public ProductDetailPage(Context ctx,WcmCmsProduct obj,int goods_id,boolean fromweb){
		this.ctx=ctx;
		this.milk=obj;
		this.goods_id=goods_id;
		this.fromweb=fromweb;
		imgLoader=new FENLARIXImageLoader();
		if(milk!=null)
		this.goods_id=milk.getId();
		comparator=new ComparatorProduct();
		// Read once here; executeSearch uses it for the member id of every request.
		userInfo=UserContants.getUserInfo(ctx);
		
		pageUtils=new JEREHPageUtils();
		pageUtils.setPageSize(3);
		controlService=new CenterControlService(ctx);
		initPages();
		if(milk!=null)
		elementInit();
		initTopPage();
		
		startSearchData(true);
	}

	
	public void loadData(){
		startSearchData(true);
	}
	
	public void initPages(){
		view=LayoutInflater.from(ctx).inflate(R.layout.product_detail_view_layout, null);
		productCenter=new ProductControlCenter(ctx, view, this);
		topImg=(LinearLayout)view.findViewById(R.id.topImg);
		collectioning=(ImageView)view.findViewById(R.id.collectioning);
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
		product_eva=(LinearLayout)view.findViewById(R.id.product_eva);
		loadmore=(UIButton)view.findViewById(R.id.loadmore);
		title=(TextView)view.findViewById(R.id.title);
		intro=(TextView)view.findViewById(R.id.intro);
		price=(TextView)view.findViewById(R.id.price);
		marketPrice=(TextView)view.findViewById(R.id.marketPrice);
		product_layout=(UIRelativeLayout)view.findViewById(R.id.product_layout);
		method_layout=(UIRelativeLayout)view.findViewById(R.id.method_layout);
		attention_layout=(UIRelativeLayout)view.findViewById(R.id.attention_layout);
		progress=(ProgressBar)view.findViewById(R.id.progressBar);
		
		content_text=(UITextView)view.findViewById(R.id.content_text);
		applyTo_text=(UITextView)view.findViewById(R.id.applyTo_text);
		service_text=(UITextView)view.findViewById(R.id.service_text);
		
		content_web=(UIWebViewAuto)view.findViewById(R.id.content_web);
		applyTo_web=(UIWebViewAuto)view.findViewById(R.id.applyTo_web);
		service_web=(UIWebViewAuto)view.findViewById(R.id.service_web);
		activity_content=(TextView)view.findViewById(R.id.activity_content);
		score_layout=(LinearLayout)view.findViewById(R.id.score_layout);
		face=(UIImageView)view.findViewById(R.id.face);
		
		product_layout.setDetegeObject(this);
		method_layout.setDetegeObject(this);
		attention_layout.setDetegeObject(this);
		loadmore.setDetegeObject(this);
		
		// Both stay hidden until tempImgPanelVisible finds at least one comment; nothing in this
		// class hides them again.
		product_eva.setVisibility(View.GONE);
		loadmore.setVisibility(View.GONE);
		if(fromweb){
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Needs milk to be non-null and initPages to have run. Without a label, price and market price
	 * are shown and the market-price row is hidden when market price is 0 or less. With a label,
	 * price 100 and activity price 80, the text becomes ¥80 over ¥100 and the row is shown
	 * regardless.
	 */
	public void elementInit(){
		((TextView)view.findViewById(R.id.topTitle)).setText(milk.getName());
		((TextView)view.findViewById(R.id.topTitle)).setTextColor(ctx.getResources().getColor(R.drawable.white));
		title.setText(milk.getName());
		intro.setText("适用："+milk.getScope());
		price.setText("¥"+JEREHCommStrTools.getFormatStr(JEREHCommStrTools.getFormatStr(milk.getPrice(),"0")));
		marketPrice.setText("¥"+JEREHCommStrTools.getFormatStr(JEREHCommStrTools.getFormatStr(milk.getMarketPrice(),"0")));
		
		if(milk.getMarketPrice()<=0){
			view.findViewById(R.id.firstprice_layout).setVisibility(View.GONE);
		}
		content_web.execLoadData("http://www.mall.example", JEREHCommStrTools.getFormatStr(milk.getContent(), "暂无数据"));
		applyTo_web.execLoadData("http://www.mall.example", JEREHCommStrTools.getFormatStr(milk.getApplyTo(), "暂无数据"));
		service_web.execLoadData("http://www.mall.example", JEREHCommStrTools.getFormatStr(milk.getService(), "暂无数据"));
		if(milk.getLabel()!=null&&!milk.getLabel().equalsIgnoreCase("")){
			price.setText("¥"+JEREHCommStrTools.getFormatStr(JEREHCommStrTools.getFormatStr(milk.getActivityPrice(),"0")));
			marketPrice.setText("¥"+JEREHCommStrTools.getFormatStr(JEREHCommStrTools.getFormatStr(milk.getPrice(),"0")));
		
			activity_content.setText(milk.getAddress()+"  "+milk.getLabel());
			activity_content.setVisibility(View.VISIBLE);
			view.findViewById(R.id.firstprice_layout).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads only the first product: isCollect 1 picks the pressed collect image and any other
	 * value the plain one. isShopping 1 shows the red point and any other value hides it. An empty
	 * or null list changes nothing.
	 */
	public void loadDataByNet(List<WcmCmsProduct> list){
		if(list!=null&&!list.isEmpty()){
			WcmCmsProduct product = list.get(0);
			
			if(product.getIsCollect()==1){
				collectioning.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.comm_page_col_press_btn));
			}else {
				collectioning.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.comm_page_col_press_btn1));
			}
			if(product.getIsShopping()==1){
				view.findViewById(R.id.red_point).setVisibility(View.VISIBLE);
			}else {
				view.findViewById(R.id.red_point).setVisibility(View.GONE);
			}
		
		}
		
	}
	
	private void initTopPage(){
		ViewGroup.LayoutParams layoutParams = topImg.getLayoutParams();
		// The layout params are changed in place, so a 1920-pixel-high screen gives a 640-pixel
		// gallery; ctx must be an Activity for this cast.
		layoutParams.height=JEREHCommBasicTools.getScreenHeight((Activity) ctx)/3;
		// imgList stays empty in this class; images reach the gallery later through setTopList.
		topGallery=new ProductTipView(ctx, imgList, topImg);
		topImg.addView(topGallery.getView());
	}
	
	/**
	 * The Integer argument is not used; goods_id goes to EvaluateListActivity under the key
	 * product_id.
	 */
	public void loadMoreEvaluation(Integer i){
		ActivityAnimationUtils.commonTransition((Activity) ctx, EvaluateListActivity.class, 5, 
				new HysProperty("product_id", goods_id), false);
	}
	
	/**
	 * 0 opens the content section, 1 the apply-to section and 2 the service section, each with its
	 * arrow turned up. A section that is already open, or any other value, is left as it is, so
	 * nothing here collapses a section.
	 */
	public void showBasicMessage(Integer i){
		
		switch (i) {
		case 0:
			if(view.findViewById(R.id.product_content).getVisibility()==View.GONE){
				view.findViewById(R.id.product_content).setVisibility(View.VISIBLE);
				content_web.setVisibility(View.VISIBLE);
				((ImageView)view.findViewById(R.id.product_img)).setImageResource(R.drawable.point_up);
			}
			
			break;

		case 1:
			if(view.findViewById(R.id.product_method).getVisibility()==View.GONE){
				view.findViewById(R.id.product_method).setVisibility(View.VISIBLE);
				applyTo_web.setVisibility(View.VISIBLE);
				((ImageView)view.findViewById(R.id.method_img)).setImageResource(R.drawable.point_up);
			}
			break;
			
		case 2:
			if(view.findViewById(R.id.product_attention).getVisibility()==View.GONE){
				view.findViewById(R.id.product_attention).setVisibility(View.VISIBLE);
				service_web.setVisibility(View.VISIBLE);
				((ImageView)view.findViewById(R.id.attention_img)).setImageResource(R.drawable.point_up);
			}
			break;
		}
	}
	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("product_id",goods_id));
		// A user who has quit is sent as member 0; otherwise the user's id is sent. The page
		// argument is not used.
		property.add(new HysProperty("member_id", userInfo.isQuit()?0:userInfo.getId()));
		
		result = controlService.getProductDetail(property);
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		// Replaces milk even with null, so the callback then skips elementInit and the screen
		// keeps its earlier text.
		milk=controlService.getProductDetailByLocal(goods_id);
		try {
			if(milk!=null){
				templist.add(milk);
				// The image list goes to both the adapter and the gallery view here, while the
				// server path updates only the adapter.
				topGallery.getImageAdapter().setTopList(milk.getImgList());
				topGallery.settopList(milk.getImgList());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected void dealDataCenter() {
		templist.clear();
		if(result.getResultObject()!= null){
			// The result object is converted to a single product, not a list.
			milk =(WcmCmsProduct)JEREHCommStrTools.JsonConvertObject(result.getResultObject(), WcmCmsProduct.class);
			if(milk!=null){
				templist.add(milk);
				// A server product without images leaves the gallery's previous images in place.
				if(milk.getImgList()!=null&&!milk.getImgList().isEmpty()){
					topGallery.getImageAdapter().setTopList(milk.getImgList());
				}
				// Stores the product so that executeSearchByLocal can find it later by goods_id.
				controlService.saveEntity(ctx, milk);
			}
		}
	}

	@Override
	public void searchDatCallBack() {
		// Merge and sort first, because the comment panel and markers read list.get(0).
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		loadDataByNet(list);
		// no product when neither the server nor the local store has this id
		if(milk!=null)
		elementInit();
		// Refreshes the gallery again after the fields are redrawn, then lets BasePage finish.
		topGallery.getImageAdapter().notifyDataSetChanged();
		super.searchDatCallBack();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		// no product when neither the server nor the local store has this id
		if(milk!=null)
		elementInit();
		topGallery.getImageAdapter().notifyDataSetChanged();
		super.searchDatCallBackByLocal();
	}
	
	/**
	 * 刷新轮播图并显示首条评价
	 */
	public void tempImgPanelVisible() {
		// The comment shown is the first one of the first product in sorted order.
		topGallery.getImageAdapter().notifyDataSetChanged();
		
		if(list!=null&&!list.isEmpty()){
			List<WcmEshopMemberComment> commentList = list.get(0).getCommentList();
			if(commentList!=null&&!commentList.isEmpty()){
				product_eva.setVisibility(View.VISIBLE);
				loadmore.setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.name)).setText(commentList.get(0).getAddUser());
				((TextView)view.findViewById(R.id.time)).setText(JEREHCommDateTools.convertDateToText(commentList.get(0).getAddDate()));
				((TextView)view.findViewById(R.id.content)).setText(commentList.get(0).getContent());
				imgLoader.displayImage(commentList.get(0).getHeadImg(), face);
				// A count of 5 gives the title 产品评价(5), while a count of 0 or 1 gives just 产品评价.
				count = list.get(0).getCommentnum();
				String s ="";
				if(count>1){
					s="("+count+")";
				}
				((TextView)view.findViewById(R.id.count)).setText("产品评价"+s);
				
				// The more button depends on the size of the comment list sent with the product,
				// not on count, so it is hidden when exactly one comment came back.
				if(commentList!=null&&!commentList.isEmpty()&&commentList.size()==1){
					loadmore.setVisibility(View.GONE);
				}
				if(commentList.get(0).getScore()>0){
					//更新评分
					score_layout.removeAllViews();
					// One 30 by 30 pixel heart per score point, each with 5 pixels of left
					// padding; a score of 4 draws four hearts.
					for(int i=0;i<commentList.get(0).getScore();i++){
						
						ImageView img=new ImageView(ctx);
						
						ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(30, 30);
						img.setLayoutParams(lp);
						img.setPadding(5, 0, 0, 0);
						
						img.setImageResource(R.drawable.baby_wall_love_heart);
						score_layout.addView(img);
					}
				}
			}
			
			
		}
	}
	/**
	 * 更新数据
	 * 
	 * @param tlist
	 */
	public synchronized void updateData(List<WcmCmsProduct> tlist) {
		if (tlist == null || tlist.isEmpty()) {
			return;
		}
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				this.list.add(tlist.get(i));
			}
		}
	}
	
	public boolean isExists(WcmCmsProduct soft) {

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() ==soft.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the replaced product at the same index and stops at the first match.
	 */
	public void update(WcmCmsProduct soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId()==(soft.getId())) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}


	public View getView() {
		return view;
	}


	public void setView(View view) {
		this.view = view;
	}


	public WcmCmsProduct getMilk() {
		return milk;
	}


	public void setMilk(WcmCmsProduct milk) {
		this.milk = milk;
	}


	public ImageView getCollectioning() {
		return collectioning;
	}


	public void setCollectioning(ImageView collectioning) {
		this.collectioning = collectioning;
	}


	public ProgressBar getProgress() {
		return progress;
	}


	public void setProgress(ProgressBar progress) {
		this.progress = progress;
	}


	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		// Changing the id here does not start a search; the next startSearchData call uses it.
		this.goods_id = goods_id;
	}


	/**
	 * Puts an s before the file name after the last slash, so "a/b/img.jpg" gives "a/b/simg.jpg".
	 * A URL with no slash gives "s" plus the whole URL, and null or empty input gives "".
	 */
	public String getSmallUrl(String url) {
		String imgurl="";
		if(url!=null&&!url.equalsIgnoreCase("")){
			String path = null;
			String fileName = null;
			
			int lastIndexOf = url.lastIndexOf("/");
			
			path = url.substring(0, lastIndexOf+1);
			fileName= url.substring(lastIndexOf+1);
			imgurl=path+"s"+fileName;
		}
		return imgurl;
	}

}
