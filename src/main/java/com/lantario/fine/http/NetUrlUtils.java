/*
 * Holds relative endpoint paths as string constants and builds absolute request URLs from them.
 * setUrl prefixes a path with HTTP_SERVICE, which joins a fixed HTTPS host and port with a version
 * segment built from HEADER. HTTP_SERVICE_PIC_PREFIX is the same origin without that segment.
 * Paths are appended exactly as written, so their letter case, query strings and fragments reach
 * the server unchanged.
 */
package com.lantario.fine.http;

public class NetUrlUtils {

  /**
   * 房屋列表接口
   */
  public static final String HOUSEPAGESHOW = "/House/getRooms.html";
  // 分享二维码
  public static final String GETSHARECODE = "/User/getQRCode.html";

  /**
   * 租约查询接口
   */
  public static final String HEYUEAPI = "/House/getOrders.html";

  /**
   * 获取房源数量接口
   */
  public static final String HOUSENUMBER = "/House/getCountByStatus.html";
  /**
   * 查找房源异常情况数量
   **/
  public static final String GETERRNUMBER = "/House/countRentErr.html";

  /**
   * Constants without a doc comment are still relative paths; each starts with a slash because
   * setUrl inserts no separator of its own.
   */
  public static final String PHONEMUNBERCHECK = "/House/getRental.html";

  public static final String ORDERDETAILSINFO = "/House/getTheOrder.html";

  public static final String GETCHECKCODEIV = "/House/getVerify.html";

  /**
   * Sits directly under the version segment with no folder before the file name, so setUrl yields
   * the base followed by /Token.html.
   */
  public static final String TOKEN = "/Token.html";

  public static final String WENZHANG = "/User/articleDetail.html";
  /**
   * Already carries its own query string, so the URL from setUrl contains '?'; any further
   * parameters must be joined with '&', not a second '?'.
   */
  public static final String AUTHORIZE =
      "/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy";
  // 帮助中心
  public static final String HELPCENTER = "/index.html#public_fqa";

  public static final String FINANCEREPORT = "/finance/report.html";

  /**
   * 接口相关
   */
  public static final String SIGNIN = "/User/signIn.html";
  public static final String SIGNOUT = "/User/signOut.html";
  /**
   * Uses a lowercase 'user' segment and the same file name as SENDMESSAGECODE; the two strings
   * differ only in that letter case.
   */
  public static final String GETPHONECODE = "/user/sendMsgCode.html";
  public static final String REGISTER = "/User/register.html";
  public static final String USERINFO = "/User/userInfo.html";
  public static final String CERTIFICATION = "/user/certification.html";
  /**
   * The 'finance' segment here is lowercase, while later paths such as FINDACCOUNTMONEY use
   * 'Finance'; setUrl never normalizes case, so each constant is requested exactly as spelled.
   */
  public static final String WITHDRAW = "/finance/withdraw.html";
  public static final String WALLETIN = "/finance/walletIn.html";
  public static final String WALLETOUT = "/finance/walletOut.html";
  public static final String DELETEBANKCARD = "/User/delBankCard.html";
  public static final String NEW_MESSAGEINFORM = "/finance/userMessgeInFormFee.html";
  public static final String USERBANKLIST = "/User/getBankCardList.html";
  public static final String ADDBANKCARD = "/User/addBankCard.html";
  public static final String FEEDBACKHIST = "/User/replyLog.html";
  public static final String HISTORYNOTGETLIST = "/finance/historyNotClosing.html";

  public static final String SELECTADDBANKLIST = "/User/getBanksList.html";
  public static final String OPINION = "/User/Opinion.html";
  public static final String GETGRAPHVERIFYCODE = "/User/verify.html";
  /**
   * Differs from GETPHONECODE only by the capitalised 'User' segment.
   */
  public static final String SENDMESSAGECODE = "/User/sendMsgCode.html";
  public static final String CHECKPHONE = "/User/checkPhone.html";
  public static final String FINDPWD0 = "/User/getPwd.html";
  public static final String FINDPWD1 = "/User/getPwdOk.html";
  public static final String CHANGEPWD = "/User/changePwd.html";
  public static final String CHANGEPHONE = "/User/changePhone.html";
  public static final String UPDATEHEADIMAGVIEW = "/User/upUserImg.html";
  /**
   * Same path string as SURERENTINFO further down; both resolve to one endpoint.
   */
  public static final String IMPORINTTENANT = "/House/addOrder.html";

  public static final String CARDLIST = "/Card/memberCard.html";
  public static final String CARDINFO = "/Card/cardInfo.html";
  public static final String CARDYOUHUIMONEY = "/Card/cardMount.html";

  public static final String HOUSEDETAILSINFO = "/House/getRoomInfo.html";
  public static final String ALLSTORELIST = "/House/showStorieds.html";

  public static final String REACHERHOUSEINFO = "/Bill/findStoriedHouse.html";

  public static final String GIVEMONEYRECODE = "/House/paymentRecode.html";
  public static final String ADDITEMMONEY = "/House/addExitOrderItem.html";

  public static final String ADDLOUAPI = "/House/addStoriedInfo.html";
  public static final String ADDCHANGEHOUSEINFO = "/House/addRoom.html";
  public static final String DETELEHOUSE = "/House/delRoom.html";

  public static final String UPDATEDEALIMG = "/AutoPay/upImg.html";

  public static final String SEARCHROOMINFLOOR = "/House/showRoomInStoried.html";
  public static final String SURERENTINFO = "/House/addOrder.html";
  public static final String ADDIMAGVIEWAPI = "/House/addRoomTmpImg.html";
  public static final String CHECKNAMEID = "/House/rentalIdCardAuth.html";

  /**
   * 解约api
   **/
  public static final String BLANKRENTAPI = "/House/exitOrder.html";
  public static final String UNREBTSHOWAPI = "/House/exitOrderHtml.html";
  public static final String GETHOUSESTUAT = "/Bill/getRoomStatus.html";
  public static final String GETSEVICETIME = "/House/getServiceTime.html";
  /**
   * 解约费用录入保存
   **/
  public static final String CHANGEMONEYITEM = "/House/editExitOrderItem.html";

  /**
   * 不退房续租接口
   **/
  public static final String RELETAPI = "/House/continueOrder.html";

  /**
   * 房源ID验证
   **/
  public static final String HOUSEIDCHECK = "/House/haveRoomsn.html";

  /**
   * 解约输入费用
   **/
  public static final String HASACCOUNTINFO = "/House/haveExitOrder.html";

  /**
   * 解约费用缴纳
   **/
  public static final String PAIDEXITORDERONLINE = "/House/paidExitOrderOnLine.html";

  /**
   * 线上缴纳
   **/
  public static final String UPDOWNONLINEPAY = "/House/exitOrderLine.html";

  /**
   * 获取账单房源列表接口
   **/
  public static final String FINDHOUSE = "/Bill/findHouse.html";

  public static final String HOUSE_UPPER_LOWER = "/Publish/publishSet.html";

  public static final String PUBLISHSERVICE = "/Publish/server.html";
  public static final String PUBLISHHOUSEDETAILS = "/Publish/info.html";
  public static final String SERVERCITY = "/Publish/onCity.html";
  public static final String PUBLISHHOUSERESOURCE = "/Publish/add.html";
  /**
   * Lowercase 'user' again, like GETPHONECODE and CERTIFICATION, while most User paths here are
   * capitalised.
   */
  public static final String SERVICE_ICON_URL = "/user/homepageService.html";
  public static final String ALLSERVICE_ICON_URL = "/user/fullService.html";
  public static final String INVITEAWARD = "/User/inviteShow.html";
  public static final String USERNOTICE = "/User/userNotice.html";
  public static final String ISGOLANDLORDLIST = "/AutoPay/listDisplay.html";
  public static final String AUTOPAYMARK = "/AutoPay/mark.html";
  public static final String AUTOPAY = "/AutoPay/autoList.html";
  public static final String LOOKBILLINFO = "/AutoPay/autoPayDetail.html";
  public static final String DELETEMESSAGENOTICE = "/User/deleteNotice.html";
  public static final String ACTIVITYRULE = "/House/getMsgReward.html";
  public static final String FINDACCOUNTMONEY = "/Finance/amount.html";
  public static final String TENANTTOBEPAID = "/Finance/ToBePaid.html";
  public static final String RENTBILL = "/Finance/renterBill.html";
  public static final String PAYTYPESELECT = "/Finance/payType.html";
  public static final String PAYBILL = "/Finance/h5Pay.html";

  public static final String PAYMENTRECORD = "/Finance/paymentRecord.html";

  /**
   * 房东首页接口
   **/
  public static final String TENANTPAYMENTRECODER = "/House/paymentRecodeByPage.html";
  /**
   * These paths and the landlord bill paths below use lowercase 'finance', unlike the 'Finance'
   * paths just above.
   */
  public static final String HOMEPAGERTHISBILL = "/finance/thisBill.html";
  public static final String HOMEPAGERPASTBILL = "/finance/notclosing.html";
  /**
   * 房东账单
   **/
  public static final String CURRENTBILL = "/finance/bill.html";
  public static final String PASTNOTDETAIL = "/finance/notClosingDetail.html";

  public static final String CURRENTBILLDETAIL = "/finance/billDetail.html";
  public static final String UPDATECURRENTBILL = "/finance/billDetailEdit.html";
  public static final String CHECKBILL = "/finance/checkBill.html";
  public static final String ADDBILLDETAIL = "/finance/billDetailAdd.html";

  /**
   * 妥投未缴
   **/
  public static final String BILLNOPAY = "/Bill/billNoPay.html";
  public static final String BILLNEXTDAY = "/Bill/billNextDay.html";
  public static final String LANDLORDHOMEPAGEBILL = "/Bill/billHomePage.html";
  public static final String PULLRENT = "/Bill/pullRent.html";
  public static final String PULLRENTBILLView = "/Bill/pullRentView.html";
  public static final String RECEIVERENTBILL = "/Bill/rentItem.html";
  public static final String IDENTITYADD = "/Bill/identityAdd.html";
  public static final String IDENTITYADDVIEW = "/Bill/identityAddView.html";
  public static final String PAYMENTDETIALS = "/Bill/paymentDetail.html";
  public static final String RENTBILLDEATAIL = "/Bill/billDetail.html";
  public static final String CHANGEBILL = "/Bill/changeBill.html";

  //创建租约时获取合约配置
  public static final String ROOMCONFIGAPI = "/House/getRoomConfig.html";

  /**
   * Unlike most paths here it has no .html suffix; because setUrl appends nothing, the request
   * goes to the base followed by /AppConf/index exactly.
   */
  public static final String WORDINDEX = "/AppConf/index";


  /**
   * Also has no .html suffix, like WORDINDEX.
   */
  public static final String H5LIFEPAY = "/Pay/payOrder";

  //银行卡验证
  public static final String CHECKBANKINFO = "/User/checkBankNum.html";

  //新版本支持查看
  public static final String CHECKVERSION = "/User/getVersion.html";

  /**
   * Read only once, when HTTP_SERVICE is initialised. Assigning a new value later does not change
   * HTTP_SERVICE or any URL that setUrl builds. It must stay declared above HTTP_SERVICE: static
   * fields initialise in textual order, so a later declaration would still be null when read there
   * and would produce '/Vnull'.
   */
  public static String HEADER = "131";
  public static int ENV_TYPE = 2;

  public static String HTTP_SERVICE =
      String.format("https://%s:%s", "service.example", "443") + "/V" + NetUrlUtils.HEADER;
  /**
   * Same scheme, host and port as HTTP_SERVICE but without the /V segment, so paths joined to it
   * carry no version prefix.
   */
  public static String HTTP_SERVICE_PIC_PREFIX =
      String.format("https://%s:%s", "service.example", "443");

  public static String setUrl(String url) {
    return HTTP_SERVICE + url;
  }

}
