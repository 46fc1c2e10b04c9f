/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.renledex.dashou.ui.entity;

public class ModifyUserBean {
}
