/*
 * Initialises shared preferences and the VivoUnionSDK when the process starts, then registers a
 * handler for orders that the SDK reports as missed. Such orders are confirmed back to the SDK in
 * a single batch by transaction number.
 */
package www.xdsw.war;

import android.app.Application;
import android.util.Log;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

import www.xdsw.war.util.SpUtil;
import www.xdsw.war.util.VivoUnionHelper;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.getInstance().init(this);
        //使用vivoUnionHelper中的initSdk即可
        VivoUnionHelper.initSdk(this);
        // Registered in the application object, so the handler is in place whenever the process
        // starts, before any activity runs.
        VivoUnionHelper.registerMissOrderEventHandler(this,mMissOrderEventHandler);
    }

    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List<OrderResultInfo> orderResultInfos) {
            // Runs whenever the SDK delivers missed orders and passes the whole list to
            // checkOrder.
            Log.i(TAG, "registerOrderResultEventHandler: " + "orderResultInfos = " + orderResultInfos);
            checkOrder(orderResultInfos);
        }
    };

    public void checkOrder(List<OrderResultInfo> resultInfos){
        // A null or empty list is ignored; otherwise every transaction number is collected, so
        // three orders give a three-element list, and reported in one call.
        if(resultInfos!=null&&!resultInfos.isEmpty()){
            List<String> transNoList=new ArrayList<>();
            for(int index=0;index<resultInfos.size();index++){
                transNoList.add(resultInfos.get(index).getTransNo());
            }
            VivoUnionHelper.reportOrderComplete(transNoList);
        }
    }

    private void sendProp(OrderResultInfo mOrderResultInfo){
        // Reports one order with the flag true, unlike the pay callback in MainActivity, which
        // passes false.
        VivoUnionHelper.reportOrderComplete(mOrderResultInfo.getTransNo(),true);
    }
}
