package com.renledex.dashou.ui.module.payment.model;

import java.io.Serializable;

/**
 * Online token reply (threefs/chushouapp/gettoken), kept as a whole in onlinetoken.conf; nothing
 * reads its fields yet.
 */
public class OnlineTokenModel implements Serializable {
}
