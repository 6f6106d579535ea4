// Stand-in for the phone store's SDK (not served by any registry): receives paid orders not yet reported complete.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
