/*
 * Drives the server exchange for PayAsyncTask. Operation 1 initialises an order and then runs the
 * security scan, operation 2 runs the scan and then queries the transaction, and operation 3 only
 * queries. Each step posts a request string to ServerConfig.serverUrl, parses the reply into a map
 * and builds a PayResponse through a ResultFactory created around one shared result object. All
 * queries made through this instance share one retry counter.
 */
package com.bramelio.plugin.core.task;

import com.bramelio.plugin.config.ServerConfig;
import com.bramelio.plugin.core.PermissionChecker;
import com.bramelio.plugin.core.task.processor.PaymentProcessor;
import com.bramelio.plugin.response.PayResponse;
import com.bramelio.plugin.core.task.result.ResultFactory;
import com.bramelio.plugin.utils.HttpClient2;
import com.bramelio.plugin.utils.Logger;
import com.bramelio.plugin.utils.PluginTools;

import java.util.Date;
import java.util.HashMap;

public final class PayOrderProcessor
        implements PaymentProcessor
{
  private PayResponse result = null;
  private PayAsyncTask task = null;
  private ResultFactory resultFactory = null;
  /**
   * Counts the waits taken in queryTransaction. Nothing resets it after construction, so it limits
   * retries over the instance's whole life.
   */
  private int retryCount;

  public PayOrderProcessor(PayAsyncTask paramPayAsyncTask){
    result = new PayResponse();
    resultFactory = new ResultFactory(result);
    task = paramPayAsyncTask;
    retryCount = 0;
  }

  @Override
  public final PayResponse execute(int paramInt, final String... paramArrayOfString){
    switch (paramInt)
    {
      default:
        return null;
      case 1:// 订单初始化
        this.task.publishMessage("订单初始化中...");
        String str1 = paramArrayOfString[0];
        HashMap localHashMap1 = PluginTools.parseMap(str1, false);
        // An order whose payChannelType is not in the supported list fails here, before any
        // network call.
        if (!PermissionChecker.isChannelSupported(localHashMap1))
          return this.resultFactory.failureWithMessage("PE001", "插件不支持该渠道交易");
        // 通讯后端订单初始化(获取appId,nowPayOrderNo,orderSysReserveSign)
        String str2 = fetchResponse(ServerConfig.serverUrl, str1);
        if (str2 == null)
          return this.resultFactory.networkFailure();
        HashMap localHashMap2 = PluginTools.parseMap(str2, true);
        String str3 = (String)localHashMap2.get("responseCode");
        // Any response code other than A001 ends the flow, and the parsed reply is returned as
        // data.
        if (!str3.equals("A001"))
          return this.resultFactory.failureWithData(str3, localHashMap2);
        HashMap localHashMap3 = new HashMap();
        localHashMap1.remove("mhtOrderType");
        localHashMap1.remove("mhtCurrencyType");
        localHashMap1.remove("mhtOrderDetail");
        localHashMap1.remove("mhtOrderTimeOut");
        localHashMap1.remove("mhtOrderStartTime");
        localHashMap1.remove("notifyUrl");
        localHashMap1.remove("mhtCharset");
        localHashMap1.remove("mhtReserved");
        localHashMap1.remove("mhtSignType");
        localHashMap1.remove("mhtSignature");
        localHashMap2.remove("funcode");
        localHashMap2.remove("responseMsg");
        localHashMap2.remove("responseTime");
        localHashMap3.putAll(localHashMap2);
        // Order fields are added last, so where both maps share a key the merchant order's value
        // wins.
        localHashMap3.putAll(localHashMap1);
        final String payChannelType = (String)localHashMap3.get("payChannelType");
        String appId = (String)localHashMap3.get("appId");
        String nowPayOrderNo = (String)localHashMap3.get("nowPayOrderNo");
        String orderSysReserveSign = (String)localHashMap3.get("orderSysReserveSign");
        HashMap localHashMap4 = new HashMap();
        // The follow-up request carries only these four fields under funcode B002, and it is
        // formatted back into a string for the scan.
        localHashMap4.put("funcode", "B002");
        localHashMap4.put("appId", appId);
        localHashMap4.put("nowPayOrderNo", nowPayOrderNo);
        localHashMap4.put("orderSysReserveSign", orderSysReserveSign);
        localHashMap4.put("payChannelType", payChannelType);
        final String str7 = PluginTools.formatMap(localHashMap4, false, false);
        return runSecurityScan(str7, payChannelType);
      case 2:// 支付安全扫描，随后查询交易结果
        // The scan's return value is not used here. With no return, control falls through to
        // queryTransaction with the same arguments.
        runSecurityScan(paramArrayOfString);
        break;
      case 3:// 查询交易结果
    }
    return queryTransaction(paramArrayOfString);
  }
  private PayResponse runSecurityScan(final String... paramArrayOfString)
  {
    // Index 0 is the formatted request and index 1 is the channel type. The channel type is copied
    // into the reply map so that it is reported even on failure.
    final String str1 = paramArrayOfString[0];
    final String str2 = paramArrayOfString[1];
    this.task.publishMessage("支付安全扫描");
    String str3 = fetchResponse(ServerConfig.serverUrl, str1);
    if (str3 == null)
      return this.resultFactory.networkFailure();
    HashMap localHashMap1 = PluginTools.parseMap(str3, true);
    localHashMap1.put("payChannelType", str2);
    final String str4 = (String)localHashMap1.get("responseCode");

    if (!str4.equals("A001"))
      return this.resultFactory.failureWithData(str4, localHashMap1);
    HashMap localHashMap2 = new HashMap();
    localHashMap1.remove("funcode");
    localHashMap1.remove("responseTime");
    localHashMap1.remove("responseMsg");
    localHashMap2.putAll(localHashMap1);
    // Step 1 and operation 2 are written to the shared result object before the response is built.
    result.serviceCode = 1;
    result.funCode = 2;
    return this.resultFactory.resultWithData(str4, localHashMap2);
  }

  private PayResponse queryTransaction(final String... paramArrayOfString)
  {
    this.task.publishMessage("查询交易结果...");
    final String str1 = paramArrayOfString[0];
    String str2 = fetchResponse(ServerConfig.serverUrl, str1);
    if (str2 == null)
    {
      // Network failures are retried with growing waits: 100 ms at count 0, then 200 ms at count
      // 1. At count 2 the network failure result is returned.
      if (this.retryCount >= 2)
        return this.resultFactory.networkFailure();
      sleepMillis(100 * ++this.retryCount);
      queryTransaction(str1);
      return result;
    }
    else {
      HashMap localHashMap1 = PluginTools.parseMap(str2, true);
      String str3 = (String)localHashMap1.get("responseCode");
      // Only A002 is treated as a failure code here, and any other responseCode continues.
      if (str3.equals("A002"))
        return this.resultFactory.failureWithData(str3, localHashMap1);
      HashMap localHashMap2 = new HashMap();

      localHashMap1.remove("appId");
      localHashMap1.remove("mhtOrderNo");
      localHashMap1.remove("mhtOrderName");
      localHashMap1.remove("mhtOrderType");
      localHashMap1.remove("mhtCurrencyType");
      localHashMap1.remove("mhtOrderAmt");
      localHashMap1.remove("mhtOrderTimeOut");
      localHashMap1.remove("mhtOrderStartTime");
      localHashMap1.remove("mhtCharset");
      localHashMap1.remove("deviceType");
      localHashMap1.remove("payChannelType");
      localHashMap1.remove("settleAmt");
      localHashMap1.remove("responseTime");

      localHashMap1.remove("signType");
      localHashMap1.remove("signature");
      localHashMap2.putAll(localHashMap1);

      str3 = (String)localHashMap1.get("transStatus");
      // For status A003 or A004, one more query is made after 200 ms, but only if no wait has yet
      // happened on this instance. For example, after one network retry the status is returned at
      // once.
      if ((str3.equals("A003")) || (str3.equals("A004")))
      {
        if (this.retryCount > 0)
          return this.resultFactory.resultWithData(str3, localHashMap2);
        sleepMillis(200);
        this.retryCount = (1 + this.retryCount);
        queryTransaction(str1);
      }
      // The result is built from this call's status and reply, even after a nested query.
      return this.resultFactory.resultWithData(str3, localHashMap2);
    }
  }

  private static String fetchResponse(String paramString1, String paramString2)
  {
    // Times each round trip and logs the duration in milliseconds.
    Date localDate1 = new Date(System.currentTimeMillis());
    String rspStr = HttpClient2.sendRequest(paramString1, paramString2);
    Date localDate2 = new Date(System.currentTimeMillis());
    long L = localDate2.getTime() - localDate1.getTime();
    Logger.info("通讯消耗时长:" + String.valueOf(L) + "ms");
    // Both null and the fixed failure text from HttpClient2 become null, which callers treat as a
    // network failure. Any other reply is trimmed.
    if ((rspStr == null) || (rspStr.equals("中小开发者HTTPS服务通讯失败")))
      rspStr = null;
    else {
      rspStr = rspStr.trim();
    }
    return rspStr;
  }

  private static void sleepMillis(int paramInt)
  {
    try
    {
      // An interrupt ends the wait early and is only logged.
      Thread.sleep(paramInt);
      return;
    }
    catch (InterruptedException e)
    {
      Logger.error("延时超时异常");
    }
  }
}
