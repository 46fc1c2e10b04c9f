package com.renledex.dashou.ui.module.award.model;

/**
 * Win record reply (threefs/applottery/winrecord); nothing reads its fields yet.
 */
public class AwardRecordModel {
}
