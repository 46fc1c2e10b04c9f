package com.renledex.dashou.ui.entity;

import com.renledex.dashou.ui.fragment.game.model.HotData;

/**
 * One download channel of a game; the same fields as the download data of a game entry.
 */
public class GameChannelBean extends HotData.DownloadDataEntity {
}
