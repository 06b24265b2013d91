/*
 * Seven plain constants, MY_PROFILE through LOGOUT, carrying no data.
 */
package com.dalnetra.sneakers.domain.enums;

public enum SettingsOptionType {

    MY_PROFILE, CHANGE_PASSWORD, SUPPORT, TERMS_AND_CONDITIONS, PRIVACY_POLICY, ACCOUNT_DATA, LOGOUT
}
