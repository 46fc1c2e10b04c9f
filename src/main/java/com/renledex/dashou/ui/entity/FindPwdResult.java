package com.renledex.dashou.ui.entity;

/**
 * Reply of the find-password request; the caller hands it on untouched.
 */
public class FindPwdResult {
}
