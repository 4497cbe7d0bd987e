/*
 * Picks an ad ID for a slot key from the shared JSON config, where the object under the key maps
 * numeric string indexes to IDs. When the caller's index is the largest one present, 0 is written
 * for the key into the caller's tempIds map. Missing config, an unmatched index or any exception
 * yields 0.
 */
package adsdk;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.ht.adsdk.core.config.AdConfigManager;

public class ComplexAdConfig {

    /**
     * 解析并返回复杂广告位的广告ID
     * @param key 广告位key
     * @param id 广告ID
     * @return return adId of indexNum
     */
    public static Integer resolveComplexAd(String key, Integer id, Map<String, Integer> tempIds) {
        try {
            // 找不到广告规则数据，则该广告未开启，返回0
            if (AdConfigManager.adUnitIdConfig.getConfigJson() == null || !AdConfigManager.adUnitIdConfig.getConfigJson().has(key)) {
                return 0;
            }

            // 找不到该广告位规则数据，则该广告位未开启，返回0
            JSONObject rules = AdConfigManager.adUnitIdConfig.getConfigJson().optJSONObject(key);
            if(rules == null) {
                return 0;
            }

            // 遍历当前id所对应的规则
            Iterator<String> keys = rules.keys();
            int curNum = 0;
            int lastNum = 0;
            // Example: rules {"1":a,"3":c} with id 3 give curNum 3 and lastNum 3, so tempIds gets
            // 0 and c is returned. An id of 2 or 0 returns 0, and so does a non-numeric key, whose
            // parse error is logged.
            while (keys.hasNext()) {
                int num = Integer.parseInt(keys.next());
                if (num == id) {
                    curNum = num;
                }
                if (num > lastNum) {
                    lastNum = num;
                }
            }

            // 找到当前id对应的规则
            if (curNum > 0) {
                // 当前id已是规则中的最大值时，重置为0
                if (curNum >= lastNum) {
                    tempIds.put(key, 0);
                }
                return rules.optInt(String.valueOf(curNum));
            }

        } catch (Exception e) {
            AdLogger.error("getComplexAd fail.", e);
        }
        // 未找到当前id对应的规则，则返回0
        return 0;
    }
}
