/*
 * Holds one order as immutable strings. createPayInfo turns six of them into signed pay fields, so
 * orderAmount is signed exactly as given, with no number formatting. A role travels alongside.
 */
package www.xdsw.war.bean;

public class OrderBean {
    public final String cpOrderNumber, extInfo, notifyUrl, orderAmount, productName, productDesc;
    public final RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productName, String productDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }
}
