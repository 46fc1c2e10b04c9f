/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.renledex.dashou.newframe.modules.category;

public class XTypeDetailActivity {

}
