/*
 * Serves as the single entry point the UI calls for product, order, search, sticker, log and
 * collection operations. Product and order calls are passed to a ProductControlService or
 * ProductOrdersControlService. Each of these is built from the stored Context the first time a
 * method needs it and then reused for the life of this instance. The other calls build a request
 * from the Context, send it through the inherited execute with a pair of numeric codes, and copy
 * the reply's code, message and payload into a DataControlResult. The nested classes hold integer
 * category codes, and getNearByDetail switches on NearByCatalogNo.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberCarStickers;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.implement.plate.order.service.ProductOrdersControlService;
import com.fenlarix.implement.plate.product.service.ProductControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.sql.Timestamp;
import java.util.List;

public class CenterControlService extends BaseControlService {

    /**
     * Null until the first product method runs, which builds it from ctx; every later product call
     * on this instance shares that one delegate.
     */
    private ProductControlService productControlService;
    /**
     * Built lazily from ctx by the first order method, the same way as productControlService, and
     * then shared by all order calls.
     */
    private ProductOrdersControlService productOrdersControlService;

    /**
     * Set by both constructors and read whenever a delegate is built, a request is filled with
     * user, device and location data, or the failure message string is loaded.
     */
    private Context ctx;
    private Object obj;

    public static final class ProductType {
        public static final int PRODUCTTYPE = 37;// 挖机
        public static final int SECONDTYPE = 7;// 二手设备
    }

    /**
     * Machine category codes are not contiguous (BC is 22 while ZXKC is 13), so compare against
     * the named constants rather than looping over or range-checking the numbers.
     */
    public static final class MachineCatalogNo {
        public static final int ALL = 0; // 所有
        public static final int WJJ = 1;// 挖机
        public static final int ZZJ = 2;// 装载机
        public static final int XWZ = 3;// 心位桩
        public static final int TTJ = 4;// 挺土机（推土机）
        public static final int QZJ = 5;// 起重机
        public static final int YLJ = 6;// 压路机
        public static final int PDJ = 7;// 平地机
        public static final int ZLJX = 8;// 铲雪车
        public static final int HNT = 9;// 混凝土搅拌罐车
        public static final int PSJ = 10;// 泵送机（泥泵）
        public static final int CC = 11;// 串车
        public static final int QT = 12;// 其他
        public static final int BC = 22;// 翻斗车
        public static final int ZXKC = 13;// 准新机车
    }

    /**
     * Parts category codes skip 7 to 9 and 14, so the values cannot be treated as a dense 1 to 16
     * range.
     */
    public static final class PartsCatalogNo {
        public static final int Douchi = 1;// 斗齿
        public static final int FaDong = 2;// 发动机
        public static final int LvXin = 3;// 滤芯
        public static final int PuTong = 4;// 普通配件
        public static final int YeYa = 5;// 液压（液压油、黄油）
        public static final int YouYe = 6;// 润滑油（齿轮油、伺服油等）
        public static final int DIANQI = 10;// 电气系统
        public static final int XIANGJIAO = 11;// 橡胶系统
        public static final int YISUN = 12;// 易损件
        public static final int DIPAN = 13;// 底盘
        public static final int WADOU =15;
        public static final int QITA = 16; // 其他配件
    }

    /**
     * Brand codes have gaps and jump to 1000 and above, so they work as identifiers, not as array
     * indexes.
     */
    public static final class ProductCatalogNo {
        public static final int YUCHAI = 1; // 玉柴
        public static final int ATLS = 2;// 阿特拉斯
        public static final int DOOSAN = 3;// 斗山
        public static final int LOVOL = 4;// 雷沃
        public static final int CAT = 7;
        public static final int LSD = 8;
        public static final int HAIER = 9;
        public static final int LG = 10;
        public static final int PPJQC = 11;
        public static final int RILI = 12;
        public static final int SANYI = 13;
        public static final int XG = 14;
        public static final int SDLG = 15;//山东临工
        public static final int SHZN = 16;//山河智能
        public static final int SZJJ = 17;
        public static final int SG = 18;
        public static final int VOLOV = 19;
        public static final int XD = 20;
        public static final int XS = 22;
        public static final int YM = 24;
        public static final int ZYDL = 25;
        public static final int ZLZK = 26;
        public static final int ZZZJ = 27;
        public static final int LONGGONG = 28;
        public static final int XUGONG = 29;
        public static final int KS = 30;
        public static final int JBT = 31;
        public static final int JT = 32;
        public static final int ZN = 33;
        public static final int SCD = 34;
        public static final int RSJX = 35;
        public static final int ZYJJ = 36;
        public static final int HPZG = 37;
        public static final int OTHERS = 38;
        public static final int DAXIANG = 46;
        public static final int QLM = 1000;//泉林匠

        public static final int SHANMAO = 1001;//山猫
        public static final int CG = 1002;

        public static final int SHANFGONG = 1007;//山功


    }

    public static final class OrderCatalogNo {
        public static final int QIUGOU = 1; // 求购
        public static final int CHUSHOU = 2;// 出售
        public static final int QIUZU = 3;// 求租
        public static final int CHUZU = 4;// 出租
    }

    /**
     * Some values are shared: Qiuzhi and DRIVER are both 1, and Zhaopin and XUETU are both 2, so a
     * numeric comparison cannot tell those names apart.
     */
    public static class JobCatalogNo {
        public static final int All = 0; // 所有
        public static final int Qiuzhi = 1;
        public static final int Zhaopin = 2;// 诚招
        public static final int XUETU = 2;// 学徒
        public static final int DRIVER = 1;//司机
        public static final int SM = 3;//市面
        public static final int QT = 4;//其他
    }

    public static class ProjectCatalogNo {
        public static final int All = 0; // 所有
        public static final int ISCOMMENCED = 1; // 寻找工程
        public static final int UNCOMMENCED = 2;
        public static final int ISFINISH = 3;// 已完工
    }

    public static class DealerCatalogNo {
        public static final int Dealer = 1; // 经销商
        public static final int Parts = 2;// 配件商家
        public static final int Vender = 3;// 厂商
        public static final int Pit = 4;// 采石场
    }

    public static class SalesCatalogNo {
        public static final int All = 0; // 所有
        public static final int ZJ = 1; // 直接购买二手整机
        public static final int PARTS = 2;// 配件
    }

    /**
     * Categories for nearby listings; getNearByDetail below acts only on Machine (7).
     */
    public static class NearByCatalogNo {
        public static final int Sales = 1; // 二手销售
        public static final int Bidding = 2;// 招标
        public static final int Customer = 3;// 客户
        public static final int Dealer = 4;// 经销商
        public static final int Ex = 5;// 政策
        public static final int Job = 6;// 设备人员
        public static final int Machine = 7;// 机械设备
        public static final int Project = 8;// 工程
        public static final int Trade = 9;// 企业间交流
        public static final int SaleOutlets = 10;// 二手销售网点
        public static final int Part = 11;// 配件商家
    }

    /**
     * 获取附近列表详情（仅机械设备有详情）
     *
     * @param catalogNo       catalogNo
     * @param id              id
     * @param getDetailMethod getDetailMethod
     * @param lastUpdateDate  lastUpdateDate
     * @return DataControlResult
     */
    public DataControlResult getNearByDetail(int catalogNo, int id, int getDetailMethod, Timestamp lastUpdateDate) {
        // Stays null for every catalogNo except Machine, so callers get null back rather than a
        // failure-coded result.
        DataControlResult dataControlResult = null;

        switch (catalogNo) {
            case NearByCatalogNo.Machine: {
                if (productControlService == null) {
                    productControlService = new ProductControlService(ctx);
                }
                // The detail is looked up by id alone.
                dataControlResult = productControlService.getMachineDetails(id);
            }
            break;

        }
        return dataControlResult;
    }

    /**
     * Passes the paging, key and type arguments straight to the product delegate and returns its
     * result with no error wrapping at this level.
     */
    public DataControlResult getMachineList(int page, int pageSize, String key, int type) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getMachineList(page, pageSize, key, type);
    }

    public DataControlResult getBabyDetailInfo(int page, int pageSize, int flag, int month) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getBabyDetailInfo(page, pageSize, flag, month);
    }

    /**
     * 获取某个产品的详细信息
     *
     * @param property
     * @return
     */
    public DataControlResult getProductDetail(List<HysProperty> property) {
        // Like the other pass-through methods, this adds no try/catch, so any exception from the
        // delegate reaches the caller.
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getProductDetail(property);
    }


    /**
     * 通过ID查询该产品
     *
     * @param id
     * @return
     */
    public WcmCmsProduct getProductDetailByLocal(int id) {
        // Returns the product entity itself rather than a result wrapper.
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getProductDetailByLocal(id);
    }
    /**
     * 获取产品的评论列表
     *
     * @param property
     * @return
     */
    public DataControlResult getCommonList(List<HysProperty> property) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getCommonList(property);
    }
    /**
     * 购物车
     *
     * @param property
     * @return
     */
    public DataControlResult addShoppingCart(List<HysProperty> property) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.addShoppingCart(property);
    }
    /**
     * 购买产品
     *
     * @param property
     * @return
     */
    public DataControlResult buyNow(List<HysProperty> property) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.buyNow(property);
    }
    /**
     * 添加收藏
     *
     * @param property
     * @return
     */
    public DataControlResult addCollectioning(List<HysProperty> property) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.addCollectioning(property);
    }

    /**
     * Returns a JEREHPageUtils page instead of a DataControlResult; the getDB and list methods
     * that follow have the same pass-through shape.
     */
    public JEREHPageUtils getDBMachineList(int pageIndex, int pageSize, String key, int orderNO) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getDBMachineList(pageIndex, pageSize, key, orderNO);
    }

    public JEREHPageUtils getDBBabyDetail(int pageIndex, int pageSize, int id, int type) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getDBBabyDetail(pageIndex, pageSize, id, type);
    }
    /**
     * 月子中心plan列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public JEREHPageUtils getDBBabyOutPlanDetail(int pageIndex, int pageSize) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getDBBabyOutPlanDetail(pageIndex, pageSize);
    }
    public JEREHPageUtils getEshopList(int pageIndex, int pageSize, int productCatelogid) {
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getEshopList(pageIndex, pageSize, productCatelogid);
    }
    public JEREHPageUtils getSignInfoList(int pageIndex, int pageSize){
        if (productControlService == null) {
            productControlService = new ProductControlService(ctx);
        }
        return productControlService.getSignInfoList(pageIndex, pageSize);
    }

    /**
     * Order-side methods use productOrdersControlService, which is never shared with the product
     * delegate.
     */
    public DataControlResult getBaoxiuList(List<HysProperty> property) {
        if (productOrdersControlService == null) {
            productOrdersControlService = new ProductOrdersControlService(ctx);
        }
        return productOrdersControlService.getBaoxiuList(property);
    }

    public JEREHPageUtils getDBProductOrdersList(int pageIndex, int pageSize) {
        if (productOrdersControlService == null) {
            productOrdersControlService = new ProductOrdersControlService(ctx);
        }
        return productOrdersControlService.getDBProductOrdersList(pageIndex, pageSize);
    }

    /**
     * 营养订单
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public JEREHPageUtils getDBModelCarOrdersList(int pageIndex, int pageSize) {
        if (productOrdersControlService == null) {
            productOrdersControlService = new ProductOrdersControlService(ctx);
        }
        return productOrdersControlService.getDBModelCarOrdersList(pageIndex, pageSize);
    }


    /**
     * 报修列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public JEREHPageUtils getDBBaoxiuList(int pageIndex, int pageSize,int type) {
        if (productOrdersControlService == null) {
            productOrdersControlService = new ProductOrdersControlService(ctx);
        }
        return productOrdersControlService.getDBBaoxiuList(pageIndex, pageSize,type);
    }


    /**
     * Builds the paged request from ctx, page values and lastUpdateDate, adds the keyword, and
     * sends it with the code pair 26, 10.
     */
    public DataControlResult search(int pageIndex, int pageSize, String keyWord, Timestamp lastUpdateDate) {
        // This default object is what the catch updates if building the request throws before the
        // failure-coded result below is created.
        DataControlResult dataControlResult = new DataControlResult();
        try {
            SerializableValueObject resultValue = getSerializableValueObject(ctx, pageIndex, pageSize, lastUpdateDate);
            resultValue.setKeyWord(keyWord);

            // Set to failure before sending, so the result carries a failure code until the
            // reply's own code replaces it.
            dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            SerializableResultObject resultObject = execute(26, 10, resultValue);
            // If execute returns null, this line throws and the catch turns the result into the
            // server-error case.
            dataControlResult.setResultCode(resultObject.getResultCode());
            dataControlResult.setResultMessage(resultObject.getResultMessage());
            dataControlResult.setResultObject(resultObject.getSerialObject());
        } catch (Exception e) {
            // Any exception from building, sending or reading the reply ends here, and the caller
            // gets CODE_SERVER_ERROR with the failure message instead of an exception.
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dataControlResult;
    }

    /**
     * Fills the caller's sticker object in place before sending it: the text that
     * FileTools.getStrFromFile reads from getEquipmentImg, a fresh UUID, the logged-in member id,
     * the fixed device id 2, the device number and the current location. There is no try/catch, so
     * an exception, for example from missing user info or a null reply, reaches the caller.
     */
    public DataControlResult applyCatStickers(BbsMemberCarStickers catSticker) {
        catSticker.setEquipmentImgFileForIOS(FileTools.getStrFromFile(catSticker.getEquipmentImg()));
        catSticker.setUuid(JEREHCommStrTools.createUUID(true));
        catSticker.setMemberId(UserContants.getUserInfo(ctx).getId());
        catSticker.setDeviceId(2);
        catSticker.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
        // The coordinates are cast to float, so any precision beyond float is lost before sending.
        catSticker.setLongitude((float) LocationService.getBaiduLongitude(ctx));
        catSticker.setLatitude((float) LocationService.getBaiduLatitude(ctx));
        catSticker.setAddress(LocationService.getBaiduLocation(ctx));
        DataControlResult dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
        // Unlike search, the sticker entity itself is the request payload rather than a
        // SerializableValueObject, and the code pair is 22, 6.
        SerializableResultObject resultObject = execute(22, 6, catSticker);
        dataControlResult.setResultCode(resultObject.getResultCode());
        dataControlResult.setResultMessage(resultObject.getResultMessage());
        dataControlResult.setResultObject(resultObject.getSerialObject());
        return dataControlResult;
    }


    /**
     * Sends the basic request built from ctx alone, with the code pair 26, 11; its result and
     * error handling match search.
     */
    public DataControlResult getuserScores() {
        DataControlResult dataControlResult = new DataControlResult();
        try {
            SerializableValueObject resultValue = getSerializableValueObject(ctx);

            dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            SerializableResultObject resultObject = execute(26, 11, resultValue);
            dataControlResult.setResultCode(resultObject.getResultCode());
            dataControlResult.setResultMessage(resultObject.getResultMessage());
            dataControlResult.setResultObject(resultObject.getSerialObject());
        } catch (Exception e) {
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dataControlResult;
    }

    /**
     * Only ctx is stored; the delegates are created later, on demand.
     */
    public CenterControlService(Context ctx) {
        this.ctx = ctx;
    }

    public CenterControlService(Context ctx, Object obj) {
        this.obj = obj;
        this.ctx = ctx;
    }

    /**
     * Sends a WcmCmsTopicComment (parentId infoID, content messContent, infoCatalogNo action)
     * inside the request value. The result and error handling follow the same pattern as search.
     */
    public DataControlResult SetLogs(int infoID, String messContent,
                                     String action) {
        DataControlResult dataControlResult = new DataControlResult();
        try {
            WcmCmsTopicComment topicComment = new WcmCmsTopicComment();
            topicComment.setParentId(infoID);
            topicComment.setContent(messContent);
            topicComment.setInfoCatalogNo(action);

            SerializableValueObject resultValue = getSerializableValueObject(ctx);
            // Created before the payload is attached and sent, so an exception while sending
            // leaves this failure-coded object for the catch to update.
            dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            resultValue.setSerialObject(topicComment);
            // The code pair here is 2, 1, with the comment entity carried as the serial payload of
            // the basic request.
            SerializableResultObject resultObject = execute(2, 1, resultValue);
            dataControlResult.setResultCode(resultObject.getResultCode());
            dataControlResult.setResultMessage(resultObject.getResultMessage());
            dataControlResult.setResultObject(resultObject.getSerialObject());
        } catch (Exception e) {
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dataControlResult;
    }


    /**
     * Posts to a fixed HTTP address through the execute overload that takes an address and a
     * property list, not the numeric-code channel used elsewhere.
     */
    public DataControlResult removeCollection(List<HysProperty> property) {
        DataControlResult dataControlResult = null;
        String postAddress;
        try {
            // Appends sid = 25 to the caller's own list, so the caller sees the change, and
            // calling again with the same list adds a second entry. A null or unmodifiable list
            // throws here and goes to the catch.
            property.add(new HysProperty("sid", Integer.valueOf(25)));
            postAddress = "http://www.app.example/appbackend/collect/delete.jsp";
            // If execute returns null without throwing, the method returns null.
            dataControlResult = execute(postAddress, property);
        } catch (Exception e) {
            // Every exception in the try leaves dataControlResult unassigned, so a fresh result is
            // built here before it is given the server-error code.
            if (dataControlResult == null) {
                dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
            }
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return dataControlResult;
    }

}
