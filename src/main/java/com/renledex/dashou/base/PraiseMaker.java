/*
 * Keeps one serialized HashSet of liked ids per file, one for comment ids and one for article
 * comment ids. Each check reads the whole file; each save reads, adds and writes it back.
 */
package com.renledex.dashou.base;

import com.renledex.dashou.base.util.FileUtil;

import java.util.HashSet;

/**
 * Remembers the comments the user has liked (files of AppConf), so a second like sends nothing.
 */
public class PraiseMaker {

    public static boolean isHasPraise(int cid) {
        // Int ids are stored as decimal text, so id 42 is kept as "42".
        return load(AppConf.getPraiseFileDirs(DashouApplication.context)).contains(String.valueOf(cid));
    }

    public static void savePraiseMaker(int cid) {
        save(AppConf.getPraiseFileDirs(DashouApplication.context), String.valueOf(cid));
    }

    public static boolean isHasArticlePraise(String commentId) {
        return load(AppConf.getArticlePraiseFileDirs(DashouApplication.context)).contains(commentId);
    }

    public static void saveArticlePraiseMaker(String id) {
        save(AppConf.getArticlePraiseFileDirs(DashouApplication.context), id);
    }

    @SuppressWarnings("unchecked")
    private static HashSet<String> load(String path) {
        HashSet<String> ids = (HashSet<String>) FileUtil.readFromLocal(path);
        // A null read counts as no likes yet.
        return ids == null ? new HashSet<String>() : ids;
    }

    private static void save(String path, String id) {
        HashSet<String> ids = load(path);
        // An id already present leaves the set unchanged, though the file is still rewritten.
        ids.add(id);
        FileUtil.serialize2Local(ids, path);
    }
}
