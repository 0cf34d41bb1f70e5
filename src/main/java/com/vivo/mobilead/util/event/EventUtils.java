/*
 * Gives ad items a random identifier: randomId removes every occurrence of a decoded string from a
 * random UUID, and fillMissingIds stores such an id as the item's extra when the extra is empty
 * and the material calls for one.
 */
package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppendInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;

import java.util.List;
import java.util.UUID;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 *
 * 事件相关的工具方法
 *
 */
public class EventUtils {

    public static String randomId() {
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{-87}, 132), "");
    }

    public static void fillMissingIds(AdItem ad) {
        if (null != ad && null != ad.getMaterial()) {

            AdConfig material = ad.getMaterial();
            int pageFlag = material.getPageFlag();
            int bannerType = material.getBannerType();

            if ((pageFlag != 0 || bannerType != 0) && TextUtils.isEmpty(ad.getExtra())) {
                ad.setExtra(randomId());
            }

            // An existing extra is never replaced, because this step runs only while the extra is
            // still empty.
            if (TextUtils.isEmpty(ad.getExtra())) {

                List<AdAppendInfo> itemList = ad.getMaterial().getItemList();
                if (null != itemList && itemList.size() > 0) {
                    AdAppendInfo adAppendInfo = itemList.get(0);
                    // Example: with pageFlag 0 and bannerType 0, a first item of type 11 gets an
                    // id, while type 10 leaves the extra empty.
                    if (null != adAppendInfo && adAppendInfo.getType() > 10) {
                        ad.setExtra(randomId());
                    }
                }
            }
        }
    }

}
