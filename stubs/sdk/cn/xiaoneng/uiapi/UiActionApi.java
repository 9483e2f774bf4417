// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.UiActionApi, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import cn.xiaoneng.engine.ActionParams;

/**
 * 轨迹接口：首页、商品、购物车、订单、支付
 */
public interface UiActionApi {

    int startAction(ActionParams params);

    int startActionHome();

    int startActionGoodsList();

    int startActionGoodsDetail();

    int startActionShoppingCart();

    int startActionOrder(String orderId, String orderPrice);

    int startActionPay(String orderId, String orderPrice);

    int startActionPaySuccess(String orderId, String orderPrice);

    int startActionHome(String title, String url, String sellerId);

    int startActionGoodsList(String title, String url, String sellerId, String ref);

    int startActionGoodsDetail(String title, String url, String sellerId, String ref);

    int startActionShoppingCart(String title, String url, String sellerId, String ref);

    int startActionOrder(String title, String url, String sellerId, String ref, String orderId, String orderPrice);

    int startActionPay(String title, String url, String sellerId, String ref, String orderId, String orderPrice);

    int startActionPaySuccess(String title, String url, String sellerId, String ref, String orderId,
            String orderPrice);
}
