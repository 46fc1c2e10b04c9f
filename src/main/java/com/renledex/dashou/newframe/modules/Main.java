/*
 * Declares an empty class that has no fields or methods.
 */
package com.renledex.dashou.newframe.modules;

public class Main {


}
