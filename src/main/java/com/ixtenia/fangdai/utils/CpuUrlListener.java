/*
 * Receives the page URL delivered by CpuInfoManager and hands it to the owning popup's showUrl.
 */
package com.ixtenia.fangdai.utils;

import com.baidu.mobads.CpuInfoManager;

class CpuUrlListener implements CpuInfoManager.UrlListener {

    final CpuAdPopup owner;

    CpuUrlListener(CpuAdPopup owner) {
        super();
        this.owner = owner;
    }

    public void onUrl(String url) {
        this.owner.showUrl(url);
    }
}
