package com.qm.fw.utils;

public class StatusUtils {

    /**
     * The label of a wallet entry's orderUse, the "use" code an order is created with in
     * PayUtils.getAliContent.
     */
    public static String getOrderUseStr(int orderUse) {
        switch (orderUse) {
            case 1:
                return "充值";
            case 2:
                return "普法体验卡";
            case 3:
                return "创客权益";
            case 4:
                return "普法卡年卡";
            // Unknown codes, including 0, show as "其他" rather than failing.
            default:
                return "其他";
        }
    }
}
