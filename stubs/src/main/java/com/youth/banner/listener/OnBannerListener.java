// Stand-in for youth Banner 1.4's OnBannerListener (com.youth.banner; the 1.4 API is not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
