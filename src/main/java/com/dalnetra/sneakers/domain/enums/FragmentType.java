/*
 * Three constants, SIGN_UP_FRAGMENT, LOGIN_FRAGMENT and FORGOT_PASSWORD_FRAGMENT, with no
 * behaviour.
 */
package com.dalnetra.sneakers.domain.enums;

public enum FragmentType {

    SIGN_UP_FRAGMENT, LOGIN_FRAGMENT, FORGOT_PASSWORD_FRAGMENT
}
