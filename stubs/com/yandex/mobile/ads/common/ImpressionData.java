// Stand-in for Yandex Mobile Ads: com.yandex.mobile.ads.common.ImpressionData, the raw data of an impression.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
