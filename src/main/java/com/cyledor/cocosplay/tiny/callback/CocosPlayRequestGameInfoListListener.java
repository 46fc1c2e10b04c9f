/*
 * One method that receives a list of CocosPlayGameInfo entries, one page at a time.
 */
package com.cyledor.cocosplay.tiny.callback;

import com.cyledor.cocosplay.tiny.CocosPlayGameInfo;

import java.util.List;

/**
 * Receives one page of the runtime's game list.
 */
public interface CocosPlayRequestGameInfoListListener {
    void onRequestGameInfoList(List<CocosPlayGameInfo> gameInfoList);
}
