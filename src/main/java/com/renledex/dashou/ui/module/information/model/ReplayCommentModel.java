package com.renledex.dashou.ui.module.information.model;

/**
 * Reply of comment praise / add; nothing reads its fields yet.
 */
public class ReplayCommentModel {
}
