/*
 * Maps the trading server's numeric reply codes, given as strings such as "-1019", to display
 * text, mostly Chinese user messages and a few English ones. Callers pass whatever string they
 * received and show the return value, so anything that is not a known code passes through
 * unchanged.
 */
package com.fx678.shenyin5.finace.trading.server;

public class ErrorMessages {
    /**
     * Uses exact string equality in one chain, so only the listed codes from -1000 to -1034 are
     * translated; "1000" or "-1000 " with padding matches nothing. The parameter itself is reused
     * as the result variable.
     */
    public String errorMessage(String errorCode) {
        // A null code becomes the empty string rather than null, so callers can show or compare
        // the result without a null check.
        if (errorCode == null) {
            errorCode = "";
        } else if ("-1000".equals(errorCode)) {
            errorCode = "手数不合法";
        } else if ("-1001".equals(errorCode)) {
            errorCode = "itemConfigInfo is null";
        } else if ("-1002".equals(errorCode)) {
            errorCode = "交易被拒绝";
        } else if ("-1003".equals(errorCode)) {
            errorCode = "订单已平仓";
        } else if ("-1004".equals(errorCode)) {
            errorCode = "订单已撤销";
        } else if ("-1005".equals(errorCode)) {
            errorCode = "已达到最大持仓和委托单数";
        } else if ("-1006".equals(errorCode)) {
            errorCode = "所修改的指价单止损止盈和原来一致";
        } else if ("-1007".equals(errorCode)) {
            errorCode = "你的账号已经被移除";
        } else if ("-1008".equals(errorCode)) {
            errorCode = "您的交易金额不足";
        } else if ("-1009".equals(errorCode)) {
            errorCode = "没有行情数据";
        } else if ("-1010".equals(errorCode)) {
            errorCode = "行情异常，请稍候再试";
        } else if ("-1011".equals(errorCode)) {
            errorCode = "超过允许成交的最大点差";
        } else if ("-1012".equals(errorCode)) {
            errorCode = "非法指价建仓价格";
        } else if ("-1013".equals(errorCode)) {
            errorCode = "订单信息验证失败";
        } else if ("-1014".equals(errorCode)) {
            errorCode = "当前为闭市时间";
        } else if ("-1015".equals(errorCode)) {
            errorCode = "当前时间不允许交易";
        } else if ("-1016".equals(errorCode)) {
            errorCode = "没有结算数据";
        } else if ("-1017".equals(errorCode)) {
            errorCode = "Account is OnLine";
        } else if ("-1018".equals(errorCode)) {
            errorCode = "PlaceOrder ok.";
        } else if ("-1019".equals(errorCode)) {
            errorCode = "登录过期,请重新登录";
        } else if ("-1020".equals(errorCode)) {
            errorCode = "未登录，请先登录";
        } else if ("-1021".equals(errorCode)) {
            errorCode = "登陆请求参数错误";
        } else if ("-1022".equals(errorCode)) {
            errorCode = "token error";
        } else if ("-1023".equals(errorCode)) {
            errorCode = "手数不可为空";
        } else if ("-1024".equals(errorCode)) {
            errorCode = "手数必须为正整数";
        } else if ("-1025".equals(errorCode)) {
            errorCode = "价格不可为空";
        } else if ("-1026".equals(errorCode)) {
            errorCode = "请求参数中订单类型有误";
        } else if ("-1027".equals(errorCode)) {
            errorCode = "订单参数有误";
        } else if ("-1028".equals(errorCode)) {
            errorCode = "Token丢失";
        } else if ("-1029".equals(errorCode)) {
            errorCode = "修改密码成功";
        } else if ("-1030".equals(errorCode)) {
            errorCode = "修改密码请求参数有误";
        } else if ("-1031".equals(errorCode)) {
            errorCode = "密码格式错误";
        } else if ("-1032".equals(errorCode)) {
            errorCode = "密码输入错误";
        } else if ("-1033".equals(errorCode)) {
            errorCode = "用户不存在";
        } else if ("-1034".equals(errorCode)) {
            errorCode = "账户被删除";
        }

        // An unknown string is returned as given. For example, "Account is OnLine." with its
        // trailing period is not translated, because only the form without the period is listed.
        return errorCode;
    }
}
