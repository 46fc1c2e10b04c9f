/*
 * Declares an empty model class with no fields or methods, so its instances carry no data.
 */
package com.renledex.dashou.newframe.modules.models;

public class XTypeDetailModel {
}
