/*
 * Wraps the app's product, baby-project, comment and sign-in data access behind one service bound
 * to an Android Context. Network methods build a list of HysProperty name/value pairs, add fixed
 * parameters, and pass it with a backend endpoint to the inherited execute, returning its
 * DataControlResult. When one of them throws, the catch turns the failure into a CODE_SERVER_ERROR
 * result with the control_failure string, so callers inspect the result code instead of catching.
 * The getDB methods instead query the local database through JEREHDBService and return
 * JEREHPageUtils pages. getLocaion supplies the region ids that getProductDetail sends.
 */
package com.fenlarix.implement.plate.product.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCmsSignIn;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.common.entity.WcmEshopGoodsImg;
import com.fenlarix.common.entity.WcmEshopMemberComment;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class ProductControlService extends BaseControlService {
	/**
	 * Kept for the object's life; the methods use it for string resources, database access,
	 * location lookup or the current user.
	 */
	private Context ctx;
	public ProductControlService(Context ctx) {
		this.ctx=ctx;
	}
	
	public DataControlResult getMachineList(int start,int limit,String keyword,int type){
		DataControlResult result=new DataControlResult();
		try {
			// The inherited getSerializableValueObject turns start and limit into the base paging
			// pairs, and the keyword is sent under the name condition.
			List<HysProperty> property=getSerializableValueObject(ctx, start, limit);
			property.add(new HysProperty("condition",keyword));
			String postAddress="http://www.backend.example/appbackend/product/list.jsp";
			result=execute(postAddress, property);
			return result;
		} catch (Exception e) {
			// Only this method prints the stack trace before turning the failure into a
			// CODE_SERVER_ERROR result.
			e.printStackTrace();
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
		
	}
	
	public DataControlResult getBabyDetailInfo(int start,int limit,int flag,int month){
		DataControlResult result = new DataControlResult();
		try{
			List<HysProperty> property =getSerializableValueObject(ctx, start,limit);
			property.add(new HysProperty("flag",flag));
			property.add(new HysProperty("month",month));			
			// gid is always sent as 24 alongside the caller's flag and month.
			property.add(new HysProperty("gid",24));
			String postAddress = "http://www.backend.example/appbackend/babyLine/detail.jsp";
			result = execute(postAddress, property);
		}
		catch(Exception e){
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
			return result;
	}
	
	public DataControlResult getProductDetail(List<HysProperty> property){
		DataControlResult result=new DataControlResult();
		try {
			String postAddress = "http://www.backend.example/appbackend/product/detail.jsp";
			// Region ids come from the comma-split node_path of the region matching the current
			// district, in the order province, city, area; a path with two entries adds only
			// province_id and city_id, and a null array sends no location at all.
			String[] locaion = getLocaion(ctx);
			if(locaion!=null){
				if(locaion.length>=0){
					property.add(new HysProperty("province_id",locaion[0]));
				}
				if(locaion.length>1){
					property.add(new HysProperty("city_id", locaion[1]));
				}
				if(locaion.length>2){
					property.add(new HysProperty("area_id", locaion[2]));
				}
				
			}
			// The caller's list is modified in place, so reusing it for a second call sends the
			// location pairs twice.
			result=execute(postAddress, property);			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
		
	}
	
	public WcmCmsProduct getProductDetailByLocal(int id){
		WcmCmsProduct product  = new WcmCmsProduct();
		try {
			// If load throws, the method still returns the empty product built above; if load
			// returns null, null is returned and no lists are attached.
			product = JEREHDBService.load(ctx, WcmCmsProduct.class, id);
			if(product!=null){
				// Images are ordered with the default image first, then by orderno, then by newest
				// id.
				ArrayList<WcmEshopGoodsImg> imgList =(ArrayList) JEREHDBService.list(ctx,WcmEshopGoodsImg.class,
						"select * FROM "+JEREHCommStrTools.replaceXHX(WcmEshopGoodsImg.class.getSimpleName())+
						" WHERE goods_id='"+product.getId()+"' ORDER BY is_default desc,orderno,id desc ");
				product.setImgList(imgList);
				// Only the five most recent comments by add_Date are attached; getEshopList pages
				// through the full set.
				ArrayList<WcmEshopMemberComment> commentList =(ArrayList) JEREHDBService.list(ctx,WcmEshopMemberComment.class,
						"SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmEshopMemberComment.class.getSimpleName())+
						" WHERE goods_id="+product.getId()+" ORDER BY add_Date DESC  LIMIT 0,5");
				
				product.setCommentList(commentList);
			}
			
			return product;
		} catch (Exception e) {
		}
		return product;
	}
	
	public DataControlResult addShoppingCart(List<HysProperty> property){
		DataControlResult result=new DataControlResult();
		try {
			// These pairs are appended to the caller's list, so reusing that list for another
			// submit repeats them.
			property.add(new HysProperty("obj.sid",25));
			property.add(new HysProperty("table_name","wcm_eshop_order_cart"));
			String postAddress="http://www.backend.example/appbackend/submit/insert.jsp";			
			result=execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	public DataControlResult buyNow(List<HysProperty> property){
		DataControlResult result=new DataControlResult();
		try {
			// Unlike addShoppingCart this sends sid without the obj. prefix and adds the current
			// user's id from UserContants, posting to the cart control endpoint.
			property.add(new HysProperty("sid",25));
			property.add(new HysProperty("user_id",UserContants.getUserInfo(ctx).getId()));
			String postAddress="http://www.backend.example/core/control/wcm_eshop_order_cart/control.jsp";			
			result=execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	public DataControlResult addCollectioning(List<HysProperty> property){
		DataControlResult result=new DataControlResult();
		try {
			// Same obj.sid value of 25 as the cart insert, but with no table_name pair.
			property.add(new HysProperty("obj.sid",25));		
			String postAddress="http://www.backend.example/appbackend/collect/insert.jsp";			
			result=execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	public DataControlResult getCommonList(List<HysProperty> property){
		DataControlResult result=new DataControlResult();
		try {
			// sid is added on top of whatever filters the caller supplied.
			property.add(new HysProperty("sid",25));
			String postAddress="http://www.backend.example/appbackend/common/index.jsp";			
			result=execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	public JEREHPageUtils getDBMachineList(int pageIndex ,int pageSize,String keyword,int cat_id){
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		// The always-true where 1=1 lets each optional filter be appended with a leading and.
		String sql = " where 1=1 ";
		
		// cat_id 1 to 4 matches names containing that number followed by 段, e.g. 3 gives " and
		// cat_name like '%3段%'"; 5 matches names without 段; any other value applies no filter.
		if((cat_id>0)&&(cat_id<5)){
			sql+=" and cat_name like '%"+cat_id+"段%'";
		}
		else if(cat_id==5){
			sql+=" and cat_name not like '%段%'";
		}
			
		String countSQL = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsProduct.class.getSimpleName())+
				sql;
		// The count query shares the WHERE clause with the page query, so both see the same
		// filtered rows.
		pageUtils.setTotalCount(JEREHDBService.count(ctx,countSQL));
		ArrayList<WcmCmsProduct> list = (ArrayList) JEREHDBService.list(ctx, WcmCmsProduct.class, 
				"SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsProduct.class.getSimpleName())+sql+
				" ORDER BY view_count DESC  LIMIT "+(pageIndex-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	//获取宝宝项目
	public JEREHPageUtils getDBBabyDetail( int pageIndex ,int pageSize,int month,int flag){
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		String sql = " where 1=1 ";
		// Both month and flag must be positive to filter; month 6 and flag 2 give " and 6 >=
		// end_Mon and type=2", keeping type-2 projects whose end_Mon is at most 6, otherwise every
		// project is listed.
		if((month>0)&&(flag>0)){
			sql+=" and "+month+" >=  end_Mon and type="+flag;
		}
		String countSQL = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCommonBabyProject.class.getSimpleName())+
				sql;
		pageUtils.setTotalCount(JEREHDBService.count(ctx,countSQL));
		ArrayList<WcmCommonBabyProject> list = (ArrayList) JEREHDBService.list(ctx, WcmCommonBabyProject.class, 
				"SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCommonBabyProject.class.getSimpleName())+sql+
				" ORDER BY end_mon DESC  LIMIT "+(pageIndex-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	//获取end_mon为0的宝宝项目
	public JEREHPageUtils getDBBabyOutPlanDetail( int pageIndex ,int pageSize){
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		// There is no optional filter here, so the clause is fixed rather than built on where 1=1.
		String sql = " where end_mon=0 ";	
		String countSQL = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCommonBabyProject.class.getSimpleName())+
				sql;
		pageUtils.setTotalCount(JEREHDBService.count(ctx,countSQL));
		ArrayList<WcmCommonBabyProject> list = (ArrayList) JEREHDBService.list(ctx, WcmCommonBabyProject.class, 
				"SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCommonBabyProject.class.getSimpleName())+sql+
				" ORDER BY end_mon DESC  LIMIT "+(pageIndex-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	//获取商品评论表
	public JEREHPageUtils getEshopList( int pageIndex ,int pageSize,int productId){
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		String sql = " where 1=1 ";	
		if(productId>0){
			// This replaces the whole clause rather than appending to it. A productId of zero or
			// less lists comments for all products.
			sql=" where goods_id="+productId;
		}
		String countSQL = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmEshopMemberComment.class.getSimpleName())+
				sql;
		pageUtils.setTotalCount(JEREHDBService.count(ctx,countSQL));
		ArrayList<WcmEshopMemberComment> list = (ArrayList) JEREHDBService.list(ctx, WcmEshopMemberComment.class, 
				"SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmEshopMemberComment.class.getSimpleName())+sql+
				" ORDER BY id DESC  LIMIT "+(pageIndex-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

	//获取当前用户的签到记录
	public JEREHPageUtils getSignInfoList(int pageIndex,int pageSize){
		JEREHPageUtils pageUtils =new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		// The current user's id is read at call time, and this method has no try/catch, so any
		// failure reaches the caller.
		String sql=" where member_id="+UserContants.getUserInfo(ctx).getId();
		String countSQL="SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsSignIn.class.getSimpleName())+
				sql;
		pageUtils.setTotalCount(JEREHDBService.count(ctx, countSQL));
		ArrayList<WcmCmsSignIn> list=(ArrayList) JEREHDBService.list(ctx, WcmCmsSignIn.class,
				"SELECT * FROM "+JEREHCommStrTools.replaceXHX(WcmCmsSignIn.class.getSimpleName())+sql+
				" ORDER BY id DESC  LIMIT "+(pageIndex-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

	public DataControlResult getMachineDetails(int dataNo){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
				ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			// Only the id is sent to the same detail endpoint that getProductDetail uses, without
			// the region pairs.
			property.add(new HysProperty("id",dataNo));
			String postAddress = "http://www.backend.example/appbackend/product/detail.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	public String[] getLocaion(Context ctx){
		String[] split=null;
		String baiduLocationDistrict = LocationService.getBaiduLocationDistrict(ctx);
		// 转义单引号，避免拼接进 SQL 时出错
		String safeDistrict = String.valueOf(baiduLocationDistrict).replace("'", "''");
		// The district is matched as a substring of node_full_name, and only node_path is selected
		// because only it is read below.
		String sql = "select node_path from Wcm_Common_Region where node_full_name like '%"+safeDistrict+"%' ";
		WcmCommonRegion region = JEREHDBService.singleLoadBySQL(ctx, WcmCommonRegion.class, sql);
		if(region!=null){
			// The split positions are what getProductDetail treats as province, city and area ids;
			// when no region matches, null is returned.
			split = region.getNodePath().split(",");
		}
		return split;
	}
}
