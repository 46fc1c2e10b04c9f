/*
 * Empty model class with no fields or methods.
 */
package com.renledex.dashou.ui.module.findpwd.model;

public class PicCodeModel {
}
