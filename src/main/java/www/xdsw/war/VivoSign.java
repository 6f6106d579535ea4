/*
 * Builds the signed payment request for the store SDK. createPayInfo copies the order's fields and
 * Config.APP_ID into a name-sorted map, and sign hashes that map with the app key. Both go into a
 * VivoPayInfo together with the user id. The signature depends on key order and on which values
 * are empty, so adding, renaming or blanking a field changes it.
 */
package www.xdsw.war;

import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import www.xdsw.war.bean.OrderBean;

public class VivoSign {

    /** The pay info for that order and user, signed with Config.APP_KEY. */
    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) throws NoSuchAlgorithmException {
        // TreeMap iterates keys in String order (appId, cpOrderNumber, extInfo, notifyUrl,
        // orderAmount, productDesc, productName), and sign relies on that order. It accepts null
        // values, which sign then skips.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", Config.APP_ID);
        params.put("cpOrderNumber", orderBean.cpOrderNumber);
        params.put("extInfo", orderBean.extInfo);
        params.put("notifyUrl", orderBean.notifyUrl);
        params.put("orderAmount", orderBean.orderAmount);
        params.put("productDesc", orderBean.productDesc);
        params.put("productName", orderBean.productName);
        return new VivoPayInfo(params, sign(params, Config.APP_KEY), uid);
    }

    /** Non-empty fields sorted by name as name=value joined with &, then & and md5(key); md5 of all that. */
    static String sign(Map<String, String> params, String key) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // TextUtils.isEmpty is true for null and for an empty string, so such a field adds no
            // pair at all. With extInfo empty, the text runs appId=…&cpOrderNumber=no1&notifyUrl=…
            // with no extInfo= between them.
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The key is hashed before it is appended, and the whole text, ending with that trailing &
        // and md5(key), is hashed again.
        return md5(sb.append(md5(key)).toString());
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the number non-negative, and %032x puts back the leading zeros that
        // BigInteger drops, so the result is always 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
