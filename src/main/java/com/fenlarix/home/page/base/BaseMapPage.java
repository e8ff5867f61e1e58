/*
 * Base for map pages that shows a Baidu map with a location marker, a set of item markers and
 * short-lived drop-in pin views, and runs keyword searches in the background. initOverlayPoint
 * clears the map and centres it at once. It then hands off to setAnimationLoaction, which waits
 * 500 ms and posts the overlay work back to the calling thread. That work replaces the pin views
 * that setDataLoaction placed in mapControlView with real overlays built from overlayList. Every
 * map accessor casts ctx to JEREHBaseMapActivity, so the context passed to a constructor must be
 * one. startSearchKeyData fills searchList through subclass hooks, and destroyMap drops the map
 * state.
 */
package com.fenlarix.home.page.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.common.entity.BbsResourcesStorehouse;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseMapActivity;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.ui.map.UILocationOverlay;
import com.fenlarix.platform.ui.map.UIOverlay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapPage extends BasePage {
	protected MKSearch search = new MKSearch();
	/**
	 * Read by index both in setAnimationLoaction, which adds each item to a UIOverlay, and in
	 * setDataLoaction, which draws a pin view per item.
	 */
	protected List<OverlayItem> overlayList= new ArrayList<OverlayItem>();
	/**
	 * Created lazily in setAnimationLoaction or onMapClickListener; it stays null until one of
	 * them runs.
	 */
	protected UILocationOverlay locationOverlay;
	/**
	 * One instance is reused and overwritten for every marker move, then handed to locationOverlay
	 * again.
	 */
	protected LocationData locationData;
	/**
	 * Not assigned in this class, so it must be set before setDataLoaction or setAnimationLoaction
	 * touches pin views.
	 */
	protected FrameLayout mapControlView;
	protected GeoPoint p;
	
	/**
	 *列表展示的数据
	 */
	protected List list;
	/**
	 * map结果展示数据
	 */
	protected List<BbsResourcesStorehouse> searchList;
	/**
	 * 图标
	 */
	protected Drawable marker;
	/**
	 * 本地定位图标
	 */
	protected int localMarker;
	/**
	 * 覆盖物
	 */
	protected RelativeLayout parent;
	
	/**
	 * 覆盖物集合
	 */
	protected List<RelativeLayout> parentList;
	
	/**
	 * Kept only for subclasses; set by the second constructor and cleared by destroyMap.
	 */
	protected Serializable bbsObject;
	/**
	 * 参数（标识）
	 */
	protected int flag;
	/**
	 * ctx must be assigned before setMarker, because setMarker resolves the drawable through
	 * ctx.getResources().
	 */
	public BaseMapPage(Context ctx){
		this.ctx = ctx;
		setMarker(R.drawable.comm_pop_alert_red);
		setLocalMarker(R.drawable.comm_pop_alert_red);
		locationData= new LocationData();
	}
	public BaseMapPage(Context ctx,Serializable bbsObject,int flag){
		this.ctx = ctx;
		this.bbsObject=bbsObject;
		this.flag=flag;
		setMarker(R.drawable.comm_pop_alert_red);
		setLocalMarker(R.drawable.comm_pop_alert_red);
		locationData= new LocationData();
	}
	public BaseMapPage(Context ctx,List<?> list,int flag){
		this.ctx = ctx;
		this.list=list;
		this.flag=flag;
		setMarker(R.drawable.comm_pop_alert_red);
		setLocalMarker(R.drawable.comm_pop_alert_red);
		locationData= new LocationData();
	}
	/**
	 * Resolves the drawable now; items pick it up only the next time setAnimationLoaction or
	 * setDataLoaction assigns it.
	 */
	public void setMarker(int res){
		marker=ctx.getResources().getDrawable(res);
	}
	public Drawable getMarker(){
		return marker;
	}
	/**
	 * Only the resource id is stored; it is resolved as a drawable or decoded as a bitmap each
	 * time a marker is drawn.
	 */
	public void setLocalMarker(int res){
		localMarker=res;	
	}
	public int getLocalMarker(){
		return localMarker;
	}
	 /**
     * 设置搜索地址
     */
    protected  void setOverlayPoint(){
    	
    }
    /**
     * The cleared map is refreshed at once, while the new overlays arrive 500 ms later through
     * setAnimationLoaction.
     */
    protected  void initOverlayPoint(BbsGPSLocation location){
    	if(getMapView().getOverlays()!=null&&!getMapView().getOverlays().isEmpty()){
    		getMapView().getOverlays().clear();
    	}
		getMapView().refresh();
		UIOverlay overlay=new UIOverlay(marker, ctx, this,getMapView());
		setAnimationLoaction(location,overlay);
		// Degrees are scaled to the integer microdegrees GeoPoint expects, e.g. 36.123456 becomes
		// 36123456; the cast truncates toward zero.
		getMapView().getController().setCenter(new GeoPoint((int)(LocationService.getBaiduLatitude(ctx)*1E6),(int)(LocationService.getBaiduLongitude(ctx)*1E6)));
    }
	/**
	 * 延时，加载动画。
	 */
	public void setAnimationLoaction(final BbsGPSLocation location,final UIOverlay overlay){
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one (normally the UI thread); the callback then runs there.
		final Handler handler=new Handler();
		final Runnable callback=new Runnable() {
			
			public void run() {
				try{
					if(location!=null){
						//去掉现框图
						if(parent!=null){
							// The static pin that setDataLoaction drew for this location is
							// removed before the real overlay replaces it.
							mapControlView.removeView(parent);
						}
						// locationOverlay is built here when location is non-null, or at the
						// first map tap.
						locationOverlay = new UILocationOverlay(ctx,BaseMapPage.this,getMapView());
						locationData.latitude = location.getLat();
						locationData.longitude = location.getLon();
						locationData.accuracy = 0;
						locationOverlay.setData(locationData);
						locationOverlay.setMarker(ctx.getResources().getDrawable(localMarker));
						getMapView().getOverlays().add(locationOverlay);
					}
					
					// Each item gets the current marker and joins the overlay. The pin view at the
					// same index is removed, so parentList must have been built from this
					// overlayList with no items added since.
					for(int i=0;i<overlayList.size();i++){
						//加入一个OverlayItem
						overlayList.get(i).setMarker(getMarker());
						if(overlay!=null){
							overlay.addItem(overlayList.get(i));
						}
						if(parentList!=null&&!parentList.isEmpty()){
							mapControlView.removeView(parentList.get(i));
						}
					}
					// The overlay is added only after all items are in it, so the refresh below
					// draws the full set.
					if(overlay!=null){
						getMapView().getOverlays().add(overlay);
					}
					//刷新地图
					getMapView().refresh();
					}catch(Exception e){e.printStackTrace();}
				}
			
			};
		//新开线程
		Thread thread= new Thread(){
			public void run() {
				try {
					// For the 500 ms wait, the drop-in pins from setDataLoaction stay on screen
					// before the callback swaps them for map overlays.
					Thread.sleep(500);
					handler.post(callback);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Projects p to screen pixels and places the localMarker image so its bottom centre sits on
	 * the point: left = x − width/2, top = y − height. For example, point (300,500) with a 40×60
	 * bitmap gives margins (280,440). Pin positions are fixed at projection time and do not follow
	 * later panning.
	 */
	public void setDataLoaction(GeoPoint p){
		try{
			Projection pro1 = getMapView().getProjection();
			Point poi1= new Point();
			pro1.toPixels(p , poi1);
			// The bitmap is decoded only to read its size for the offsets.
			Bitmap bit = BitmapFactory.decodeResource(ctx.getResources(), localMarker);
			int mLeft = poi1.x-(bit.getWidth() / 2);
			int mTop = poi1.y-bit.getHeight();
			// A full-size container lets the image's margins act as absolute coordinates inside
			// mapControlView.
			parent=new RelativeLayout(ctx);
			parent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			ImageView img = new ImageView(ctx);
			Animation a = AnimationUtils.loadAnimation(ctx, R.anim.dialog_down_in_animation);
			img.setImageResource(localMarker);
			img.setAnimation(a);
			RelativeLayout.LayoutParams lpParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpParam.setMargins(mLeft, mTop, 0, 0);
			img.setLayoutParams(lpParam);
			parent.addView(img);
			parent.requestLayout();
			mapControlView.addView(parent);
			
			// A new list is made on each call, and setAnimationLoaction reads it by the same index
			// as overlayList.
			parentList=new ArrayList<RelativeLayout>();
			for(int i=0;i<overlayList.size();i++){
				Projection pro = getMapView().getProjection();
				Point poi= new Point();
				pro.toPixels(overlayList.get(i).getPoint(), poi);
				Bitmap bit1 = BitmapFactory.decodeResource(ctx.getResources(), localMarker);
				int x=poi.x-(bit1.getWidth() / 2);
				int y = poi.y-bit1.getHeight();
				RelativeLayout pa=new RelativeLayout(ctx);
				pa.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
				ImageView im = new ImageView(ctx);
				Animation al = AnimationUtils.loadAnimation(ctx, R.anim.dialog_down_in_animation);
				im.setImageResource(R.drawable.comm_pop_alert);
				im.setAnimation(al);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(x,y, 0, 0);
				im.setLayoutParams(lp);
				pa.addView(im);
				pa.requestLayout();
				parentList.add(pa);
				mapControlView.addView(pa);
				overlayList.get(i).setMarker(getMarker());
			}
		}catch(Exception e){}
	}
	/**
	 * Reads the activity's field on each call, so a setMapView swap is seen by every later caller.
	 */
	public MapView getMapView() {
		return ((JEREHBaseMapActivity)ctx).mapView;
	}
	public void setMapView(MapView mapView) {
		((JEREHBaseMapActivity)ctx).mapView = mapView;
	}
	public BMapManager getMapManager(){
		return ((JEREHBaseMapActivity)ctx).getbMapManager();
	}
	/**
	 * Moves the location marker to the tapped point by removing and re-adding locationOverlay,
	 * which is created here when setAnimationLoaction had no location to build it from.
	 */
	public void onMapClickListener(GeoPoint point){
		// Built here on first use when setAnimationLoaction had no location.
		if(locationOverlay==null){
			locationOverlay = new UILocationOverlay(ctx,BaseMapPage.this,getMapView());
		}
		//删除定位图标
		getMapView().getOverlays().remove(locationOverlay);
		// Microdegrees back to degrees, e.g. 36123456 / 1E6 = 36.123456.
		locationData.latitude = point.getLatitudeE6()/1E6;
		locationData.longitude = point.getLongitudeE6()/1E6;
		locationData.accuracy = 0;
		locationOverlay.setData(locationData);
		locationOverlay.setMarker(ctx.getResources().getDrawable(localMarker));
		getMapView().getOverlays().add(locationOverlay);
		//刷新地图
		getMapView().refresh();
		
	}
	/**
	 * No-op hooks for subclasses to override.
	 */
	public void onLocationOverlayClickListener(Integer integer){
		
	}
	public void getMapCenterControlListener(){
		
	}
	public void getSearchAddressResult(MKAddrInfo addrInfo, int iError){
		
	}
	/**
	 * 返回覆盖物
	 */
	protected List<OverlayItem> getOverlayPoint(){
		return overlayList;
	}
	
	public void onOverlayClickListener(Integer tag){
		((JEREHBaseMapActivity)ctx).commonToast("==="+"item="+tag.intValue());
	}
	/**
	 * searchList is cleared in place when it exists, so references held elsewhere see it emptied.
	 * With isLocal, the local search starts on its own thread. The network search starts alongside
	 * it without waiting, so the two callbacks can arrive in either order. With no network, only
	 * netErrorCallBack runs.
	 */
	protected void startSearchKeyData(boolean isLocal,final String keyWord){
		if(searchList!=null){
			searchList.clear();
		}else{
			searchList=new ArrayList<BbsResourcesStorehouse>();
		}
		if(netUtils==null){
			netUtils = new JEREHNetInfoUtils();
		}
		if(isLocal){
			startSearchKeyDataByLocal(keyWord);
		}
		if(netUtils.checkNetInfoStatus(ctx)) {
			showSearchLoad();
			final Handler handler=new Handler();
			
			final Runnable callBack=new Runnable() {
				
				public void run() {
					searchKeyDatCallBack();
				}
			};
			Thread thread=new Thread(){
				public void run() {
					// The page index is read when the thread runs, not when the search is
					// requested.
					executeKeySearch(pageUtils.getPageIndex(),keyWord);
					
					handler.post(callBack);
				}
			};
			thread.start();
			
		}else{
			netErrorCallBack();
		}
	}
	/**
	 * Exceptions from the local query are caught, so searchKeyDatCallBackByLocal is posted even
	 * when the query fails.
	 */
	protected void startSearchKeyDataByLocal(final String keyWord) {
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try{
					searchKeyDatCallBackByLocal();
				
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		};
		Thread thread = new Thread() {
			public void run() {
				try {
					executeSearchKeyByLocal(pageUtils.getPageIndex(),keyWord);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(callBack);
			}
		};
		thread.start();

	}
	/**
	 * 数据进行查询数据操作
	 */
	protected void executeKeySearch(int pageIndex,String keyWord){}
	/**
	 * 查询本地数据
	 */
	protected void executeSearchKeyByLocal(int pageIndex,String keyWord) {
	 
	}
	/**
	 * Runs on the handler's thread after executeKeySearch returns.
	 */
	protected void searchKeyDatCallBack(){
	  
	}
	/**
	 * 更新refreshLayout上面的部分
	 */
	protected  void searchKeyDatCallBackByLocal(){
	
	}
	/**
	 * Linear scan comparing ids with ==. searchList must already exist, which startSearchKeyData
	 * ensures; the local flag hides the field of the same name.
	 */
	public boolean isExistsKey(BbsResourcesStorehouse object){
		boolean flag=false;
		for(int i=0;i<searchList.size();i++){
			if(searchList.get(i).getId()==object.getId()){
				flag=true;
				break;
			}
		}
		return flag;
	}
	/**
	 * 替换搜索结果中相同id的对象
	 */
	public void updateKey(BbsResourcesStorehouse object){
		// Swaps the first element with a matching id at the same position; with no match the list
		// is unchanged and nothing is appended.
		for(int i=0;i<searchList.size();i++){
			if(searchList.get(i).getId()==object.getId()){
				searchList.remove(i);
				searchList.add(i, object);
				break;
			}
		}
	}
	/**
	 * 销毁对象
	 */
	public void destroyMap(){
		// Clears only map-side state; no method here that uses these fields may run afterwards.
		mapControlView=null;
		search=null;
		overlayList=null;
		list=null;
		searchList=null;
		bbsObject=null;
		marker=null;
		locationOverlay=null;
		locationData=null;
		parent=null;
		parentList=null;
	}
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	/**
	 * Same cast as getMapView, so it fails with ClassCastException for any other context.
	 */
	public JEREHBaseMapActivity getContext() {
		return (JEREHBaseMapActivity)ctx;
	}
}
