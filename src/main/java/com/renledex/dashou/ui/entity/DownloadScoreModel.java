package com.renledex.dashou.ui.entity;

/**
 * Reply that only carries error and msg (download score, praise).
 */
public class DownloadScoreModel extends BaseResult {
}
