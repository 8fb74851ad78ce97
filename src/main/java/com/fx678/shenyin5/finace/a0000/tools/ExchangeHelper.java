/*
 * Maps exchange codes to display names through a table filled once when the class loads, falling
 * back to the code itself.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the exchanges that the quote tabs show.
 */
public class ExchangeHelper {

    private static final Map<String, String> NAMES = new HashMap<String, String>();

    static {
        // A flat array read in pairs, code then name, so every code needs its name right after it,
        // or the pairs shift.
        String[] pairs = {"WH", "外汇", "GJZS", "股指", "NYMEX", "NYMEX", "IPE", "IPE", "COMEX", "COMEX",
                "SHFE", "上海期货", "SGE", "上海黄金", "WGJS", "黄金", "TJPME", "津贵所", "PMEC", "广贵所",
                "NJSCAE", "南京", "ZNYPJY", "中南", "JINMAJIA", "金马甲", "CNSCEE", "南方", "JSCAEE", "江苏",
                "WJYBK", "福丽特", "HUAXIACAE", "华夏", "HBCPRE", "华中", "LNDDWJS", "辽宁当代"};
        for (int i = 0; i < pairs.length; i += 2) {
            // A code listed twice keeps the later name.
            NAMES.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The exchange's name, or the code itself when it has none. */
    public static String getExchangeName(String exCode) {
        String name = NAMES.get(exCode);
        // An unknown code such as "XYZ" comes back as "XYZ", and null gives null.
        return name != null ? name : exCode;
    }
}
