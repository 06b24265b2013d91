/*
 * Immutable pair of a display name and a settings option type, built by Lombok @Value.
 */
package com.dalnetra.sneakers.domain.settings;

import com.dalnetra.sneakers.domain.enums.SettingsOptionType;

import lombok.Value;

@Value
public class SettingsOptions {
    public final String displayName;
    public final SettingsOptionType settingsOptionType;
}
